// Stand-in for AdMob AdListener: ad events the app overrides (a placeholder load never fails).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
