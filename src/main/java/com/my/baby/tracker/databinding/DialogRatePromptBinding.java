/*
 * Holds typed references to the title, subtext and two buttons of the rate prompt layout, whose
 * root is a ConstraintLayout. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id and fails fast if any is absent. Callers then read
 * the public fields and getRoot.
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

/**
 * The UI for the prompt to the user to rate the application.
 */
public final class DialogRatePromptBinding implements ViewBinding {
  /**
   * Root of the inflated layout. The cast in bind means this binding only accepts a root that is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView dialogSubtext;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button rateButton;

  private DialogRatePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView dialogSubtext,
      @NonNull TextView dialogTitle, @NonNull Button rateButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogSubtext = dialogSubtext;
    this.dialogTitle = dialogTitle;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params for parent without
    // attaching, so the returned view is the layout root rather than parent. Attachment happens
    // explicitly below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatePromptBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup fails and breaks out, id still
    // names the first missing view in this order.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_subtext;
      TextView dialogSubtext = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtext == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rate_button;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      return new DialogRatePromptBinding((ConstraintLayout) rootView, cancelButton, dialogSubtext,
          dialogTitle, rateButton);
    }
    // Turns the numeric id into a readable name such as com.my.baby.tracker:id/cancel_button for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
