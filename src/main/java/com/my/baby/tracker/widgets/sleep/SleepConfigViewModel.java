/*
 * Holds the state of the sleep widget's setup screen: the child list, the selected child, the
 * premium flag and a finish flag. Selecting a child only updates the selection. onSave stores the
 * selected child's id under a key built from the widget id and sets the finish flag, which the
 * screen observes in order to close.
 */
package com.my.baby.tracker.widgets.sleep;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;

import java.util.List;

public class SleepConfigViewModel extends AndroidViewModel {
    private final LiveData<List<Child>>       mChilds;
    private final MutableLiveData<Child>      mChild = new MutableLiveData<>();
    private final MutableLiveData<Boolean>    mFinish = new MutableLiveData<>();
    private final LiveData<Boolean>           mIsPro;
    private int mAppWidgetID;

    public SleepConfigViewModel(Application application) {
        super(application);

        ChildRepository childRepository = ChildRepository.getInstance(application);
        PremiumRepository premiumRepository = PremiumRepository.getInstance(application);

        mIsPro = premiumRepository.isPremium();

        // The mapping runs only while the list is observed. The first non-empty list makes its
        // first child the default, and later emissions keep any child already chosen.
        mChilds = Transformations.map(childRepository.getChilds(), list -> {
            if (list != null && !list.isEmpty() && mChild.getValue() == null) {
                mChild.setValue(list.get(0));
            }
            return list;
        });
        // The flag starts false, so a new observer receives a value that does not close the
        // screen.
        mFinish.setValue(false);
    }

    /**
     * The selected child is read without a null check, so a child must be selected before this is
     * called. With widget id 42 the key becomes "child_42". apply writes asynchronously, and the
     * finish flag is set straight away.
     */
    public void onSave() {
        SharedPreferences prefs = getApplication().getSharedPreferences(SleepWidgetConfigureActivity.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(SleepWidgetConfigureActivity.PREFS_CHILD_ID + mAppWidgetID, mChild.getValue().mChildID).apply();
        mFinish.setValue(true);
    }

    public void setAppWidgetID(int appWidgetID) {
        this.mAppWidgetID = appWidgetID;
    }

    public LiveData<Boolean> isPro() {
        return mIsPro;
    }

    public LiveData<List<Child>> getChilds() {
        return mChilds;
    }

    public void childChanged(Child child) {
        mChild.setValue(child);
    }

    public MutableLiveData<Child> getSelectedChild() {
        return mChild;
    }

    public MutableLiveData<Boolean> canBeFinished() {
        return mFinish;
    }
}
