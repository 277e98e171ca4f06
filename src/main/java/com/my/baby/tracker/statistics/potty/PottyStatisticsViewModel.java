/*
 * Connects the shared statistics view model to potty activities, keeping the potty screen's
 * selected range in its own shared-preferences entry, so that range is restored separately from
 * the ranges of other statistics screens.
 */
package com.my.baby.tracker.statistics.potty;

import android.app.Application;

import androidx.annotation.NonNull;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

public class PottyStatisticsViewModel extends BaseStatisticsViewModel {

    public PottyStatisticsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected StatisticsFilter.RangeType getDefaultMode() {
        return mSharedPrefHelper.getStatisticsRangePotty();
    }

    @Override
    protected void saveRangeType(StatisticsFilter.RangeType type) {
        mSharedPrefHelper.setStatisticsRangePotty(type);
    }

    @Override
    protected Activity.ActivityType getActivityType() {
        // Only potty-type activities are loaded, which lets the fragment read mPotty from each one
        // it counts.
        return Activity.ActivityType.Potty;
    }
}
