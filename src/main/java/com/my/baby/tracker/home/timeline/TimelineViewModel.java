/*
 * Supplies the timeline screen with paged activity lists for the active child, one unfiltered and
 * one per activity type, plus premium status, upgrade-prompt state and ad events. A refresh signal
 * feeds a chain of transformations: it re-queries the active child, maps the child to its ID, and
 * each ID switches every paged list to that child's data. A view counter kept in shared
 * preferences and a remote-config interval decide when an ad event is emitted.
 */
package com.my.baby.tracker.home.timeline;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

public class TimelineViewModel extends AndroidViewModel {

    /**
     * Starts false in the constructor and is set only by the two prompt methods; observers receive
     * it directly.
     */
    private final MutableLiveData<Boolean> mUpgradePrompt = new MutableLiveData<>();
    /**
     * Wrapped in Event so an observer can handle one ad request once, even if the value is
     * redelivered.
     */
    private final MutableLiveData<Event<Boolean>> mShowAd = new MutableLiveData<>();
    private final SharedPrefHelper mSharedPrefHelper;
    /**
     * Its value is ignored; each setValue only makes the switchMap below query the active child
     * again.
     */
    private final MutableLiveData<Boolean> mRefresh = new MutableLiveData<>();
    private final LiveData<Boolean> mIsPro;

    private final LiveData<Child> mActiveChild;
    private final LiveData<Integer> mCurrentChildID;
    private final LiveData<PagedList<Activity>> mAllActivitiesPaged;
    private final LiveData<PagedList<Activity>> mFoodActivitiesPaged;
    private final LiveData<PagedList<Activity>> mSleepActivitiesPaged;
    private final LiveData<PagedList<Activity>> mDiaperActivitiesPaged;
    private final LiveData<PagedList<Activity>> mPottyActivitiesPaged;
    private final LiveData<PagedList<Activity>> mGrowthActivitiesPaged;

    public TimelineViewModel(@NonNull Application application) {
        super(application);
        mSharedPrefHelper = new SharedPrefHelper(application);
        PremiumRepository premiumRepository = PremiumRepository.getInstance(application);
        mIsPro = premiumRepository.isPremium();
        mUpgradePrompt.setValue(false);

        ActivityRepository activityRepository = ActivityRepository.getInstance(application);

        ChildRepository childRepository = ChildRepository.getInstance(application);
        // Each refresh swaps in a fresh active-child LiveData. Every emission yields a child ID
        // that re-points all six paged lists at once.
        mActiveChild = Transformations.switchMap(mRefresh, v -> childRepository.getActiveChild());
        mCurrentChildID = Transformations.map(mActiveChild, Child::getID);
        mAllActivitiesPaged = Transformations.switchMap(mCurrentChildID, activityRepository::getPagedList);
        mFoodActivitiesPaged = Transformations.switchMap(mCurrentChildID, activityRepository::getPagedFoodList);
        mSleepActivitiesPaged = Transformations.switchMap(mCurrentChildID, activityRepository::getPagedSleepList);
        mDiaperActivitiesPaged = Transformations.switchMap(mCurrentChildID, activityRepository::getPagedDiaperList);
        mPottyActivitiesPaged = Transformations.switchMap(mCurrentChildID, activityRepository::getPagedPottyList);
        mGrowthActivitiesPaged = Transformations.switchMap(mCurrentChildID, activityRepository::getPagedGrowthList);
        // Gives mRefresh its first value, so the chain produces data as soon as it is observed
        // without a manual refresh.
        loadActivities();
    }

    public MutableLiveData<Boolean> getUpgradePrompt() {
        return mUpgradePrompt;
    }

    public void updatePromptRequested() {
        mUpgradePrompt.setValue(true);
    }

    public void updatePromptCanceled() {
        mUpgradePrompt.setValue(false);
    }

    public LiveData<PagedList<Activity>> getAllFoodActivities() {
        return mFoodActivitiesPaged;
    }

    public LiveData<PagedList<Activity>> getAllSleepActivities() {
        return mSleepActivitiesPaged;
    }

    public LiveData<PagedList<Activity>> getAllDiaperActivities() {
        return mDiaperActivitiesPaged;
    }

    public LiveData<PagedList<Activity>> getAllPottyActivities() {
        return mPottyActivitiesPaged;
    }

    public LiveData<PagedList<Activity>> getAllGrowthActivities() {
        return mGrowthActivitiesPaged;
    }

    public MutableLiveData<Event<Boolean>> showAd() {
        return mShowAd;
    }

    /**
     * Counts each timeline view in shared preferences and emits an ad event on every view number
     * that is a multiple of the remote-config interval. For example, with an interval of 3, views
     * 3, 6 and 9 trigger an ad.
     */
    public void onViewCreated() {
        mSharedPrefHelper.increaseTimelineCount();
        if (mSharedPrefHelper.getTimelineCount() % FirebaseRemoteConfig.getInstance().getLong("free_timeline_views") == 0) {
            mShowAd.setValue(new Event<>(true));
        }
    }

    public void onRefresh() {
        Log.d("test", "TimeLineViewModel onRefresh");
        loadActivities();
    }

    /**
     * Setting any value re-runs the whole transformation chain from the active-child lookup down
     * to every paged list.
     */
    private void loadActivities() {
        mRefresh.setValue(true);
    }

    public LiveData<PagedList<Activity>> getPagedActivityList() {
        return mAllActivitiesPaged;
    }
}
