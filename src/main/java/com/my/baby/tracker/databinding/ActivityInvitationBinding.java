/*
 * Binds activity_invitation: the ConstraintLayout root plus five required children found by id,
 * namely accept and close buttons, title and subtitle texts, and a circular progress indicator.
 * bind looks them up in a fixed order and stops at the first one missing, reporting its resource
 * name; otherwise every field is non-null.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.my.baby.tracker.R;

/**
 * A view binding class for the layout file activity_invitation.xml.
 */
public final class ActivityInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView inviteSubtitle;

  @NonNull
  public final TextView inviteTitle;

  /**
   * A Material CircularProgressIndicator, so the layout must declare that exact class or a
   * subclass.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  private ActivityInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptButton, @NonNull ImageButton closeButton,
      @NonNull TextView inviteSubtitle, @NonNull TextView inviteTitle,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
    this.inviteSubtitle = inviteSubtitle;
    this.inviteTitle = inviteTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; it is added to parent afterwards
    // only on request.
    View root = inflater.inflate(R.layout.activity_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block and falls to the throw below, with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.accept_button;
      // Searches the root's descendants, not the root itself; a view of a different class than
      // declared throws ClassCastException on this assignment.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.invite_subtitle;
      TextView inviteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteSubtitle == null) {
        break missingId;
      }

      id = R.id.invite_title;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      // Example: if progress_bar is absent, id keeps R.id.progress_bar and the message names that
      // id.
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all five lookups have succeeded.
      return new ActivityInvitationBinding((ConstraintLayout) rootView, acceptButton, closeButton,
          inviteSubtitle, inviteTitle, progressBar);
    }
    // getResourceName yields the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
