// Stand-in for the consent SDK's ConsentForm: loads and opens at once, shows nothing; no user closes it.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {

    private final ConsentFormListener mListener;

    private ConsentForm(ConsentFormListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(mListener::onConsentFormLoaded);
    }

    /**
     * Only posts the opened event: no dialog appears and onConsentFormClosed is never called,
     * unlike the SDK's form.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(mListener::onConsentFormOpened);
    }

    public static final class Builder {
        private ConsentFormListener mListener = new ConsentFormListener() {
        };

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(mListener);
        }
    }
}
