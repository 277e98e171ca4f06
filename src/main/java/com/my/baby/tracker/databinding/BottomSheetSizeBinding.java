/*
 * Binds the views of the bottom_sheet_size layout to typed public fields: a RelativeLayout holding
 * a RadioGroup with centimeters and inch RadioButtons. Both inflate overloads produce the root
 * view and pass it to bind. bind looks up each child by id and either builds the binding or
 * throws, naming the first view it could not find.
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

public final class BottomSheetSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton centimeters;

  @NonNull
  public final RadioButton inch;

  @NonNull
  public final RadioGroup radioGroup;

  private BottomSheetSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton centimeters, @NonNull RadioButton inch,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.centimeters = centimeters;
    this.inch = inch;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout parameters from parent here and attaching happens below, so
    // bind always receives the layout's own root. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bottom_sheet_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSizeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and each one sets id first, so a break leaves id on the missing
    // view. If centimeters is found but inch is not, the message names inch and radio_group is
    // never searched.
    missingId: {
      id = R.id.centimeters;
      RadioButton centimeters = ViewBindings.findChildViewById(rootView, id);
      if (centimeters == null) {
        break missingId;
      }

      id = R.id.inch;
      RadioButton inch = ViewBindings.findChildViewById(rootView, id);
      if (inch == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new BottomSheetSizeBinding((RelativeLayout) rootView, centimeters, inch, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
