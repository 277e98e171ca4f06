/*
 * Binds the sleep statistics layout's sixteen required child views, among them two charts with
 * their share buttons, headings, guidelines and a checkbox, into typed fields. Either inflate
 * method builds the view tree from the layout resource and hands the root to bind; callers that
 * already hold an inflated root call bind directly. bind looks up each view by id in sequence and
 * constructs the binding only when every lookup succeeds. Otherwise it throws with the resource
 * name of the first id that failed. The binding holds no other state and exposes the root through
 * getRoot.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.EmptyScreen;

public final class FragmentStatisticsSleepBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot. bind casts the root to CoordinatorLayout, so the
   * layout's top-level element must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All sixteen public fields are final and non-null on any constructed binding, because bind
   * returns only after every lookup has passed its null check.
   */
  @NonNull
  public final ImageView adaptHelp;

  @NonNull
  public final ConstraintLayout adaptTimeframe;

  @NonNull
  public final CheckBox adaptTimeframeCheckbox;

  @NonNull
  public final BarChart barChart;

  /**
   * Declared as HorizontalBarChart rather than BarChart, so callers can use its own API without
   * casting. bind fails with ClassCastException if the view under this id is of a different type.
   */
  @NonNull
  public final HorizontalBarChart bedtimeBarChart;

  @NonNull
  public final Guideline bedtimeDivider;

  @NonNull
  public final TextView bedtimeHeading;

  @NonNull
  public final LinearLayout chartsView;

  @NonNull
  public final TextView durationChartUnit;

  @NonNull
  public final Guideline durationDivider;

  @NonNull
  public final TextView durationHeading;

  @NonNull
  public final EmptyScreen emptyScreen;

  @NonNull
  public final ImageButton shareBedtimeChart;

  @NonNull
  public final ImageButton shareDurationChart;

  @NonNull
  public final TextView sleepAvgNapsPerDay;

  @NonNull
  public final TextView sleepAvgPerDay;

  /**
   * Private, so bind is the only way to create a binding. The argument order must match the call
   * in bind. Swapping same-typed views, such as the two Guidelines or the several TextViews, would
   * still compile and silently bind the wrong view.
   */
  private FragmentStatisticsSleepBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView adaptHelp, @NonNull ConstraintLayout adaptTimeframe,
      @NonNull CheckBox adaptTimeframeCheckbox, @NonNull BarChart barChart,
      @NonNull HorizontalBarChart bedtimeBarChart, @NonNull Guideline bedtimeDivider,
      @NonNull TextView bedtimeHeading, @NonNull LinearLayout chartsView,
      @NonNull TextView durationChartUnit, @NonNull Guideline durationDivider,
      @NonNull TextView durationHeading, @NonNull EmptyScreen emptyScreen,
      @NonNull ImageButton shareBedtimeChart, @NonNull ImageButton shareDurationChart,
      @NonNull TextView sleepAvgNapsPerDay, @NonNull TextView sleepAvgPerDay) {
    this.rootView = rootView;
    this.adaptHelp = adaptHelp;
    this.adaptTimeframe = adaptTimeframe;
    this.adaptTimeframeCheckbox = adaptTimeframeCheckbox;
    this.barChart = barChart;
    this.bedtimeBarChart = bedtimeBarChart;
    this.bedtimeDivider = bedtimeDivider;
    this.bedtimeHeading = bedtimeHeading;
    this.chartsView = chartsView;
    this.durationChartUnit = durationChartUnit;
    this.durationDivider = durationDivider;
    this.durationHeading = durationHeading;
    this.emptyScreen = emptyScreen;
    this.shareBedtimeChart = shareBedtimeChart;
    this.shareDurationChart = shareDurationChart;
    this.sleepAvgNapsPerDay = sleepAvgNapsPerDay;
    this.sleepAvgPerDay = sleepAvgPerDay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root that bind needs.
    // Attaching happens only on request, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_statistics_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsSleepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor call. id then still
    // holds the failed lookup's id, which the code below turns into a name.
    missingId: {
      // Lookups run in alphabetical order of id name, so the error reports the alphabetically
      // first missing view. For example, with both bedtime_heading and sleep_avg_per_day absent,
      // the break occurs at bedtime_heading.
      id = R.id.adapt_help;
      ImageView adaptHelp = ViewBindings.findChildViewById(rootView, id);
      if (adaptHelp == null) {
        break missingId;
      }

      id = R.id.adapt_timeframe;
      ConstraintLayout adaptTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (adaptTimeframe == null) {
        break missingId;
      }

      id = R.id.adapt_timeframe_checkbox;
      CheckBox adaptTimeframeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (adaptTimeframeCheckbox == null) {
        break missingId;
      }

      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.bedtime_bar_chart;
      HorizontalBarChart bedtimeBarChart = ViewBindings.findChildViewById(rootView, id);
      if (bedtimeBarChart == null) {
        break missingId;
      }

      id = R.id.bedtime_divider;
      Guideline bedtimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (bedtimeDivider == null) {
        break missingId;
      }

      id = R.id.bedtime_heading;
      TextView bedtimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (bedtimeHeading == null) {
        break missingId;
      }

      id = R.id.charts_view;
      LinearLayout chartsView = ViewBindings.findChildViewById(rootView, id);
      if (chartsView == null) {
        break missingId;
      }

      id = R.id.duration_chart_unit;
      TextView durationChartUnit = ViewBindings.findChildViewById(rootView, id);
      if (durationChartUnit == null) {
        break missingId;
      }

      id = R.id.duration_divider;
      Guideline durationDivider = ViewBindings.findChildViewById(rootView, id);
      if (durationDivider == null) {
        break missingId;
      }

      id = R.id.duration_heading;
      TextView durationHeading = ViewBindings.findChildViewById(rootView, id);
      if (durationHeading == null) {
        break missingId;
      }

      id = R.id.empty_screen;
      EmptyScreen emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.share_bedtime_chart;
      ImageButton shareBedtimeChart = ViewBindings.findChildViewById(rootView, id);
      if (shareBedtimeChart == null) {
        break missingId;
      }

      id = R.id.share_duration_chart;
      ImageButton shareDurationChart = ViewBindings.findChildViewById(rootView, id);
      if (shareDurationChart == null) {
        break missingId;
      }

      id = R.id.sleep_avg_naps_per_day;
      TextView sleepAvgNapsPerDay = ViewBindings.findChildViewById(rootView, id);
      if (sleepAvgNapsPerDay == null) {
        break missingId;
      }

      id = R.id.sleep_avg_per_day;
      TextView sleepAvgPerDay = ViewBindings.findChildViewById(rootView, id);
      if (sleepAvgPerDay == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. A root that holds every id but is not a
      // CoordinatorLayout fails here with ClassCastException, not with the missing-view message.
      return new FragmentStatisticsSleepBinding((CoordinatorLayout) rootView, adaptHelp,
          adaptTimeframe, adaptTimeframeCheckbox, barChart, bedtimeBarChart, bedtimeDivider,
          bedtimeHeading, chartsView, durationChartUnit, durationDivider, durationHeading,
          emptyScreen, shareBedtimeChart, shareDurationChart, sleepAvgNapsPerDay, sleepAvgPerDay);
    }
    // Produces the full package:type/entry name, so a missing duration heading gives a message
    // ending in id/duration_heading. The exception is a NullPointerException even though no null
    // was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
