/*
 * Gives the shared statistics view model its temperature settings: it loads Temperature
 * activities, and it reads and saves the chosen range type in a preference kept for temperature
 * statistics.
 */
package com.my.baby.tracker.statistics.temperature;

import android.app.Application;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

public class TemperatureStatisticsViewModel extends BaseStatisticsViewModel {


    public TemperatureStatisticsViewModel(Application application) {
        super(application);
    }

    @Override
    protected StatisticsFilter.RangeType getDefaultMode() {
        return mSharedPrefHelper.getStatisticsRangeTemperature();
    }

    @Override
    protected void saveRangeType(StatisticsFilter.RangeType type) {
        mSharedPrefHelper.setStatisticsRangeTemperature(type);
    }

    @Override
    protected Activity.ActivityType getActivityType() {
        return Activity.ActivityType.Temperature;
    }

}
