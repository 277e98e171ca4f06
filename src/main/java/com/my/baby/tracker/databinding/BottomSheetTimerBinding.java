/*
 * Binds the bottom_sheet_timer layout, a RelativeLayout with a RadioGroup and manual and timer
 * RadioButtons, to public final fields. Views come either from inflating the layout or from an
 * existing root passed to bind. bind throws unless every child is found.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class BottomSheetTimerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton manual;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton timer;

  private BottomSheetTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton manual, @NonNull RadioGroup radioGroup, @NonNull RadioButton timer) {
    this.rootView = rootView;
    this.manual = manual;
    this.radioGroup = radioGroup;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here. It is added to parent only by the check below, and parent
    // must then be non-null. Either way bind runs on the layout root.
    View root = inflater.inflate(R.layout.bottom_sheet_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTimerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups go manual, radio_group, timer. If manual and radio_group are present but timer is
    // absent, id is R.id.timer when the block is left and the message reports that name.
    missingId: {
      id = R.id.manual;
      RadioButton manual = ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.timer;
      RadioButton timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new BottomSheetTimerBinding((RelativeLayout) rootView, manual, radioGroup, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
