/*
 * Binds the fragment_intro_welcome layout into one holder with a typed field per view: a
 * ConstraintLayout holding a guideline, an image, a title and subtitle, and sign-in and start
 * buttons. inflate produces the tree, and bind checks the six ids in a fixed order, throwing for
 * the first that is absent. Because the constructor is private and only bind calls it, a holder is
 * never built with a missing view.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class FragmentIntroWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A guideline only positions other views and draws nothing, yet bind still requires it. Removing
   * it from the layout therefore makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introSubtitle;

  @NonNull
  public final TextView introTitle;

  /**
   * Here signInButton is a plain Button, unlike the nested sign-in binding used by the sign-in and
   * link-account screens. The field shares their id but not their type.
   */
  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button startButton;

  private FragmentIntroWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView introImage,
      @NonNull TextView introSubtitle, @NonNull TextView introTitle,
      @NonNull Button signInButton, @NonNull Button startButton) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.introImage = introImage;
    this.introSubtitle = introSubtitle;
    this.introTitle = introTitle;
    this.signInButton = signInButton;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.guideline;
      // The lookup's result type follows the variable, so a view with this id that is not a
      // Guideline fails here with a ClassCastException rather than a null.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.intro_image;
      ImageView introImage = ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.intro_subtitle;
      TextView introSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (introSubtitle == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The argument order must match the
      // constructor's parameters, because the two TextViews and the two Buttons could be swapped
      // without a compile error.
      return new FragmentIntroWelcomeBinding((ConstraintLayout) rootView, guideline, introImage,
          introSubtitle, introTitle, signInButton, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
