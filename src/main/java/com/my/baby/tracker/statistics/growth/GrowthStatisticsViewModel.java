/*
 * Connects the shared statistics view model to growth activities, keeping the growth screen's
 * selected range in its own shared-preferences entry, so that range is restored separately from
 * the ranges of other statistics screens.
 */
package com.my.baby.tracker.statistics.growth;

import android.app.Application;

import androidx.annotation.NonNull;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

public class GrowthStatisticsViewModel extends BaseStatisticsViewModel {

    public GrowthStatisticsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected StatisticsFilter.RangeType getDefaultMode() {
        return mSharedPrefHelper.getStatisticsRangeGrowth();
    }

    @Override
    protected void saveRangeType(StatisticsFilter.RangeType type) {
        mSharedPrefHelper.setStatisticsRangeGrowth(type);
    }

    @Override
    protected Activity.ActivityType getActivityType() {
        // Only growth-type activities are loaded for this screen.
        return Activity.ActivityType.Growth;
    }
}
