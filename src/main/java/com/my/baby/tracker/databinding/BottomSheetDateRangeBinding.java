/*
 * Inflates or binds the bottom_sheet_date_range layout and exposes its RelativeLayout root, a
 * RadioGroup and five RadioButtons. inflate creates the view tree, optionally adds it to a parent,
 * then hands the root to bind. bind resolves every id in turn and either returns a binding whose
 * fields are all non-null or throws on the first missing one.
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

public final class BottomSheetDateRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton all;

  @NonNull
  public final RadioButton day;

  @NonNull
  public final RadioButton last7Days;

  @NonNull
  public final RadioButton month;

  /**
   * Held next to the five buttons; the binding does not check whether they sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton week;

  private BottomSheetDateRangeBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton all,
      @NonNull RadioButton day, @NonNull RadioButton last7Days, @NonNull RadioButton month,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton week) {
    this.rootView = rootView;
    this.all = all;
    this.day = day;
    this.last7Days = last7Days;
    this.month = month;
    this.radioGroup = radioGroup;
    this.week = week;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root has no parent and no parent layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that adding to parent happens only in the branch below;
    // attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.bottom_sheet_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDateRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are tried in the order all, day, last_7_days, month, radio_group, week, which is
    // alphabetical by name. If both month and week are missing, the exception reports month,
    // because the search stops at the first failure.
    missingId: {
      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.day;
      RadioButton day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The id name is last_7_days, while the field drops the underscores as last7Days.
      id = R.id.last_7_days;
      RadioButton last7Days = ViewBindings.findChildViewById(rootView, id);
      if (last7Days == null) {
        break missingId;
      }

      id = R.id.month;
      RadioButton month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.week;
      RadioButton week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Passing a view whose class is not RelativeLayout throws ClassCastException at this cast,
      // after every lookup has already succeeded.
      return new BottomSheetDateRangeBinding((RelativeLayout) rootView, all, day, last7Days, month,
          radioGroup, week);
    }
    // id is the value set just before the failing lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
