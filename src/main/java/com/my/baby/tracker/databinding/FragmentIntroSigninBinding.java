/*
 * Binds the fragment_intro_signin layout: a back button, two text views, and a sign-in button that
 * is itself bound as a nested ButtonGoogleSigninBinding. Both inflate overloads end in bind, which
 * resolves the children in order, stops at the first absent one and throws naming it; otherwise it
 * passes everything to the private constructor. The nested binding is built inside bind, so
 * callers reach the button's inner views through the signInButton field rather than through a
 * plain View.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class FragmentIntroSigninBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Holds the nested binding created from the view with id sign_in_button, rather than that view
   * itself.
   */
  @NonNull
  public final ButtonGoogleSigninBinding signInButton;

  @NonNull
  public final TextView signInSubtext;

  @NonNull
  public final TextView signInTitle;

  private FragmentIntroSigninBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ButtonGoogleSigninBinding signInButton,
      @NonNull TextView signInSubtext, @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.signInButton = signInButton;
    this.signInSubtext = signInSubtext;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSigninBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      // Found as a plain View because only the nested binding is stored, not this view's own type.
      View signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }
      // Runs right after the null check, so the nested bind only ever sees a view that is present.
      // id is reassigned in the next step, so any later break reports a later id, not
      // sign_in_button.
      ButtonGoogleSigninBinding binding_signInButton = ButtonGoogleSigninBinding.bind(signInButton);

      id = R.id.sign_in_subtext;
      TextView signInSubtext = ViewBindings.findChildViewById(rootView, id);
      if (signInSubtext == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      return new FragmentIntroSigninBinding((ConstraintLayout) rootView, backButton,
          binding_signInButton, signInSubtext, signInTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
