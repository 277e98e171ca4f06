/*
 * Builds or wraps the activity_main view tree and gives typed access to its bottom navigation view
 * and its upload_msg frame. Either inflate form creates the tree and hands its root to bind, while
 * bind alone works on a tree that already exists. bind checks both children before creating an
 * instance, so a returned binding never holds a null view.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.my.baby.tracker.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final FrameLayout uploadMsg;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navView, @NonNull FrameLayout uploadMsg) {
    this.rootView = rootView;
    this.navView = navView;
    this.uploadMsg = uploadMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout parameters to apply to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout parameters, while false leaves attaching to
    // the addView below; calling with attachToParent true and a null parent makes that addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.upload_msg;
      FrameLayout uploadMsg = ViewBindings.findChildViewById(rootView, id);
      if (uploadMsg == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout, so any other root view throws
      // ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, navView, uploadMsg);
    }
    // Only a break reaches this point, so id still holds the first id whose lookup returned null;
    // for example, if nav_view is found but upload_msg is not, the message names upload_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
