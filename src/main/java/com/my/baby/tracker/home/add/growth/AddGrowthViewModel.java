/*
 * Holds the growth form's three measurements as LiveData floats, alongside the time and note kept
 * by AddActivityViewModel. It parses form text into them and tracks parse errors and completeness
 * in one shared GrowthInputState. Each *Changed call parses the text, sets or clears that field's
 * error, then recomputes completeness. The same state object is changed in place and set again so
 * observers see every change. New entries map a never-entered measurement to -1, while edits copy
 * converted values onto the loaded Growth.
 */
package com.my.baby.tracker.home.add.growth;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Growth;
import com.my.baby.tracker.home.add.AddActivityViewModel;

import java.util.Date;

public class AddGrowthViewModel extends AddActivityViewModel {

    private MutableLiveData<Float> mWeight = new MutableLiveData<>();
    private MutableLiveData<Float> mSize = new MutableLiveData<>();
    private MutableLiveData<Float> mHeadSize = new MutableLiveData<>();

    private final MutableLiveData<GrowthInputState> mErrorState = new MutableLiveData<>();

    public AddGrowthViewModel(@NonNull Application application) {
        super(application);
        mErrorState.setValue(new GrowthInputState());
    }

    @Override
    protected void initFields() {
        mWeight = new MutableLiveData<>();
        mSize = new MutableLiveData<>();
        mHeadSize = new MutableLiveData<>();
    }

    @Override
    protected void updateIsCorrectInput() {
        // An entry counts as complete when any one measurement is above zero. For example, size 0,
        // head null and weight 3.2 is complete; all zero or null is not.
        GrowthInputState state = mErrorState.getValue();
        state.setIsComplete((mSize.getValue() != null && mSize.getValue() > 0) ||
                (mHeadSize.getValue() != null && mHeadSize.getValue() > 0) ||
                (mWeight.getValue() != null && mWeight.getValue() > 0));
        mErrorState.setValue(state);
    }

    @Override
    protected Activity getNewActivity(int childId) {
        // A null value means the field was never set and is stored as -1. A cleared field holds 0
        // and goes through the converter like any other value.
        float size = (mSize.getValue() == null) ? -1 : mSizeConverter.save(mSize.getValue());
        float weight = (mWeight.getValue() == null) ? -1 : mWeightConverter.saveBig(mWeight.getValue());

        float headSize = (mHeadSize.getValue() != null) ? mSizeConverter.save(mHeadSize.getValue()) : -1;
        Date time = mTime.getValue() != null ? mTime.getValue() : new Date();

        return new Activity(childId, time, mNote.getValue(), Activity.ActivityType.Growth,
                new Growth(size, weight, headSize), getUser());
    }

    @Override
    protected Activity getUpdatedActivity(Activity activity) {
        activity.mGrowth.mHead = mSizeConverter.save(mHeadSize.getValue());
        activity.mGrowth.mSize = mSizeConverter.save(mSize.getValue());
        activity.mGrowth.mWeight = mWeightConverter.saveBig(mWeight.getValue());


        return activity;
    }

    @Override
    protected void setupEditValues(Activity activity) {
        Growth growth = activity.mGrowth;
        // Stored values pass through the converters' load side before display. Completeness is
        // then recomputed so the save button reflects the loaded entry.
        mWeight.setValue(mWeightConverter.loadBig(growth.mWeight));
        mSize.setValue(mSizeConverter.load(growth.mSize));
        mHeadSize.setValue(mSizeConverter.load(growth.mHead));

        updateIsCorrectInput();
    }


    public MutableLiveData<Float> getSize() {
        return mSize;
    }

    /**
     * Empty text means no value: it stores 0 with no error. Text that Float.parseFloat rejects,
     * such as "3,5", sets the error and keeps the previous value.
     */
    public void sizeChanged(String text) {
        if (text.equals("")) {
            mSize.setValue(0f);
            setSizeError(null);
        } else {
            try {
                float tmp = Float.parseFloat(text);
                mSize.setValue(tmp);
                setSizeError(null);
            } catch (NumberFormatException e) {
                Log.d("test", "incorrect input in Size Input");
                setSizeError(R.string.error_enter_number);
            }
        }
        updateIsCorrectInput();
    }

    /**
     * Changes the state in place and sets it again to notify observers. The state is never null,
     * because the constructor sets it before any of these calls.
     */
    private void setSizeError(Integer error) {
        GrowthInputState state = mErrorState.getValue();
        state.setSizeError(error);
        mErrorState.setValue(state);
    }

    private void setHeadError(Integer headError) {
        GrowthInputState state = mErrorState.getValue();
        state.setHeadError(headError);
        mErrorState.setValue(state);
    }

    private void setWeightError(Integer weightError) {
        GrowthInputState state = mErrorState.getValue();
        state.setWeightError(weightError);
        mErrorState.setValue(state);
    }

    public MutableLiveData<Float> getWeight() {
        return mWeight;
    }

    public void weightChanged(String text) {
        if (text.equals("")) {
            mWeight.setValue(0f);
            setWeightError(null);
        } else {
            try {
                float tmp = Float.parseFloat(text);
                mWeight.setValue(tmp);
                setWeightError(null);
            } catch (NumberFormatException e) {
                Log.d("test", "incorrect input in weight Input");
                setWeightError(R.string.error_enter_number);
            }
        }
        updateIsCorrectInput();
    }

    public MutableLiveData<Float> getHeadSize() {
        return mHeadSize;
    }

    public void headSizeChanged(String text) {
        if (text.equals("")) {
            mHeadSize.setValue(0f);
            setHeadError(null);
        } else {
            try {
                float tmp = Float.parseFloat(text);
                mHeadSize.setValue(tmp);
                setHeadError(null);
            } catch (NumberFormatException e) {
                Log.d("test", "incorrect input in head Input");
                setHeadError(R.string.error_enter_number);
            }
        }
        updateIsCorrectInput();
    }

    public MutableLiveData<GrowthInputState> getInputErrorState() {
        return mErrorState;
    }
}
