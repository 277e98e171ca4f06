/*
 * Binds the layout for the combined statistics screen to typed view references. Both inflate
 * overloads build the tree from the layout resource and end in bind. bind looks up nine children
 * by id: a HorizontalBarChart, text views, a LinearLayout, an EmptyScreen, a Guideline and an
 * ImageButton. The private constructor then stores them with the CoordinatorLayout root. bind
 * throws a NullPointerException at the first id not found, so every field of a returned binding is
 * set.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.EmptyScreen;

/**
 * Fields are final and point at the views found when bind ran.
 */
public final class FragmentStatisticsAllBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final HorizontalBarChart allBarChart;

  @NonNull
  public final TextView allChartsHeading;

  @NonNull
  public final LinearLayout chartsView;

  @NonNull
  public final EmptyScreen emptyScreen;

  /**
   * Held like any other child, so the layout must keep a Guideline with this id or bind fails.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView legendDiaper;

  @NonNull
  public final TextView legendDirty;

  @NonNull
  public final TextView legendWet;

  @NonNull
  public final ImageButton shareAllChart;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private FragmentStatisticsAllBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HorizontalBarChart allBarChart, @NonNull TextView allChartsHeading,
      @NonNull LinearLayout chartsView, @NonNull EmptyScreen emptyScreen,
      @NonNull Guideline guideline2, @NonNull TextView legendDiaper, @NonNull TextView legendDirty,
      @NonNull TextView legendWet, @NonNull ImageButton shareAllChart) {
    this.rootView = rootView;
    this.allBarChart = allBarChart;
    this.allChartsHeading = allChartsHeading;
    this.chartsView = chartsView;
    this.emptyScreen = emptyScreen;
    this.guideline2 = guideline2;
    this.legendDiaper = legendDiaper;
    this.legendDirty = legendDirty;
    this.legendWet = legendWet;
    this.shareAllChart = shareAllChart;
  }

  /**
   * Returns the root stored by the constructor, the same object on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root stays detached and takes no layout
   * params from a container.
   */
  @NonNull
  public static FragmentStatisticsAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root itself. parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_statistics_all, parent, false);
    // A true flag with a null parent throws a NullPointerException here, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the written order and stops at the first one absent. For example, if
   * legend_dirty is missing, six lookups succeed, id then holds legend_dirty, and legend_wet and
   * share_all_chart are never checked.
   */
  @NonNull
  public static FragmentStatisticsAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed check breaks to the throw after this block; only a complete pass reaches the
    // return inside it.
    missingId: {
      id = R.id.all_bar_chart;
      HorizontalBarChart allBarChart = ViewBindings.findChildViewById(rootView, id);
      if (allBarChart == null) {
        break missingId;
      }

      id = R.id.all_charts_heading;
      TextView allChartsHeading = ViewBindings.findChildViewById(rootView, id);
      if (allChartsHeading == null) {
        break missingId;
      }

      id = R.id.charts_view;
      LinearLayout chartsView = ViewBindings.findChildViewById(rootView, id);
      if (chartsView == null) {
        break missingId;
      }

      id = R.id.empty_screen;
      EmptyScreen emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.legend_diaper;
      TextView legendDiaper = ViewBindings.findChildViewById(rootView, id);
      if (legendDiaper == null) {
        break missingId;
      }

      id = R.id.legend_dirty;
      TextView legendDirty = ViewBindings.findChildViewById(rootView, id);
      if (legendDirty == null) {
        break missingId;
      }

      id = R.id.legend_wet;
      TextView legendWet = ViewBindings.findChildViewById(rootView, id);
      if (legendWet == null) {
        break missingId;
      }

      id = R.id.share_all_chart;
      ImageButton shareAllChart = ViewBindings.findChildViewById(rootView, id);
      if (shareAllChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even after all
      // nine children were found.
      return new FragmentStatisticsAllBinding((CoordinatorLayout) rootView, allBarChart,
          allChartsHeading, chartsView, emptyScreen, guideline2, legendDiaper, legendDirty,
          legendWet, shareAllChart);
    }
    // Builds the message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
