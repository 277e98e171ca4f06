/*
 * Wraps the fragment_profile_child_edit layout, rooted in a CoordinatorLayout, in an object
 * holding seventeen required child views, among them two RecyclerViews, a ListAdd view and delete
 * and leave controls. inflate creates the tree, adds it to a parent when asked, and passes the
 * root to bind; bind finds each child by id in a fixed order and builds the binding through the
 * private constructor. The first id with no view stops bind and is named in a thrown
 * NullPointerException, so no binding is returned with a missing view.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.ListAdd;

public final class FragmentProfileChildEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the project's ListAdd class, so the view at add_caregiver must be that class or the
   * lookup fails with ClassCastException.
   */
  @NonNull
  public final ListAdd addCaregiver;

  @NonNull
  public final AppBarLayout appBarEditChild;

  @NonNull
  public final ImageView babyAvatar;

  @NonNull
  public final CardView babyAvatarCard;

  @NonNull
  public final TextInputLayout birthdayInput;

  @NonNull
  public final Button changeProfileImage;

  @NonNull
  public final ConstraintLayout deleteButton;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView deleteText;

  /**
   * Unlike the add-baby layout, here due_date_input is a TextInputLayout, so its text is reached
   * through getEditText rather than directly.
   */
  @NonNull
  public final TextInputLayout dueDateInput;

  @NonNull
  public final MaterialToolbar editChildToolbar;

  /**
   * The two RecyclerViews are returned as found; this class sets neither an adapter nor a layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView invitationRecyclerView;

  @NonNull
  public final ConstraintLayout leaveButton;

  @NonNull
  public final ImageView leaveIcon;

  @NonNull
  public final TextView leaveText;

  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final TextInputLayout nameInput;

  /**
   * Stores references only; every argument has passed a null check in bind.
   */
  private FragmentProfileChildEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListAdd addCaregiver, @NonNull AppBarLayout appBarEditChild,
      @NonNull ImageView babyAvatar, @NonNull CardView babyAvatarCard,
      @NonNull TextInputLayout birthdayInput, @NonNull Button changeProfileImage,
      @NonNull ConstraintLayout deleteButton, @NonNull ImageView deleteIcon,
      @NonNull TextView deleteText, @NonNull TextInputLayout dueDateInput,
      @NonNull MaterialToolbar editChildToolbar, @NonNull RecyclerView invitationRecyclerView,
      @NonNull ConstraintLayout leaveButton, @NonNull ImageView leaveIcon,
      @NonNull TextView leaveText, @NonNull RecyclerView memberRecyclerView,
      @NonNull TextInputLayout nameInput) {
    this.rootView = rootView;
    this.addCaregiver = addCaregiver;
    this.appBarEditChild = appBarEditChild;
    this.babyAvatar = babyAvatar;
    this.babyAvatarCard = babyAvatarCard;
    this.birthdayInput = birthdayInput;
    this.changeProfileImage = changeProfileImage;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.dueDateInput = dueDateInput;
    this.editChildToolbar = editChildToolbar;
    this.invitationRecyclerView = invitationRecyclerView;
    this.leaveButton = leaveButton;
    this.leaveIcon = leaveIcon;
    this.leaveText = leaveText;
    this.memberRecyclerView = memberRecyclerView;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileChildEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is left unattached and without
    // parent-made LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileChildEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater returns the layout's own root, which bind
    // expects, rather than parent.
    View root = inflater.inflate(R.layout.fragment_profile_child_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is added before bind
      // runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileChildEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_caregiver;
      ListAdd addCaregiver = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under rootView has the add_caregiver id; the check then jumps past the
      // return to the throw.
      if (addCaregiver == null) {
        break missingId;
      }

      id = R.id.app_bar_edit_child;
      AppBarLayout appBarEditChild = ViewBindings.findChildViewById(rootView, id);
      if (appBarEditChild == null) {
        break missingId;
      }

      id = R.id.baby_avatar;
      ImageView babyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (babyAvatar == null) {
        break missingId;
      }

      id = R.id.baby_avatar_card;
      CardView babyAvatarCard = ViewBindings.findChildViewById(rootView, id);
      if (babyAvatarCard == null) {
        break missingId;
      }

      id = R.id.birthday_input;
      TextInputLayout birthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.change_profile_image;
      Button changeProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (changeProfileImage == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.due_date_input;
      TextInputLayout dueDateInput = ViewBindings.findChildViewById(rootView, id);
      if (dueDateInput == null) {
        break missingId;
      }

      id = R.id.edit_child_toolbar;
      MaterialToolbar editChildToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editChildToolbar == null) {
        break missingId;
      }

      // invitation_recycler_view and member_recycler_view are distinct ids, so both lists must be
      // present even if one is empty or hidden.
      id = R.id.invitation_recycler_view;
      RecyclerView invitationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (invitationRecyclerView == null) {
        break missingId;
      }

      id = R.id.leave_button;
      ConstraintLayout leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.leave_icon;
      ImageView leaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (leaveIcon == null) {
        break missingId;
      }

      id = R.id.leave_text;
      TextView leaveText = ViewBindings.findChildViewById(rootView, id);
      if (leaveText == null) {
        break missingId;
      }

      id = R.id.member_recycler_view;
      RecyclerView memberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberRecyclerView == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new FragmentProfileChildEditBinding((CoordinatorLayout) rootView, addCaregiver,
          appBarEditChild, babyAvatar, babyAvatarCard, birthdayInput, changeProfileImage,
          deleteButton, deleteIcon, deleteText, dueDateInput, editChildToolbar, invitationRecyclerView,
          leaveButton, leaveIcon, leaveText, memberRecyclerView, nameInput);
    }
    // For example, a missing leave button yields a message ending in id/leave_button, the entry
    // part of the package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
