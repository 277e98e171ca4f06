/*
 * Holds typed references to the growth statistics layout: three line charts with their headings,
 * unit labels, share buttons and guidelines, plus the charts container and an empty screen.
 * inflate builds the layout and passes its root to bind, and a caller with an existing tree can
 * call bind directly. bind checks 17 required ids in a fixed order and either returns a fully
 * populated binding through the private constructor or throws, naming the first id it could not
 * find. The views stay part of the inflated tree, and this object only points at them.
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

import com.github.mikephil.charting.charts.LineChart;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.EmptyScreen;

public final class FragmentStatisticsGrowthBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; the cast in bind requires the layout root to be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout chartsView;

  @NonNull
  public final EmptyScreen emptyScreen;

  /**
   * The three chart fields are tied to their headings, units and share buttons only by name;
   * nothing in this class links them, and growthSizeChart sits beside heightHeading and
   * shareHeightChart in naming.
   */
  @NonNull
  public final LineChart growthHeadChart;

  @NonNull
  public final LineChart growthSizeChart;

  @NonNull
  public final LineChart growthWeightChart;

  @NonNull
  public final Guideline headDivider;

  @NonNull
  public final TextView headHeading;

  @NonNull
  public final Guideline heightDivider;

  @NonNull
  public final TextView heightHeading;

  @NonNull
  public final ImageButton shareHeadChart;

  @NonNull
  public final ImageButton shareHeightChart;

  @NonNull
  public final ImageButton shareWeightChart;

  @NonNull
  public final TextView statsHeadUnit;

  @NonNull
  public final TextView statsHeightUnit;

  @NonNull
  public final TextView statsWeightUnit;

  @NonNull
  public final Guideline weightDivider;

  @NonNull
  public final TextView weightHeading;

  /**
   * Called only from bind once every lookup has passed; several parameters share a type, so their
   * order must match that call exactly, or fields would silently point at the wrong views.
   */
  private FragmentStatisticsGrowthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout chartsView, @NonNull EmptyScreen emptyScreen,
      @NonNull LineChart growthHeadChart, @NonNull LineChart growthSizeChart,
      @NonNull LineChart growthWeightChart, @NonNull Guideline headDivider,
      @NonNull TextView headHeading, @NonNull Guideline heightDivider,
      @NonNull TextView heightHeading, @NonNull ImageButton shareHeadChart,
      @NonNull ImageButton shareHeightChart, @NonNull ImageButton shareWeightChart,
      @NonNull TextView statsHeadUnit, @NonNull TextView statsHeightUnit,
      @NonNull TextView statsWeightUnit, @NonNull Guideline weightDivider,
      @NonNull TextView weightHeading) {
    this.rootView = rootView;
    this.chartsView = chartsView;
    this.emptyScreen = emptyScreen;
    this.growthHeadChart = growthHeadChart;
    this.growthSizeChart = growthSizeChart;
    this.growthWeightChart = growthWeightChart;
    this.headDivider = headDivider;
    this.headHeading = headHeading;
    this.heightDivider = heightDivider;
    this.heightHeading = heightHeading;
    this.shareHeadChart = shareHeadChart;
    this.shareHeightChart = shareHeightChart;
    this.shareWeightChart = shareWeightChart;
    this.statsHeadUnit = statsHeadUnit;
    this.statsHeightUnit = statsHeightUnit;
    this.statsWeightUnit = statsWeightUnit;
    this.weightDivider = weightDivider;
    this.weightHeading = weightHeading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsGrowthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsGrowthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater derive layout params from
    // parent; adding the root is done separately below.
    View root = inflater.inflate(R.layout.fragment_statistics_growth, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsGrowthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block to the error path, skipping the return, with id
    // left at the failing value.
    missingId: {
      // Setting id before each lookup keeps the error message tied to the exact view that was
      // missing.
      id = R.id.charts_view;
      // Searches below rootView rather than rootView itself and yields null on no match; a view of
      // an incompatible class under this id would throw ClassCastException at this assignment.
      LinearLayout chartsView = ViewBindings.findChildViewById(rootView, id);
      if (chartsView == null) {
        break missingId;
      }

      id = R.id.empty_screen;
      EmptyScreen emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.growth_head_chart;
      LineChart growthHeadChart = ViewBindings.findChildViewById(rootView, id);
      if (growthHeadChart == null) {
        break missingId;
      }

      id = R.id.growth_size_chart;
      LineChart growthSizeChart = ViewBindings.findChildViewById(rootView, id);
      if (growthSizeChart == null) {
        break missingId;
      }

      id = R.id.growth_weight_chart;
      LineChart growthWeightChart = ViewBindings.findChildViewById(rootView, id);
      if (growthWeightChart == null) {
        break missingId;
      }

      id = R.id.head_divider;
      Guideline headDivider = ViewBindings.findChildViewById(rootView, id);
      if (headDivider == null) {
        break missingId;
      }

      id = R.id.head_heading;
      TextView headHeading = ViewBindings.findChildViewById(rootView, id);
      if (headHeading == null) {
        break missingId;
      }

      id = R.id.height_divider;
      Guideline heightDivider = ViewBindings.findChildViewById(rootView, id);
      if (heightDivider == null) {
        break missingId;
      }

      id = R.id.height_heading;
      TextView heightHeading = ViewBindings.findChildViewById(rootView, id);
      if (heightHeading == null) {
        break missingId;
      }

      id = R.id.share_head_chart;
      ImageButton shareHeadChart = ViewBindings.findChildViewById(rootView, id);
      if (shareHeadChart == null) {
        break missingId;
      }

      id = R.id.share_height_chart;
      ImageButton shareHeightChart = ViewBindings.findChildViewById(rootView, id);
      if (shareHeightChart == null) {
        break missingId;
      }

      id = R.id.share_weight_chart;
      ImageButton shareWeightChart = ViewBindings.findChildViewById(rootView, id);
      if (shareWeightChart == null) {
        break missingId;
      }

      id = R.id.stats_head_unit;
      TextView statsHeadUnit = ViewBindings.findChildViewById(rootView, id);
      if (statsHeadUnit == null) {
        break missingId;
      }

      id = R.id.stats_height_unit;
      TextView statsHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (statsHeightUnit == null) {
        break missingId;
      }

      id = R.id.stats_weight_unit;
      TextView statsWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (statsWeightUnit == null) {
        break missingId;
      }

      id = R.id.weight_divider;
      Guideline weightDivider = ViewBindings.findChildViewById(rootView, id);
      if (weightDivider == null) {
        break missingId;
      }

      id = R.id.weight_heading;
      TextView weightHeading = ViewBindings.findChildViewById(rootView, id);
      if (weightHeading == null) {
        break missingId;
      }

      // The cast runs only after all child lookups succeed, so a root of another type fails here
      // rather than earlier.
      return new FragmentStatisticsGrowthBinding((CoordinatorLayout) rootView, chartsView,
          emptyScreen, growthHeadChart, growthSizeChart, growthWeightChart, headDivider, headHeading,
          heightDivider, heightHeading, shareHeadChart, shareHeightChart, shareWeightChart,
          statsHeadUnit, statsHeightUnit, statsWeightUnit, weightDivider, weightHeading);
    }
    // For example, if only weight_heading is absent, sixteen lookups succeed, the seventeenth
    // breaks out with id equal to R.id.weight_heading, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
