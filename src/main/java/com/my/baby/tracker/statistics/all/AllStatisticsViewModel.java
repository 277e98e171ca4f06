/*
 * Backs the combined statistics screen: its range type is read from and saved to shared
 * preferences under its own setting. getActivityType returns null rather than naming one activity
 * type.
 */
package com.my.baby.tracker.statistics.all;

import android.app.Application;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

public class AllStatisticsViewModel extends BaseStatisticsViewModel {

    public AllStatisticsViewModel(Application app) {
        super(app);
    }

    @Override
    protected StatisticsFilter.RangeType getDefaultMode() {
        return mSharedPrefHelper.getStatisticsRangeAll();
    }

    @Override
    protected void saveRangeType(StatisticsFilter.RangeType rangeType) {
        mSharedPrefHelper.setStatisticsRangeAll(rangeType);
    }

    @Override
    protected Activity.ActivityType getActivityType() {
        return null;
    }
}
