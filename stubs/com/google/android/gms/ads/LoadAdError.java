// Stand-in for AdMob LoadAdError: an ad load error (never raised by the placeholder ads).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
