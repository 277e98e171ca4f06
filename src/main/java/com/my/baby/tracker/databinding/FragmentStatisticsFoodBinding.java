/*
 * Holds typed references to every required view of the food statistics layout, so callers reach
 * each chart, label, button and container through a public final field instead of looking ids up
 * repeatedly. A caller gets an instance through inflate, which builds the layout and passes its
 * root to bind, or by calling bind directly on an existing view tree. The private constructor is
 * called only from bind, after each of the 37 child lookups has been checked against null, so the
 * binding is either complete or never created. The date switcher is stored as its own nested
 * binding rather than as a raw view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.EmptyScreen;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButton;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;

/**
 * Adds no listeners or state of its own and sets every field once at construction; a new view tree
 * needs a new instance from bind rather than an update to this one.
 */
public final class FragmentStatisticsFoodBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; getRoot hands it out, and the cast in bind
   * means the layout root must stay a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout allFoodCard;

  @NonNull
  public final ConstraintLayout amountBottleCard;

  @NonNull
  public final BarChart amountBottleChart;

  @NonNull
  public final TextView amountBottleHeading;

  @NonNull
  public final BarChart amountChart;

  /**
   * Guideline fields are constraint anchors rather than visible content, yet each is a required id
   * here, so removing one from the layout makes bind throw just as a missing chart would.
   */
  @NonNull
  public final Guideline amountDivider;

  @NonNull
  public final TextView amountHeading;

  @NonNull
  public final Guideline bottleDivider;

  @NonNull
  public final TextView breastAvgLag;

  @NonNull
  public final TextView breastAvgPerDay;

  @NonNull
  public final LinearLayout breastfeedLayout;

  /**
   * Each of the four RadioImageButton fields is a separate required id; bind fails if any one of
   * them is taken out of the layout, whatever foodTypeChooser contains.
   */
  @NonNull
  public final RadioImageButton buttonAll;

  @NonNull
  public final RadioImageButton buttonBottle;

  @NonNull
  public final RadioImageButton buttonBreastfeeding;

  @NonNull
  public final RadioImageButton buttonSolid;

  @NonNull
  public final CombinedChart combinedChart;

  /**
   * Holds the nested binding built from the date switcher view, not that view itself.
   */
  @NonNull
  public final ComponentDateSwitcherBinding dateSwitcher;

  @NonNull
  public final Guideline durationDivider;

  @NonNull
  public final TextView durationLeft;

  @NonNull
  public final TextView durationOverlineLeft;

  @NonNull
  public final TextView durationOverlineRight;

  @NonNull
  public final TextView durationRight;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final EmptyScreen emptyScreen;

  @NonNull
  public final TextView foodHeading;

  @NonNull
  public final RadioImageButtonGroup foodTypeChooser;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView leftLegend;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RecyclerView recyclerViewAllFood;

  @NonNull
  public final TextView rightLegend;

  @NonNull
  public final ImageButton shareAmountBottleChart;

  @NonNull
  public final ImageButton shareAmountSolidChart;

  @NonNull
  public final ImageButton shareDurationFeedingChart;

  @NonNull
  public final ConstraintLayout solidLayout;

  @NonNull
  public final TextView statsLiquidLabel;

  @NonNull
  public final TextView statsSolidLabel;

  /**
   * Arguments are positional and many share a type, so their order must match the call in bind
   * exactly; swapping two TextView arguments would still compile but would wire fields to the
   * wrong views.
   */
  private FragmentStatisticsFoodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout allFoodCard, @NonNull ConstraintLayout amountBottleCard,
      @NonNull BarChart amountBottleChart, @NonNull TextView amountBottleHeading,
      @NonNull BarChart amountChart, @NonNull Guideline amountDivider,
      @NonNull TextView amountHeading, @NonNull Guideline bottleDivider,
      @NonNull TextView breastAvgLag, @NonNull TextView breastAvgPerDay,
      @NonNull LinearLayout breastfeedLayout, @NonNull RadioImageButton buttonAll,
      @NonNull RadioImageButton buttonBottle, @NonNull RadioImageButton buttonBreastfeeding,
      @NonNull RadioImageButton buttonSolid, @NonNull CombinedChart combinedChart,
      @NonNull ComponentDateSwitcherBinding dateSwitcher, @NonNull Guideline durationDivider,
      @NonNull TextView durationLeft, @NonNull TextView durationOverlineLeft,
      @NonNull TextView durationOverlineRight, @NonNull TextView durationRight,
      @NonNull TextView durationTitle, @NonNull EmptyScreen emptyScreen,
      @NonNull TextView foodHeading, @NonNull RadioImageButtonGroup foodTypeChooser,
      @NonNull Guideline guideline, @NonNull TextView leftLegend, @NonNull PieChart pieChart,
      @NonNull RecyclerView recyclerViewAllFood, @NonNull TextView rightLegend,
      @NonNull ImageButton shareAmountBottleChart, @NonNull ImageButton shareAmountSolidChart,
      @NonNull ImageButton shareDurationFeedingChart, @NonNull ConstraintLayout solidLayout,
      @NonNull TextView statsLiquidLabel, @NonNull TextView statsSolidLabel) {
    this.rootView = rootView;
    this.allFoodCard = allFoodCard;
    this.amountBottleCard = amountBottleCard;
    this.amountBottleChart = amountBottleChart;
    this.amountBottleHeading = amountBottleHeading;
    this.amountChart = amountChart;
    this.amountDivider = amountDivider;
    this.amountHeading = amountHeading;
    this.bottleDivider = bottleDivider;
    this.breastAvgLag = breastAvgLag;
    this.breastAvgPerDay = breastAvgPerDay;
    this.breastfeedLayout = breastfeedLayout;
    this.buttonAll = buttonAll;
    this.buttonBottle = buttonBottle;
    this.buttonBreastfeeding = buttonBreastfeeding;
    this.buttonSolid = buttonSolid;
    this.combinedChart = combinedChart;
    this.dateSwitcher = dateSwitcher;
    this.durationDivider = durationDivider;
    this.durationLeft = durationLeft;
    this.durationOverlineLeft = durationOverlineLeft;
    this.durationOverlineRight = durationOverlineRight;
    this.durationRight = durationRight;
    this.durationTitle = durationTitle;
    this.emptyScreen = emptyScreen;
    this.foodHeading = foodHeading;
    this.foodTypeChooser = foodTypeChooser;
    this.guideline = guideline;
    this.leftLegend = leftLegend;
    this.pieChart = pieChart;
    this.recyclerViewAllFood = recyclerViewAllFood;
    this.rightLegend = rightLegend;
    this.shareAmountBottleChart = shareAmountBottleChart;
    this.shareAmountSolidChart = shareAmountSolidChart;
    this.shareDurationFeedingChart = shareDurationFeedingChart;
    this.solidLayout = solidLayout;
    this.statsLiquidLabel = statsLiquidLabel;
    this.statsSolidLabel = statsSolidLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding the root to it; attachment, if wanted, happens separately below.
    View root = inflater.inflate(R.layout.fragment_statistics_food, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsFoodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is a single exit for every failed lookup: each break skips the return and
    // falls through to the error path, with id still holding the id that failed.
    missingId: {
      // id is reassigned before each lookup so that, on failure, it names exactly the missing
      // view; when several are missing, only the first in this order is reported.
      id = R.id.all_food_card;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when nothing matches; if the view with this id has an incompatible class, this
      // assignment fails with a ClassCastException instead.
      LinearLayout allFoodCard = ViewBindings.findChildViewById(rootView, id);
      if (allFoodCard == null) {
        break missingId;
      }

      id = R.id.amount_bottle_card;
      ConstraintLayout amountBottleCard = ViewBindings.findChildViewById(rootView, id);
      if (amountBottleCard == null) {
        break missingId;
      }

      id = R.id.amount_bottle_chart;
      BarChart amountBottleChart = ViewBindings.findChildViewById(rootView, id);
      if (amountBottleChart == null) {
        break missingId;
      }

      id = R.id.amount_bottle_heading;
      TextView amountBottleHeading = ViewBindings.findChildViewById(rootView, id);
      if (amountBottleHeading == null) {
        break missingId;
      }

      id = R.id.amount_chart;
      BarChart amountChart = ViewBindings.findChildViewById(rootView, id);
      if (amountChart == null) {
        break missingId;
      }

      id = R.id.amount_divider;
      Guideline amountDivider = ViewBindings.findChildViewById(rootView, id);
      if (amountDivider == null) {
        break missingId;
      }

      id = R.id.amount_heading;
      TextView amountHeading = ViewBindings.findChildViewById(rootView, id);
      if (amountHeading == null) {
        break missingId;
      }

      id = R.id.bottle_divider;
      Guideline bottleDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottleDivider == null) {
        break missingId;
      }

      id = R.id.breast_avg_lag;
      TextView breastAvgLag = ViewBindings.findChildViewById(rootView, id);
      if (breastAvgLag == null) {
        break missingId;
      }

      id = R.id.breast_avg_per_day;
      TextView breastAvgPerDay = ViewBindings.findChildViewById(rootView, id);
      if (breastAvgPerDay == null) {
        break missingId;
      }

      id = R.id.breastfeed_layout;
      LinearLayout breastfeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedLayout == null) {
        break missingId;
      }

      id = R.id.button_all;
      RadioImageButton buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.button_bottle;
      RadioImageButton buttonBottle = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottle == null) {
        break missingId;
      }

      id = R.id.button_breastfeeding;
      RadioImageButton buttonBreastfeeding = ViewBindings.findChildViewById(rootView, id);
      if (buttonBreastfeeding == null) {
        break missingId;
      }

      id = R.id.button_solid;
      RadioImageButton buttonSolid = ViewBindings.findChildViewById(rootView, id);
      if (buttonSolid == null) {
        break missingId;
      }

      id = R.id.combined_chart;
      CombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding built from it is stored.
      id = R.id.date_switcher;
      View dateSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitcher == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything
      // ComponentDateSwitcherBinding.bind throws ends this method before the ids from
      // duration_divider onward are checked.
      ComponentDateSwitcherBinding binding_dateSwitcher = ComponentDateSwitcherBinding.bind(dateSwitcher);

      id = R.id.duration_divider;
      Guideline durationDivider = ViewBindings.findChildViewById(rootView, id);
      if (durationDivider == null) {
        break missingId;
      }

      id = R.id.duration_left;
      TextView durationLeft = ViewBindings.findChildViewById(rootView, id);
      if (durationLeft == null) {
        break missingId;
      }

      id = R.id.duration_overline_left;
      TextView durationOverlineLeft = ViewBindings.findChildViewById(rootView, id);
      if (durationOverlineLeft == null) {
        break missingId;
      }

      id = R.id.duration_overline_right;
      TextView durationOverlineRight = ViewBindings.findChildViewById(rootView, id);
      if (durationOverlineRight == null) {
        break missingId;
      }

      id = R.id.duration_right;
      TextView durationRight = ViewBindings.findChildViewById(rootView, id);
      if (durationRight == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.empty_screen;
      EmptyScreen emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.food_heading;
      TextView foodHeading = ViewBindings.findChildViewById(rootView, id);
      if (foodHeading == null) {
        break missingId;
      }

      id = R.id.food_type_chooser;
      RadioImageButtonGroup foodTypeChooser = ViewBindings.findChildViewById(rootView, id);
      if (foodTypeChooser == null) {
        break missingId;
      }

      // The id named guideline is required like every other one here, even though it shows nothing
      // on screen.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left_legend;
      TextView leftLegend = ViewBindings.findChildViewById(rootView, id);
      if (leftLegend == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.recycler_view_all_food;
      RecyclerView recyclerViewAllFood = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllFood == null) {
        break missingId;
      }

      id = R.id.right_legend;
      TextView rightLegend = ViewBindings.findChildViewById(rootView, id);
      if (rightLegend == null) {
        break missingId;
      }

      id = R.id.share_amount_bottle_chart;
      ImageButton shareAmountBottleChart = ViewBindings.findChildViewById(rootView, id);
      if (shareAmountBottleChart == null) {
        break missingId;
      }

      id = R.id.share_amount_solid_chart;
      ImageButton shareAmountSolidChart = ViewBindings.findChildViewById(rootView, id);
      if (shareAmountSolidChart == null) {
        break missingId;
      }

      id = R.id.share_duration_feeding_chart;
      ImageButton shareDurationFeedingChart = ViewBindings.findChildViewById(rootView, id);
      if (shareDurationFeedingChart == null) {
        break missingId;
      }

      id = R.id.solid_layout;
      ConstraintLayout solidLayout = ViewBindings.findChildViewById(rootView, id);
      if (solidLayout == null) {
        break missingId;
      }

      id = R.id.stats_liquid_label;
      TextView statsLiquidLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsLiquidLabel == null) {
        break missingId;
      }

      id = R.id.stats_solid_label;
      TextView statsSolidLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsSolidLabel == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded; the cast then requires the layout's root to be
      // a CoordinatorLayout and throws ClassCastException otherwise, even though every child was
      // found.
      return new FragmentStatisticsFoodBinding((CoordinatorLayout) rootView, allFoodCard,
          amountBottleCard, amountBottleChart, amountBottleHeading, amountChart, amountDivider,
          amountHeading, bottleDivider, breastAvgLag, breastAvgPerDay, breastfeedLayout, buttonAll,
          buttonBottle, buttonBreastfeeding, buttonSolid, combinedChart, binding_dateSwitcher,
          durationDivider, durationLeft, durationOverlineLeft, durationOverlineRight, durationRight,
          durationTitle, emptyScreen, foodHeading, foodTypeChooser, guideline, leftLegend, pieChart,
          recyclerViewAllFood, rightLegend, shareAmountBottleChart, shareAmountSolidChart,
          shareDurationFeedingChart, solidLayout, statsLiquidLabel, statsSolidLabel);
    }
    // Converts the numeric id into its resource name in package:type/entry form; for example, if
    // only amount_chart is absent, the first four lookups succeed, the fifth breaks out with id
    // equal to R.id.amount_chart, and the message names that entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a partly filled
    // binding; a layout edit that drops or renames any listed id shows up here on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
