/*
 * Gives typed access to the views of the widget_overview layout so callers avoid repeated lookups.
 * Both inflate overloads end in bind, which finds each required view and passes them to the
 * private constructor; bind can also be called on a hierarchy inflated elsewhere. The root must be
 * a LinearLayout and is stored twice, as rootView and as overviewWidgetLayout, so both fields
 * point to one object.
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

public final class WidgetOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityDiaper;

  @NonNull
  public final LinearLayout activityFood;

  @NonNull
  public final LinearLayout activitySleep;

  @NonNull
  public final TextView appwidgetName;

  @NonNull
  public final LinearLayout overviewWidgetLayout;

  @NonNull
  public final FrameLayout shortcutCircleBg;

  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final TextView widgetDiaperSubtext;

  @NonNull
  public final TextView widgetFoodSubtext;

  @NonNull
  public final TextView widgetSleepSubtext;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field ever holds null.
   */
  private WidgetOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityDiaper, @NonNull LinearLayout activityFood,
      @NonNull LinearLayout activitySleep, @NonNull TextView appwidgetName,
      @NonNull LinearLayout overviewWidgetLayout, @NonNull FrameLayout shortcutCircleBg,
      @NonNull ImageView shortcutIcon, @NonNull TextView widgetDiaperSubtext,
      @NonNull TextView widgetFoodSubtext, @NonNull TextView widgetSleepSubtext) {
    this.rootView = rootView;
    this.activityDiaper = activityDiaper;
    this.activityFood = activityFood;
    this.activitySleep = activitySleep;
    this.appwidgetName = appwidgetName;
    this.overviewWidgetLayout = overviewWidgetLayout;
    this.shortcutCircleBg = shortcutCircleBg;
    this.shortcutIcon = shortcutIcon;
    this.widgetDiaperSubtext = widgetDiaperSubtext;
    this.widgetFoodSubtext = widgetFoodSubtext;
    this.widgetSleepSubtext = widgetSleepSubtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching stays
    // false because an attaching inflate returns the parent, not the layout root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.widget_overview, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Views are checked in this order and the first miss stops the search. If activity_food and
      // shortcut_icon are both absent, the break happens while id still holds activity_food, so
      // only that one is reported.
      id = R.id.activity_diaper;
      LinearLayout activityDiaper = ViewBindings.findChildViewById(rootView, id);
      if (activityDiaper == null) {
        break missingId;
      }

      id = R.id.activity_food;
      LinearLayout activityFood = ViewBindings.findChildViewById(rootView, id);
      if (activityFood == null) {
        break missingId;
      }

      id = R.id.activity_sleep;
      LinearLayout activitySleep = ViewBindings.findChildViewById(rootView, id);
      if (activitySleep == null) {
        break missingId;
      }

      id = R.id.appwidget_name;
      TextView appwidgetName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetName == null) {
        break missingId;
      }

      // This view is the root itself, so it is cast rather than looked up among the children. A
      // root of any other type fails here with ClassCastException.
      LinearLayout overviewWidgetLayout = (LinearLayout) rootView;

      id = R.id.shortcut_circle_bg;
      FrameLayout shortcutCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCircleBg == null) {
        break missingId;
      }

      id = R.id.shortcut_icon;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.widget_diaper_subtext;
      TextView widgetDiaperSubtext = ViewBindings.findChildViewById(rootView, id);
      if (widgetDiaperSubtext == null) {
        break missingId;
      }

      id = R.id.widget_food_subtext;
      TextView widgetFoodSubtext = ViewBindings.findChildViewById(rootView, id);
      if (widgetFoodSubtext == null) {
        break missingId;
      }

      id = R.id.widget_sleep_subtext;
      TextView widgetSleepSubtext = ViewBindings.findChildViewById(rootView, id);
      if (widgetSleepSubtext == null) {
        break missingId;
      }

      return new WidgetOverviewBinding((LinearLayout) rootView, activityDiaper, activityFood,
          activitySleep, appwidgetName, overviewWidgetLayout, shortcutCircleBg, shortcutIcon,
          widgetDiaperSubtext, widgetFoodSubtext, widgetSleepSubtext);
    }
    // Reached only through a break, so id still holds the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name from getResourceName, not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
