/*
 * Turns the fragment_profile_account layout into one object that holds its CoordinatorLayout root
 * and sixteen child views as final fields. Both inflate overloads build the view tree, add it to a
 * parent when asked, then pass the root to bind. bind finds each required child by id and hands
 * them all to the private constructor. If any child is absent, bind stops at the first missing id
 * and throws, so a returned binding has no null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.R;

/**
 * Only bind creates instances, because the constructor is private, and nothing is stored beyond
 * the view references passed in.
 */
public final class FragmentProfileAccountBinding implements ViewBinding {
  /**
   * The view handed to bind, held under the CoordinatorLayout type after the cast there, and
   * returned unchanged by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarProfile;

  @NonNull
  public final ConstraintLayout deleteButton;

  @NonNull
  public final ConstraintLayout deleteDataButton;

  @NonNull
  public final ImageView deleteDataIcon;

  @NonNull
  public final TextView deleteDataText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final MaterialToolbar profileToolbar;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ConstraintLayout signOutButton;

  @NonNull
  public final ImageView signOutIcon;

  @NonNull
  public final TextView signOutText;

  /**
   * Both scroll views are bound together whatever the sign-in state; this class sets no
   * visibility, so showing one or the other is up to the code that uses it.
   */
  @NonNull
  public final NestedScrollView signedInView;

  @NonNull
  public final NestedScrollView signedOutView;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userName;

  private FragmentProfileAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarProfile, @NonNull ConstraintLayout deleteButton,
      @NonNull ConstraintLayout deleteDataButton, @NonNull ImageView deleteDataIcon,
      @NonNull TextView deleteDataText, @NonNull ImageView deleteIcon, @NonNull TextView deleteText,
      @NonNull MaterialToolbar profileToolbar, @NonNull Button signInButton,
      @NonNull ConstraintLayout signOutButton, @NonNull ImageView signOutIcon,
      @NonNull TextView signOutText, @NonNull NestedScrollView signedInView,
      @NonNull NestedScrollView signedOutView, @NonNull TextView userEmail,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.appBarProfile = appBarProfile;
    this.deleteButton = deleteButton;
    this.deleteDataButton = deleteDataButton;
    this.deleteDataIcon = deleteDataIcon;
    this.deleteDataText = deleteDataText;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.profileToolbar = profileToolbar;
    this.signInButton = signInButton;
    this.signOutButton = signOutButton;
    this.signOutIcon = signOutIcon;
    this.signOutText = signOutText;
    this.signedInView = signedInView;
    this.signedOutView = signedOutView;
    this.userEmail = userEmail;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
   * attributes are not applied until something adds it to a container.
   */
  @NonNull
  public static FragmentProfileAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given: the parent still shapes the
    // LayoutParams, and the call returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_profile_account, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's CoordinatorLayout root; children are checked in a fixed
   * order and only the first missing one is reported, even if several are absent.
   */
  @NonNull
  public static FragmentProfileAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.app_bar_profile;
      AppBarLayout appBarProfile = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view under rootView has this id; a view with the id but of another
      // class fails earlier, with ClassCastException at the assignment.
      if (appBarProfile == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_data_button;
      ConstraintLayout deleteDataButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteDataButton == null) {
        break missingId;
      }

      id = R.id.delete_data_icon;
      ImageView deleteDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteDataIcon == null) {
        break missingId;
      }

      id = R.id.delete_data_text;
      TextView deleteDataText = ViewBindings.findChildViewById(rootView, id);
      if (deleteDataText == null) {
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

      id = R.id.profile_toolbar;
      MaterialToolbar profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      ConstraintLayout signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.sign_out_icon;
      ImageView signOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (signOutIcon == null) {
        break missingId;
      }

      id = R.id.sign_out_text;
      TextView signOutText = ViewBindings.findChildViewById(rootView, id);
      if (signOutText == null) {
        break missingId;
      }

      id = R.id.signed_in_view;
      NestedScrollView signedInView = ViewBindings.findChildViewById(rootView, id);
      if (signedInView == null) {
        break missingId;
      }

      id = R.id.signed_out_view;
      NestedScrollView signedOutView = ViewBindings.findChildViewById(rootView, id);
      if (signedOutView == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a CoordinatorLayout, and is
      // reached only after all sixteen lookups succeed.
      return new FragmentProfileAccountBinding((CoordinatorLayout) rootView, appBarProfile,
          deleteButton, deleteDataButton, deleteDataIcon, deleteDataText, deleteIcon, deleteText,
          profileToolbar, signInButton, signOutButton, signOutIcon, signOutText, signedInView,
          signedOutView, userEmail, userName);
    }
    // getResourceName returns the package:type/entry form, so a missing user_name view is reported
    // as a name ending in id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
