/*
 * Wraps the fragment_profile_add_baby layout, whose root is a ConstraintLayout, in an object
 * exposing nine required child views as final fields. inflate builds the tree and passes its root
 * to bind, which finds every child by id in a fixed order, then calls the private constructor; the
 * first missing id ends bind with an exception that names it.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;

public final class FragmentProfileAddBabyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView babyAvatar;

  @NonNull
  public final CardView babyAvatarCard;

  /**
   * birthdayClick and birthdayInput are separate views with separate ids, one a TextInputEditText
   * and one a TextInputLayout, and both must exist for bind to succeed.
   */
  @NonNull
  public final TextInputEditText birthdayClick;

  @NonNull
  public final TextInputLayout birthdayInput;

  @NonNull
  public final Button changeProfileImage;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Here due_date_input is a TextInputEditText while nameInput is a TextInputLayout, so text is
   * read with getText on the first and through getEditText on the second.
   */
  @NonNull
  public final TextInputEditText dueDateInput;

  @NonNull
  public final TextInputLayout nameInput;

  @NonNull
  public final Button saveButton;

  /**
   * Only stores references; bind has already rejected nulls, which is why every parameter is
   * non-null.
   */
  private FragmentProfileAddBabyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView babyAvatar, @NonNull CardView babyAvatarCard,
      @NonNull TextInputEditText birthdayClick, @NonNull TextInputLayout birthdayInput,
      @NonNull Button changeProfileImage, @NonNull ImageButton closeButton,
      @NonNull TextInputEditText dueDateInput, @NonNull TextInputLayout nameInput,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.babyAvatar = babyAvatar;
    this.babyAvatarCard = babyAvatarCard;
    this.birthdayClick = birthdayClick;
    this.birthdayInput = birthdayInput;
    this.changeProfileImage = changeProfileImage;
    this.closeButton = closeButton;
    this.dueDateInput = dueDateInput;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileAddBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAddBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams only; attaching is done below so that the returned
    // view is always this layout's root.
    View root = inflater.inflate(R.layout.fragment_profile_add_baby, parent, false);
    // A true flag with a null parent makes this call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from baby_avatar to save_button; with several views missing, only the earliest one
   * in that order is named.
   */
  @NonNull
  public static FragmentProfileAddBabyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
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

      id = R.id.birthday_click;
      TextInputEditText birthdayClick = ViewBindings.findChildViewById(rootView, id);
      if (birthdayClick == null) {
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

      id = R.id.close_button;
      // close_button must be an ImageButton, not a plain Button like the other two buttons;
      // another class at this id gives ClassCastException on assignment.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.due_date_input;
      TextInputEditText dueDateInput = ViewBindings.findChildViewById(rootView, id);
      if (dueDateInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here after all nine lookups pass.
      return new FragmentProfileAddBabyBinding((ConstraintLayout) rootView, babyAvatar,
          babyAvatarCard, birthdayClick, birthdayInput, changeProfileImage, closeButton,
          dueDateInput, nameInput, saveButton);
    }
    // getResourceName throws Resources.NotFoundException instead if id is not a resource known to
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
