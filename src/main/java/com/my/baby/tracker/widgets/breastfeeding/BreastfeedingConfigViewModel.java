/*
 * Backs the breastfeeding widget's setup screen. It offers the list of children and keeps the
 * chosen one, preselecting the first. On save it stores that child's ID in shared preferences
 * named after BreastfeedingWidget under a key per widget, then flips mFinish so the screen knows
 * it may close. setAppWidgetID must be called before onSave, because the key is built from
 * mAppWidgetID, which defaults to 0.
 */
package com.my.baby.tracker.widgets.breastfeeding;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;

import java.util.List;

public class BreastfeedingConfigViewModel extends AndroidViewModel {

    private final LiveData<List<Child>> mChilds;
    private final MutableLiveData<Child> mChild = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFinish = new MutableLiveData<>();
    private final LiveData<Boolean> mIsPro;
    private int mAppWidgetID;

    public BreastfeedingConfigViewModel(@NonNull Application application) {
        super(application);

        ChildRepository repo = ChildRepository.getInstance(application);
        PremiumRepository premiumRepository = PremiumRepository.getInstance(application);

        mIsPro = premiumRepository.isPremium();

        // Preselects the first child only when nothing is chosen yet. Transformations.map runs
        // this only while getChilds() is observed, so the preselection depends on that observer.
        mChilds = Transformations.map(repo.getChilds(), list -> {
            if (!list.isEmpty() && mChild.getValue() == null) {
                mChild.setValue(list.get(0));
            }
            return list;
        });
        // Stays false until onSave succeeds.
        mFinish.setValue(false);
    }

    /**
     * Requires a selected child, because mChild.getValue() is dereferenced without a check. For
     * widget ID 42 the key is "child_42". apply() writes asynchronously.
     */
    public void onSave() {
        Context context = getApplication();

        context.getSharedPreferences(BreastfeedingWidget.class.getName(), Context.MODE_PRIVATE)
                .edit()
                .putInt("child_" + mAppWidgetID, mChild.getValue().mChildID)
                .apply();
        mFinish.setValue(true);
    }

    public void setAppWidgetID(int id) {
        mAppWidgetID = id;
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
