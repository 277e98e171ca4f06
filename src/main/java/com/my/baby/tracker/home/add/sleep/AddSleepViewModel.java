/*
 * Extends AddActivityViewModel for sleeps: the inherited mTime is the start, mWokeUp is the stop,
 * and the child's latest sleep is followed by switching on mChildID. A latest sleep with a null
 * stop time counts as ongoing. Starting, finishing and editing that live sleep, and the create
 * path, all go through it. saveActivity refuses to save a different sleep whose wake-up falls
 * after the live sleep began and reports this through mOverlappingTime; otherwise it delegates to
 * the base class and sets mActivitySaved. updateIsCorrectInput publishes whether the entered times
 * are consistent.
 */
package com.my.baby.tracker.home.add.sleep;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.home.add.AddActivityViewModel;

import java.util.Date;

public class AddSleepViewModel extends AddActivityViewModel {

    /**
     * Not final because initFields replaces it. Observers attached to the previous instance
     * through getWokeUp stop receiving updates after that.
     */
    private MutableLiveData<Date> mWokeUp = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mOverlappingTime = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mActivitySaved = new MutableLiveData<>();
    /**
     * Re-queried whenever the child ID changes. Like any switchMap result, it only updates while
     * it has an active observer, so getValue() can be null or stale when nothing observes
     * getLatestSleepActivity.
     */
    private final LiveData<Activity> mLatestSleepActivity =
            Transformations.switchMap(mChildID, childId -> mActivityRepository.getLatestSleepActivity(childId));

    public AddSleepViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Date> getWokeUp() {
        return mWokeUp;
    }

    public void wokeUpChanged(Date date) {
        // The value is set before validation, because updateIsCorrectInput reads it back from
        // mWokeUp.
        mWokeUp.setValue(date);
        updateIsCorrectInput();
    }

    public MutableLiveData<Date> getFellAsleep() {
        // Returns the inherited start-time LiveData, so fell-asleep and start time are one value.
        return mTime;
    }

    @Override
    public void saveActivity() {
        // On overlap nothing is written: the overlap flag goes true and the saved flag false,
        // which is the pair the fragment reacts to.
        if (isOverlapping()) {
            mOverlappingTime.setValue(true);
            mActivitySaved.setValue(false);
        } else {
            super.saveActivity();
            mActivitySaved.setValue(true);
        }
    }

    public void startLiveSleep() {
        // Clears the selection so a new activity is built, stamps the start as now, and saves
        // through the overlap check.
        selectedActivityChanged(null);
        mTime.setValue(new Date());
        saveActivity();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void createNewActivity() {
        // While a sleep is ongoing, that sleep becomes the selected activity instead of a fresh
        // one being created.
        if (isSleeping()) {
            selectedActivityChanged(mLatestSleepActivity.getValue());
        } else {
            super.createNewActivity();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void finishLiveSleep() {
        // Stops the latest sleep at the current time. The latest sleep must be loaded, or a null
        // activity is passed to the repository.
        mActivityRepository.stopLiveSleep(mLatestSleepActivity.getValue(), new Date());
    }

    // True when another sleep than the ongoing live sleep is saved with a
    // wake up time after the live sleep started
    @SuppressWarnings("ConstantConditions")
    private boolean isOverlapping() {
        // Returns false when nothing is selected, no sleep is ongoing, the selection is the
        // ongoing sleep itself, or no wake-up is set. Example: a live sleep started at 14:00;
        // another entry waking at 14:30 overlaps, and one waking at 13:45 does not.
        if (mSelectedActivity == null || mSelectedActivity.getValue() == null || !isSleeping()
                || mLatestSleepActivity.getValue() == null
                || mSelectedActivity.getValue().mActivityID == mLatestSleepActivity.getValue().mActivityID ||
                mWokeUp.getValue() == null) {
            return false;
        } else {
            return mWokeUp.getValue().after(mLatestSleepActivity.getValue().mTimestamp);
        }
    }

    public MutableLiveData<Boolean> isOverlappingTime() {
        return mOverlappingTime;
    }

    @Override
    protected void updateIsCorrectInput() {
        // Input is valid when either time is unset or the wake-up is strictly after the start. A
        // start of 20:00 with a wake-up of 20:00 is invalid.
        boolean isCorrect = mWokeUp.getValue() == null
                || (mTime.getValue() == null
                || mWokeUp.getValue().after(mTime.getValue()));
        // While a sleep is ongoing and another entry is edited, both times are required and the
        // wake-up must come before the live sleep's start. isSleeping() short-circuits first, so
        // the latest activity is non-null here.
        if (isSleeping() && isCorrect && (mSelectedActivity == null || mSelectedActivity.getValue() == null
                || mSelectedActivity.getValue().mActivityID != mLatestSleepActivity.getValue().mActivityID)) {
            isCorrect = mWokeUp.getValue() != null && mTime.getValue() != null
                    && mWokeUp.getValue().before(mLatestSleepActivity.getValue().mTimestamp);
        }

        mIsCorrectInput.setValue(isCorrect);
    }

    @SuppressWarnings("ConstantConditions")
    private boolean isSleeping() {
        return mLatestSleepActivity.getValue() != null && mLatestSleepActivity.getValue().mTimestampStop == null;
    }

    @Override
    protected Activity getNewActivity(int childID) {
        // An unset start falls back to the current time.
        Date startTime = mTime.getValue() == null ? new Date() : mTime.getValue();
        return new Activity(
                childID,
                startTime,
                mWokeUp.getValue(),
                mNote.getValue(),
                Activity.ActivityType.Sleep,
                getUser());
    }

    @Override
    protected Activity getUpdatedActivity(Activity activity) {
        // Only the stop time is written onto the existing activity here.
        activity.mTimestampStop = mWokeUp.getValue();
        return activity;
    }

    @Override
    protected void setupEditValues(Activity activity) {
        // Loads the stored stop time and resets both flags, so values left true from an earlier
        // save neither reopen the dialog nor navigate back.
        wokeUpChanged(activity.mTimestampStop);
        mOverlappingTime.setValue(false);
        mActivitySaved.setValue(false);
    }

    @Override
    protected void initFields() {
        // A new entry starts now with a fresh, empty wake-up value.
        mTime.setValue(new Date());
        mWokeUp = new MutableLiveData<>();
        mOverlappingTime.setValue(false);
        mActivitySaved.setValue(false);
    }

    public void editLifeSleep() {
        // Selects the ongoing sleep so the screen edits it.
        selectedActivityChanged(mLatestSleepActivity.getValue());
    }

    public MutableLiveData<Boolean> activitySaved() {
        return mActivitySaved;
    }

    public LiveData<Activity> getLatestSleepActivity() {
        return mLatestSleepActivity;
    }
}
