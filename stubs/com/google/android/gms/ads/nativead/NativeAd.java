// Stand-in for an AdMob NativeAd: a blank placeholder ad (empty texts, no rating, no icon).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.ResponseInfo;

import java.util.UUID;

public class NativeAd {

    private final ResponseInfo mResponseInfo = new ResponseInfo(UUID.randomUUID().toString());
    private boolean mDestroyed;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    /**
     * Text assets are empty strings in this stub, where AdMob returns null for an asset the ad
     * lacks.
     */
    public String getStore() {
        return "";
    }

    public String getAdvertiser() {
        return "";
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
