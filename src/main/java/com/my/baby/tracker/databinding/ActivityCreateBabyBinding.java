/*
 * Binds activity_create_baby, whose root is a FragmentContainerView and is also the only
 * referenced view, so rootView and fragmentAddBaby hold the same object.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.my.baby.tracker.R;

/**
 * A view binding class for the layout file activity_create_baby.xml.
 */
public final class ActivityCreateBabyBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentAddBaby;

  private ActivityCreateBabyBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentAddBaby) {
    this.rootView = rootView;
    this.fragmentAddBaby = fragmentAddBaby;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBabyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is always the layout root; it is
    // added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_create_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBabyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so no child lookup is done; a root of another type throws
    // ClassCastException here.
    FragmentContainerView fragmentAddBaby = (FragmentContainerView) rootView;

    return new ActivityCreateBabyBinding((FragmentContainerView) rootView, fragmentAddBaby);
  }
}
