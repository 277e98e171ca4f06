/*
 * Binds the card_notification_appointment layout, a ConstraintLayout root with a date TextView, a
 * title TextView and a Button, to public final fields. inflate produces the root, optionally adds
 * it to a parent, and passes it to bind. bind resolves the three children in turn. It either
 * constructs the binding or throws a NullPointerException carrying the resource name of the first
 * absent view.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class CardNotificationAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointmentDate;

  @NonNull
  public final TextView appointmentNotificationTitle;

  @NonNull
  public final Button mkNotificationDone;

  private CardNotificationAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointmentDate, @NonNull TextView appointmentNotificationTitle,
      @NonNull Button mkNotificationDone) {
    this.rootView = rootView;
    this.appointmentDate = appointmentDate;
    this.appointmentNotificationTitle = appointmentNotificationTitle;
    this.mkNotificationDone = mkNotificationDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNotificationAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardNotificationAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout parameters, but the view is not attached here. The addView
    // below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_notification_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNotificationAppointmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order is date, title, done button. If the date and title resolve but
    // mk_notification_done does not, id is R.id.mk_notification_done at the break and that name
    // goes into the message.
    missingId: {
      id = R.id.appointment_date;
      TextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.appointment_notification_title;
      TextView appointmentNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentNotificationTitle == null) {
        break missingId;
      }

      id = R.id.mk_notification_done;
      Button mkNotificationDone = ViewBindings.findChildViewById(rootView, id);
      if (mkNotificationDone == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new CardNotificationAppointmentBinding((ConstraintLayout) rootView, appointmentDate,
          appointmentNotificationTitle, mkNotificationDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
