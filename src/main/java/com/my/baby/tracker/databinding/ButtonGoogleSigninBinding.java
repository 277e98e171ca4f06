/*
 * Wraps a layout whose root is itself a Button, so the binding needs no child lookups. bind casts
 * the given view and stores it as both the root and signInButton.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.my.baby.tracker.R;

public final class ButtonGoogleSigninBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final Button signInButton;

  private ButtonGoogleSigninBinding(@NonNull Button rootView, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGoogleSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGoogleSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_google_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGoogleSigninBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts silently, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a Button fails here with ClassCastException.
    Button signInButton = (Button) rootView;

    return new ButtonGoogleSigninBinding((Button) rootView, signInButton);
  }
}
