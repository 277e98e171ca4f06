// Stand-in for AdMob InitializationStatus: the (empty) status of the ad SDK's start.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
