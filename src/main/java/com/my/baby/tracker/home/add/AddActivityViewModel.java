/*
 * Shared base for the add and edit screens of each activity type: subclasses supply their
 * type-specific fields through the abstract hooks, while this class holds time, note, mode and the
 * validity flag. selectedActivityChanged picks the mode, either loading an existing entry for
 * editing or resetting to a blank add form. saveActivity later inserts or updates according to
 * that mode.
 */
package com.my.baby.tracker.home.add;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.util.Date;

public abstract class AddActivityViewModel extends AndroidViewModel {
    protected MutableLiveData<Activity> mSelectedActivity = new MutableLiveData<>();
    protected MutableLiveData<AddMode> mAddMode = new MutableLiveData<>();
    protected MutableLiveData<Boolean> mIsCorrectInput = new MutableLiveData<>();
    protected final LiquidFactory mLiquidConverter;
    protected final SizeFactory mSizeConverter;
    protected final WeightFactory mWeightConverter;
    protected ActivityRepository mActivityRepository;
    protected MutableLiveData<String> mNote = new MutableLiveData<>();
    protected MutableLiveData<Date> mTime = new MutableLiveData<>();
    /**
     * ID of the active child, following child changes; left for subclasses to read.
     */
    protected LiveData<Integer> mChildID;
    private final SharedPrefHelper mSharedPrefHelper;

    public AddActivityViewModel(Application application) {
        super(application);
        mLiquidConverter = new LiquidFactory(application);
        mSizeConverter = new SizeFactory(application);
        mWeightConverter = new WeightFactory(application);
        mActivityRepository = ActivityRepository.getInstance(application);
        mChildID = Transformations.map(ChildRepository.getInstance(application).getActiveChild()
                , Child::getID);
        mSharedPrefHelper = new SharedPrefHelper(application);
    }

    public MutableLiveData<AddMode> getAddMode() {
        return mAddMode;
    }

    protected User getUser() { return new User(mSharedPrefHelper.getUserId(), mSharedPrefHelper.getUserName());}

    /**
     * Null means start a new entry; any other value is edited in place.
     */
    public void selectedActivityChanged(Activity selectedActivity) {
        FirebaseCrashlytics.getInstance().log("AddActivityViewModel, selectedActivityChanged - activity: " + selectedActivity);
        if (selectedActivity != null) {
            editActivity(selectedActivity);
        } else {
            createNewActivity();
        }
    }

    /**
     * Replaces the selected activity, time and note with new LiveData objects rather than clearing
     * them, so screens must fetch getTime and getNote again after a reset. initFields then lets
     * the subclass reset its own fields.
     */
    protected void createNewActivity() {
        mSelectedActivity = new MutableLiveData<>();
        mIsCorrectInput.setValue(false);
        mAddMode.setValue(AddMode.ADD_MODE);
        mTime = new MutableLiveData<>();
        mNote = new MutableLiveData<>();
        initFields();
    }

    protected abstract Activity getNewActivity(int pChildID);

    protected abstract Activity getUpdatedActivity(Activity pActivity);

    protected abstract void updateIsCorrectInput();

    protected abstract void initFields();

    /**
     * Validity starts false, and the note is never null here because a missing note becomes an
     * empty string.
     */
    protected void editActivity(Activity selectedActivity) {
        mAddMode.setValue(AddMode.EDIT_MODE);
        mSelectedActivity.setValue(selectedActivity);
        mIsCorrectInput.setValue(false);
        mTime.setValue(selectedActivity.mTimestamp);
        mNote.setValue(selectedActivity.mNote != null ? selectedActivity.mNote : "");
        setupEditValues(selectedActivity);
    }

    protected abstract void setupEditValues(Activity activity);

    public void saveActivity() {
        FirebaseCrashlytics.getInstance().log("AddActivityViewModel, saveActivity - addMode: " + mAddMode.getValue());
        // If save is called before any mode was chosen, it falls back to add mode with freshly
        // reset fields.
        if (mAddMode.getValue() == null) {
            selectedActivityChanged(null);
        }
        if (mAddMode.getValue() == AddMode.ADD_MODE) {
            // The insert runs on a new thread, which reads the active child directly rather than
            // through mChildID.
            new Thread(() -> {
                int childID = (ChildRepository.getInstance(getApplication())).getActiveChildDirect().getID();
                mActivityRepository.insert(getNewActivity(childID));
            }).start();
        }
        else {
            // Edit path: the shared fields and the editor are written onto the selected entry
            // first, then the subclass copies its own fields in getUpdatedActivity before the
            // update.
            Activity activity = mSelectedActivity.getValue();
            activity.mTimestamp = mTime.getValue();
            activity.mNote = mNote.getValue();
            activity.mEditedBy = getUser();
            mActivityRepository.updateActivity(getUpdatedActivity(activity));
        }
    }

    public MutableLiveData<String> getNote() {
        return mNote;
    }

    public void noteChanged(String note) {
        mNote.setValue(note);
    }

    public MutableLiveData<Date> getTime() {
        return mTime;
    }

    /**
     * Only time changes re-run the subclass validity check; note changes do not.
     */
    public void timeChanged(Date time) {
        mTime.setValue(time);
        updateIsCorrectInput();
    }

    public MutableLiveData<Boolean> getIsCorrectInput() {
        return mIsCorrectInput;
    }
}
