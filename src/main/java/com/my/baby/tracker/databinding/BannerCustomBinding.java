/*
 * Inflates or binds the banner_custom layout, a ConstraintLayout root holding an image view and a
 * black_transition frame. The inflate overloads build the tree and then delegate to bind. bind
 * finds both children under the given root and throws NullPointerException, naming the id, when
 * either one is absent.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class BannerCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerCustomImage;

  @NonNull
  public final FrameLayout blackTransition;

  private BannerCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerCustomImage, @NonNull FrameLayout blackTransition) {
    this.rootView = rootView;
    this.bannerCustomImage = bannerCustomImage;
    this.blackTransition = blackTransition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters, so the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means the root ends up in
    // parent only on request; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.banner_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, so if both ids are missing the exception reports
      // banner_custom_image, not black_transition.
      id = R.id.banner_custom_image;
      ImageView bannerCustomImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerCustomImage == null) {
        break missingId;
      }

      id = R.id.black_transition;
      FrameLayout blackTransition = ViewBindings.findChildViewById(rootView, id);
      if (blackTransition == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top-level view to be a ConstraintLayout; a
      // different root throws ClassCastException.
      return new BannerCustomBinding((ConstraintLayout) rootView, bannerCustomImage,
          blackTransition);
    }
    // id still holds the id of the lookup that failed, and getResourceName expands it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
