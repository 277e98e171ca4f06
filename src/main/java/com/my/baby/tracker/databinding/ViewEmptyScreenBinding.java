/*
 * Binds the view_empty_screen layout, which is inflated directly into a required parent that then
 * serves as the binding's root. bind finds the image, subtext and title by id inside that root. It
 * throws on the first one missing.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ViewEmptyScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyScreenImage;

  @NonNull
  public final TextView emptyScreenSubtext;

  @NonNull
  public final TextView emptyScreenTitle;

  private ViewEmptyScreenBinding(@NonNull View rootView, @NonNull ImageView emptyScreenImage,
      @NonNull TextView emptyScreenSubtext, @NonNull TextView emptyScreenTitle) {
    this.rootView = rootView;
    this.emptyScreenImage = emptyScreenImage;
    this.emptyScreenSubtext = emptyScreenSubtext;
    this.emptyScreenTitle = emptyScreenTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime since the annotation alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent; calling this again on the same parent adds another copy
    // each time.
    inflater.inflate(R.layout.view_empty_screen, parent);
    // The parent is what gets bound, so getRoot returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewEmptyScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Order is image, subtext, then title; the first null ends the block, and its id is reported.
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

      id = R.id.empty_screen_title;
      TextView emptyScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTitle == null) {
        break missingId;
      }

      // rootView is stored as-is with no cast, so any View type is accepted.
      return new ViewEmptyScreenBinding(rootView, emptyScreenImage, emptyScreenSubtext,
          emptyScreenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
