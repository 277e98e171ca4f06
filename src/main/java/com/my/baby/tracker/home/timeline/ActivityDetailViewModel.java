/*
 * Holds the selected activity ID and turns it, through switchMap, into repository LiveData, so the
 * current activity follows each new selection. A boolean LiveData tells observers whether the
 * shown entry was removed. Deletion can be undone: removeTemporary keeps the deleted activity and
 * undoRemoveTemporary inserts it again, so undo must follow removeTemporary.
 */
package com.my.baby.tracker.home.timeline;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;

public class ActivityDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<Integer> mActivityID;
    private final ActivityRepository mActivityRepository;
    private final LiveData<Activity> mCurActivity;
    /**
     * Starts false and returns to false on every selection change; only itemRemoved can set it
     * true.
     */
    private final MutableLiveData<Boolean> mItemRemoved;

    // we use this to undo our delete
    private Activity mTempRemovedActivity;

    public ActivityDetailViewModel(Application application) {
        super(application);

        mActivityID = new MutableLiveData<>();
        mItemRemoved = new MutableLiveData<>();
        mActivityRepository = ActivityRepository.getInstance(application);

        // reload the activity whenever the selected ID changes
        mCurActivity = Transformations.switchMap(mActivityID, mActivityRepository::getActivity);

        mItemRemoved.setValue(false);
    }

    public void selectionChanged(int newID){
        // reset our last removed value
        mItemRemoved.setValue(false);

        // set the new id
        mActivityID.setValue(newID);
    }

    public LiveData<Activity> getCurrentActivity() {
        return mCurActivity;
    }

    public MutableLiveData<Boolean> getItemWasRemoved() {
        return mItemRemoved;
    }

    public void itemRemoved(boolean removed) {
        mItemRemoved.setValue(removed);
    }

    public void removeTemporary() {
        // The value stays null until the mapped LiveData is observed and loaded, and in that case
        // nothing is removed.
        mTempRemovedActivity = mCurActivity.getValue();
        if(mTempRemovedActivity != null) {
            mActivityRepository.remove(mTempRemovedActivity);
        }
    }

    public void undoRemoveTemporary() {
        mActivityRepository.insert(mTempRemovedActivity);
    }

    /**
     * Clears only the flag; the kept activity stays, so undo still works after this call.
     */
    public void resetTempRemoved() {
        mItemRemoved.setValue(false);
    }
}
