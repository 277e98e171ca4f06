/*
 * Exposes the views of the stepper_first layout under a ConstraintLayout root: a date input, a
 * delete button, a Group, a StepperIndicator and a FrameLayout. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves the five ids in a set order, and the private
 * constructor keeps them only when all exist. A missing view aborts with the id of the first one
 * not found.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.StepperIndicator;

public final class StepperFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout dateInput;

  @NonNull
  public final Button deleteDate;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility changes
   * the views it references.
   */
  @NonNull
  public final Group stepperFirstExtension;

  @NonNull
  public final StepperIndicator stepperIndicatorFirst;

  @NonNull
  public final FrameLayout stepperLineFirst;

  private StepperFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout dateInput, @NonNull Button deleteDate,
      @NonNull Group stepperFirstExtension, @NonNull StepperIndicator stepperIndicatorFirst,
      @NonNull FrameLayout stepperLineFirst) {
    this.rootView = rootView;
    this.dateInput = dateInput;
    this.deleteDate = deleteDate;
    this.stepperFirstExtension = stepperFirstExtension;
    this.stepperIndicatorFirst = stepperIndicatorFirst;
    this.stepperLineFirst = stepperLineFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepperFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. attachToRoot false makes inflate
    // return the stepper's root.
    View root = inflater.inflate(R.layout.stepper_first, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labelled block exited by break on the first null lookup; reaching the return means all five
    // children were found.
    missingId: {
      id = R.id.date_input;
      TextInputLayout dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.delete_date;
      Button deleteDate = ViewBindings.findChildViewById(rootView, id);
      if (deleteDate == null) {
        break missingId;
      }

      id = R.id.stepper_first_extension;
      // The Group is found by id like any other child, so it must be declared inside this layout.
      Group stepperFirstExtension = ViewBindings.findChildViewById(rootView, id);
      if (stepperFirstExtension == null) {
        break missingId;
      }

      id = R.id.stepper_indicator_first;
      StepperIndicator stepperIndicatorFirst = ViewBindings.findChildViewById(rootView, id);
      if (stepperIndicatorFirst == null) {
        break missingId;
      }

      id = R.id.stepper_line_first;
      FrameLayout stepperLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (stepperLineFirst == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new StepperFirstBinding((ConstraintLayout) rootView, dateInput, deleteDate,
          stepperFirstExtension, stepperIndicatorFirst, stepperLineFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
