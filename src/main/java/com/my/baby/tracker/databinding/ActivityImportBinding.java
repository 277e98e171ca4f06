/*
 * Binds activity_import, a CoordinatorLayout screen with a toolbar, an import button, a title, and
 * rows for temperature, time, diaper, food, growth, potty and sleep details. All twenty child
 * views are required. bind finds each by id in a fixed order and, at the first one absent, throws
 * a NullPointerException naming it, so any binding it returns has every field non-null. Fifteen
 * rows are TextListEntryItem; the title, sleep date and sleep note are plain TextViews.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.TextListEntryItem;

/**
 * A view binding class for the layout file activity_import.xml.
 */
public final class ActivityImportBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields are set once in the constructor and are non-null for any binding that bind returns.
   */
  @NonNull
  public final TextListEntryItem detailsTemperature;

  @NonNull
  public final TextListEntryItem detailsTime;

  /**
   * A plain TextView, unlike the TextListEntryItem rows around it, so the layout must declare a
   * TextView or a subclass here.
   */
  @NonNull
  public final TextView detailsViewTitle;

  @NonNull
  public final TextListEntryItem diaperDetailsType;

  @NonNull
  public final TextListEntryItem foodDetailsAmountBottle;

  @NonNull
  public final TextListEntryItem foodDetailsAmountSolid;

  @NonNull
  public final TextListEntryItem foodDetailsLeft;

  @NonNull
  public final TextListEntryItem foodDetailsName;

  @NonNull
  public final TextListEntryItem foodDetailsRight;

  @NonNull
  public final TextListEntryItem growthDetailsHead;

  @NonNull
  public final TextListEntryItem growthDetailsSize;

  @NonNull
  public final TextListEntryItem growthDetailsWeight;

  /**
   * The Button and Toolbar must also match their declared classes; the Toolbar is the AndroidX
   * appcompat one, not the platform widget.
   */
  @NonNull
  public final Button importButton;

  @NonNull
  public final Toolbar importToolbar;

  @NonNull
  public final TextListEntryItem pottyDetailsType;

  /**
   * The sleep date and note are plain TextViews; the other sleep rows are TextListEntryItem.
   */
  @NonNull
  public final TextView sleepDetailsDate;

  @NonNull
  public final TextListEntryItem sleepDetailsDuration;

  @NonNull
  public final TextListEntryItem sleepDetailsFellAsleep;

  @NonNull
  public final TextView sleepDetailsNote;

  @NonNull
  public final TextListEntryItem sleepDetailsWokeUp;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityImportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextListEntryItem detailsTemperature, @NonNull TextListEntryItem detailsTime,
      @NonNull TextView detailsViewTitle, @NonNull TextListEntryItem diaperDetailsType,
      @NonNull TextListEntryItem foodDetailsAmountBottle,
      @NonNull TextListEntryItem foodDetailsAmountSolid,
      @NonNull TextListEntryItem foodDetailsLeft, @NonNull TextListEntryItem foodDetailsName,
      @NonNull TextListEntryItem foodDetailsRight, @NonNull TextListEntryItem growthDetailsHead,
      @NonNull TextListEntryItem growthDetailsSize, @NonNull TextListEntryItem growthDetailsWeight,
      @NonNull Button importButton, @NonNull Toolbar importToolbar,
      @NonNull TextListEntryItem pottyDetailsType, @NonNull TextView sleepDetailsDate,
      @NonNull TextListEntryItem sleepDetailsDuration,
      @NonNull TextListEntryItem sleepDetailsFellAsleep, @NonNull TextView sleepDetailsNote,
      @NonNull TextListEntryItem sleepDetailsWokeUp) {
    this.rootView = rootView;
    this.detailsTemperature = detailsTemperature;
    this.detailsTime = detailsTime;
    this.detailsViewTitle = detailsViewTitle;
    this.diaperDetailsType = diaperDetailsType;
    this.foodDetailsAmountBottle = foodDetailsAmountBottle;
    this.foodDetailsAmountSolid = foodDetailsAmountSolid;
    this.foodDetailsLeft = foodDetailsLeft;
    this.foodDetailsName = foodDetailsName;
    this.foodDetailsRight = foodDetailsRight;
    this.growthDetailsHead = growthDetailsHead;
    this.growthDetailsSize = growthDetailsSize;
    this.growthDetailsWeight = growthDetailsWeight;
    this.importButton = importButton;
    this.importToolbar = importToolbar;
    this.pottyDetailsType = pottyDetailsType;
    this.sleepDetailsDate = sleepDetailsDate;
    this.sleepDetailsDuration = sleepDetailsDuration;
    this.sleepDetailsFellAsleep = sleepDetailsFellAsleep;
    this.sleepDetailsNote = sleepDetailsNote;
    this.sleepDetailsWokeUp = sleepDetailsWokeUp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to inflate, so the returned view is the layout root
    // that bind expects; attaching happens afterwards, only on request.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the declared field order, which is alphabetical by id, so when several views
   * are absent only the first is reported.
   */
  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break exits this labelled block past the return and lands on the throw, with id naming the
    // failed lookup.
    missingId: {
      id = R.id.details_temperature;
      // findChildViewById checks the root's descendants, not the root itself, and returns null
      // when none has this id.
      TextListEntryItem detailsTemperature = ViewBindings.findChildViewById(rootView, id);
      if (detailsTemperature == null) {
        break missingId;
      }

      id = R.id.details_time;
      // Example: if only details_time is absent, details_temperature is found, this lookup returns
      // null, id still holds R.id.details_time, and the exception names it.
      TextListEntryItem detailsTime = ViewBindings.findChildViewById(rootView, id);
      if (detailsTime == null) {
        break missingId;
      }

      id = R.id.details_view_title;
      // The result is cast to the declared type on assignment, so a view whose class is not a
      // TextView throws ClassCastException rather than being reported as missing.
      TextView detailsViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsViewTitle == null) {
        break missingId;
      }

      id = R.id.diaper_details_type;
      TextListEntryItem diaperDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (diaperDetailsType == null) {
        break missingId;
      }

      id = R.id.food_details_amount_bottle;
      TextListEntryItem foodDetailsAmountBottle = ViewBindings.findChildViewById(rootView, id);
      if (foodDetailsAmountBottle == null) {
        break missingId;
      }

      id = R.id.food_details_amount_solid;
      TextListEntryItem foodDetailsAmountSolid = ViewBindings.findChildViewById(rootView, id);
      if (foodDetailsAmountSolid == null) {
        break missingId;
      }

      id = R.id.food_details_left;
      TextListEntryItem foodDetailsLeft = ViewBindings.findChildViewById(rootView, id);
      if (foodDetailsLeft == null) {
        break missingId;
      }

      id = R.id.food_details_name;
      TextListEntryItem foodDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (foodDetailsName == null) {
        break missingId;
      }

      id = R.id.food_details_right;
      TextListEntryItem foodDetailsRight = ViewBindings.findChildViewById(rootView, id);
      if (foodDetailsRight == null) {
        break missingId;
      }

      id = R.id.growth_details_head;
      TextListEntryItem growthDetailsHead = ViewBindings.findChildViewById(rootView, id);
      if (growthDetailsHead == null) {
        break missingId;
      }

      id = R.id.growth_details_size;
      TextListEntryItem growthDetailsSize = ViewBindings.findChildViewById(rootView, id);
      if (growthDetailsSize == null) {
        break missingId;
      }

      id = R.id.growth_details_weight;
      TextListEntryItem growthDetailsWeight = ViewBindings.findChildViewById(rootView, id);
      if (growthDetailsWeight == null) {
        break missingId;
      }

      id = R.id.import_button;
      Button importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.import_toolbar;
      // Cast to the androidx.appcompat Toolbar; a platform android.widget.Toolbar in the layout
      // would fail this assignment.
      Toolbar importToolbar = ViewBindings.findChildViewById(rootView, id);
      if (importToolbar == null) {
        break missingId;
      }

      id = R.id.potty_details_type;
      TextListEntryItem pottyDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (pottyDetailsType == null) {
        break missingId;
      }

      id = R.id.sleep_details_date;
      TextView sleepDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsDate == null) {
        break missingId;
      }

      id = R.id.sleep_details_duration;
      TextListEntryItem sleepDetailsDuration = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsDuration == null) {
        break missingId;
      }

      id = R.id.sleep_details_fell_asleep;
      TextListEntryItem sleepDetailsFellAsleep = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsFellAsleep == null) {
        break missingId;
      }

      id = R.id.sleep_details_note;
      TextView sleepDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsNote == null) {
        break missingId;
      }

      id = R.id.sleep_details_woke_up;
      // This is the last lookup; passing it means all twenty views exist.
      TextListEntryItem sleepDetailsWokeUp = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsWokeUp == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order; the
      // root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityImportBinding((CoordinatorLayout) rootView, detailsTemperature, detailsTime,
          detailsViewTitle, diaperDetailsType, foodDetailsAmountBottle, foodDetailsAmountSolid,
          foodDetailsLeft, foodDetailsName, foodDetailsRight, growthDetailsHead, growthDetailsSize,
          growthDetailsWeight, importButton, importToolbar, pottyDetailsType, sleepDetailsDate,
          sleepDetailsDuration, sleepDetailsFellAsleep, sleepDetailsNote, sleepDetailsWokeUp);
    }
    // id holds the last lookup assigned, which is the one that returned null; getResourceName
    // turns it into package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Resources are only consulted on failure, so a successful bind does no name lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
