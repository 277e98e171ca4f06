/*
 * Binds the fragment_mutterkind_termin layout into a holder of five typed fields: a
 * CoordinatorLayout with an app bar, toolbar, icon, caption and time-frame text. The two inflate
 * overloads create the tree and pass its root to bind, which can also wrap a tree inflated
 * elsewhere. bind finds the children in a fixed order and builds the holder only if all five are
 * present. The first gap ends the search with an exception naming that id.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.R;

public final class FragmentMutterkindTerminBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarAppointment;

  @NonNull
  public final TextView appointmentCaption;

  @NonNull
  public final ImageView appointmentIcon;

  @NonNull
  public final TextView appointmentTimeframe;

  @NonNull
  public final MaterialToolbar appointmentToolbar;

  private FragmentMutterkindTerminBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarAppointment, @NonNull TextView appointmentCaption,
      @NonNull ImageView appointmentIcon, @NonNull TextView appointmentTimeframe,
      @NonNull MaterialToolbar appointmentToolbar) {
    this.rootView = rootView;
    this.appBarAppointment = appBarAppointment;
    this.appointmentCaption = appointmentCaption;
    this.appointmentIcon = appointmentIcon;
    this.appointmentTimeframe = appointmentTimeframe;
    this.appointmentToolbar = appointmentToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMutterkindTerminBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent layout parameters
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMutterkindTerminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mutterkind_termin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMutterkindTerminBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.app_bar_appointment;
      AppBarLayout appBarAppointment = ViewBindings.findChildViewById(rootView, id);
      if (appBarAppointment == null) {
        break missingId;
      }

      id = R.id.appointment_caption;
      TextView appointmentCaption = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCaption == null) {
        break missingId;
      }

      id = R.id.appointment_icon;
      ImageView appointmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (appointmentIcon == null) {
        break missingId;
      }

      id = R.id.appointment_timeframe;
      TextView appointmentTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTimeframe == null) {
        break missingId;
      }

      id = R.id.appointment_toolbar;
      MaterialToolbar appointmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appointmentToolbar == null) {
        break missingId;
      }

      // appointmentIcon sits between the two TextViews in this call, so the argument order must
      // follow the constructor's parameters. Swapping caption and timeframe would compile but fill
      // the wrong fields.
      return new FragmentMutterkindTerminBinding((CoordinatorLayout) rootView, appBarAppointment,
          appointmentCaption, appointmentIcon, appointmentTimeframe, appointmentToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so a caller that wants to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
