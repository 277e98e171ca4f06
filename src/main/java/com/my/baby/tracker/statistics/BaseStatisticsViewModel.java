/*
 * Holds the statistics state shared by all screens: the current range type, a filter (date bounds,
 * type and child id), an activity list derived from that filter, and flags for the "current range"
 * button and the upgrade prompt. Initialization waits until both the premium status and the active
 * child have values. `init` then builds the filter for the current period and switchMaps it onto a
 * repository query, so every filter update runs a new query. Paging, range-type changes and the
 * today action all pass through `updateStatisticsFilter`, which also recomputes the current-range
 * flag. Moving back and changing the range type require premium status; otherwise they raise the
 * prompt, which the fragment clears through `proActivityShown`.
 */
package com.my.baby.tracker.statistics;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseStatisticsViewModel extends AndroidViewModel {

    private final ActivityRepository mActivityRepository;
    private LiveData<List<Activity>> mActivityList;
    private final MutableLiveData<StatisticsFilter> mStatisticsFilter = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsCurRangePossible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUpgradePrompt = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> mInitialized = new MediatorLiveData<>();

    protected StatisticsFilter.RangeType mRangeType;
    protected SharedPrefHelper mSharedPrefHelper;
    protected final LiveData<Child> mCurrentChild;
    private final LiveData<Boolean> mIsPro;

    public BaseStatisticsViewModel(@NonNull Application application) {
        super(application);

        mIsPro = PremiumRepository.getInstance(application).isPremium();
        mSharedPrefHelper = new SharedPrefHelper(application);
        ChildRepository childRepository = ChildRepository.getInstance(application);
        mUpgradePrompt.setValue(false);
        mRangeType = getDefaultMode();
        mActivityRepository = ActivityRepository.getInstance(application);
        mCurrentChild = childRepository.getActiveChild();

        // initialized once both the premium state and the active child are known
        mInitialized.addSource(mIsPro, aBoolean -> mInitialized.setValue(aBoolean!=null && mCurrentChild.getValue()!=null));
        // Each source checks the other's current value, so whichever arrives second sets the flag
        // to true. The flag becomes false again if the child turns null.
        mInitialized.addSource(mCurrentChild, child -> mInitialized.setValue(child!=null && mIsPro.getValue()!=null));
    }

    public MediatorLiveData<Boolean> isInitialized() {
        return mInitialized;
    }

    public void init() {

        initStatisticsFilter();

        // Every new filter value replaces the query source, so the list always matches the latest
        // bounds, type and child.
        mActivityList = Transformations.switchMap(mStatisticsFilter, statisticsFilter -> mActivityRepository.getActivitiesBetween(statisticsFilter.getChildID(),
               getActivityType(),
                statisticsFilter.getFrom(),
                statisticsFilter.getTo(), statisticsFilter.isAutoTimeframe()));
    }

    /**
     * The start is today at 00:00:00.000. WEEK moves it back to the locale's first weekday, MONTH
     * to day 1, and LAST7DAYS six days back so that today is included. The end is that start at
     * 23:59:59 plus 6 days or (month length − 1) days. For example, today the 10th in LAST7DAYS
     * gives the 4th 00:00 to the 10th 23:59:59. ALL leaves both bounds null.
     */
    public void initStatisticsFilter() {
        Date fromDate = null;
        Date toDate = null;

        if (mRangeType != StatisticsFilter.RangeType.ALL) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            if (mRangeType == StatisticsFilter.RangeType.WEEK) {
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            } else if (mRangeType == StatisticsFilter.RangeType.MONTH) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            } else if(mRangeType == StatisticsFilter.RangeType.LAST7DAYS){
                calendar.add(Calendar.DATE, -6);
            }else if(mRangeType == StatisticsFilter.RangeType.DAY){
                //do nothing
            }

            fromDate = calendar.getTime();

            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            if (mRangeType == StatisticsFilter.RangeType.WEEK) {
                calendar.add(Calendar.DAY_OF_MONTH, 6);
            } else if (mRangeType == StatisticsFilter.RangeType.MONTH) {
                int numberOfDays = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
                calendar.add(Calendar.DAY_OF_MONTH, numberOfDays-1);
            } else if(mRangeType == StatisticsFilter.RangeType.LAST7DAYS){
                calendar.add(Calendar.DATE, 6);
            }else if(mRangeType == StatisticsFilter.RangeType.DAY){
                //do nothing
            }

            toDate = calendar.getTime();
        }

        updateStatisticsFilter(getNewStatisticsFilter(fromDate,toDate));
    }

    public LiveData<List<Activity>> getActivityList() {
        return mActivityList;
    }

    protected abstract StatisticsFilter.RangeType getDefaultMode();

    protected abstract Activity.ActivityType getActivityType();

    protected abstract void saveRangeType(StatisticsFilter.RangeType rangeType);

    /**
     * For premium users, it stores and persists the type, rebuilds the filter for the current
     * period and logs the choice. For everyone else, the type stays as it was and the upgrade
     * prompt is raised.
     */
    public void rangeTypeChangeRequired(StatisticsFilter.RangeType rangeType) {
        if(mIsPro.getValue()){
            mRangeType = rangeType;
            saveRangeType(rangeType);
            initStatisticsFilter();
            logEvent(rangeType);
        }else{
            mUpgradePrompt.setValue(true);
        }
    }

    private void logEvent(StatisticsFilter.RangeType rangeType) {
        Bundle bundle = new Bundle();
        if(getActivityType()!=null){
            bundle.putString("type", getActivityType().toString());
        }else{
            bundle.putString("type", "all");
        }
        bundle.putString("timer_range", rangeType.toString());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplication());
        analytics.logEvent("statistics_filter", bundle);
    }

    /**
     * Unlike `prevRangeRequired`, this has no premium check.
     */
    public void nextRangeRequired() {
        updateStatisticsFilter(getNewStatisticsFilter(getFrom(true),getTo(true)));
    }

    public void prevRangeRequired() {
        if(mIsPro.getValue()){
            updateStatisticsFilter(getNewStatisticsFilter(getFrom(false),getTo(false)));
        }else{
            mUpgradePrompt.setValue(true);
        }
    }

    /**
     * Needs the active child to be loaded, which `isInitialized` guarantees before the fragment
     * calls in here.
     */
    protected StatisticsFilter getNewStatisticsFilter(Date from, Date to){
        return new StatisticsFilter(from,to,mRangeType,mCurrentChild.getValue().getID());
    }

    private void updateStatisticsFilter(StatisticsFilter statisticsFilter) {
        mStatisticsFilter.setValue(statisticsFilter);
        updateIsCurRangePossible();
    }

    /**
     * In MONTH mode, the end snaps to the last day of the target month. For example, paging
     * forward from 30 Apr gives 30 May, which is then set to 31 May. The 23:59:59 time of day is
     * kept.
     */
    private Date getTo(boolean next) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mStatisticsFilter.getValue().getTo());

        if (mRangeType == StatisticsFilter.RangeType.WEEK) {
            calendar.add(Calendar.WEEK_OF_YEAR, next ? 1 : -1);
        }else if (mRangeType == StatisticsFilter.RangeType.MONTH) {
            calendar.add(Calendar.MONTH, next ? 1 : -1);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if(mRangeType == StatisticsFilter.RangeType.LAST7DAYS){
            calendar.add(Calendar.DATE, next ? 7 : -7);
        }else{
            calendar.add(Calendar.DATE, next ? 1 : -1);
        }

        return calendar.getTime();
    }

    /**
     * In MONTH mode, the start snaps to day 1 after the month shift, whatever day the shift landed
     * on.
     */
    private Date getFrom(boolean next) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mStatisticsFilter.getValue().getFrom());

        if (mRangeType == StatisticsFilter.RangeType.WEEK) {
            calendar.add(Calendar.WEEK_OF_YEAR, next ? 1 : -1);
        } else if (mRangeType == StatisticsFilter.RangeType.MONTH) {
            calendar.add(Calendar.MONTH, next ? 1 : -1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if(mRangeType == StatisticsFilter.RangeType.LAST7DAYS){
            calendar.add(Calendar.DATE, next ? 7 : -7);
        } else {
            calendar.add(Calendar.DATE, next ? 1 : -1);
        }

        return calendar.getTime();
    }

    /**
     * True only when today's midnight is after the range end. A range ending today at 23:59:59
     * gives false, so "today" and "next" are disabled for the current period. ALL always gives
     * false.
     */
    private void updateIsCurRangePossible() {
        if(mRangeType == StatisticsFilter.RangeType.ALL){
            mIsCurRangePossible.setValue(false);
        }else {
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);

            Date today = calendar.getTime();

            Date currentTo = mStatisticsFilter.getValue().getTo();

            mIsCurRangePossible.setValue(today.after(currentTo));
        }
    }

    public MutableLiveData<Boolean> getIsCurRangePossible() {
        return mIsCurRangePossible;
    }

    public MutableLiveData<StatisticsFilter> getStatisticsFilter() {
        return mStatisticsFilter;
    }

    public void curRangeRequired() {
        initStatisticsFilter();
    }

    public MutableLiveData<Boolean> getUpdatePrompt() {
        return mUpgradePrompt;
    }

    /**
     * Clearing the flag keeps observers from launching the billing screen again.
     */
    public void proActivityShown() {
        mUpgradePrompt.setValue(false);
    }
}
