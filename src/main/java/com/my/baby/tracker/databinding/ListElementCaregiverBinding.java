/*
 * Gives typed access to the list_element_caregiver layout: a ConstraintLayout root with a
 * FrameLayout, an ImageButton and three TextViews. Both inflate overloads lead into bind, which
 * finds the five views by ID in field order. bind then builds a holder whose public fields are
 * final and non-null. If a view cannot be found, bind throws a NullPointerException that names the
 * missing resource, and no holder is created.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

/**
 * A view Binding object class for the list_element_caregiver layout.
 */
@SuppressWarnings("ALL")
public final class ListElementCaregiverBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns the narrower ConstraintLayout
   * type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView nameAbbr;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView userName;

  private ListElementCaregiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatar, @NonNull ImageButton deleteButton, @NonNull TextView nameAbbr,
      @NonNull TextView role, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteButton = deleteButton;
    this.nameAbbr = nameAbbr;
    this.role = role;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListElementCaregiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListElementCaregiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added manually, so bind always sees the layout's root
    // rather than parent. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_element_caregiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListElementCaregiverBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    // The lookups go in the order avatar, delete_button, name_abbr, role, user_name. The first
    // null leaves the block with id still pointing at that view, so the exception names exactly
    // one ID, the earliest missing one.
    missingId: {
      id = R.id.avatar;
      FrameLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.name_abbr;
      TextView nameAbbr = ViewBindings.findChildViewById(rootView, id);
      if (nameAbbr == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise it throws a
      // ClassCastException before any holder exists.
      return new ListElementCaregiverBinding((ConstraintLayout) rootView, avatar, deleteButton,
          nameAbbr, role, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
