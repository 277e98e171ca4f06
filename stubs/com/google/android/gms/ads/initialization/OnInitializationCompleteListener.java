// Stand-in for AdMob OnInitializationCompleteListener: called once the ad SDK has started.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
