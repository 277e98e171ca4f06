/*
 * Binds the widget_breastfeeding layout to typed final fields. Its LinearLayout root holds a
 * title, a finish control, recent-entry texts, and left and right groups each made of a
 * LinearLayout, a FrameLayout and an ImageView. inflate produces the layout and hands the root to
 * bind, which looks up ten children in a fixed order and stops at the first absent one. A
 * successful bind yields an object whose fields are all non-null. A failed one throws a
 * NullPointerException naming the missing ID.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class WidgetBreastfeedingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appwidgetName;

  /**
   * Refers to the same object as rootView, because the layout's root view carries this ID. bind
   * casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout breastfeedWidgetLayout;

  @NonNull
  public final TextView finishButton;

  @NonNull
  public final TextView recentDescription;

  @NonNull
  public final TextView recentTime;

  @NonNull
  public final ImageView widgetImgLeft;

  @NonNull
  public final ImageView widgetImgRight;

  @NonNull
  public final FrameLayout widgetLeftBg;

  @NonNull
  public final LinearLayout widgetLeftBreast;

  @NonNull
  public final FrameLayout widgetRightBg;

  @NonNull
  public final LinearLayout widgetRightBreast;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private WidgetBreastfeedingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appwidgetName, @NonNull LinearLayout breastfeedWidgetLayout,
      @NonNull TextView finishButton, @NonNull TextView recentDescription,
      @NonNull TextView recentTime, @NonNull ImageView widgetImgLeft,
      @NonNull ImageView widgetImgRight, @NonNull FrameLayout widgetLeftBg,
      @NonNull LinearLayout widgetLeftBreast, @NonNull FrameLayout widgetRightBg,
      @NonNull LinearLayout widgetRightBreast) {
    this.rootView = rootView;
    this.appwidgetName = appwidgetName;
    this.breastfeedWidgetLayout = breastfeedWidgetLayout;
    this.finishButton = finishButton;
    this.recentDescription = recentDescription;
    this.recentTime = recentTime;
    this.widgetImgLeft = widgetImgLeft;
    this.widgetImgRight = widgetImgRight;
    this.widgetLeftBg = widgetLeftBg;
    this.widgetLeftBreast = widgetLeftBreast;
    this.widgetRightBg = widgetRightBg;
    this.widgetRightBreast = widgetRightBreast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBreastfeedingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBreastfeedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only contributes layout
    // parameters. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.widget_breastfeeding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBreastfeedingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so after a break id identifies the view that
    // was not found. If several are missing, the earliest in this order is reported.
    missingId: {
      id = R.id.appwidget_name;
      TextView appwidgetName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetName == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById skips the root itself and the root's own ID would
      // never match. The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout breastfeedWidgetLayout = (LinearLayout) rootView;

      id = R.id.finish_button;
      TextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.recent_description;
      TextView recentDescription = ViewBindings.findChildViewById(rootView, id);
      if (recentDescription == null) {
        break missingId;
      }

      id = R.id.recent_time;
      TextView recentTime = ViewBindings.findChildViewById(rootView, id);
      if (recentTime == null) {
        break missingId;
      }

      id = R.id.widget_img_left;
      ImageView widgetImgLeft = ViewBindings.findChildViewById(rootView, id);
      if (widgetImgLeft == null) {
        break missingId;
      }

      id = R.id.widget_img_right;
      ImageView widgetImgRight = ViewBindings.findChildViewById(rootView, id);
      if (widgetImgRight == null) {
        break missingId;
      }

      id = R.id.widget_left_bg;
      FrameLayout widgetLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetLeftBg == null) {
        break missingId;
      }

      id = R.id.widget_left_breast;
      LinearLayout widgetLeftBreast = ViewBindings.findChildViewById(rootView, id);
      if (widgetLeftBreast == null) {
        break missingId;
      }

      id = R.id.widget_right_bg;
      FrameLayout widgetRightBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetRightBg == null) {
        break missingId;
      }

      id = R.id.widget_right_breast;
      LinearLayout widgetRightBreast = ViewBindings.findChildViewById(rootView, id);
      if (widgetRightBreast == null) {
        break missingId;
      }

      return new WidgetBreastfeedingBinding((LinearLayout) rootView, appwidgetName,
          breastfeedWidgetLayout, finishButton, recentDescription, recentTime, widgetImgLeft,
          widgetImgRight, widgetLeftBg, widgetLeftBreast, widgetRightBg, widgetRightBreast);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the ID as written in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
