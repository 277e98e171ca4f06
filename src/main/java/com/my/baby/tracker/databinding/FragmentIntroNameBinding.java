/*
 * Holds typed references to the five views of the fragment_intro_name layout, so callers can reach
 * them without looking each one up. Either inflate builds the view tree and hands its root to
 * bind, which finds each required child by id, checks that it is present and passes them all to
 * the private constructor. bind can also wrap a tree that was inflated elsewhere. The root and
 * every child field are set once at construction and never change.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;

public final class FragmentIntroNameBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot. bind casts the
   * tree's root to ConstraintLayout, so a layout with any other root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView bornTitle;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  private FragmentIntroNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView bornTitle,
      @NonNull Button continueButton, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameInputLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bornTitle = bornTitle;
    this.continueButton = continueButton;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that match it. Attaching is
    // left to the addView below, so the view is attached at most once. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_intro_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    // The children are checked in the fixed order below, and only the first absent one is
    // reported. For example, if back_button is found but born_title is not, id still holds
    // R.id.born_title at the break, and the message names that id.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.born_title;
      TextView bornTitle = ViewBindings.findChildViewById(rootView, id);
      if (bornTitle == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      return new FragmentIntroNameBinding((ConstraintLayout) rootView, backButton, bornTitle,
          continueButton, nameInput, nameInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
