/*
 * Binds an AppBarLayout root holding a single CollapsingToolbarLayout. inflate builds the tree
 * from extendable_toolbar and passes it to bind. bind looks up the one child, throws with its
 * resource name when absent, and otherwise wraps the root and child. Callers set the title through
 * toolbarTitle.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.my.baby.tracker.R;

/**
 * An app bar holding a collapsing toolbar title.
 */
public final class ExtendableToolbarBinding implements ViewBinding {
  /**
   * Kept as AppBarLayout; bind casts the view it is given, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout toolbarTitle;

  private ExtendableToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull CollapsingToolbarLayout toolbarTitle) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendableToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendableToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the AppBarLayout itself. It is added to parent
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.extendable_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendableToolbarBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view there is no labeled block. The id is assigned inline so the
    // failure branch can name it.
    CollapsingToolbarLayout toolbarTitle = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_title);
    if (toolbarTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The lookup ran before this cast, so a missing toolbar_title is reported before a wrong root
    // type would be.
    return new ExtendableToolbarBinding((AppBarLayout) rootView, toolbarTitle);
  }
}
