/*
 * Binds the progress layout for a single child's upload, with the same three ids as the general
 * upload binding but read from the dialog_upload_child layout. Both inflate overloads go through
 * bind. bind finds the title, LinearProgressIndicator and details text in order and fails with a
 * NullPointerException naming the first absent one. The instance is then only a holder of these
 * references and the ConstraintLayout root.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.my.baby.tracker.R;

/**
 * The progress UI for the user while the upload of a single child is running.
 */
public final class DialogUploadChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView progressDetails;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogUploadChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitle, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView progressDetails) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.progressBar = progressBar;
    this.progressDetails = progressDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The R.id constants are shared with other layouts, but lookups run only inside this freshly
    // inflated tree, so they resolve to this layout's views.
    View root = inflater.inflate(R.layout.dialog_upload_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadChildBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is title, progress bar, details. When more than one is missing, that order
    // decides which id the exception reports.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_details;
      TextView progressDetails = ViewBindings.findChildViewById(rootView, id);
      if (progressDetails == null) {
        break missingId;
      }

      // Reached only once all three lookups returned non-null.
      return new DialogUploadChildBinding((ConstraintLayout) rootView, dialogTitle, progressBar,
          progressDetails);
    }
    // Builds a message such as Missing required view with ID:
    // com.my.baby.tracker:id/progress_details when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
