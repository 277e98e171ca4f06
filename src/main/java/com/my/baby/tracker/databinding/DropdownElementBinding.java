/*
 * Binds a dropdown entry made of an image and a text. Unlike the other bindings here, inflate
 * requires a parent and puts the layout's content into it. It then binds against that parent, so
 * getRoot returns the caller's container. bind resolves both children and fails with the first
 * missing id.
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

/**
 * A single element of a dropdown menu.
 */
public final class DropdownElementBinding implements ViewBinding {
  /**
   * A plain View because the root is whatever view was passed to bind; after inflate it is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dropdownImage;

  @NonNull
  public final TextView dropdownText;

  private DropdownElementBinding(@NonNull View rootView, @NonNull ImageView dropdownImage,
      @NonNull TextView dropdownText) {
    this.rootView = rootView;
    this.dropdownImage = dropdownImage;
    this.dropdownText = dropdownText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime; this check fails immediately with the
    // parameter name as message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent.
    inflater.inflate(R.layout.dropdown_element, parent);
    // Binds parent instead of the inflated view, so both lookups search the whole parent. If
    // parent already holds views with these ids, a lookup may return one of those.
    return bind(parent);
  }

  @NonNull
  public static DropdownElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdown_image;
      ImageView dropdownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropdownImage == null) {
        break missingId;
      }

      id = R.id.dropdown_text;
      TextView dropdownText = ViewBindings.findChildViewById(rootView, id);
      if (dropdownText == null) {
        break missingId;
      }

      // No cast is needed because rootView is kept as a plain View.
      return new DropdownElementBinding(rootView, dropdownImage, dropdownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
