/*
 * Food statistics view model that plugs food-specific settings into the shared statistics base:
 * the chosen date range is read from and saved to the food entry of the shared-preferences helper,
 * and only food activities are requested. It also holds a food sub-filter as LiveData that starts
 * at BREASTFEED, so observers receive that value as soon as they subscribe.
 */
package com.my.baby.tracker.statistics.food;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;

public class FoodStatisticsViewModel extends BaseStatisticsViewModel {

    private final MutableLiveData<FoodFilter> mFilter;

    public FoodStatisticsViewModel(@NonNull Application application) {
        super(application);
        mFilter = new MutableLiveData<>();
        mFilter.setValue(FoodFilter.BREASTFEED);
    }

    @Override
    protected StatisticsFilter.RangeType getDefaultMode() {
        return mSharedPrefHelper.getStatisticsRangeFood();
    }

    @Override
    protected void saveRangeType(StatisticsFilter.RangeType type) {
        mSharedPrefHelper.setStatisticsRangeFood(type);
    }

    @Override
    protected Activity.ActivityType getActivityType() {
        return Activity.ActivityType.Food;
    }

    public MutableLiveData<FoodFilter> getFilter() {
        return mFilter;
    }

    public void filterChanged(FoodFilter foodFilter) {
        // A new value is set only when it differs from the current one, so selecting the filter
        // already shown does not notify observers again.
        if(mFilter.getValue() == null || mFilter.getValue() != foodFilter) {
            mFilter.setValue(foodFilter);
        }
    }

    /**
     * Sub-filters for food statistics; BREASTFEED is the initial value set in the constructor.
     */
    protected enum FoodFilter {
        ALL, BREASTFEED, BOTTLE, SOLID
    }
}
