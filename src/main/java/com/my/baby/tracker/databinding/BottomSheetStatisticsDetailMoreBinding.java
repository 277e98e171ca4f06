/*
 * Binds the bottom_sheet_statistics_detail_more layout, a RelativeLayout with three
 * BottomSheetEntry children for edit, remove and share, to public final fields. A caller inflates
 * through either overload or binds an existing view, then reads the entries from the returned
 * object. bind builds a binding only if all three entries are present.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.BottomSheetEntry;

public final class BottomSheetStatisticsDetailMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomSheetEntry edit;

  @NonNull
  public final BottomSheetEntry remove;

  @NonNull
  public final BottomSheetEntry share;

  private BottomSheetStatisticsDetailMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomSheetEntry edit, @NonNull BottomSheetEntry remove,
      @NonNull BottomSheetEntry share) {
    this.rootView = rootView;
    this.edit = edit;
    this.remove = remove;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetStatisticsDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStatisticsDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_statistics_detail_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStatisticsDetailMoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block is left early on the first absent entry. For example, if edit and remove
    // are found but share is absent, id still holds R.id.share when the exception is built.
    missingId: {
      id = R.id.edit;
      BottomSheetEntry edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.remove;
      BottomSheetEntry remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.share;
      BottomSheetEntry share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new BottomSheetStatisticsDetailMoreBinding((RelativeLayout) rootView, edit, remove,
          share);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
