/*
 * Binds the bottom_sheet_list_element layout, an icon and a text view, without a root view of its
 * own. inflate needs a non-null parent, adds the layout's views straight into it, and binds that
 * parent. As a result getRoot returns the caller's container, and bind fails with
 * NullPointerException if either id is missing.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class BottomSheetListElementBinding implements ViewBinding {
  /**
   * The view handed to bind, which is the caller's parent when the binding comes from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bottomSheetIcon;

  @NonNull
  public final TextView bottomSheetText;

  private BottomSheetListElementBinding(@NonNull View rootView,
      @NonNull ImageView bottomSheetIcon, @NonNull TextView bottomSheetText) {
    this.rootView = rootView;
    this.bottomSheetIcon = bottomSheetIcon;
    this.bottomSheetText = bottomSheetText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent is rejected here explicitly with
    // a message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind looks for the ids in parent
    // itself.
    inflater.inflate(R.layout.bottom_sheet_list_element, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomSheetListElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom_sheet_icon;
      // Checked before bottom_sheet_text, so that id is the one reported when both are missing.
      ImageView bottomSheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetIcon == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_text;
      TextView bottomSheetText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetText == null) {
        break missingId;
      }

      // No cast is made, so any View works as the root as long as both children are found under
      // it.
      return new BottomSheetListElementBinding(rootView, bottomSheetIcon, bottomSheetText);
    }
    // Reached only after a failed lookup, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
