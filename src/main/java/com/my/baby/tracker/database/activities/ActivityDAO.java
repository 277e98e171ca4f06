/*
 * Room data-access interface for activity_table, the table behind the Activity entity. Reads come
 * in three forms: LiveData that re-emits when the table changes, paged DataSource factories for
 * lists, and plain return values, among them the methods ending in Direct. The plain ones run
 * synchronously, so they belong on a background thread. Most writes are targeted UPDATE statements
 * that change a few columns of one row, chosen by mActivityID, and many of them also stamp the
 * edited_ user columns instead of rewriting the whole entity.
 */
package com.my.baby.tracker.database.activities;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Date;
import java.util.List;

@Dao
public interface ActivityDAO {

    /**
     * Covers every child and has no ordering.
     */
    @Query("SELECT * FROM activity_table")
    LiveData<List<Activity>> getAllActivities();

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :activityType ORDER BY mTimestamp DESC")
    LiveData<List<Activity>> getAllActivitiesForType(final int childID, final Activity.ActivityType activityType);

    /**
     * Feeds a paged list of one child's activities, newest first; Room invalidates the factory's
     * data when the table changes.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID ORDER BY mTimestamp DESC")
    DataSource.Factory<Integer, Activity> getActivitiesListPaged(final int childID);

    /**
     * Returns null when no row has this reference. With no ORDER BY, LIMIT 1 picks any one row if
     * several share the same reference.
     */
    @Query("SELECT * FROM activity_table WHERE mDocRef = :docRef LIMIT 1")
    Activity getActivityByRef(final String docRef);

    /**
     * Stores a server reference without touching any other column.
     */
    @Query("UPDATE activity_table SET mDocRef = :docRef WHERE mActivityID = :id")
    void setDocRef(final int id, final String docRef);

    /**
     * BETWEEN is inclusive at both ends, so activities that start exactly at startTime or at
     * endTime are included.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mTimestamp BETWEEN :startTime AND :endTime ORDER BY mTimestamp DESC")
    DataSource.Factory<Integer, Activity> getAllActivitiesPagedBetween(final int childID, final Date startTime, final Date endTime);

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :activityType AND mTimestamp BETWEEN :startTime AND :endTime ORDER BY mTimestamp DESC")
    DataSource.Factory<Integer, Activity> getActivitiesByDatePaged(final int childID, final Activity.ActivityType activityType, final Date startTime, final Date endTime);

    /**
     * Same inclusive window as the paged queries, but ordered oldest first.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mTimestamp BETWEEN :startTime AND :endTime ORDER BY mTimestamp ASC")
    LiveData<List<Activity>> getAllActivitiesForStats(final int childID, final Date startTime, final Date endTime);

    /**
     * Selects sleeps that overlap the window rather than only those that start in it: start on or
     * before endTime and stop on or after startTime. For a window of 00:00 to 23:59, a sleep from
     * 22:00 the evening before to 06:00 is included. A sleep with a null stop time never matches,
     * because a comparison with NULL is never true.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = 1 AND mTimestamp <= :endTime AND mTimestampStop >= :startTime ORDER BY mTimestamp ASC")
    LiveData<List<Activity>> getAllSleepActivitiesForStats(final int childID, final Date startTime, final Date endTime);

    /**
     * Spans all children, unlike the other date queries.
     */
    @Query("SELECT * FROM activity_table WHERE mTimestamp BETWEEN :startTime AND :endTime ORDER BY mTimestamp DESC")
    LiveData<List<Activity>> getAllActivitiesByDate(final Date startTime, final Date endTime);

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :activityType AND mTimestamp BETWEEN :startTime AND :endTime ORDER BY mTimestamp DESC")
    LiveData<List<Activity>> getActivitiesByDate(final int childID, final Activity.ActivityType activityType, final Date startTime, final Date endTime);

    /**
     * Filters by stop time, not start time, so a sleep counts in the window where it ended. Sleeps
     * with a null stop time are left out.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :activityType AND mTimestampStop BETWEEN :startTime AND :endTime ORDER BY mTimestamp ASC")
    LiveData<List<Activity>> getSleepActivitiesByDate(final int childID, final Activity.ActivityType activityType, final Date startTime, final Date endTime);

    /**
     * Returns the row id generated for mActivityID.
     */
    @Insert
    long insertActivity(Activity activity);

