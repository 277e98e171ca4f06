/*
 * Creates or binds the banner_empty layout and gives typed access to a text view and an image view
 * under a ConstraintLayout root. inflate builds the tree, adds it to the parent only when asked,
 * and passes the new root to bind. bind looks up both ids first and builds the binding only when
 * both are found.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class BannerEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView whatever its name suggests, so the view with the banner_add_image id must
   * be a TextView or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final TextView bannerAddImage;

  @NonNull
  public final ImageView emptyBannerImage;

  private BannerEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bannerAddImage,
      @NonNull ImageView emptyBannerImage) {
    this.rootView = rootView;
    this.bannerAddImage = bannerAddImage;
    this.emptyBannerImage = emptyBannerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent only shapes the root's layout parameters; attaching happens in the branch
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.banner_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Found before empty_banner_image, so when both are missing the error names
      // banner_add_image.
      id = R.id.banner_add_image;
      TextView bannerAddImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerAddImage == null) {
        break missingId;
      }

      id = R.id.empty_banner_image;
      ImageView emptyBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyBannerImage == null) {
        break missingId;
      }

      // The cast to ConstraintLayout succeeds only if the layout's root is one; bind on any other
      // view throws ClassCastException.
      return new BannerEmptyBinding((ConstraintLayout) rootView, bannerAddImage, emptyBannerImage);
    }
    // Only a failed lookup leads here, carrying the missing id into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
