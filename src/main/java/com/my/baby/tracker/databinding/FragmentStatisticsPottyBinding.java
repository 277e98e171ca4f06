/*
 * Binds the views of the potty statistics layout into typed fields so calling code can reach them
 * without its own lookups. A caller either inflates the layout through an inflate method, which
 * hands the new root to bind, or passes an already inflated root straight to bind. bind resolves
 * each of the ten required child views by id and, once all are found, builds the immutable binding
 * through the private constructor. The first id that resolves to nothing aborts the build with an
 * exception naming that id.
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

public final class FragmentStatisticsPottyBinding implements ViewBinding {
  /**
   * The layout's top-level view is kept private and reached only through getRoot. bind casts the
   * root to CoordinatorLayout, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind calls the constructor
   * only after checking each lookup for null, so none of these fields is null on a built instance.
   */
  @NonNull
  public final LinearLayout chartsView;

  @NonNull
  public final CombinedChart combinedChart;

  @NonNull
  public final EmptyScreen emptyScreen;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView legendPee;

  @NonNull
  public final TextView legendPoo;

  @NonNull
  public final TextView numPottyHeading;

  @NonNull
  public final TextView pottyAvgPee;

  @NonNull
  public final TextView pottyAvgPoo;

  @NonNull
  public final ImageButton sharePottyChart;

  private FragmentStatisticsPottyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout chartsView, @NonNull CombinedChart combinedChart,
      @NonNull EmptyScreen emptyScreen, @NonNull Guideline guideline2, @NonNull TextView legendPee,
      @NonNull TextView legendPoo, @NonNull TextView numPottyHeading, @NonNull TextView pottyAvgPee,
      @NonNull TextView pottyAvgPoo, @NonNull ImageButton sharePottyChart) {
    this.rootView = rootView;
    this.chartsView = chartsView;
    this.combinedChart = combinedChart;
    this.emptyScreen = emptyScreen;
    this.guideline2 = guideline2;
    this.legendPee = legendPee;
    this.legendPoo = legendPoo;
    this.numPottyHeading = numPottyHeading;
    this.pottyAvgPee = pottyAvgPee;
    this.pottyAvgPoo = pottyAvgPoo;
    this.sharePottyChart = sharePottyChart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsPottyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsPottyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind always receives the inflated root
    // itself and attaching happens only on request below. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_statistics_potty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsPottyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A successful run returns from inside this labeled block. Any break skips the constructor and
    // falls through to the error path below, with id still holding the failed lookup.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing the
      // message names the earliest. For example, if legend_poo and potty_avg_pee are both absent,
      // the break happens at legend_poo.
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

      id = R.id.legend_pee;
      TextView legendPee = ViewBindings.findChildViewById(rootView, id);
      if (legendPee == null) {
        break missingId;
      }

      id = R.id.legend_poo;
      TextView legendPoo = ViewBindings.findChildViewById(rootView, id);
      if (legendPoo == null) {
        break missingId;
      }

      id = R.id.num_potty_heading;
      TextView numPottyHeading = ViewBindings.findChildViewById(rootView, id);
      if (numPottyHeading == null) {
        break missingId;
      }

      id = R.id.potty_avg_pee;
      TextView pottyAvgPee = ViewBindings.findChildViewById(rootView, id);
      if (pottyAvgPee == null) {
        break missingId;
      }

      id = R.id.potty_avg_poo;
      TextView pottyAvgPoo = ViewBindings.findChildViewById(rootView, id);
      if (pottyAvgPoo == null) {
        break missingId;
      }

      id = R.id.share_potty_chart;
      ImageButton sharePottyChart = ViewBindings.findChildViewById(rootView, id);
      if (sharePottyChart == null) {
        break missingId;
      }

      return new FragmentStatisticsPottyBinding((CoordinatorLayout) rootView, chartsView,
          combinedChart, emptyScreen, guideline2, legendPee, legendPoo, numPottyHeading,
          pottyAvgPee, pottyAvgPoo, sharePottyChart);
    }
    // getResourceName returns the full package:type/entry form, so a missing chart yields a
    // message ending in id/combined_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
