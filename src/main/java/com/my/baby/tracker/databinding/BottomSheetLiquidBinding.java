/*
 * Builds or binds the bottom_sheet_liquid layout, which has a RelativeLayout root, one RadioGroup
 * and three RadioButtons. Callers use inflate to create the tree, optionally attaching it to a
 * parent, and inflate then calls bind. bind requires all four ids under the root and throws
 * NullPointerException, naming the first missing id, if any is absent.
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

public final class BottomSheetLiquidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton milliliter;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton ukOunce;

  @NonNull
  public final RadioButton usOunce;

  private BottomSheetLiquidBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton milliliter, @NonNull RadioGroup radioGroup, @NonNull RadioButton ukOunce,
      @NonNull RadioButton usOunce) {
    this.rootView = rootView;
    this.milliliter = milliliter;
    this.radioGroup = radioGroup;
    this.ukOunce = ukOunce;
    this.usOunce = usOunce;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLiquidBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, so getRoot has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLiquidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; if attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_liquid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLiquidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go milliliter, radio_group, uk_ounce, us_ounce, so with uk_ounce and us_ounce both
    // missing, the exception names uk_ounce.
    missingId: {
      id = R.id.milliliter;
      RadioButton milliliter = ViewBindings.findChildViewById(rootView, id);
      if (milliliter == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.uk_ounce;
      RadioButton ukOunce = ViewBindings.findChildViewById(rootView, id);
      if (ukOunce == null) {
        break missingId;
      }

      id = R.id.us_ounce;
      RadioButton usOunce = ViewBindings.findChildViewById(rootView, id);
      if (usOunce == null) {
        break missingId;
      }

      // The cast ties bind to a RelativeLayout root; binding a different root view throws
      // ClassCastException even when all four children exist.
      return new BottomSheetLiquidBinding((RelativeLayout) rootView, milliliter, radioGroup,
          ukOunce, usOunce);
    }
    // A break leaves id at the failed lookup's id, which getResourceName turns into the text of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
