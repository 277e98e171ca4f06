/*
 * Binds the widget_diaper_configure layout to typed final fields: a ConstraintLayout with
 * captions, an image, a RecyclerView, save and close buttons and two Group helpers. The two
 * inflate overloads feed bind, which resolves eleven children in a fixed order. It either returns
 * an instance with all of them set or throws a NullPointerException naming the first ID it could
 * not find. Nothing is cached, so each bind call repeats every lookup.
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

public final class WidgetDiaperConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Group helpers do not contain views; they reference views by ID and pass visibility on to them.
   * This lets each of the two panels be toggled through a single field.
   */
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
   * Private: the only way to construct one is through bind, which ensures no argument is null.
   */
  private WidgetDiaperConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionBabies, @NonNull Button closeButton, @NonNull TextView headline,
      @NonNull ImageView image, @NonNull RecyclerView listChildsRecyclerView,
      @NonNull Group panelProOnly, @NonNull Group panelWidgetSetting, @NonNull TextView proLogo,
      @NonNull Button saveButton, @NonNull TextView subtext, @NonNull TextView titleUpgrade) {
    this.rootView = rootView;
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
    // Returns the ConstraintLayout type rather than View, narrowing the ViewBinding return type.
    return rootView;
  }

  @NonNull
  public static WidgetDiaperConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDiaperConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the addView call attaches the root,
    // and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_diaper_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDiaperConfigureBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the target ID is written to id, so a break leaves the ID of the first
    // view not found. For example, a layout lacking headline and subtext reports headline, since
    // headline is checked third and subtext tenth.
    missingId: {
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

      id = R.id.list_childs_recycler_view;
      // findChildViewById returns the view typed to the declared variable. A view with this ID but
      // of another class would throw ClassCastException at this assignment.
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

      return new WidgetDiaperConfigureBinding((ConstraintLayout) rootView, captionBabies,
          closeButton, headline, image, listChildsRecyclerView, panelProOnly, panelWidgetSetting,
          proLogo, saveButton, subtext, titleUpgrade);
    }
    // Only reached by a break. The numeric ID is expanded to its package:type/entry resource name
    // so the exception identifies the XML ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
