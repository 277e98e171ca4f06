package com.my.baby.tracker.database.activities;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import java.util.Date;
import java.util.List;

public interface ActivityDAO {

    LiveData<List<Activity>> getAllActivities();

    LiveData<List<Activity>> getAllActivitiesForType(final int childID, final Activity.ActivityType activityType);

    DataSource.Factory<Integer, Activity> getActivitiesListPaged(final int childID);

    Activity getActivityByRef(final String docRef);

    void setDocRef(final int id, final String docRef);

    DataSource.Factory<Integer, Activity> getAllActivitiesPagedBetween(final int childID, final Date startTime, final Date endTime);

    DataSource.Factory<Integer, Activity> getActivitiesByDatePaged(final int childID, final Activity.ActivityType activityType, final Date startTime, final Date endTime);

    LiveData<List<Activity>> getAllActivitiesForStats(final int childID, final Date startTime, final Date endTime);

    LiveData<List<Activity>> getAllSleepActivitiesForStats(final int childID, final Date startTime, final Date endTime);

    LiveData<List<Activity>> getAllActivitiesByDate(final Date startTime, final Date endTime);

    LiveData<List<Activity>> getActivitiesByDate(final int childID, final Activity.ActivityType activityType, final Date startTime, final Date endTime);

    LiveData<List<Activity>> getSleepActivitiesByDate(final int childID, final Activity.ActivityType activityType, final Date startTime, final Date endTime);

    long insertActivity(Activity activity);

    LiveData<Activity> getActivity(final int id);

    LiveData<Activity> getLatestActivityForType(final int childID, final Activity.ActivityType type);

    Activity getLatestActivityDirect(final int childID, final Activity.ActivityType type);

    LiveData<Activity> getLatestActivityForTypeAfter(final int childID, final Activity.ActivityType type, final Date before);

    Activity getLatestDiaperDirect(final int childID);

    void updateActivity(Activity activity);

    void removeActivity(final int id);

    void removeDocRefs(final int childID);

    void updateNote(final int id, final String note, final String userID, final String userNickname);

    /*
        |--------------------------------------------------------------------------
        | Sleep activities queries
        |--------------------------------------------------------------------------
    */

    void updateSleep(final int id, final Date tsStart, final String docRef, final Date tsStop, final String note, final String editedBy);

    void updateSleepWokeUp(final int id, final Date tsWoke, final String docRef, final String note);

    Activity getLatestSleepDirect(final int childID);

    /*
        |--------------------------------------------------------------------------
        | Breastfeeding activities queries
        |--------------------------------------------------------------------------
    */
    Activity getLatestBreastfeedingDirect(final int childID);

    void updateBreastfeeding(final int id, final long tsStart, final long tsEnd, final long durationLeft, final long durationRight, Food.Breast leftBreast, Food.Breast rightBreast);

    void updateBreastDurationDirect(final int id, final Date timestampStop, final long leftDuration, long leftStartTimestamp, long leftTimestampStop);

    LiveData<Activity> getLastBreastfeed();

    void rightBreastStarted(final int id, final Food.Breast breast, final long breastStartTimestamp,  long breastTimestampStop, final String docRef, final String note);

    void leftBreastStarted(final int id, final Food.Breast breast, final long breastStartTimestamp, final long breastTimestampStop, final String docRef, final String note);

    void resetRunningBreast(final int id, final long breastStartTimestamp, long breastTimestampStop, final String docRef, final String note);

    List<Activity> getRunningBreastfeedDirect();

    void updateDiaper(final int id, final Date tsStart, final String docRef, final Diaper.DiaperType diaperType, final String note, final String editedBy);

    void deleteChildEntries(final int childID);

    List<Activity> getAllOfflineActivitiesForChild(final int childID);

    void updatePotty(final int id, final Date tsStart, final String docRef, final Potty.PottyType pottyType, final String note, final String editedBy);

    /*
        |--------------------------------------------------------------------------
        | Food activities queries
        |--------------------------------------------------------------------------
    */
    void updateFood(final int id, Date tsStart, final Date tsEnd, final String docRef, final Food.FoodType foodBreastMilkType,
                    final String note, final float foodAmount, final long duration, final long rightBreast, final long leftBreast, Food.Breast breast, String editedBy, String editedByNickname);

    /*
        |--------------------------------------------------------------------------
        | Growth activities queries
        |--------------------------------------------------------------------------
    */
    void updateGrowth(final int id, final Date tsStart, final String docRef, final float height, final float weight, final float headSize, final String note, final String editedBy);

    void updateTemperature(final int id, final Date tsStart, final String docRef, final float temperature, final String note, final String editedBy);

    DataSource.Factory<Integer, Activity> getAllActivitiesForTypePaged(int childID, Activity.ActivityType activityType);
}
