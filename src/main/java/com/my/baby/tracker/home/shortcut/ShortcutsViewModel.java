/*
 * Holds the on/off state of five shortcuts in LiveData, loaded from SharedPrefHelper and written
 * back on every toggle. The constructor starts a background thread that reads the stored flags and
 * posts them. Each onXClicked method starts a new thread that flips the current value, posts it,
 * stores it and logs a "shortcut" analytics event. postValue is used because these updates come
 * from worker threads; observers receive the values on the main thread.
 */
package com.my.baby.tracker.home.shortcut;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.utilities.SharedPrefHelper;

public class ShortcutsViewModel extends AndroidViewModel {

    private final FirebaseAnalytics mFirebaseAnalytics;
    private final SharedPrefHelper mSharedPrefHelper;

    /**
     * These hold no value until initShortcuts posts the stored flags.
     */
    private final MutableLiveData<Boolean> mSleep = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDiaper = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mPotty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBottle = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBreast = new MutableLiveData<>();

    public ShortcutsViewModel(Application app) {
        super(app);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
        mSharedPrefHelper = new SharedPrefHelper(app);

        initShortcuts();
    }

    private void initShortcuts() {
        // Reads the stored flags on a worker thread and posts them, so observers receive the
        // values after construction returns.
        new Thread(() -> {
            mBreast.postValue(mSharedPrefHelper.isShortcutBreastEnabled());
            mBottle.postValue(mSharedPrefHelper.isShortcutBottleEnabled());
            mDiaper.postValue(mSharedPrefHelper.isShortcutDiaperEnabled());
            mPotty.postValue(mSharedPrefHelper.isShortcutPottyEnabled());
            mSleep.postValue(mSharedPrefHelper.isShortcutSleepEnabled());
        }).start();
    }

    /**
     * Sleep
     */
    public MutableLiveData<Boolean> isSleepEnabled() {
        return mSleep;
    }

    public void onSleepClicked() {
        new Thread(() -> {
            // Example: if the current value is true, enabled becomes false; false is posted,
            // stored and logged as "disabled".
            boolean enabled = !mSleep.getValue();
            mSleep.postValue(enabled);
            mSharedPrefHelper.setShortcutSleep(enabled);
            logEvent("Sleep", enabled);
        }).start();
    }

    /**
     * Diaper
     */
    public MutableLiveData<Boolean> isDiaperEnabled() {
        return mDiaper;
    }

    public void onDiaperClicked() {
        new Thread(() -> {
            // The same flip, post, store and log sequence as onSleepClicked, applied to the diaper
            // flag.
            boolean enabled = !mDiaper.getValue();
            mDiaper.postValue(enabled);
            mSharedPrefHelper.setShortcutDiaper(enabled);
            logEvent("Diaper", enabled);
        }).start();
    }

    /**
     * Potty
     */
    public MutableLiveData<Boolean> isPottyEnabled() {
        return mPotty;
    }

    public void onPottyClicked() {
        new Thread(() -> {
            // The same flip, post, store and log sequence as onSleepClicked, applied to the potty
            // flag.
            boolean enabled = !mPotty.getValue();
            mPotty.postValue(enabled);
            mSharedPrefHelper.setShortcutPotty(enabled);
            logEvent("Potty", enabled);
        }).start();
    }

    /**
     * Bottle
     */
    public MutableLiveData<Boolean> isBottleEnabled() {
        return mBottle;
    }

    public void onBottleClicked() {
        new Thread(() -> {
            // The same flip, post, store and log sequence as onSleepClicked, applied to the bottle
            // flag.
            boolean enabled = !mBottle.getValue();
            mBottle.postValue(enabled);
            mSharedPrefHelper.setShortcutBottle(enabled);
            logEvent("Bottle", enabled);
        }).start();
    }

    /**
     * Breastfeeding
     */
    public MutableLiveData<Boolean> isBreastEnabled() {
        return mBreast;
    }

    public void onBreastClicked() {
        new Thread(() -> {
            // The same flip, post, store and log sequence as onSleepClicked; the analytics type is
            // "Breastfeeding".
            boolean enabled = !mBreast.getValue();
            mBreast.postValue(enabled);
            mSharedPrefHelper.setShortcutBreast(enabled);
            logEvent("Breastfeeding", enabled);
        }).start();
    }

    /**
     * Example: logEvent("Potty", true) sends the event "shortcut" with type "Potty" and enabled
     * "enabled". Both parameters are sent as strings.
     */
    private void logEvent(String type, boolean enabled) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("enabled", (enabled) ? "enabled" : "disabled");
        mFirebaseAnalytics.logEvent("shortcut", bundle);
    }
}
