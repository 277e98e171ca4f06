package com.my.baby.tracker.home.add.potty;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.home.add.AddActivityViewModel;

import java.util.Date;

/**
 * Potty part of the add/edit activity view model: keeps the chosen type in mType and fills the
 * base class's hooks for validation, building, updating, loading edit values and resetting.
 */
public class AddPottyViewModel extends AddActivityViewModel {

    private MutableLiveData<Potty.PottyType> mType = new MutableLiveData<>();

    public AddPottyViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Potty.PottyType> getType() {
        return mType;
    }

    public void typeChanged(Potty.PottyType type) {
        mType.setValue(type);
        // Every type change recomputes validity, including a change to null.
        updateIsCorrectInput();
    }

    @Override
    protected void updateIsCorrectInput() {
        // Valid only with both a type and a time; the note is not checked.
        boolean isCorrectInput = (mType.getValue() != null && mTime.getValue() != null);

        mIsCorrectInput.setValue(isCorrectInput);
    }

    @Override
    protected Activity getNewActivity(int childId) {
        // A missing time falls back to the current moment, so the new activity always has one.
        Date time = mTime.getValue() != null ? mTime.getValue() : new Date();

        return new Activity(
                childId,
                time,
                mNote.getValue(),
                Activity.ActivityType.Potty,
                new Potty(mType.getValue()),
                getUser()
        );
    }

    @Override
    protected Activity getUpdatedActivity(Activity activity) {
        // Only the type is written; the given activity is changed in place and returned.
        activity.mPotty.mPottyType = mType.getValue();
        return activity;
    }

    @Override
    protected void setupEditValues(Activity activity) {
        // Routing through typeChanged recomputes validity for the loaded type.
        typeChanged(activity.mPotty.mPottyType);
    }

    @Override
    protected void initFields() {
        // A new empty holder replaces the old one, so getType afterwards returns a different
        // object whose value is null.
        mType = new MutableLiveData<>();
    }
}
