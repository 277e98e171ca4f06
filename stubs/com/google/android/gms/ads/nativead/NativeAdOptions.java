// Stand-in for AdMob NativeAdOptions: the options the app builds.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    /**
     * Both options are kept but have no getters, and the builder lacks AdMob's other settings.
     */
    private final int mMediaAspectRatio;
    private final boolean mRequestCustomMuteThisAd;

    private NativeAdOptions(int mediaAspectRatio, boolean requestCustomMuteThisAd) {
        mMediaAspectRatio = mediaAspectRatio;
        mRequestCustomMuteThisAd = requestCustomMuteThisAd;
    }

    public static final class Builder {
        private int mMediaAspectRatio;
        private boolean mRequestCustomMuteThisAd;

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            mMediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            mRequestCustomMuteThisAd = requestCustomMuteThisAd;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(mMediaAspectRatio, mRequestCustomMuteThisAd);
        }
    }
}
