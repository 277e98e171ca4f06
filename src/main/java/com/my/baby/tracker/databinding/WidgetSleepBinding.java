/*
 * Gives typed access to the views of the widget_sleep layout. Both inflate overloads end in bind,
 * which finds four child views by ID and treats the root LinearLayout as sleepWidgetLayout.
 * rootView and sleepWidgetLayout therefore refer to one object.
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

public final class WidgetSleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appwidgetName;

  @NonNull
  public final TextView sleepWidgetButton;

  @NonNull
  public final TextView sleepWidgetCaption;

  @NonNull
  public final LinearLayout sleepWidgetLayout;

  @NonNull
  public final TextView sleepWidgetMain;

  private WidgetSleepBinding(@NonNull LinearLayout rootView, @NonNull TextView appwidgetName,
      @NonNull TextView sleepWidgetButton, @NonNull TextView sleepWidgetCaption,
      @NonNull LinearLayout sleepWidgetLayout, @NonNull TextView sleepWidgetMain) {
    // Holds the same object as sleepWidgetLayout, because bind passes the cast root for both
    // parameters.
    this.rootView = rootView;
    this.appwidgetName = appwidgetName;
    this.sleepWidgetButton = sleepWidgetButton;
    this.sleepWidgetCaption = sleepWidgetCaption;
    this.sleepWidgetLayout = sleepWidgetLayout;
    this.sleepWidgetMain = sleepWidgetMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the call returns the layout root that bind needs. The parent
    // still supplies layout params, and it is added to by hand below.
    View root = inflater.inflate(R.layout.widget_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSleepBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.appwidget_name;
      TextView appwidgetName = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetName == null) {
        break missingId;
      }

      id = R.id.sleep_widget_button;
      TextView sleepWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepWidgetButton == null) {
        break missingId;
      }

      id = R.id.sleep_widget_caption;
      TextView sleepWidgetCaption = ViewBindings.findChildViewById(rootView, id);
      if (sleepWidgetCaption == null) {
        break missingId;
      }

      // The root is cast here and not looked up among its children. A non-LinearLayout root throws
      // ClassCastException at this point, before sleep_widget_main is checked.
      LinearLayout sleepWidgetLayout = (LinearLayout) rootView;

      id = R.id.sleep_widget_main;
      TextView sleepWidgetMain = ViewBindings.findChildViewById(rootView, id);
      if (sleepWidgetMain == null) {
        break missingId;
      }

      return new WidgetSleepBinding((LinearLayout) rootView, appwidgetName, sleepWidgetButton,
          sleepWidgetCaption, sleepWidgetLayout, sleepWidgetMain);
    }
    // Reached only by a break, so id is the first missing view. If sleep_widget_button and
    // sleep_widget_main are both absent, only sleep_widget_button is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
