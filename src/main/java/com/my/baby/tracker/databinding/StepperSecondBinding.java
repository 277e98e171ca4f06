/*
 * Holds the views of the stepper_second layout under a ConstraintLayout root: an appointment date
 * text, done and reset buttons, a StepperIndicator, a FrameLayout and a Group. inflate creates the
 * root, optionally adds it to a parent, and hands it to bind. bind looks up the six ids one by one
 * and builds the instance only when every lookup succeeds. The first missing id is reported by
 * resource name in a NullPointerException.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.StepperIndicator;

public final class StepperSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointmentDate;

  @NonNull
  public final Button appointmentDoneButton;

  @NonNull
  public final Button appointmentResetButton;

  @NonNull
  public final StepperIndicator stepperIndicatorSecond;

  @NonNull
  public final FrameLayout stepperLineSecond;

  /**
   * A Group has no content of its own; its visibility is applied to the views it references in the
   * layout.
   */
  @NonNull
  public final Group stepperTwoExtension;

  /**
   * Private: instances come only from bind, which has already checked every field for null.
   */
  private StepperSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointmentDate, @NonNull Button appointmentDoneButton,
      @NonNull Button appointmentResetButton, @NonNull StepperIndicator stepperIndicatorSecond,
      @NonNull FrameLayout stepperLineSecond, @NonNull Group stepperTwoExtension) {
    this.rootView = rootView;
    this.appointmentDate = appointmentDate;
    this.appointmentDoneButton = appointmentDoneButton;
    this.appointmentResetButton = appointmentResetButton;
    this.stepperIndicatorSecond = stepperIndicatorSecond;
    this.stepperLineSecond = stepperLineSecond;
    this.stepperTwoExtension = stepperTwoExtension;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: the root is not added anywhere and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepperSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.stepper_second, parent, false);
    // Precondition: parent is non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperSecondBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checks follow field order. For example, with both appointment_done_button and
    // stepper_line_second missing, the block breaks at the done button and that id is reported.
    missingId: {
      id = R.id.appointment_date;
      TextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.appointment_done_button;
      Button appointmentDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDoneButton == null) {
        break missingId;
      }

      id = R.id.appointment_reset_button;
      Button appointmentResetButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentResetButton == null) {
        break missingId;
      }

      id = R.id.stepper_indicator_second;
      StepperIndicator stepperIndicatorSecond = ViewBindings.findChildViewById(rootView, id);
      if (stepperIndicatorSecond == null) {
        break missingId;
      }

      id = R.id.stepper_line_second;
      FrameLayout stepperLineSecond = ViewBindings.findChildViewById(rootView, id);
      if (stepperLineSecond == null) {
        break missingId;
      }

      id = R.id.stepper_two_extension;
      Group stepperTwoExtension = ViewBindings.findChildViewById(rootView, id);
      if (stepperTwoExtension == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new StepperSecondBinding((ConstraintLayout) rootView, appointmentDate,
          appointmentDoneButton, appointmentResetButton, stepperIndicatorSecond, stepperLineSecond,
          stepperTwoExtension);
    }
    // Resolves the stored id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
