/*
 * Binds the bottom_sheet_weight layout, a RelativeLayout with a RadioGroup and kilogram and pounds
 * RadioButtons, to public final fields. bind is the one place the fields are resolved, and both
 * inflate overloads route through it. It either returns a binding with every field non-null or
 * throws a NullPointerException naming the missing view.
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

public final class BottomSheetWeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton kilogram;

  @NonNull
  public final RadioButton pounds;

  @NonNull
  public final RadioGroup radioGroup;

  private BottomSheetWeightBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton kilogram, @NonNull RadioButton pounds,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.kilogram = kilogram;
    this.pounds = pounds;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point. The view is attached below when asked,
    // and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWeightBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If kilogram is absent the block is left at once with id on R.id.kilogram. In that case
    // pounds and radio_group are never searched, and only the first missing view is reported.
    missingId: {
      id = R.id.kilogram;
      RadioButton kilogram = ViewBindings.findChildViewById(rootView, id);
      if (kilogram == null) {
        break missingId;
      }

      id = R.id.pounds;
      RadioButton pounds = ViewBindings.findChildViewById(rootView, id);
      if (pounds == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      return new BottomSheetWeightBinding((RelativeLayout) rootView, kilogram, pounds, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
