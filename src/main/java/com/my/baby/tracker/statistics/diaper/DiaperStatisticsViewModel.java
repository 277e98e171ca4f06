/*
 * Diaper variant of the statistics view model. It asks the base class for Diaper activities, and
 * it loads and saves its range through the preferences under the diaper screen key.
 */
package com.my.baby.tracker.statistics.diaper;

import android.app.Application;

import androidx.annotation.NonNull;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

public class DiaperStatisticsViewModel extends BaseStatisticsViewModel {

    public DiaperStatisticsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected StatisticsFilter.RangeType getDefaultMode() {
        // The stored range defaults to LAST7DAYS when none has been saved for the diaper screen.
        return mSharedPrefHelper.getStatisticsRangeDiaper();
    }

    @Override
    protected void saveRangeType(StatisticsFilter.RangeType type) {
        mSharedPrefHelper.setStatisticsRangeDiaper(type);
    }

    @Override
    protected Activity.ActivityType getActivityType() {
        return Activity.ActivityType.Diaper;
    }
}
