/*
 * Holds the state of the overview widget setup screen: the chosen child, three on/off flags for
 * the food, sleep and diaper sections, and whether saving is allowed. The activity observes these
 * LiveData fields and forwards taps to the toggle and selection methods. onSave writes the choices
 * to shared preferences under keys that end with the widget id, then raises the finish flag the
 * activity waits on. setAppWidgetID must be called before onSave so the keys belong to the right
 * widget.
 */
package com.my.baby.tracker.widgets.overview;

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

public class OverviewConfigViewModel extends AndroidViewModel {

    private final MutableLiveData<Child> mChild = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFood = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSleep = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDiaper = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSaveEnabled = new MutableLiveData<>();
    private final LiveData<Boolean> mIsPro;
    private final LiveData<List<Child>> mChilds;
    private int mAppWidgetID;

    public OverviewConfigViewModel(Application application) {
        super(application);

        ChildRepository childRepository = ChildRepository.getInstance(application);
        mIsPro = PremiumRepository.getInstance(application).isPremium();
        // The mapping runs only while the list is observed. It picks the first child as the
        // default only when nothing is selected yet, so later list updates never replace a child
        // the user chose.
        mChilds = Transformations.map(childRepository.getChilds(), childs -> {
            if (childs != null && !childs.isEmpty() && mChild.getValue() == null) {
                mChild.setValue(childs.get(0));
            }
            return childs;
        });

        // Every flag gets a value here, so the toggles and checkSelectionState can unbox getValue
        // without hitting null. All three sections start shown, which matches the defaults the
        // widget reads when a key is missing.
        this.mFinish.setValue(false);
        this.mFood.setValue(true);
        this.mSleep.setValue(true);
        this.mDiaper.setValue(true);
        this.mSaveEnabled.setValue(true);
    }

    public MutableLiveData<Boolean> enableSave() {
        return mSaveEnabled;
    }

    public void setAppWidgetID(int id) {
        this.mAppWidgetID = id;
    }

    public LiveData<Boolean> isPro() {
        return mIsPro;
    }

    public LiveData<List<Child>> getChilds() {
        return mChilds;
    }

    public void onSave() {

        SharedPreferences.Editor prefs = getApplication()
                .getSharedPreferences(OverviewWidgetConfigureActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit();

        // Keys are a prefix plus the widget id, so "food_" with id 42 gives "food_42". A child
        // must be selected by now; by default it is the first entry of the child list.
        prefs.putInt(OverviewWidgetConfigureActivity.PREFS_CHILD_ID + mAppWidgetID, mChild.getValue().mChildID).apply();
        prefs.putBoolean(OverviewWidgetConfigureActivity.PREFS_FOOD + mAppWidgetID, mFood.getValue()).apply();
        prefs.putBoolean(OverviewWidgetConfigureActivity.PREFS_SLEEP + mAppWidgetID, mSleep.getValue()).apply();
        prefs.putBoolean(OverviewWidgetConfigureActivity.PREFS_DIAPER + mAppWidgetID, mDiaper.getValue()).apply();

        // Setting this flag triggers the activity's close observer, which redraws the widget and
        // returns the result.
        mFinish.setValue(true);
    }

    public void sleepChanged() {
        Boolean value = mSleep.getValue();
        mSleep.setValue(!value);
        checkSelectionState();
    }

    public void foodChanged() {
        Boolean value = mFood.getValue();
        mFood.setValue(!value);
        checkSelectionState();
    }

    public void diaperChanged() {
        Boolean value = mDiaper.getValue();
        mDiaper.setValue(!value);
        checkSelectionState();
    }

    public void childChanged(Child child) {
        mChild.setValue(child);
    }

    public MutableLiveData<Child> getSelectedChild() {
        return mChild;
    }

    public MutableLiveData<Boolean> getFood() {
        return mFood;
    }

    public MutableLiveData<Boolean> getSleep() {
        return mSleep;
    }

    public MutableLiveData<Boolean> getDiaper() {
        return mDiaper;
    }

    public MutableLiveData<Boolean> canBeFinished() {
        return mFinish;
    }

    private void checkSelectionState() {
        // Saving is blocked when all three sections are off. For example, with food and diaper
        // already off, tapping sleep turns it off and disables the button; tapping any section
        // again re-enables it. The else-if emits true only when the value was false, so the
        // activity's observer and its toast are not rerun on every toggle.
        if (!mFood.getValue() && !mSleep.getValue() && !mDiaper.getValue()) {
            mSaveEnabled.setValue(false);
        } else if (!mSaveEnabled.getValue()) {
            mSaveEnabled.setValue(true);
        }
    }
}