    /**
     * Emits null when no row has this id.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityID = :id")
    LiveData<Activity> getActivity(final int id);

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :type ORDER BY mTimestamp DESC LIMIT 1")
    LiveData<Activity> getLatestActivityForType(final int childID, final Activity.ActivityType type);

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :type ORDER BY mTimestamp DESC LIMIT 1")
    Activity getLatestActivityDirect(final int childID, final Activity.ActivityType type);

    /**
     * The parameter before is used as a lower bound: this returns the newest activity of the type
     * at or after that date, or null when there is none.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :type AND mTimestamp >= :before ORDER BY mTimestamp DESC LIMIT 1")
    LiveData<Activity> getLatestActivityForTypeAfter(final int childID, final Activity.ActivityType type, final Date before);

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = 2 ORDER BY mTimestamp DESC LIMIT 1")
    Activity getLatestDiaperDirect(final int childID);

    /**
     * Finds the row by mActivityID and rewrites every column from the given object, embedded
     * columns included.
     */
    @Update
    void updateActivity(Activity activity);

    @Query("DELETE FROM activity_table WHERE mActivityID = :id")
    void removeActivity(final int id);

    /**
     * Clears the server reference of every activity of one child, so all of them then match
     * getAllOfflineActivitiesForChild.
     */
    @Query("UPDATE activity_table SET mDocRef = NULL WHERE mActivityChildID = :childID")
    void removeDocRefs(final int childID);

