/*
 * Gives typed access to the list_save_online layout: a ConstraintLayout root holding two TextViews
 * and a SwitchCompat. inflate creates the tree and hands its root to bind. bind resolves the
 * subtext, the title and the switcher by ID in that order. If all three are found, it returns an
 * immutable holder; if not, it throws a NullPointerException naming the first missing resource.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

/**
 * A view Binding object class for the list_save_online layout.
 */
@SuppressWarnings("ALL")
public final class ListSaveOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listSwitcherSubtext;

  @NonNull
  public final TextView listSwitcherTitle;

  @NonNull
  public final SwitchCompat switcher;

  private ListSaveOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listSwitcherSubtext, @NonNull TextView listSwitcherTitle,
      @NonNull SwitchCompat switcher) {
    this.rootView = rootView;
    this.listSwitcherSubtext = listSwitcherSubtext;
    this.listSwitcherTitle = listSwitcherTitle;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSaveOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is left detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSaveOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's root. The addView below runs
    // only when attachToParent is true, and it then needs a non-null parent or it throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_save_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSaveOnlineBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    // Order matters for the message only: if list_switcher_subtext is missing, the block breaks
    // there and the title and switcher are never looked up.
    missingId: {
      id = R.id.list_switcher_subtext;
      TextView listSwitcherSubtext = ViewBindings.findChildViewById(rootView, id);
      if (listSwitcherSubtext == null) {
        break missingId;
      }

      id = R.id.list_switcher_title;
      TextView listSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (listSwitcherTitle == null) {
        break missingId;
      }

      id = R.id.switcher;
      SwitchCompat switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws a ClassCastException for any other
      // type.
      return new ListSaveOnlineBinding((ConstraintLayout) rootView, listSwitcherSubtext,
          listSwitcherTitle, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
