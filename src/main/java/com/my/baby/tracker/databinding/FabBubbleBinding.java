/*
 * Binds a small floating action button paired with a text label. inflate requires a parent,
 * inflates fab_bubble into it and binds the parent itself. getRoot is therefore the caller's
 * container. bind fails with the first missing id among mini_fab and text.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.my.baby.tracker.R;

/**
 * A mini FAB with a text label.
 */
public final class FabBubbleBinding implements ViewBinding {
  /**
   * The view handed to bind; after inflate this is the parent passed in, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton miniFab;

  @NonNull
  public final TextView text;

  private FabBubbleBinding(@NonNull View rootView, @NonNull FloatingActionButton miniFab,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.miniFab = miniFab;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into an immediate exception, since the layout is always attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent.
    inflater.inflate(R.layout.fab_bubble, parent);
    return bind(parent);
  }

  @NonNull
  public static FabBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mini_fab is checked before text, so if both are missing the error names mini_fab.
      id = R.id.mini_fab;
      FloatingActionButton miniFab = ViewBindings.findChildViewById(rootView, id);
      if (miniFab == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FabBubbleBinding(rootView, miniFab, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
