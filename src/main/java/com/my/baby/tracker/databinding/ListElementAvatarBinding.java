/*
 * Gives typed access to the list_element_avatar layout: a ConstraintLayout root with seven child
 * views, namely an ImageView, a CardView, an ImageButton, two TextViews and two FrameLayouts.
 * inflate builds the tree and hands the root to bind. bind resolves the seven views by ID one
 * after another and only then calls the private constructor, so a holder exists only when the
 * whole layout matched. A lookup that fails produces a NullPointerException naming the resource
 * instead.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

/**
 * A view Binding object class for the list_element_avatar layout.
 */
@SuppressWarnings("ALL")
public final class ListElementAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven public fields are final and set once in the constructor. bind passes each one only
   * after its lookup succeeded, so none of them is null on a returned holder.
   */
  @NonNull
  public final ImageView babyAvatar;

  @NonNull
  public final CardView babyAvatarCard;

  @NonNull
  public final ImageButton babyMore;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final TextView nameActive;

  @NonNull
  public final FrameLayout offline;

  @NonNull
  public final FrameLayout selected;

  private ListElementAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView babyAvatar, @NonNull CardView babyAvatarCard,
      @NonNull ImageButton babyMore, @NonNull TextView babyName, @NonNull TextView nameActive,
      @NonNull FrameLayout offline, @NonNull FrameLayout selected) {
    this.rootView = rootView;
    this.babyAvatar = babyAvatar;
    this.babyAvatarCard = babyAvatarCard;
    this.babyMore = babyMore;
    this.babyName = babyName;
    this.nameActive = nameActive;
    this.offline = offline;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListElementAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListElementAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the layout's own root. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_element_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListElementAvatarBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    // Lookups run in field order: baby_avatar, baby_avatar_card, baby_more, baby_name,
    // name_active, offline, selected. The first null stops the block, so when several views are
    // absent only the earliest is reported. For example, with both baby_more and selected missing,
    // the message names baby_more.
    missingId: {
      id = R.id.baby_avatar;
      ImageView babyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (babyAvatar == null) {
        break missingId;
      }

      id = R.id.baby_avatar_card;
      CardView babyAvatarCard = ViewBindings.findChildViewById(rootView, id);
      if (babyAvatarCard == null) {
        break missingId;
      }

      id = R.id.baby_more;
      ImageButton babyMore = ViewBindings.findChildViewById(rootView, id);
      if (babyMore == null) {
        break missingId;
      }

      id = R.id.baby_name;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.name_active;
      TextView nameActive = ViewBindings.findChildViewById(rootView, id);
      if (nameActive == null) {
        break missingId;
      }

      id = R.id.offline;
      FrameLayout offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }

      id = R.id.selected;
      FrameLayout selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws a
      // ClassCastException.
      return new ListElementAvatarBinding((ConstraintLayout) rootView, babyAvatar, babyAvatarCard,
          babyMore, babyName, nameActive, offline, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
