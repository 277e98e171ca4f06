/*
 * Binds the diaper statistics layout to typed view references. Both inflate overloads inflate the
 * layout resource and pass its root to bind. bind looks up ten children by id, including a
 * CombinedChart, text views, an EmptyScreen and a Guideline. It then builds the instance around
 * the CoordinatorLayout root. A missing id stops the lookups and raises a NullPointerException
 * naming that id, so a returned binding always has every field set.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.EmptyScreen;

/**
 * Fields are final and assigned once, so they keep referring to the views found at bind time.
 */
public final class FragmentStatisticsDiaperBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout chartsView;

  @NonNull
  public final CombinedChart combinedChart;

  @NonNull
  public final TextView diaperAvgDirty;

  @NonNull
  public final TextView diaperAvgWet;

  @NonNull
  public final EmptyScreen emptyScreen;

  /**
   * The Guideline is required like every other child, so removing it from the layout makes bind
   * fail.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView legendDirty;

  @NonNull
  public final TextView legendWet;

  @NonNull
  public final TextView numDiapersHeading;

  @NonNull
  public final ImageButton shareDiaperChart;

  /**
   * Private, so the only caller is bind, after all ten lookups returned non-null views.
   */
  private FragmentStatisticsDiaperBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout chartsView, @NonNull CombinedChart combinedChart,
      @NonNull TextView diaperAvgDirty, @NonNull TextView diaperAvgWet,
      @NonNull EmptyScreen emptyScreen, @NonNull Guideline guideline2,
      @NonNull TextView legendDirty, @NonNull TextView legendWet,
      @NonNull TextView numDiapersHeading, @NonNull ImageButton shareDiaperChart) {
    this.rootView = rootView;
    this.chartsView = chartsView;
    this.combinedChart = combinedChart;
    this.diaperAvgDirty = diaperAvgDirty;
    this.diaperAvgWet = diaperAvgWet;
    this.emptyScreen = emptyScreen;
    this.guideline2 = guideline2;
    this.legendDirty = legendDirty;
    this.legendWet = legendWet;
    this.numDiapersHeading = numDiapersHeading;
    this.shareDiaperChart = shareDiaperChart;
  }

  /**
   * Returns the stored root; it is the same view bind was given, cast to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false; the result is a detached root without
   * container layout params.
   */
  @NonNull
  public static FragmentStatisticsDiaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsDiaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root for bind.
    // Attaching happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_statistics_diaper, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Several ids, such as charts_view and empty_screen, also appear in other layouts. Lookups
   * search only below the given rootView, so they resolve within this tree. Checks run in written
   * order; if combined_chart is missing, only charts_view succeeds before id is left holding
   * combined_chart.
   */
  @NonNull
  public static FragmentStatisticsDiaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every null result breaks out to the throw after this block; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.charts_view;
      LinearLayout chartsView = ViewBindings.findChildViewById(rootView, id);
      if (chartsView == null) {
        break missingId;
      }

      id = R.id.combined_chart;
      CombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = R.id.diaper_avg_dirty;
      TextView diaperAvgDirty = ViewBindings.findChildViewById(rootView, id);
      if (diaperAvgDirty == null) {
        break missingId;
      }

      id = R.id.diaper_avg_wet;
      TextView diaperAvgWet = ViewBindings.findChildViewById(rootView, id);
      if (diaperAvgWet == null) {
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

      id = R.id.num_diapers_heading;
      TextView numDiapersHeading = ViewBindings.findChildViewById(rootView, id);
      if (numDiapersHeading == null) {
        break missingId;
      }

      id = R.id.share_diaper_chart;
      ImageButton shareDiaperChart = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaperChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a CoordinatorLayout, even after
      // all ten children were found.
      return new FragmentStatisticsDiaperBinding((CoordinatorLayout) rootView, chartsView,
          combinedChart, diaperAvgDirty, diaperAvgWet, emptyScreen, guideline2, legendDirty,
          legendWet, numDiapersHeading, shareDiaperChart);
    }
    // Resolves the id from the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
