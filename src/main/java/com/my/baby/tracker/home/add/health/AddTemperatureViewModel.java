/*
 * Temperature part of the add/edit activity view model: keeps the reading in mValue and fills the
 * base class's hooks for validation, building, updating, loading edit values and resetting fields.
 */
package com.my.baby.tracker.home.add.health;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Temperature;
import com.my.baby.tracker.home.add.AddActivityViewModel;

import java.util.Date;

public class AddTemperatureViewModel extends AddActivityViewModel {

    private MutableLiveData<Float> mValue = new MutableLiveData<>();

    public AddTemperatureViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void updateIsCorrectInput() {
        // Valid only when both a reading and a time are set; the note is not checked.
        boolean isCorrectInput = (mValue.getValue() != null
                && mTime.getValue() != null);

        mIsCorrectInput.setValue(isCorrectInput);
    }

    @Override
    protected Activity getNewActivity(int childId) {
        // Uses the current moment when no time is held, so a new activity always gets a time.
        Date time = mTime.getValue() != null ? mTime.getValue() : new Date();

        return new Activity(
                childId,
                time,
                mNote.getValue(),
                Activity.ActivityType.Temperature,
                new Temperature(mValue.getValue()),
                getUser()
        );
    }

    @Override
    protected Activity getUpdatedActivity(Activity activity) {
        // Only the reading is written here; the given activity is changed in place and returned.
        activity.mTemperature.mTemperature = mValue.getValue();
        return activity;
    }

    @Override
    protected void setupEditValues(Activity activity) {
        // Goes through valueChanged so validity is recomputed along with the loaded reading.
        valueChanged(activity.mTemperature.mTemperature);
    }

    public void valueChanged(float value) {
        mValue.setValue(value);
        updateIsCorrectInput();
    }

    public MutableLiveData<Float> getValue() {
        return mValue;
    }

    @Override
    protected void initFields() {
        // Swaps in a new empty holder, so getValue afterwards returns a different object whose
        // value is null.
        mValue = new MutableLiveData<>();
    }
}
