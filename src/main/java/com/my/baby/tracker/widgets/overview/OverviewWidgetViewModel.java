/*
 * Exposes two repository LiveData streams, the list of children and all recorded activities, for
 * observers of the overview widget. Both are fetched once in the constructor and returned
 * unchanged, so every caller of a getter receives the same instance for the view model's lifetime.
 */
package com.my.baby.tracker.widgets.overview;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;

import java.util.List;

public class OverviewWidgetViewModel extends AndroidViewModel {

    private final LiveData<List<Child>> mChilds;
    private final LiveData<List<Activity>> mActivities;

    public OverviewWidgetViewModel(Application application) {
        super(application);

        ChildRepository childRepository = ChildRepository.getInstance(application);
        mChilds = childRepository.getChilds();

        ActivityRepository activityRepository = ActivityRepository.getInstance(application);
        mActivities = activityRepository.getAllActivities();
    }

    public LiveData<List<Child>> getChilds() {
        return mChilds;
    }

    public LiveData<List<Activity>> getAllActivities() {
        return mActivities;
    }
}
