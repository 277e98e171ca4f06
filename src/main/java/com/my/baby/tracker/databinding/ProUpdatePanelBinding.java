/*
 * Binds the pro_update_panel layout, whose root is a CardView holding an image and a title text.
 * bind looks up the two children, then reuses the root itself as proUpdatePanel, so only the
 * children can be missing.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ProUpdatePanelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView crone;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final CardView proUpdatePanel;

  private ProUpdatePanelBinding(@NonNull CardView rootView, @NonNull ImageView crone,
      @NonNull TextView notificationTitle, @NonNull CardView proUpdatePanel) {
    this.rootView = rootView;
    this.crone = crone;
    this.notificationTitle = notificationTitle;
    this.proUpdatePanel = proUpdatePanel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProUpdatePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProUpdatePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pro_update_panel, parent, false);
    // Only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProUpdatePanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.crone;
      ImageView crone = ViewBindings.findChildViewById(rootView, id);
      if (crone == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // No lookup for the panel because it is the root view, so this step cannot report a missing
      // id; the cast throws ClassCastException if the root is not a CardView.
      CardView proUpdatePanel = (CardView) rootView;

      return new ProUpdatePanelBinding((CardView) rootView, crone, notificationTitle,
          proUpdatePanel);
    }
    // id still holds crone or notification_title, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
