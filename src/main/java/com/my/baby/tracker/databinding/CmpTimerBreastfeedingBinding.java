/*
 * View binding for the layout cmp_timer_breastfeeding. inflate loads the layout and hands its root
 * to bind. bind looks up the radio group, the chronometer and the left and right timer buttons by
 * id, then stores them as public fields beside the ConstraintLayout root. If any of the four is
 * absent, bind throws a NullPointerException naming the first missing id, so a successful binding
 * always holds every view.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.ui.radioImageButton.RadioTimerButton;
import com.my.baby.tracker.utilities.PausableChronometer;

public final class CmpTimerBreastfeedingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioImageButtonGroup breastfeedRadioGroup;

  @NonNull
  public final PausableChronometer chronometer;

  @NonNull
  public final RadioTimerButton timerLeft;

  @NonNull
  public final RadioTimerButton timerRight;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private CmpTimerBreastfeedingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioImageButtonGroup breastfeedRadioGroup,
      @NonNull PausableChronometer chronometer, @NonNull RadioTimerButton timerLeft,
      @NonNull RadioTimerButton timerRight) {
    this.rootView = rootView;
    this.breastfeedRadioGroup = breastfeedRadioGroup;
    this.chronometer = chronometer;
    this.timerLeft = timerLeft;
    this.timerRight = timerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmpTimerBreastfeedingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmpTimerBreastfeedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is added to it by hand,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.cmp_timer_breastfeeding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order: radio group, chronometer, left timer, right timer.
   */
  @NonNull
  public static CmpTimerBreastfeedingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Labelled block. A break jumps past the return straight to the throw, with id still holding
    // the lookup that failed.
    missingId: {
      // id is set before each lookup so the error message can name the failing view.
      id = R.id.breastfeed_radio_group;
      RadioImageButtonGroup breastfeedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (breastfeedRadioGroup == null) {
        break missingId;
      }

      id = R.id.chronometer;
      PausableChronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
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

      // Reached only when all four lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new CmpTimerBreastfeedingBinding((ConstraintLayout) rootView, breastfeedRadioGroup,
          chronometer, timerLeft, timerRight);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.my.baby.tracker:id/timer_left", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
