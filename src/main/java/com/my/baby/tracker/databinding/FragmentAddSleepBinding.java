/*
 * Connects the fragment_add_sleep layout to typed fields: two TextInputEditText and
 * TextInputLayout pairs, an action button and the toolbar views. Creation runs through inflate and
 * then bind. bind checks seven children in order and throws a NullPointerException naming the
 * first missing id; after that, the private constructor only stores the references.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class FragmentAddSleepBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The edit text and the TextInputLayout are looked up separately by their own ids, so the layout
   * must give both an id, or bind throws.
   */
  @NonNull
  public final TextInputEditText fellAsleepEditText;

  @NonNull
  public final TextInputLayout fellAsleepInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText wokeUpEditText;

  @NonNull
  public final TextInputLayout wokeUpInput;

  /**
   * Two TextInputEditText and two TextInputLayout arguments share types, so the call at the end of
   * bind must keep this exact order, or the compiler would accept fields bound to the wrong views.
   */
  private FragmentAddSleepBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button actionButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextInputEditText fellAsleepEditText, @NonNull TextInputLayout fellAsleepInput,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText wokeUpEditText,
      @NonNull TextInputLayout wokeUpInput) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.collapsingToolbar = collapsingToolbar;
    this.fellAsleepEditText = fellAsleepEditText;
    this.fellAsleepInput = fellAsleepInput;
    this.toolbar = toolbar;
    this.wokeUpEditText = wokeUpEditText;
    this.wokeUpInput = wokeUpInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root gets no layout params from a parent and is returned
   * detached.
   */
  @NonNull
  public static FragmentAddSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from that parent and makes
    // inflate return the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSleepBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow alphabetical id order, so toolbar is checked between the fell_asleep and
    // woke_up views; a layout missing both toolbar and woke_up_input therefore reports toolbar.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fell_asleep_edit_text;
      TextInputEditText fellAsleepEditText = ViewBindings.findChildViewById(rootView, id);
      if (fellAsleepEditText == null) {
        break missingId;
      }

      id = R.id.fell_asleep_input;
      TextInputLayout fellAsleepInput = ViewBindings.findChildViewById(rootView, id);
      if (fellAsleepInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.woke_up_edit_text;
      TextInputEditText wokeUpEditText = ViewBindings.findChildViewById(rootView, id);
      if (wokeUpEditText == null) {
        break missingId;
      }

      id = R.id.woke_up_input;
      TextInputLayout wokeUpInput = ViewBindings.findChildViewById(rootView, id);
      if (wokeUpInput == null) {
        break missingId;
      }

      // Only reached after all seven lookups have returned non-null views.
      return new FragmentAddSleepBinding((CoordinatorLayout) rootView, actionButton,
          collapsingToolbar, fellAsleepEditText, fellAsleepInput, toolbar, wokeUpEditText,
          wokeUpInput);
    }
    // In the example above, getResourceName turns R.id.toolbar into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
