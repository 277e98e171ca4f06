/*
 * Binds the widget_diaper layout, a LinearLayout root with a title, a caption and four
 * LinearLayout option cells, to typed final fields. bind checks each child ID in turn and throws a
 * NullPointerException naming the first one absent, so a returned instance has every field set.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class WidgetDiaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appwidgetName;

  @NonNull
  public final TextView diaperCaption;

  /**
   * Same object as rootView: the layout root carries this ID, so bind takes it by casting rather
   * than by lookup.
   */
  @NonNull
  public final LinearLayout diaperWidgetLayout;

  @NonNull
  public final LinearLayout widgetDirty;

  @NonNull
  public final LinearLayout widgetDry;

  @NonNull
  public final LinearLayout widgetWet;

  @NonNull
  public final LinearLayout widgetWetDirty;

  private WidgetDiaperBinding(@NonNull LinearLayout rootView, @NonNull TextView appwidgetName,
      @NonNull TextView diaperCaption, @NonNull LinearLayout diaperWidgetLayout,
      @NonNull LinearLayout widgetDirty, @NonNull LinearLayout widgetDry,
      @NonNull LinearLayout widgetWet, @NonNull LinearLayout widgetWetDirty) {
    this.rootView = rootView;
    this.appwidgetName = appwidgetName;
    this.diaperCaption = diaperCaption;
    this.diaperWidgetLayout = diaperWidgetLayout;
    this.widgetDirty = widgetDirty;
    this.widgetDry = widgetDry;
    this.widgetWet = widgetWet;
    this.widgetWetDirty = widgetWetDirty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDiaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDiaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.widget_diaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDiaperBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being searched, and breaking out leaves it on the missing one. Views
    // earlier in this order are checked first, so a layout lacking both appwidget_name and
    // widget_dry reports appwidget_name.
    missingId: {
      id = R.id.appwidget_name;
      TextView appwidgetName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetName == null) {
        break missingId;
      }

      id = R.id.diaper_caption;
      TextView diaperCaption = ViewBindings.findChildViewById(rootView, id);
      if (diaperCaption == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the root is cast directly instead. This throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout diaperWidgetLayout = (LinearLayout) rootView;

      id = R.id.widget_dirty;
      LinearLayout widgetDirty = ViewBindings.findChildViewById(rootView, id);
      if (widgetDirty == null) {
        break missingId;
      }

      id = R.id.widget_dry;
      LinearLayout widgetDry = ViewBindings.findChildViewById(rootView, id);
      if (widgetDry == null) {
        break missingId;
      }

      id = R.id.widget_wet;
      LinearLayout widgetWet = ViewBindings.findChildViewById(rootView, id);
      if (widgetWet == null) {
        break missingId;
      }

      id = R.id.widget_wet_dirty;
      LinearLayout widgetWetDirty = ViewBindings.findChildViewById(rootView, id);
      if (widgetWetDirty == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts yield the same object, so getRoot and
      // diaperWidgetLayout return the same view.
      return new WidgetDiaperBinding((LinearLayout) rootView, appwidgetName, diaperCaption,
          diaperWidgetLayout, widgetDirty, widgetDry, widgetWet, widgetWetDirty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
