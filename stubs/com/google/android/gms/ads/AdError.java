// Stand-in for AdMob AdError: an ad error (never raised by the placeholder ads).
package com.google.android.gms.ads;

public class AdError {
}
