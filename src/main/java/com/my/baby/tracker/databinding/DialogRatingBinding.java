/*
 * Holds typed references to the views of the rating layout: title, subtext, a top image and three
 * LinearLayouts for not, okay and love-it choices. inflate creates the tree from the dialog_rating
 * layout and hands its root to bind. bind resolves all six children in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws with the resource name of the
 * first one missing.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

/**
 * The UI for the user to rate the application.
 */
public final class DialogRatingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogSubtext;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout ratingLoveIt;

  @NonNull
  public final LinearLayout ratingNot;

  @NonNull
  public final LinearLayout ratingOkay;

  @NonNull
  public final ImageView topBg;

  /**
   * Private, so an instance only comes from bind after all six views have been found non-null.
   */
  private DialogRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogSubtext, @NonNull TextView dialogTitle,
      @NonNull LinearLayout ratingLoveIt, @NonNull LinearLayout ratingNot,
      @NonNull LinearLayout ratingOkay, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.dialogSubtext = dialogSubtext;
    this.dialogTitle = dialogTitle;
    this.ratingLoveIt = ratingLoveIt;
    this.ratingNot = ratingNot;
    this.ratingOkay = ratingOkay;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to parent below just when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    // For example, if rating_not is absent, the three lookups before it succeed and id is left as
    // R.id.rating_not. The checks for rating_okay and top_bg never run, and the message names
    // rating_not.
    missingId: {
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

      id = R.id.rating_love_it;
      LinearLayout ratingLoveIt = ViewBindings.findChildViewById(rootView, id);
      if (ratingLoveIt == null) {
        break missingId;
      }

      id = R.id.rating_not;
      LinearLayout ratingNot = ViewBindings.findChildViewById(rootView, id);
      if (ratingNot == null) {
        break missingId;
      }

      id = R.id.rating_okay;
      LinearLayout ratingOkay = ViewBindings.findChildViewById(rootView, id);
      if (ratingOkay == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so no field of the binding is ever null.
      return new DialogRatingBinding((ConstraintLayout) rootView, dialogSubtext, dialogTitle,
          ratingLoveIt, ratingNot, ratingOkay, topBg);
    }
    // Only the first missing id is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
