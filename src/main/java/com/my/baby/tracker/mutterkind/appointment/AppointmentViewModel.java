/*
 * Loads one MutterKind entry and its date-range text from two inputs: the active child from
 * ChildRepository and the appointment number set by the screen. Two MediatorLiveData objects fire
 * only when both inputs are non-null. One triggers a switchMap that queries MutterKindRepository
 * by number and child ID, and the other recomputes the range through MutterKindRangeCalc. The
 * action methods write a state change for the loaded entry's ID, and the screen sees it through
 * the same entry LiveData.
 */
package com.my.baby.tracker.mutterkind.appointment;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.database.mutterkindpass.MutterKindRepository;

import java.util.Date;

public class AppointmentViewModel extends AndroidViewModel {

    private final LiveData<Child> mChild;
    private final MutterKindRepository mutterKindRepository;
    private final LiveData<MutterKind> mMutterKindEntry;

    private final MutableLiveData<Integer> mNumber = new MutableLiveData<>();
    private final MediatorLiveData<String> mRange = new MediatorLiveData<>();
    /**
     * Acts only as a trigger; its value is always true, and each emission makes the switchMap
     * query the repository again.
     */
    private final MediatorLiveData<Boolean> mMutterKindSetup = new MediatorLiveData<>();

    public AppointmentViewModel(Application app) {
        super(app);

        mChild = ChildRepository.getInstance(app).getActiveChild();
        mutterKindRepository = MutterKindRepository.getInstance(app);

        // Each source checks the other, so whichever input arrives second fires the trigger.
        mMutterKindSetup.addSource(mChild, child -> {
            Log.d("test", "ADD SOURCE - child");
            if (child != null && mNumber.getValue() != null) {
                Log.d("test", "ADD SOURCE - child true");
                mMutterKindSetup.setValue(true);
            }
        });
        mMutterKindSetup.addSource(mNumber, integer -> {
            Log.d("test", "ADD SOURCE - num");
            if (integer != null && mChild.getValue() != null) {
                Log.d("test", "ADD SOURCE - num true");
                mMutterKindSetup.setValue(true);
            }
        });

        // Runs only after the trigger has fired, when both the number and the child are non-null.
        mMutterKindEntry = Transformations.switchMap(mMutterKindSetup, trigger ->
                mutterKindRepository.getMutterKind(mNumber.getValue(), mChild.getValue().getID()));

        mRange.addSource(mNumber, integer -> {
            if (mChild.getValue() != null && integer != null) {
                setTimeRange();
            }
        });
        mRange.addSource(mChild, child -> {
            if (mNumber.getValue() != null && child != null) {
                setTimeRange();
            }
        });
    }

    private void setTimeRange() {
        // Uses the active child's birthday as the base date of the window.
        mRange.setValue(MutterKindRangeCalc.getTimeRange(mChild.getValue().getBirthday(),
                mNumber.getValue()));
    }

    public MediatorLiveData<String> getTimeRange() {
        return mRange;
    }

    public void onAppointmentDone() {
        // Like the other action methods, this needs the entry to have loaded, since it reads the
        // ID from the current value.
        mutterKindRepository.setState(mMutterKindEntry.getValue().mID, MutterKind.AppointmentState.Done);
    }

    public void appointmentNumChanged(int num) {
        mNumber.setValue(num);
    }

    public LiveData<MutterKind> getMutterKindEntry() {
        return mMutterKindEntry;
    }

    public void dateChanged(Date date) {
        // Stores the picked date and moves the entry to Pending in one call.
        mutterKindRepository.setToPending(mMutterKindEntry.getValue().mID, date);
    }

    public void onDeleteDate() {
        mutterKindRepository.setToNone(mMutterKindEntry.getValue().mID);
    }

    /**
     * Sets an appointment back to pending if we previously went to the doctor.
     */
    public void onDoctorVisitReset() {
        mutterKindRepository.setState(mMutterKindEntry.getValue().mID,
                MutterKind.AppointmentState.Pending);
    }
}
