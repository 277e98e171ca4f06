// Stand-in for the AdMob mediation adapter: the class the app names as the owner of its ad request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
