/*
 * Binds the statistics_toolbar_extended layout, an AppBarLayout root holding a Toolbar and a
 * CollapsingToolbarLayout. Inflation feeds the new root to bind. bind finds both views by id and
 * throws, naming the first one that is absent.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.my.baby.tracker.R;

public final class StatisticsToolbarExtendedBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarExtended;

  private StatisticsToolbarExtendedBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarExtended) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarExtended = toolbarExtended;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsToolbarExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the AppBarLayout gets no parent-specific layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsToolbarExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the returned root is the AppBarLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.statistics_toolbar_extended, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsToolbarExtendedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // toolbar is searched before toolbar_extended, which decides which name the exception carries
    // when both are absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_extended;
      CollapsingToolbarLayout toolbarExtended = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExtended == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not an AppBarLayout.
      return new StatisticsToolbarExtendedBinding((AppBarLayout) rootView, toolbar, toolbarExtended);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
