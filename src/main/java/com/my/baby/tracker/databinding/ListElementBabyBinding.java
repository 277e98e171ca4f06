/*
 * Gives typed access to the list_element_baby layout: a ConstraintLayout root with a TextView, an
 * ImageView and a FrameLayout. The inflate overloads create the tree and pass its root to bind.
 * bind resolves the three views by ID and wraps them in an immutable holder, or throws an
 * exception naming the first ID that it did not find.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

/**
 * A view Binding object class for the list_element_baby layout.
 */
@SuppressWarnings("ALL")
public final class ListElementBabyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final FrameLayout selectedBg;

  private ListElementBabyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView babyName,
      @NonNull ImageView listIcon, @NonNull FrameLayout selectedBg) {
    this.rootView = rootView;
    this.babyName = babyName;
    this.listIcon = listIcon;
    this.selectedBg = selectedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListElementBabyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is never
    // attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListElementBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the root handed to bind is the layout's own root.
    // Attaching happens on the next line, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_element_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListElementBabyBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    // The order is baby_name, list_icon, selected_bg. If both list_icon and selected_bg are
    // missing, id still holds list_icon when the block is left, so only list_icon appears in the
    // message.
    missingId: {
      id = R.id.baby_name;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.list_icon;
      ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.selected_bg;
      FrameLayout selectedBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws a ClassCastException.
      return new ListElementBabyBinding((ConstraintLayout) rootView, babyName, listIcon,
          selectedBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
