/*
 * Holds the sleep statistics state: the range type and the auto-timeframe flag, both stored in
 * shared preferences, and an activity-type filter limited to sleep. isAutoFrame is seeded from
 * preferences and updated by onAdaptTimeframe, which also rebuilds the filter and logs an
 * analytics event. getNewStatisticsFilter copies the current flag into every filter it builds.
 */
package com.my.baby.tracker.statistics.sleep;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

import java.util.Date;

public class SleepStatisticsViewModel extends BaseStatisticsViewModel {

  private final MutableLiveData<Boolean> isAutoFrame = new MutableLiveData<>();

  public SleepStatisticsViewModel(Application application) {
    super(application);

    isAutoFrame.setValue(mSharedPrefHelper.isAutoSleepTimeframe());
  }

  @Override
  protected StatisticsFilter.RangeType getDefaultMode() {
    return mSharedPrefHelper.getStatisticsRangeSleep();
  }

  public MutableLiveData<Boolean> isAutoFrame() {
    return isAutoFrame;
  }

  @Override
  protected Activity.ActivityType getActivityType() {
    return Activity.ActivityType.Sleep;
  }

  @Override
  protected void saveRangeType(StatisticsFilter.RangeType type) {
    mSharedPrefHelper.setStatisticsRangeSleep(type);
  }

  public void onAdaptTimeframe() {
    boolean newValue = !mSharedPrefHelper.isAutoSleepTimeframe();
    mSharedPrefHelper.setAutoSleepTimeframe(newValue);
    // The LiveData is set after the preference is written, so observers and the rebuilt filter
    // both see the new value.
    isAutoFrame.setValue(newValue);

    initStatisticsFilter();

    Bundle bundle = new Bundle();
    bundle.putString("type", "sleep");
    bundle.putBoolean("auto_time_frame", newValue);
    FirebaseAnalytics.getInstance(getApplication()).logEvent("charts_timeframe", bundle);
  }

  @Override
  protected StatisticsFilter getNewStatisticsFilter(Date from, Date to) {
    // Needs mCurrentChild to already hold a child, since getValue() is dereferenced directly.
    return new StatisticsFilter(from, to, mRangeType, mCurrentChild.getValue().getID(), mSharedPrefHelper.isAutoSleepTimeframe());
  }
}
