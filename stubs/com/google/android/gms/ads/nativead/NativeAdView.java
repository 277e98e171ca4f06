// Stand-in for AdMob NativeAdView: a FrameLayout that keeps the ad and the asset views the app registers.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private NativeAd mNativeAd;
    private View mHeadlineView;
    private View mCallToActionView;
    private View mIconView;
    private View mStarRatingView;
    private View mStoreView;
    private View mAdvertiserView;
    private View mBodyView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the ad, where AdMob's view also registers it for impression and click tracking.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    /**
     * Each asset view is only stored, and there are no getters such as AdMob's getHeadlineView.
     */
    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public void setStarRatingView(View view) {
        mStarRatingView = view;
    }

    public void setStoreView(View view) {
        mStoreView = view;
    }

    public void setAdvertiserView(View view) {
        mAdvertiserView = view;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }
}
