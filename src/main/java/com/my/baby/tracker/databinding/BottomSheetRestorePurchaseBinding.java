/*
 * Inflates or binds the bottom_sheet_restore_purchase layout and exposes two text views, oneTime
 * and subscription, under a RelativeLayout root. inflate builds the tree, adds it to a parent only
 * when asked, then calls bind. bind checks both ids and returns a binding, or throws
 * NullPointerException naming the missing id.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class BottomSheetRestorePurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView oneTime;

  @NonNull
  public final TextView subscription;

  private BottomSheetRestorePurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView oneTime, @NonNull TextView subscription) {
    this.rootView = rootView;
    this.oneTime = oneTime;
    this.subscription = subscription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation gets parent only for layout parameters; an attachToParent of true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_restore_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRestorePurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // one_time is looked up first, so it is the id reported if both views are missing.
      id = R.id.one_time;
      TextView oneTime = ViewBindings.findChildViewById(rootView, id);
      if (oneTime == null) {
        break missingId;
      }

      id = R.id.subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      // Requires the root of the layout to be a RelativeLayout; any other class throws
      // ClassCastException.
      return new BottomSheetRestorePurchaseBinding((RelativeLayout) rootView, oneTime, subscription);
    }
    // id holds whichever lookup returned null, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
