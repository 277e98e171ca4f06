/*
 * Gives typed access to the pro_update_request layout: a ConstraintLayout root with a title text
 * and an upgrade button. The inflate methods create the view and delegate to bind. bind resolves
 * both children before the private constructor stores them.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ProUpdateRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final Button profileUpgradeButton;

  private ProUpdateRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationTitle, @NonNull Button profileUpgradeButton) {
    this.rootView = rootView;
    this.notificationTitle = notificationTitle;
    this.profileUpgradeButton = profileUpgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProUpdateRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; nothing is added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProUpdateRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching happens in the next step, so this
    // call returns the root itself.
    View root = inflater.inflate(R.layout.pro_update_request, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProUpdateRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // notificationTitle is checked before profileUpgradeButton, so if both are missing the error
    // names notification_title.
    missingId: {
      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.profile_upgrade_button;
      Button profileUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (profileUpgradeButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ProUpdateRequestBinding((ConstraintLayout) rootView, notificationTitle,
          profileUpgradeButton);
    }
    // getResourceName needs the id to exist in rootView's resources, otherwise it throws
    // Resources.NotFoundException instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
