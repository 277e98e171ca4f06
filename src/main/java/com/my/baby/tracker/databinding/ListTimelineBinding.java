/*
 * Gives typed access to the list_timeline layout: a LinearLayout root with twelve child views.
 * These are five ImageViews, four TextViews, an ImageButton, a ConstraintLayout and a Button.
 * inflate creates the tree and passes its root to bind. bind looks up all twelve views by ID in
 * field order and returns a holder only if every lookup succeeds. The first missing view ends
 * binding with a NullPointerException naming its resource, so callers never receive a partly
 * filled holder.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
 * A view Binding object class for the list_timeline layout.
 */
@SuppressWarnings("ALL")
public final class ListTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hasNote;

  @NonNull
  public final TextView itemCaption;

  @NonNull
  public final TextView itemOverline;

  @NonNull
  public final TextView itemSubtext;

  @NonNull
  public final ImageButton listDateMoreButton;

  @NonNull
  public final TextView proInfoText;

  /**
   * Typed as ConstraintLayout. If the view with ID pro_restricted is some other class, the
   * assignment in bind throws a ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final ConstraintLayout proRestricted;

  /**
   * star1, star2 and star3 are three separate ImageViews found by the IDs star_1, star_2 and
   * star_3. Each lookup stands alone, so a single missing star makes the whole bind fail.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView timelineImage;

  @NonNull
  public final Button upgradeButton;

  private ListTimelineBinding(@NonNull LinearLayout rootView, @NonNull ImageView hasNote,
      @NonNull TextView itemCaption, @NonNull TextView itemOverline, @NonNull TextView itemSubtext,
      @NonNull ImageButton listDateMoreButton, @NonNull TextView proInfoText,
      @NonNull ConstraintLayout proRestricted, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView timelineImage, @NonNull Button upgradeButton) {
    this.rootView = rootView;
    this.hasNote = hasNote;
    this.itemCaption = itemCaption;
    this.itemOverline = itemOverline;
    this.itemSubtext = itemSubtext;
    this.listDateMoreButton = listDateMoreButton;
    this.proInfoText = proInfoText;
    this.proRestricted = proRestricted;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.timelineImage = timelineImage;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the LinearLayout root. The manual
    // addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTimelineBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    // The twelve lookups run in field order, from has_note through upgrade_button. For example, if
    // pro_info_text and star_2 are both missing, the block breaks at pro_info_text. The remaining
    // lookups are skipped, and only pro_info_text is named.
    missingId: {
      id = R.id.has_note;
      ImageView hasNote = ViewBindings.findChildViewById(rootView, id);
      if (hasNote == null) {
        break missingId;
      }

      id = R.id.item_caption;
      TextView itemCaption = ViewBindings.findChildViewById(rootView, id);
      if (itemCaption == null) {
        break missingId;
      }

      id = R.id.item_overline;
      TextView itemOverline = ViewBindings.findChildViewById(rootView, id);
      if (itemOverline == null) {
        break missingId;
      }

      id = R.id.item_subtext;
      TextView itemSubtext = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtext == null) {
        break missingId;
      }

      // The resource ID has a double underscore, list_date__more_button, while the field is
      // listDateMoreButton. Renaming the ID in the layout requires changing this line too, or bind
      // throws.
      id = R.id.list_date__more_button;
      ImageButton listDateMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (listDateMoreButton == null) {
        break missingId;
      }

      id = R.id.pro_info_text;
      TextView proInfoText = ViewBindings.findChildViewById(rootView, id);
      if (proInfoText == null) {
        break missingId;
      }

      id = R.id.pro_restricted;
      ConstraintLayout proRestricted = ViewBindings.findChildViewById(rootView, id);
      if (proRestricted == null) {
        break missingId;
      }

      id = R.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.timeline_image;
      ImageView timelineImage = ViewBindings.findChildViewById(rootView, id);
      if (timelineImage == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws a
      // ClassCastException here.
      return new ListTimelineBinding((LinearLayout) rootView, hasNote, itemCaption, itemOverline,
          itemSubtext, listDateMoreButton, proInfoText, proRestricted, star1, star2, star3,
          timelineImage, upgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
