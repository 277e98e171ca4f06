/*
 * Gives typed access to the title TextView and the SwitchCompat of the list_one_line_switch
 * layout. Unlike the other holders, it has no root of its own: inflate adds the layout's content
 * straight into a required parent and binds that parent. As a result, getRoot returns the caller's
 * container, and there is no inflate variant without a parent.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

import java.util.Objects;

public final class ListOneLineSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView listSwitcherTitle;

  @NonNull
  public final SwitchCompat switcher;

  private ListOneLineSwitchBinding(@NonNull View rootView, @NonNull TextView listSwitcherTitle,
      @NonNull SwitchCompat switcher) {
    this.rootView = rootView;
    this.listSwitcherTitle = listSwitcherTitle;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOneLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent
    // immediately, so no separate addView step is needed.
    inflater.inflate(R.layout.list_one_line_switch, parent);
    // parent itself becomes the root, so the lookups search the container that now holds the
    // inflated views.
    return bind(parent);
  }

  @NonNull
  public static ListOneLineSwitchBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    missingId: {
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

      // No cast here: the root is kept as a plain View, whatever its actual type.
      return new ListOneLineSwitchBinding(rootView, listSwitcherTitle, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
