/*
 * Binds the card_notification_feeding layout to typed fields. These are a ConstraintLayout root
 * with a RadioImageButtonGroup, a PausableChronometer, a finish Button, an overline TextView, and
 * left and right RadioTimerButtons. The inflate overloads create the root and hand it to bind,
 * which resolves all six children before constructing the binding. The fields point into the same
 * tree that getRoot returns.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.ui.radioImageButton.RadioTimerButton;
import com.my.baby.tracker.utilities.PausableChronometer;

public final class CardNotificationFeedingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioImageButtonGroup breastfeedRadioGroup;

  @NonNull
  public final PausableChronometer chronometer;

  @NonNull
  public final Button feedingFinish;

  @NonNull
  public final TextView feedingOverline;

  @NonNull
  public final RadioTimerButton timerLeft;

  @NonNull
  public final RadioTimerButton timerRight;

  private CardNotificationFeedingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioImageButtonGroup breastfeedRadioGroup,
      @NonNull PausableChronometer chronometer, @NonNull Button feedingFinish,
      @NonNull TextView feedingOverline, @NonNull RadioTimerButton timerLeft,
      @NonNull RadioTimerButton timerRight) {
    this.rootView = rootView;
    this.breastfeedRadioGroup = breastfeedRadioGroup;
    this.chronometer = chronometer;
    this.feedingFinish = feedingFinish;
    this.feedingOverline = feedingOverline;
    this.timerLeft = timerLeft;
    this.timerRight = timerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNotificationFeedingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardNotificationFeedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching and is attached below only when asked.
    // That path requires parent to be non-null.
    View root = inflater.inflate(R.layout.card_notification_feeding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNotificationFeedingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Six lookups run in field order, each setting id first, so a break reports only the first
    // missing view. If the group, chronometer and finish button resolve but feeding_overline is
    // absent, the message names feeding_overline, and timer_left and timer_right are not searched.
    missingId: {
      id = R.id.breastfeed_radio_group;
      RadioImageButtonGroup breastfeedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedRadioGroup == null) {
        break missingId;
      }

      id = R.id.chronometer;
      // findChildViewById returns a generic type that this assignment narrows. A view with this id
      // that is not a PausableChronometer therefore fails with ClassCastException rather than
      // returning null.
      PausableChronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.feeding_finish;
      Button feedingFinish = ViewBindings.findChildViewById(rootView, id);
      if (feedingFinish == null) {
        break missingId;
      }

      id = R.id.feeding_overline;
      TextView feedingOverline = ViewBindings.findChildViewById(rootView, id);
      if (feedingOverline == null) {
        break missingId;
      }

      id = R.id.timer_left;
      RadioTimerButton timerLeft = ViewBindings.findChildViewById(rootView, id);
      if (timerLeft == null) {
        break missingId;
      }

      id = R.id.timer_right;
      RadioTimerButton timerRight = ViewBindings.findChildViewById(rootView, id);
      if (timerRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CardNotificationFeedingBinding((ConstraintLayout) rootView,
          breastfeedRadioGroup, chronometer, feedingFinish, feedingOverline, timerLeft, timerRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
