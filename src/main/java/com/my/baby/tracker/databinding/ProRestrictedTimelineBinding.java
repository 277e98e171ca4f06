/*
 * Wraps the pro_restricted_timeline layout, a ConstraintLayout with an image, two text views and
 * an upgrade button, in typed fields. Inflation passes the new root to bind. bind finds the four
 * children by id in a fixed order and stops at the first one absent. The constructor runs only
 * when all four are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ProRestrictedTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyScreenImage;

  @NonNull
  public final TextView emptyScreenSubtext;

  @NonNull
  public final TextView proEmptyScreenTitle;

  @NonNull
  public final Button upgradeButton;

  private ProRestrictedTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyScreenImage, @NonNull TextView emptyScreenSubtext,
      @NonNull TextView proEmptyScreenTitle, @NonNull Button upgradeButton) {
    this.rootView = rootView;
    this.emptyScreenImage = emptyScreenImage;
    this.emptyScreenSubtext = emptyScreenSubtext;
    this.proEmptyScreenTitle = proEmptyScreenTitle;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProRestrictedTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without parent-derived layout params, and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProRestrictedTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.pro_restricted_timeline, parent, false);
    // Needs a non-null parent when true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProRestrictedTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookup order decides which id is reported when several views are missing: the image is
    // checked first and the button last.
    missingId: {
      id = R.id.empty_screen_image;
      ImageView emptyScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenImage == null) {
        break missingId;
      }

      id = R.id.empty_screen_subtext;
      TextView emptyScreenSubtext = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenSubtext == null) {
        break missingId;
      }

      id = R.id.pro_empty_screen_title;
      TextView proEmptyScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (proEmptyScreenTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ProRestrictedTimelineBinding((ConstraintLayout) rootView, emptyScreenImage,
          emptyScreenSubtext, proEmptyScreenTitle, upgradeButton);
    }
    // Reached only by a break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
