/*
 * Binds the fragment_link_account layout into one holder: a close button, a guideline, an image,
 * two text views and a nested sign-in button binding. bind walks the six ids in order, stops at
 * the first absent one and throws with its resource name. Otherwise it builds the nested
 * ButtonGoogleSigninBinding from the found view and passes it, with the other views, to the
 * private constructor. Both inflate overloads produce the tree and defer to bind, so all three
 * entry points share the same checks.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class FragmentLinkAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final ButtonGoogleSigninBinding signInButton;

  @NonNull
  public final TextView signInSubtext;

  @NonNull
  public final TextView signInTitle;

  private FragmentLinkAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Guideline guideline,
      @NonNull ImageView introImage, @NonNull ButtonGoogleSigninBinding signInButton,
      @NonNull TextView signInSubtext, @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.introImage = introImage;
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
  public static FragmentLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means a null parent works only with
    // attachToParent false. With true, addView on null throws before bind runs.
    View root = inflater.inflate(R.layout.fragment_link_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.intro_image;
      ImageView introImage = ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      // Typed as View because the stored field is the nested binding, so a view of any type with
      // this id passes this step.
      View signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }
      // The nested binding is built before the last two lookups. If it throws, a missing
      // sign_in_subtext or sign_in_title is not reported.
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

      return new FragmentLinkAccountBinding((ConstraintLayout) rootView, closeButton, guideline,
          introImage, binding_signInButton, signInSubtext, signInTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
