// Stand-in for the AdMob SDK entry point: initialises at once (no ad network) and keeps the app's volume settings.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private static float sAppVolume = 1f;
    private static boolean sAppMuted;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static void setAppVolume(float volume) {
        sAppVolume = volume;
    }

    public static void setAppMuted(boolean muted) {
        sAppMuted = muted;
    }
}
