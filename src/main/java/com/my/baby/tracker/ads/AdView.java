/*
 * Binds a Google Mobile Ads native ad into a small inflated template and picks one of three
 * layouts for it: a rating row, an icon with advertiser text, or body text in a large area. The
 * view fields used by setNativeAd are only filled in by onFinishInflate, so that must run before
 * any ad is bound. The code-only constructor calls onFinishInflate itself, while the XML
 * constructors leave it to the framework after inflation. destroyNativeAd releases whichever ad
 * the last setNativeAd call stored.
 */
package com.my.baby.tracker.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.my.baby.tracker.R;

public class AdView extends FrameLayout {

    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private TextView headlineView;
    private Button callToActionView;

    private View iconView;
    private View ratingLayout;
    private RatingBar ratingBar;
    private TextView ratingStore;
    private ImageView iconDrawable;
    private View smallView;
    private View bigView;
    private View bigViewAdPlacement;
    private TextView bodyTextView;
    private TextView subtextView;

    public AdView(@NonNull Context context) {
        super(context);
        initView(context);
        // Needed only here because a view built in code is not inflated from XML, so the framework
        // would not call onFinishInflate and every view field would stay null.
        onFinishInflate();
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    private void initView(Context context) {
        // Attaches the template's children directly under this FrameLayout, which is why
        // onFinishInflate can find them with findViewById on this view.
        inflate(context, R.layout.ads_small_template_view, this);
    }

    /**
     * Requires a non-null ad. Every layout shows the headline and the call to action. A rating
     * above zero shows the rating row plus the icon if there is one. Without a rating, an icon
     * selects the small view with advertiser text. With neither, the body text is shown in the big
     * view. Example: rating 4.5 and no icon shows the rating row, hides the icon view and hides
     * the small and big views.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // The headline and call to action are registered in every case, so these two are always
        // bound to the ad.
        nativeAdView.setHeadlineView(headlineView);
        headlineView.setText(headline);

        nativeAdView.setCallToActionView(callToActionView);
        callToActionView.setText(cta);


        // A null or zero rating counts as no rating, so a 0.0 rating falls through to the icon or
        // body layouts.
        if (starRating != null && starRating > 0) {
            subtextView.setVisibility(View.GONE);

            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconDrawable.setImageDrawable(icon.getDrawable());
                nativeAdView.setIconView(iconDrawable);

            } else {
                iconView.setVisibility(View.GONE);
            }

            ratingLayout.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            // The Double is narrowed to float for the bar; 4.5 shows as four and a half stars.
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);

            ratingStore.setText(store);
            nativeAdView.setStoreView(ratingStore);

            bigViewAdPlacement.setVisibility(View.GONE);
            smallView.setVisibility(View.GONE);
            bigView.setVisibility(View.GONE);
        } else {
            if (icon != null) {
                ratingLayout.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconDrawable.setImageDrawable(icon.getDrawable());
                nativeAdView.setIconView(iconDrawable);

                smallView.setVisibility(View.VISIBLE);
                subtextView.setText(advertiser);
                nativeAdView.setAdvertiserView(subtextView);

                bigViewAdPlacement.setVisibility(View.GONE);
                bigView.setVisibility(View.GONE);
            } else {
                ratingLayout.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);

                bigView.setVisibility(View.VISIBLE);
                bodyTextView.setText(body);
                nativeAdView.setBodyView(bodyTextView);

                bigViewAdPlacement.setVisibility(View.VISIBLE);
                smallView.setVisibility(View.GONE);
            }
        }

        // Comes after all the set...View calls, so the ad is attached with its asset views already
        // registered.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Only valid after setNativeAd, because nativeAd is null until then.
     */
    public void destroyNativeAd() {
        nativeAd.destroy();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        nativeAdView = findViewById(R.id.native_ad_view);
        headlineView = findViewById(R.id.headline);

        callToActionView = findViewById(R.id.cta);
        ratingLayout = findViewById(R.id.rating_layout);
        ratingBar = findViewById(R.id.rating_bar);
        ratingStore = findViewById(R.id.rating_store);

        iconDrawable = findViewById(R.id.icon);
        iconView = findViewById(R.id.icon_view);
        subtextView = findViewById(R.id.subtext_view);
        bigViewAdPlacement = findViewById(R.id.ad_green_big);
        bodyTextView = findViewById(R.id.body_view);

        smallView = findViewById(R.id.small_view);
        bigView = findViewById(R.id.big_view);
    }
}
