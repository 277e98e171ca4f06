/*
 * Gives typed access to the views of the widget_overview_configure layout. Both inflate overloads
 * end in bind, which finds sixteen child views by ID and then builds the binding with the root
 * cast to ConstraintLayout. No field refers to the root itself, so only getRoot exposes it. Some
 * ID names, such as activity_diaper, also occur in widget_overview, but here they must resolve to
 * other view classes.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.ListOneLineSwitch;

public final class WidgetOverviewConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListOneLineSwitch activityDiaper;

  @NonNull
  public final ListOneLineSwitch activityFood;

  @NonNull
  public final ListOneLineSwitch activitySleep;

  @NonNull
  public final Group babyView;

  @NonNull
  public final TextView captionActivities;

  @NonNull
  public final TextView captionBabies;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView listChildsRecyclerView;

  @NonNull
  public final Group panelProOnly;

  @NonNull
  public final Group panelWidgetSetting;

  @NonNull
  public final TextView proLogo;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView titleUpgrade;

  /**
   * Private, so instances come only from bind, and only once every view was found.
   */
  private WidgetOverviewConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListOneLineSwitch activityDiaper, @NonNull ListOneLineSwitch activityFood,
      @NonNull ListOneLineSwitch activitySleep, @NonNull Group babyView,
      @NonNull TextView captionActivities, @NonNull TextView captionBabies,
      @NonNull Button closeButton, @NonNull TextView headline, @NonNull ImageView image,
      @NonNull RecyclerView listChildsRecyclerView, @NonNull Group panelProOnly,
      @NonNull Group panelWidgetSetting, @NonNull TextView proLogo, @NonNull Button saveButton,
      @NonNull TextView subtext, @NonNull TextView titleUpgrade) {
    this.rootView = rootView;
    this.activityDiaper = activityDiaper;
    this.activityFood = activityFood;
    this.activitySleep = activitySleep;
    this.babyView = babyView;
    this.captionActivities = captionActivities;
    this.captionBabies = captionBabies;
    this.closeButton = closeButton;
    this.headline = headline;
    this.image = image;
    this.listChildsRecyclerView = listChildsRecyclerView;
    this.panelProOnly = panelProOnly;
    this.panelWidgetSetting = panelWidgetSetting;
    this.proLogo = proLogo;
    this.saveButton = saveButton;
    this.subtext = subtext;
    this.titleUpgrade = titleUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOverviewConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOverviewConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.widget_overview_configure, parent, false);
    if (attachToParent) {
      // If attachToParent is true, the parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOverviewConfigureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Each found view is cast to the declared type when it is assigned. An activity_diaper that
      // is a plain LinearLayout, as in widget_overview, throws ClassCastException here instead of
      // reaching the break.
      id = R.id.activity_diaper;
      ListOneLineSwitch activityDiaper = ViewBindings.findChildViewById(rootView, id);
      if (activityDiaper == null) {
        break missingId;
      }

      id = R.id.activity_food;
      ListOneLineSwitch activityFood = ViewBindings.findChildViewById(rootView, id);
      if (activityFood == null) {
        break missingId;
      }

      id = R.id.activity_sleep;
      ListOneLineSwitch activitySleep = ViewBindings.findChildViewById(rootView, id);
      if (activitySleep == null) {
        break missingId;
      }

      // Groups are looked up like any other child. A missing one stops binding just as a missing
      // widget does.
      id = R.id.baby_view;
      Group babyView = ViewBindings.findChildViewById(rootView, id);
      if (babyView == null) {
        break missingId;
      }

      id = R.id.caption_activities;
      TextView captionActivities = ViewBindings.findChildViewById(rootView, id);
      if (captionActivities == null) {
        break missingId;
      }

      id = R.id.caption_babies;
      TextView captionBabies = ViewBindings.findChildViewById(rootView, id);
      if (captionBabies == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The search follows the declared order. With list_childs_recycler_view and save_button both
      // absent, id holds list_childs_recycler_view at the break, and that is the name reported.
      id = R.id.list_childs_recycler_view;
      RecyclerView listChildsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listChildsRecyclerView == null) {
        break missingId;
      }

      id = R.id.panel_pro_only;
      Group panelProOnly = ViewBindings.findChildViewById(rootView, id);
      if (panelProOnly == null) {
        break missingId;
      }

      id = R.id.panel_widget_setting;
      Group panelWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (panelWidgetSetting == null) {
        break missingId;
      }

      id = R.id.pro_logo;
      TextView proLogo = ViewBindings.findChildViewById(rootView, id);
      if (proLogo == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.title_upgrade;
      TextView titleUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (titleUpgrade == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new WidgetOverviewConfigureBinding((ConstraintLayout) rootView, activityDiaper,
          activityFood, activitySleep, babyView, captionActivities, captionBabies, closeButton,
          headline, image, listChildsRecyclerView, panelProOnly, panelWidgetSetting, proLogo,
          saveButton, subtext, titleUpgrade);
    }
    // Only a break reaches this line, so id names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Gives the full resource name from getResourceName rather than the bare integer, which makes
    // the failing ID readable in a crash log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