    /**
     * Also records who made the edit, through the columns of the edited_-prefixed embedded user.
     */
    @Query("UPDATE activity_table SET mNote = :note, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateNote(final int id, final String note, final String userID, final String userNickname);

    /*
        |--------------------------------------------------------------------------
        | Sleep activities queries
        |--------------------------------------------------------------------------
    */

    @Query("UPDATE activity_table SET mTimestamp = :tsStart, mNote = :note, mTimestampStop = :tsStop, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateSleep(final int id, final Date tsStart, final String note, final Date tsStop, final String userID, final String userNickname);

    /**
     * Sets only the stop time and the editor; the start time and note stay as they were.
     */
    @Query("UPDATE activity_table SET mTimestampStop = :tsWoke, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateSleepWokeUp(final int id, final Date tsWoke, final String userID, final String userNickname);

    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = 1 ORDER BY mTimestamp DESC LIMIT 1")
    Activity getLatestSleepDirect(final int childID);

    /*
        |--------------------------------------------------------------------------
        | Breastfeeding activities queries
        |--------------------------------------------------------------------------
    */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = 0 AND mFoodType = 1 ORDER BY mTimestamp DESC LIMIT 1")
    Activity getLatestBreastfeedingDirect(final int childID);

    /**
     * Overwrites both sides' base and stop times and both breast markers in one statement. Unlike
     * the side-switch updates, it leaves the edited_ columns alone.
     */
    @Query("UPDATE activity_table SET mLeftBaseTime = :leftBaseTime, mLeftStopTime = :leftStopTime, mRightBaseTime = :rightBaseTime, mRightStopTime = :rightStopTime, mRunningBreast = :runningBreast, mLastBreast = :lastBreast WHERE mActivityID = :id")
    void updateBreastfeeding(final int id, final long leftBaseTime, final long leftStopTime, final long rightBaseTime, final long rightStopTime, Food.Breast runningBreast, Food.Breast lastBreast);

    /**
     * Finishes a feed: stores the stop time and the three durations, and sets mRunningBreast to
     * NULL so that no side reads as running afterwards.
     */
    @Query("UPDATE activity_table SET mTimestampStop = :timestampStop, mFoodDurationLeft = :leftDuration, mFoodDurationRight = :rightDuration, mFoodDurationTotal = :totalDuration, mRunningBreast = NULL WHERE mActivityID = :id")
    void updateBreastDurationDirect(final int id, final Date timestampStop, final long leftDuration, long rightDuration, long totalDuration);

    /**
     * Not filtered by child, so it returns the newest such feed across all children.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityType = 0 AND mFoodType = 1 ORDER BY mTimestamp DESC LIMIT 1")
    LiveData<Activity> getLastBreastfeed();

    /**
     * Switches to the given side, stored as both running and last. It sets the base time of the
     * right side and closes the left side at leftStopTimestamp. leftBreastStarted mirrors this for
     * the other side.
     */
    @Query("UPDATE activity_table SET mRunningBreast = :breast, mLastBreast = :breast, mRightBaseTime = :breastStartTimestamp, mLeftStopTime = :leftStopTimestamp, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void rightBreastStarted(final int id, final Food.Breast breast, final long breastStartTimestamp,  long leftStopTimestamp, final String userID, final String userNickname);

    @Query("UPDATE activity_table SET mRunningBreast = :breast, mLastBreast = :breast, mLeftBaseTime = :breastStartTimestamp, mRightStopTime = :rightStopTimestamp, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void leftBreastStarted(final int id, final Food.Breast breast, final long breastStartTimestamp, final long rightStopTimestamp, final String userID, final String userNickname);

    /**
     * Pauses the feed: no side is running and both stop times are set, while both base times are
     * kept.
     */
    @Query("UPDATE activity_table SET mRunningBreast = NULL, mLeftStopTime = :leftStopTimestamp, mRightStopTime = :rightStopTimestamp, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void resetRunningBreast(final int id, final long leftStopTimestamp, long rightStopTimestamp, final String userID, final String userNickname);

    /**
     * Rows with mFoodType 1 and no stop time yet. Returns a list because the query does not limit
     * the result to one row or one child.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityType = 0 AND mFoodType = 1 AND mTimestampStop IS NULL")
    List<Activity> getRunningBreastfeedDirect();

    @Query("UPDATE activity_table SET mTimestamp = :tsStart, mNote = :note, mDiaperType = :diaperType, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateDiaper(final int id, final Date tsStart, final String note, final Diaper.DiaperType diaperType, final String userID, final String userNickname);

    /**
     * Deletes every activity row of the child in one statement.
     */
    @Query("DELETE FROM activity_table WHERE mActivityChildID = :childID")
    void deleteChildEntries(final int childID);

    /**
     * Treats both NULL and the empty string as having no server copy.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND (mDocRef IS NULL OR mDocRef = '')")
    List<Activity> getAllOfflineActivitiesForChild(final int childID);

    @Query("UPDATE activity_table SET mTimestamp = :tsStart, mNote = :note, mPottyType = :pottyType, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updatePotty(final int id, final Date tsStart, final String note, final Potty.PottyType pottyType, final String userID, final String userNickname);

    /*
        |--------------------------------------------------------------------------
        | Food activities queries
        |--------------------------------------------------------------------------
    */
    @Query("UPDATE activity_table SET mTimestamp = :tsStart, mTimestampStop = :tsEnd, mNote = :note, mFoodType = :foodBreastMilkType, mFoodName = :foodName, mFoodAmount = :foodAmount, mFoodDurationTotal = :duration, mFoodDurationLeft = :durationLeft, mFoodDurationRight = :durationRight, mLastBreast = :breast, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateFood(final int id, Date tsStart, final Date tsEnd, final String note, final Food.FoodType foodBreastMilkType,
                    final String foodName, final float foodAmount, final long duration, final long durationLeft, final long durationRight, Food.Breast breast, String userID, String userNickname);

    /*
        |--------------------------------------------------------------------------
        | Growth activities queries
        |--------------------------------------------------------------------------
    */
    @Query("UPDATE activity_table SET mTimestamp = :tsStart, mNote = :note, mSize = :height, mWeight = :weight, mHead = :headSize, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateGrowth(final int id, final Date tsStart, final String note, final float height, final float weight, final float headSize, final String userID, final String userNickname);

    @Query("UPDATE activity_table SET mTimestamp = :tsStart, mNote = :note, mTemperature = :temperature, edited_mUserId = :userID, edited_mUserName = :userNickname WHERE mActivityID = :id")
    void updateTemperature(final int id, final Date tsStart, final String note, final float temperature, final String userID, final String userNickname);

    /**
     * Paged counterpart of getAllActivitiesForType, newest first.
     */
    @Query("SELECT * FROM activity_table WHERE mActivityChildID = :childID AND mActivityType = :activityType ORDER BY mTimestamp DESC")
    DataSource.Factory<Integer, Activity> getAllActivitiesForTypePaged(int childID, Activity.ActivityType activityType);
}
