/*
 * Holds typed references to the views of the timeline activity details screen, so callers can fill
 * them without looking up ids themselves. A caller either inflates the layout through one of the
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves every required child id in a fixed order and builds an instance only when all
 * twenty-two are found. Otherwise it throws, naming the first id that is absent. Every reference
 * is final and set once in the private constructor, so an instance always reflects the one view
 * tree it was bound to.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Implements ViewBinding so that generic code can reach the root through getRoot. The food,
 * growth, sleep, diaper and potty fields all exist together, so a caller showing one kind of
 * activity still receives references to the rows of every other kind.
 */
public final class FragmentTimelineActivityDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Most detail rows are TextListEntryItem instances. Only the header icon, the title, the sleep
   * date, the sleep note and the toolbar are other widget types, so code filling them must use
   * those widgets' own API.
   */
  @NonNull
  public final TextListEntryItem createdBy;

  @NonNull
  public final TextListEntryItem detailsTemperature;

  @NonNull
  public final TextListEntryItem detailsTime;

  @NonNull
  public final ImageView detailsViewHeaderIcon;

  @NonNull
  public final TextView detailsViewTitle;

  @NonNull
  public final TextListEntryItem diaperDetailsType;

  @NonNull
  public final TextListEntryItem editedBy;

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

  @NonNull
  public final TextListEntryItem pottyDetailsType;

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
   * Found under the id toolbar, which the timeline screen binding also uses, so the two toolbars
   * are told apart only by the root each binding was made from.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null. The parameter order must match the argument order at the single call in bind,
   * because many neighbouring parameters share the TextListEntryItem type and a swap would still
   * compile.
   */
  private FragmentTimelineActivityDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextListEntryItem createdBy, @NonNull TextListEntryItem detailsTemperature,
      @NonNull TextListEntryItem detailsTime, @NonNull ImageView detailsViewHeaderIcon,
      @NonNull TextView detailsViewTitle, @NonNull TextListEntryItem diaperDetailsType,
      @NonNull TextListEntryItem editedBy, @NonNull TextListEntryItem foodDetailsAmountBottle,
      @NonNull TextListEntryItem foodDetailsAmountSolid,
      @NonNull TextListEntryItem foodDetailsLeft, @NonNull TextListEntryItem foodDetailsName,
      @NonNull TextListEntryItem foodDetailsRight,
      @NonNull TextListEntryItem growthDetailsHead,
      @NonNull TextListEntryItem growthDetailsSize,
      @NonNull TextListEntryItem growthDetailsWeight,
      @NonNull TextListEntryItem pottyDetailsType, @NonNull TextView sleepDetailsDate,
      @NonNull TextListEntryItem sleepDetailsDuration,
      @NonNull TextListEntryItem sleepDetailsFellAsleep, @NonNull TextView sleepDetailsNote,
      @NonNull TextListEntryItem sleepDetailsWokeUp, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.createdBy = createdBy;
    this.detailsTemperature = detailsTemperature;
    this.detailsTime = detailsTime;
    this.detailsViewHeaderIcon = detailsViewHeaderIcon;
    this.detailsViewTitle = detailsViewTitle;
    this.diaperDetailsType = diaperDetailsType;
    this.editedBy = editedBy;
    this.foodDetailsAmountBottle = foodDetailsAmountBottle;
    this.foodDetailsAmountSolid = foodDetailsAmountSolid;
    this.foodDetailsLeft = foodDetailsLeft;
    this.foodDetailsName = foodDetailsName;
    this.foodDetailsRight = foodDetailsRight;
    this.growthDetailsHead = growthDetailsHead;
    this.growthDetailsSize = growthDetailsSize;
    this.growthDetailsWeight = growthDetailsWeight;
    this.pottyDetailsType = pottyDetailsType;
    this.sleepDetailsDate = sleepDetailsDate;
    this.sleepDetailsDuration = sleepDetailsDuration;
    this.sleepDetailsFellAsleep = sleepDetailsFellAsleep;
    this.sleepDetailsNote = sleepDetailsNote;
    this.sleepDetailsWokeUp = sleepDetailsWokeUp;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that was passed to bind, already narrowed to CoordinatorLayout by the cast
   * made there.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container. Use the three-argument form when the view goes into a known parent.
   */
  @NonNull
  public static FragmentTimelineActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and added by hand, so parent only supplies layout
   * parameters unless attachToParent is true. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentTimelineActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timeline_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root to be a CoordinatorLayout. Any other root type fails with a
   * ClassCastException at the constructor call, and only after all twenty-two child lookups have
   * succeeded.
   */
  @NonNull
  public static FragmentTimelineActivityDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed, so only the first missing view is reported. For example, if
    // details_time and toolbar were both absent, created_by and details_temperature are found, the
    // lookup fails at details_time, and the message names details_time alone.
    missingId: {
      id = R.id.created_by;
      // findChildViewById searches the views below rootView, so a view at any depth satisfies the
      // lookup. The result is assigned to the declared type, so a view of another class under this
      // id fails here with a ClassCastException rather than returning null.
      TextListEntryItem createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.details_temperature;
      TextListEntryItem detailsTemperature = ViewBindings.findChildViewById(rootView, id);
      if (detailsTemperature == null) {
        break missingId;
      }

      id = R.id.details_time;
      TextListEntryItem detailsTime = ViewBindings.findChildViewById(rootView, id);
      if (detailsTime == null) {
        break missingId;
      }

      id = R.id.details_view_header_icon;
      ImageView detailsViewHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsViewHeaderIcon == null) {
        break missingId;
      }

      id = R.id.details_view_title;
      TextView detailsViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsViewTitle == null) {
        break missingId;
      }

      id = R.id.diaper_details_type;
      TextListEntryItem diaperDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (diaperDetailsType == null) {
        break missingId;
      }

      id = R.id.edited_by;
      TextListEntryItem editedBy = ViewBindings.findChildViewById(rootView, id);
      if (editedBy == null) {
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

      id = R.id.potty_details_type;
      TextListEntryItem pottyDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (pottyDetailsType == null) {
        break missingId;
      }

      id = R.id.sleep_details_date;
      // The sleep date and the sleep note are looked up as plain TextView, unlike the other sleep
      // rows, so a layout giving them the list entry widget still binds, but only through the
      // TextView API.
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
      TextListEntryItem sleepDetailsWokeUp = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsWokeUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so each non-null annotation on the fields
      // holds for the new instance.
      return new FragmentTimelineActivityDetailsBinding((CoordinatorLayout) rootView, createdBy,
          detailsTemperature, detailsTime, detailsViewHeaderIcon, detailsViewTitle, diaperDetailsType,
          editedBy, foodDetailsAmountBottle, foodDetailsAmountSolid, foodDetailsLeft, foodDetailsName,
          foodDetailsRight, growthDetailsHead, growthDetailsSize, growthDetailsWeight,
          pottyDetailsType, sleepDetailsDate, sleepDetailsDuration, sleepDetailsFellAsleep,
          sleepDetailsNote, sleepDetailsWokeUp, toolbar);
    }
    // id is the value set just before the failed lookup. getResourceName turns it into the
    // readable package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
