/*
 * Binds the text_list_entry_item layout, whose views are inflated straight into a parent the
 * caller supplies. That parent becomes the binding's root, and bind searches it for the title and
 * detail text views.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class TextListEntryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView title;

  private TextListEntryItemBinding(@NonNull View rootView, @NonNull TextView textDetail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.textDetail = textDetail;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextListEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is not enforced there; the parent is required since it
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Its result is ignored, and the parent is bound
    // instead.
    inflater.inflate(R.layout.text_list_entry_item, parent);
    // Lookups cover everything inside parent, so if parent already holds views with these ids,
    // bind may pick up one of those rather than the newly added ones.
    return bind(parent);
  }

  @NonNull
  public static TextListEntryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast: the root is kept as a plain View, so any view type is accepted.
      return new TextListEntryItemBinding(rootView, textDetail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
