/*
 * Binds the ads_small_template_view layout and exposes eighteen typed child views, the Google
 * Mobile Ads NativeAdView among them. This binding has no root of its own. inflate adds the
 * layout's views straight into a required parent and then binds that parent, so getRoot returns
 * the caller's container. bind looks up each id in a fixed order and returns a binding only if all
 * eighteen are present. Otherwise it throws, naming the first id it could not find.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.my.baby.tracker.R;

public final class AdsSmallTemplateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout adGreenBig;

  @NonNull
  public final ConstraintLayout adViewContent;

  @NonNull
  public final LinearLayout bigView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final Button cta;

  @NonNull
  public final ConstraintLayout dummyAd;

  @NonNull
  public final FrameLayout dummyHeading;

  @NonNull
  public final FrameLayout dummyIcon;

  @NonNull
  public final FrameLayout dummyTextLine1;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconView;

  /**
   * Typed as the Google Mobile Ads NativeAdView, so the view carrying this id must be of that
   * class.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView ratingStore;

  @NonNull
  public final LinearLayout smallView;

  @NonNull
  public final TextView subtextView;

  private AdsSmallTemplateViewBinding(@NonNull View rootView, @NonNull LinearLayout adGreenBig,
      @NonNull ConstraintLayout adViewContent, @NonNull LinearLayout bigView,
      @NonNull TextView bodyView, @NonNull Button cta, @NonNull ConstraintLayout dummyAd,
      @NonNull FrameLayout dummyHeading, @NonNull FrameLayout dummyIcon,
      @NonNull FrameLayout dummyTextLine1, @NonNull TextView headline, @NonNull ImageView icon,
      @NonNull CardView iconView, @NonNull NativeAdView nativeAdView,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingLayout,
      @NonNull TextView ratingStore, @NonNull LinearLayout smallView,
      @NonNull TextView subtextView) {
    this.rootView = rootView;
    this.adGreenBig = adGreenBig;
    this.adViewContent = adViewContent;
    this.bigView = bigView;
    this.bodyView = bodyView;
    this.cta = cta;
    this.dummyAd = dummyAd;
    this.dummyHeading = dummyHeading;
    this.dummyIcon = dummyIcon;
    this.dummyTextLine1 = dummyTextLine1;
    this.headline = headline;
    this.icon = icon;
    this.iconView = iconView;
    this.nativeAdView = nativeAdView;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
    this.ratingStore = ratingStore;
    this.smallView = smallView;
    this.subtextView = subtextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload, because the inflated views are always placed inside parent
   * rather than under a root of their own.
   */
  @NonNull
  public static AdsSmallTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is only an annotation and does nothing at run time, so this check makes a null
    // parent fail at once, with the argument's name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so its result
    // is ignored, and bind searches parent for every id.
    inflater.inflate(R.layout.ads_small_template_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AdsSmallTemplateViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eighteen lookups run in alphabetical order of the id names, from ad_green_big to
    // subtext_view. That order decides which id is reported when several are missing: if both cta
    // and icon are absent, the exception names cta.
    missingId: {
      id = R.id.ad_green_big;
      // findChildViewById searches only below rootView. Assigning its generic result to a typed
      // local throws ClassCastException if the view with this id is of another class.
      LinearLayout adGreenBig = ViewBindings.findChildViewById(rootView, id);
      if (adGreenBig == null) {
        break missingId;
      }

      id = R.id.ad_view_content;
      ConstraintLayout adViewContent = ViewBindings.findChildViewById(rootView, id);
      if (adViewContent == null) {
        break missingId;
      }

      id = R.id.big_view;
      LinearLayout bigView = ViewBindings.findChildViewById(rootView, id);
      if (bigView == null) {
        break missingId;
      }

      id = R.id.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.dummy_ad;
      ConstraintLayout dummyAd = ViewBindings.findChildViewById(rootView, id);
      if (dummyAd == null) {
        break missingId;
      }

      id = R.id.dummy_heading;
      FrameLayout dummyHeading = ViewBindings.findChildViewById(rootView, id);
      if (dummyHeading == null) {
        break missingId;
      }

      id = R.id.dummy_icon;
      FrameLayout dummyIcon = ViewBindings.findChildViewById(rootView, id);
      if (dummyIcon == null) {
        break missingId;
      }

      id = R.id.dummy_text_line_1;
      FrameLayout dummyTextLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextLine1 == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_view;
      CardView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.rating_store;
      TextView ratingStore = ViewBindings.findChildViewById(rootView, id);
      if (ratingStore == null) {
        break missingId;
      }

      id = R.id.small_view;
      LinearLayout smallView = ViewBindings.findChildViewById(rootView, id);
      if (smallView == null) {
        break missingId;
      }

      id = R.id.subtext_view;
      TextView subtextView = ViewBindings.findChildViewById(rootView, id);
      if (subtextView == null) {
        break missingId;
      }

      // rootView is passed on uncast because, when it comes from inflate, it is the caller's
      // container, whose class is not fixed.
      return new AdsSmallTemplateViewBinding(rootView, adGreenBig, adViewContent, bigView, bodyView,
          cta, dummyAd, dummyHeading, dummyIcon, dummyTextLine1, headline, icon, iconView,
          nativeAdView, ratingBar, ratingLayout, ratingStore, smallView, subtextView);
    }
    // Only a break reaches this point, so id holds the failing id, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
