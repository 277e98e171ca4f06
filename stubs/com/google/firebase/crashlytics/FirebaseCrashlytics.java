// Stand-in for Firebase Crashlytics: logs the reports (android.util.Log), sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reports go only to Logcat; real Crashlytics uploads them to Firebase.
 */
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(@Nullable Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }

    public void log(@NonNull String message) {
        Log.d(TAG, message);
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
        Log.d(TAG, "key " + key + " = " + value);
    }
}
