/*
 * Ties the views of the fragment_add_food layout to typed, final fields, so callers need no
 * findViewById calls of their own. Callers either start at an inflate method, which builds the
 * layout and hands its root to bind, or call bind directly on a root they already hold. bind looks
 * up every required child and fails fast, naming the first one that is absent; only then does it
 * run the private constructor. The object holds nothing beyond these references, and getRoot hands
 * back the CoordinatorLayout root of the layout.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButton;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once an object is returned.
 */
public final class FragmentAddFoodBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as CoordinatorLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextInputLayout breastfeedDurationLeft;

  @NonNull
  public final LinearLayout breastfeedDurationLeftLayout;

  @NonNull
  public final TextInputLayout breastfeedDurationRight;

  @NonNull
  public final LinearLayout breastfeedDurationRightLayout;

  @NonNull
  public final RadioImageButton buttonBottle;

  @NonNull
  public final RadioImageButton buttonBreastfeeding;

  @NonNull
  public final RadioImageButton buttonSolid;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout dummyIntro;

  @NonNull
  public final TextInputEditText durationLeftEditText;

  @NonNull
  public final TextInputEditText durationRightEditText;

  @NonNull
  public final TextInputLayout foodAmount;

  @NonNull
  public final TextInputEditText foodAmountEdittext;

  @NonNull
  public final LinearLayout foodAmountLayout;

  @NonNull
  public final TextInputLayout foodComp;

  @NonNull
  public final TextInputEditText foodCompEdittext;

  @NonNull
  public final LinearLayout foodCompLayout;

  @NonNull
  public final TextView foodHeading;

  @NonNull
  public final RadioImageButtonGroup foodTypeChooser;

  /**
   * Holds a nested binding rather than a bare View: the timer_panel view found in bind is passed
   * to CmpTimerBreastfeedingBinding.bind, so the panel's own children are reached through this
   * object.
   */
  @NonNull
  public final CmpTimerBreastfeedingBinding timerPanel;

  @NonNull
  public final TextView timerSwitcher;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores references that bind has already checked for null and does no lookup of its own.
   * Many arguments share a type, such as TextInputLayout and TextInputEditText, so the call at the
   * end of bind must keep this exact order; a swap would still compile but would wire the wrong
   * view.
   */
  private FragmentAddFoodBinding(@NonNull CoordinatorLayout rootView, @NonNull Button actionButton,
      @NonNull TextInputLayout breastfeedDurationLeft,
      @NonNull LinearLayout breastfeedDurationLeftLayout,
      @NonNull TextInputLayout breastfeedDurationRight,
      @NonNull LinearLayout breastfeedDurationRightLayout,
      @NonNull RadioImageButton buttonBottle, @NonNull RadioImageButton buttonBreastfeeding,
      @NonNull RadioImageButton buttonSolid,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout dummyIntro,
      @NonNull TextInputEditText durationLeftEditText,
      @NonNull TextInputEditText durationRightEditText, @NonNull TextInputLayout foodAmount,
      @NonNull TextInputEditText foodAmountEdittext, @NonNull LinearLayout foodAmountLayout,
      @NonNull TextInputLayout foodComp, @NonNull TextInputEditText foodCompEdittext,
      @NonNull LinearLayout foodCompLayout, @NonNull TextView foodHeading,
      @NonNull RadioImageButtonGroup foodTypeChooser,
      @NonNull CmpTimerBreastfeedingBinding timerPanel, @NonNull TextView timerSwitcher,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.breastfeedDurationLeft = breastfeedDurationLeft;
    this.breastfeedDurationLeftLayout = breastfeedDurationLeftLayout;
    this.breastfeedDurationRight = breastfeedDurationRight;
    this.breastfeedDurationRightLayout = breastfeedDurationRightLayout;
    this.buttonBottle = buttonBottle;
    this.buttonBreastfeeding = buttonBreastfeeding;
    this.buttonSolid = buttonSolid;
    this.collapsingToolbar = collapsingToolbar;
    this.dummyIntro = dummyIntro;
    this.durationLeftEditText = durationLeftEditText;
    this.durationRightEditText = durationRightEditText;
    this.foodAmount = foodAmount;
    this.foodAmountEdittext = foodAmountEdittext;
    this.foodAmountLayout = foodAmountLayout;
    this.foodComp = foodComp;
    this.foodCompEdittext = foodCompEdittext;
    this.foodCompLayout = foodCompLayout;
    this.foodHeading = foodHeading;
    this.foodTypeChooser = foodTypeChooser;
    this.timerPanel = timerPanel;
    this.timerSwitcher = timerSwitcher;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that bind was given, the same CoordinatorLayout instance on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the root gets no layout params
   * from a container and is returned detached.
   */
  @NonNull
  public static FragmentAddFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. The root is added before bind runs, so a missing view still throws after the root is
   * already in the parent.
   */
  @NonNull
  public static FragmentAddFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attach stays
    // false, with the adding done by hand below, so that inflate returns the root itself rather
    // than the parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_add_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, whether it comes from inflate or is already in a view tree. Lookups run in
   * the listed order, so if several views are absent, only the first in this order is named. A
   * root that is not a CoordinatorLayout throws ClassCastException at the end, after all lookups
   * have succeeded.
   */
  @NonNull
  public static FragmentAddFoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup leave with a single break while id still holds the
    // id set last, so the code after the block knows which view was absent.
    missingId: {
      // Each step sets id before its lookup, so a break reports this step's view; swapping the two
      // lines would name the previous view instead.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.breastfeed_duration_left;
      TextInputLayout breastfeedDurationLeft = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedDurationLeft == null) {
        break missingId;
      }

      id = R.id.breastfeed_duration_left_layout;
      LinearLayout breastfeedDurationLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedDurationLeftLayout == null) {
        break missingId;
      }

      id = R.id.breastfeed_duration_right;
      TextInputLayout breastfeedDurationRight = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedDurationRight == null) {
        break missingId;
      }

      id = R.id.breastfeed_duration_right_layout;
      LinearLayout breastfeedDurationRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedDurationRightLayout == null) {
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

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dummy_intro;
      FrameLayout dummyIntro = ViewBindings.findChildViewById(rootView, id);
      if (dummyIntro == null) {
        break missingId;
      }

      id = R.id.duration_left_edit_text;
      TextInputEditText durationLeftEditText = ViewBindings.findChildViewById(rootView, id);
      if (durationLeftEditText == null) {
        break missingId;
      }

      id = R.id.duration_right_edit_text;
      TextInputEditText durationRightEditText = ViewBindings.findChildViewById(rootView, id);
      if (durationRightEditText == null) {
        break missingId;
      }

      id = R.id.food_amount;
      TextInputLayout foodAmount = ViewBindings.findChildViewById(rootView, id);
      if (foodAmount == null) {
        break missingId;
      }

      id = R.id.food_amount_edittext;
      TextInputEditText foodAmountEdittext = ViewBindings.findChildViewById(rootView, id);
      if (foodAmountEdittext == null) {
        break missingId;
      }

      id = R.id.food_amount_layout;
      LinearLayout foodAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodAmountLayout == null) {
        break missingId;
      }

      id = R.id.food_comp;
      TextInputLayout foodComp = ViewBindings.findChildViewById(rootView, id);
      if (foodComp == null) {
        break missingId;
      }

      id = R.id.food_comp_edittext;
      TextInputEditText foodCompEdittext = ViewBindings.findChildViewById(rootView, id);
      if (foodCompEdittext == null) {
        break missingId;
      }

      id = R.id.food_comp_layout;
      LinearLayout foodCompLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodCompLayout == null) {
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

      id = R.id.timer_panel;
      // Looked up as a plain View because the next step wraps it in its own binding class rather
      // than storing it directly.
      View timerPanel = ViewBindings.findChildViewById(rootView, id);
      if (timerPanel == null) {
        break missingId;
      }
      // Built as soon as the panel is found, before timer_switcher is checked; if a later lookup
      // fails, this nested binding is dropped along with the rest.
      CmpTimerBreastfeedingBinding binding_timerPanel = CmpTimerBreastfeedingBinding.bind(timerPanel);

      id = R.id.timer_switcher;
      TextView timerSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (timerSwitcher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, so no null reaches the constructor; the root cast
      // is the last step here that can fail.
      return new FragmentAddFoodBinding((CoordinatorLayout) rootView, actionButton,
          breastfeedDurationLeft, breastfeedDurationLeftLayout, breastfeedDurationRight,
          breastfeedDurationRightLayout, buttonBottle, buttonBreastfeeding, buttonSolid,
          collapsingToolbar, dummyIntro, durationLeftEditText, durationRightEditText, foodAmount,
          foodAmountEdittext, foodAmountLayout, foodComp, foodCompEdittext, foodCompLayout,
          foodHeading, foodTypeChooser, binding_timerPanel, timerSwitcher, toolbar);
    }
    // getResourceName turns the stored int id into its full resource name, so the message shows a
    // name rather than a bare number; a layout lacking toolbar, for example, is reported in the
    // form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, with the fixed prefix joined to that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
