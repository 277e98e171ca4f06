/*
 * Binds an icon button layout, made of a circle background, an icon and a text label, that is
 * inflated directly into a caller's container. inflate attaches the layout to parent and binds
 * parent, so getRoot returns the container, and bind fails naming the first of bg_circle, icon or
 * text that is absent.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bgCircle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ImageButtonBinding(@NonNull View rootView, @NonNull FrameLayout bgCircle,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.bgCircle = bgCircle;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, because this form always attaches to parent and then binds it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookup order is bg_circle, icon, text. With icon and text both missing, only icon is named
    // in the exception.
    missingId: {
      id = R.id.bg_circle;
      FrameLayout bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No cast is made, so any View root is accepted as long as all three children are found
      // below it.
      return new ImageButtonBinding(rootView, bgCircle, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
