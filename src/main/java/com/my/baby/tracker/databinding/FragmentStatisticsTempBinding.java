/*
 * Binds the temperature statistics layout's eight required child views into typed fields,
 * including a line chart, its share button, and min and max text views. The inflate methods create
 * the view tree and pass its root to bind. bind finds each view by id and builds the binding only
 * when all are present; otherwise it throws, naming the first missing id.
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

public final class FragmentStatisticsTempBinding implements ViewBinding {
  /**
   * Exposed only via getRoot. It is the bind argument cast to CoordinatorLayout, so the layout
   * root must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and assigned once. bind checks each lookup for null before
   * constructing, so all of them are non-null on a built binding.
   */
  @NonNull
  public final LinearLayout chartsView;

  @NonNull
  public final EmptyScreen emptyScreen;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageButton shareTempChart;

  @NonNull
  public final LineChart tempChart;

  @NonNull
  public final TextView tempHeading;

  @NonNull
  public final TextView tempMax;

  @NonNull
  public final TextView tempMin;

  /**
   * Private, so instances come only from bind, which must pass the views in this exact order.
   * Same-typed arguments such as the three TextViews could be swapped without a compile error.
   */
  private FragmentStatisticsTempBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout chartsView, @NonNull EmptyScreen emptyScreen,
      @NonNull Guideline guideline2, @NonNull ImageButton shareTempChart,
      @NonNull LineChart tempChart, @NonNull TextView tempHeading, @NonNull TextView tempMax,
      @NonNull TextView tempMin) {
    this.rootView = rootView;
    this.chartsView = chartsView;
    this.emptyScreen = emptyScreen;
    this.guideline2 = guideline2;
    this.shareTempChart = shareTempChart;
    this.tempChart = tempChart;
    this.tempHeading = tempHeading;
    this.tempMax = tempMax;
    this.tempMin = tempMin;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind gets the layout root. An attach request with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_statistics_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsTempBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the failed lookup, skipping the constructor.
    // Only full success returns from inside.
    missingId: {
      // Lookups are in alphabetical order of id name. If both temp_max and temp_min are missing,
      // the message names temp_max.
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

      id = R.id.share_temp_chart;
      ImageButton shareTempChart = ViewBindings.findChildViewById(rootView, id);
      if (shareTempChart == null) {
        break missingId;
      }

      id = R.id.temp_chart;
      LineChart tempChart = ViewBindings.findChildViewById(rootView, id);
      if (tempChart == null) {
        break missingId;
      }

      id = R.id.temp_heading;
      TextView tempHeading = ViewBindings.findChildViewById(rootView, id);
      if (tempHeading == null) {
        break missingId;
      }

      id = R.id.temp_max;
      TextView tempMax = ViewBindings.findChildViewById(rootView, id);
      if (tempMax == null) {
        break missingId;
      }

      id = R.id.temp_min;
      TextView tempMin = ViewBindings.findChildViewById(rootView, id);
      if (tempMin == null) {
        break missingId;
      }

      return new FragmentStatisticsTempBinding((CoordinatorLayout) rootView, chartsView,
          emptyScreen, guideline2, shareTempChart, tempChart, tempHeading, tempMax, tempMin);
    }
    // The name comes back in package:type/entry form, so a missing chart yields a message ending
    // in id/temp_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
