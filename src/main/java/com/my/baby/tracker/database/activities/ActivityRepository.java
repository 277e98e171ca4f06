/*
 * Connects the local Room store of activities with their remote Firebase copies for each child.
 * Read methods return DAO LiveData, and most of them switch on the premium flag from
 * PremiumRepository: when it is true they query all history, otherwise only rows inside the
 * RestrictedDate window. Write methods queue the local change on
 * RoomDatabase.databaseWriteExecutor and also send it to ActivityFirebase when a remote reference
 * exists. The sync methods pull remote activities into the DAO and pass the newest timestamp to a
 * listener. SharedPrefHelper maps local child IDs to remote child references and supplies the user
 * identity and the last query timestamp.
 */
package com.my.baby.tracker.database.activities;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.google.firebase.Timestamp;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.utilities.RestrictedDate;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import java.util.Date;
import java.util.List;

public class ActivityRepository {
    private final ActivityFirebase mFirebase;
    private final ActivityDAO mDao;
    private final SharedPrefHelper mSharedPrefHelper;
    /**
     * Premium flag that drives every switchMap below; each new value re-runs the lambda, so
     * callers switch between full and restricted queries without subscribing again.
     */
    private final LiveData<Boolean> mIsPro;

    /**
     * Shared paging setup: pages of 10 rows, a first load of 20, and the next page fetched once
     * the list is within 10 items of its end. Placeholders are off, so a PagedList's size equals
     * the number of rows loaded so far.
     */
    private final static PagedList.Config config = new PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(10)
            .setEnablePlaceholders(false)
            .build();

    private static volatile ActivityRepository INSTANCE;

    /**
     * Creates the repository on the first call only; later calls ignore the app argument and
     * return the stored instance.
     */
    public static ActivityRepository getInstance(Application app) {
        if (INSTANCE == null) {
            INSTANCE = new ActivityRepository(app);
        }
        return INSTANCE;
    }

    /**
     * The DAO, the Firebase helper and the premium flag are fixed here for the life of the
     * instance.
     */
    private ActivityRepository(Application app) {
        RoomDatabase db = RoomDatabase.getDatabase(app);
        mFirebase = new ActivityFirebase();
        mDao = db.activityDAO();
        mSharedPrefHelper = new SharedPrefHelper(app);
        mIsPro = PremiumRepository.getInstance(app).isPremium();
    }

    /**
     * Cache filled on the first getLastBreastfeed call and reused after that.
     */
    private LiveData<Activity> mLastBreastfeedActivity;

    /**
     * For non-premium users the cutoff comes from RestrictedDate.getRestrictedFrom() at the moment
     * the premium flag emits, so it stays fixed until the next emission and does not move with the
     * clock.
     */
    public LiveData<Activity> getLatestFoodActivity(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            if (isPro) {
                return mDao.getLatestActivityForType(childID, Activity.ActivityType.Food);
            } else {
                return mDao.getLatestActivityForTypeAfter(childID, Activity.ActivityType.Food, RestrictedDate.getRestrictedFrom());
            }
        });
    }

    /**
     * Follows the same premium switch as the food query, for diaper activities.
     */
    public LiveData<Activity> getLatestDiaperActivity(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            if (isPro) {
                return mDao.getLatestActivityForType(childID, Activity.ActivityType.Diaper);
            } else {
                return mDao.getLatestActivityForTypeAfter(childID, Activity.ActivityType.Diaper, RestrictedDate.getRestrictedFrom());
            }
        });
    }

    public LiveData<Activity> getLatestPottyActivity(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            if (isPro) {
                return mDao.getLatestActivityForType(childID, Activity.ActivityType.Potty);
            } else {
                return mDao.getLatestActivityForTypeAfter(childID, Activity.ActivityType.Potty, RestrictedDate.getRestrictedFrom());
            }
        });
    }

    public LiveData<Activity> getLatestSleepActivity(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            if (isPro) {
                return mDao.getLatestActivityForType(childID, Activity.ActivityType.Sleep);
            } else {
                return mDao.getLatestActivityForTypeAfter(childID, Activity.ActivityType.Sleep, RestrictedDate.getRestrictedFrom());
            }
        });
    }

    public LiveData<Activity> getLatestGrowthActivity(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            if (isPro) {
                return mDao.getLatestActivityForType(childID, Activity.ActivityType.Growth);
            } else {
                return mDao.getLatestActivityForTypeAfter(childID, Activity.ActivityType.Growth, RestrictedDate.getRestrictedFrom());
            }
        });
    }

    /**
     * Callback for uploadAllActivitiesForChild; it runs on the write executor thread, not the main
     * thread.
     */
    public interface ActivitiesUploadListener {
        void uploadFinished();
    }

    /**
     * Runs on the write executor, uploads each of the DAO's offline activities for the local child
     * under remoteChildRef, and stores the returned document reference on the local row. The
     * listener is called both when there is nothing to upload and after the loop, so callers
     * always get one callback.
     */
    public void uploadAllActivitiesForChild(final int localChildID, final String remoteChildRef, ActivitiesUploadListener listener) {
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            List<Activity> activities = mDao.getAllOfflineActivitiesForChild(localChildID);
            if (activities == null || activities.isEmpty()) {
                Log.d("test", "NO activities that are offline for: " + localChildID);
                if (listener != null) listener.uploadFinished();
                return;
            }
            Log.d("test", "activities that are offline: " + activities.size());
            Timestamp lastQuery;
            // If no last query timestamp is saved, the current time is saved and used. Every
            // activity in this batch gets the same timestamp.
            if ((lastQuery = mSharedPrefHelper.getLastActivityQuery()) == null) {
                mSharedPrefHelper.updateLastActivityQuery((lastQuery = Timestamp.now()));
            }
            for (Activity activity : activities) {
                // The document reference is the direct return value of the upload call, so it is
                // written to the local row in the same task, one activity at a time.
                final String newDocRef = mFirebase.uploadActivityWithTimestamp(activity, remoteChildRef, lastQuery);
                mDao.setDocRef(activity.mActivityID, newDocRef);
            }
            if (listener != null) listener.uploadFinished();
        });
    }

    public interface LatestTimestampListener {
        void latestTimestamp(Timestamp timestamp);
    }

    /**
     * Queries all Activities from Firebase
     */
    public void queryAndSaveAllActivities(String childRef, LatestTimestampListener listener) {
        // The local child ID is resolved from the remote reference before the fetch, and both are
        // passed to ActivityFirebase.
        final int localChildID = mSharedPrefHelper.getChildId(childRef);
        mFirebase.queryAllActivities(childRef, localChildID, new ActivityFirebase.ActivityListener() {
            @Override
            public void onActivityFetched(final List<Activity> activities, final Timestamp timestamp) {
                // The listener must not be null because it is called unconditionally. It gets the
                // timestamp before the rows are inserted, since insertion is only queued on the
                // executor.
                listener.latestTimestamp(timestamp);
                RoomDatabase.databaseWriteExecutor.execute(() -> {
                    // Remote activities flagged as deleted are skipped. A full fetch only adds
                    // rows here and never removes existing local ones.
                    for (Activity activity : activities)
                        if (!activity.mDeleted)
                            mDao.insertActivity(activity);
                });
            }
        });
    }

    /**
     * Queries only new Activities from Firebase
     *
     * @param childRef  childRef
     * @param lastQuery The timestamp of the last Query
     */
    public void queryAndSaveNewActivities(final String childRef, final Timestamp lastQuery, final LatestTimestampListener listener) {
        // Same lookup as the full fetch; lastQuery limits the remote query to changes newer than
        // that point.
        final int localChildID = mSharedPrefHelper.getChildId(childRef);
        mFirebase.queryNewActivities(childRef, localChildID, lastQuery, new ActivityFirebase.ActivityListener() {
            @Override
            public void onActivityFetched(final List<Activity> activities, final Timestamp timestamp) {
                listener.latestTimestamp(timestamp);
                RoomDatabase.databaseWriteExecutor.execute(() -> {
                    // Remote entries are matched to local rows by document reference. A match that
                    // is flagged deleted removes the local row, and any other match overwrites it.
                    // An unmatched entry is inserted unless it is flagged deleted, and null
                    // entries are skipped.
                    for (Activity newAct : activities) {
                        if (newAct != null) {
                            Activity ref;
                            if ((ref = mDao.getActivityByRef(newAct.mDocRef)) != null) {
                                if (newAct.mDeleted) {
                                    mDao.removeActivity(ref.mActivityID);
                                } else {
                                    // Copying the local primary key makes updateActivity target
                                    // the existing row instead of relying on the remote object's
                                    // own ID.
                                    newAct.mActivityID = ref.mActivityID;
                                    mDao.updateActivity(newAct);
                                }
                            } else if (!newAct.mDeleted) {
                                mDao.insertActivity(newAct);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the query on the calling thread and returns a plain list instead of LiveData.
     */
    public List<Activity> getRunningBreastfeedDirect() {
        return mDao.getRunningBreastfeedDirect();
    }

    /**
     * Only the breastfeeding timer fields are updated locally. The local write is queued while the
     * remote update is started on the calling thread, so the two are not ordered against each
     * other. The remote call is skipped when the document reference is null or empty.
     */
    public void updateBreastfeeding(Activity activity) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateBreastfeeding(activity.mActivityID,
                activity.mFood.mLeftBaseTime,
                activity.mFood.mLeftStopTime,
                activity.mFood.mRightBaseTime,
                activity.mFood.mRightStopTime,
                activity.mFood.mRunningBreast,
                activity.mFood.mLastBreast));

        if (activity.mDocRef != null && !activity.mDocRef.equals("")) {
            final String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
            mFirebase.updateActivity(activity, childRef);
        }
    }

    /**
     * The user ID and name are read before queuing, so the local and remote wake-up records carry
     * the same values captured at call time.
     */
    public void stopLiveSleep(Activity activity, Date timestamp2) {
        final String username = mSharedPrefHelper.getUserName();
        final String id = mSharedPrefHelper.getUserId();

        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateSleepWokeUp(activity.mActivityID,
                timestamp2, id, username));

        if (activity.mDocRef != null && !activity.mDocRef.equals("")) {
            final String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
            mFirebase.setWokeUpTime(childRef, activity.mDocRef, id, username, timestamp2);
        }
    }

    /**
     * Removes the document references from the activities of a child
     *
     * @param childID The ID of the Child
     */
    public void deleteDocRefs(final int childID) {
        // Clears the remote links of the child's activities in the local store only; nothing is
        // sent to Firebase.
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.removeDocRefs(childID));
    }


    /**
     * Runs on the calling thread, unlike the queued writes.
     */
    public List<Activity> getAllOfflineActivities(final int childID) {
        return mDao.getAllOfflineActivitiesForChild(childID);
    }

    public LiveData<List<Activity>> getAllActivities() {
        return mDao.getAllActivities();
    }

    /**
     * A new LivePagedListBuilder is created each time the premium flag emits. Non-premium users
     * page only through rows between RestrictedDate.getRestrictedFrom() and getRestrictedTo(),
     * both read at emission time.
     */
    public LiveData<PagedList<Activity>> getPagedList(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            DataSource.Factory<Integer, Activity> factory;
            if (isPro)
                factory = mDao.getActivitiesListPaged(childID);
            else
                factory = mDao.getAllActivitiesPagedBetween(childID, RestrictedDate.getRestrictedFrom(), RestrictedDate.getRestrictedTo());
            return new LivePagedListBuilder<>(factory, config).build();
        });
    }

    /**
     * Pages through food activities only and follows the same premium switch; the diaper, potty,
     * sleep and growth lists below differ only in the type passed.
     */
    public LiveData<PagedList<Activity>> getPagedFoodList(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            DataSource.Factory<Integer, Activity> factory;
            if (isPro)
                factory = mDao.getAllActivitiesForTypePaged(childID, Activity.ActivityType.Food);
            else
                factory = mDao.getActivitiesByDatePaged(childID, Activity.ActivityType.Food, RestrictedDate.getRestrictedFrom(), RestrictedDate.getRestrictedTo());
            return new LivePagedListBuilder<>(factory, config).build();
        });
    }

    public LiveData<PagedList<Activity>> getPagedDiaperList(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            DataSource.Factory<Integer, Activity> factory;
            if (isPro)
                factory = mDao.getAllActivitiesForTypePaged(childID, Activity.ActivityType.Diaper);
            else
                factory = mDao.getActivitiesByDatePaged(childID, Activity.ActivityType.Diaper, RestrictedDate.getRestrictedFrom(), RestrictedDate.getRestrictedTo());
            return new LivePagedListBuilder<>(factory, config).build();
        });
    }

    public LiveData<PagedList<Activity>> getPagedPottyList(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            DataSource.Factory<Integer, Activity> factory;
            if (isPro)
                factory = mDao.getAllActivitiesForTypePaged(childID, Activity.ActivityType.Potty);
            else
                factory = mDao.getActivitiesByDatePaged(childID, Activity.ActivityType.Potty, RestrictedDate.getRestrictedFrom(), RestrictedDate.getRestrictedTo());
            return new LivePagedListBuilder<>(factory, config).build();
        });
    }

    public LiveData<PagedList<Activity>> getPagedSleepList(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            DataSource.Factory<Integer, Activity> factory;
            if (isPro)
                factory = mDao.getAllActivitiesForTypePaged(childID, Activity.ActivityType.Sleep);
            else
                factory = mDao.getActivitiesByDatePaged(childID, Activity.ActivityType.Sleep, RestrictedDate.getRestrictedFrom(), RestrictedDate.getRestrictedTo());
            return new LivePagedListBuilder<>(factory, config).build();
        });
    }

    public LiveData<PagedList<Activity>> getPagedGrowthList(int childID) {
        return Transformations.switchMap(mIsPro, isPro -> {
            DataSource.Factory<Integer, Activity> factory;
            if (isPro)
                factory = mDao.getAllActivitiesForTypePaged(childID, Activity.ActivityType.Growth);
            else
                factory = mDao.getActivitiesByDatePaged(childID, Activity.ActivityType.Growth, RestrictedDate.getRestrictedFrom(), RestrictedDate.getRestrictedTo());
            return new LivePagedListBuilder<>(factory, config).build();
        });
    }

    /**
     * The row is inserted first to get its generated ID, which then receives the document
     * reference returned by the upload.
     */
    public void insert(Activity activity) {
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            // The DAO returns the new row ID as a long; it is narrowed to int to match
            // mActivityID.
            final int id = (int) mDao.insertActivity(activity);
            final String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
            // getChildRef must not return null here. An empty reference means the child has no
            // remote copy, so the activity stays local.
            if (!childRef.equals("")) {
                final String docRef = mFirebase.uploadActivity(activity, childRef);
                // Storing the reference is queued as a separate executor task instead of running
                // inside the current one.
                RoomDatabase.databaseWriteExecutor.execute(() -> mDao.setDocRef(id, docRef));
            }
        });
    }

    /**
     * Deletes the local row, then marks the remote document as deleted with the current user
     * instead of removing it.
     */
    public void remove(Activity activity) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.removeActivity(activity.mActivityID));
        if (activity.mDocRef != null && !activity.mDocRef.isEmpty()) {
            final String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
            final String userName = mSharedPrefHelper.getUserName();
            mFirebase.setDeleted(childRef, activity.mDocRef, mSharedPrefHelper.getUserId(), userName);
        }
    }

    /**
     * Sends the activity to a field-specific DAO update chosen by its type. A type with no case
     * gets no local write but is still sent to Firebase below if it has a document reference.
     */
    public void updateActivity(Activity activity) {
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            switch (activity.mActivityType) {
                case Food:
                    // The food update covers amounts and durations but not the timer fields (base,
                    // stop and running breast) that updateBreastfeeding writes.
                    updateFoodActivity(activity.mActivityID,
                            activity.mTimestamp,
                            activity.mTimestampStop,
                            activity.mNote,
                            activity.mFood.mFoodType,
                            activity.mFood.mFoodName,
                            activity.mFood.mFoodAmount,
                            activity.mFood.mFoodDurationTotal,
                            activity.mFood.mFoodDurationLeft,
                            activity.mFood.mFoodDurationRight,
                            activity.mFood.mLastBreast,
                            activity.mEditedBy.mUserId,
                            activity.mEditedBy.mUserName);
                    break;
                case Sleep:
                    updateSleepActivity(activity.mActivityID,
                            activity.mTimestamp,
                            activity.mNote,
                            activity.mTimestampStop,
                            activity.mEditedBy.mUserId,
                            activity.mEditedBy.mUserName);
                    break;
                case Diaper:
                    updateDiaperActivity(activity.mActivityID,
                            activity.mTimestamp,
                            activity.mNote,
                            activity.mDiaper.mDiaperType,
                            activity.mEditedBy.mUserId,
                            activity.mEditedBy.mUserName);
                    break;
                case Potty:
                    updatePottyActivity(activity.mActivityID,
                            activity.mTimestamp,
                            activity.mNote,
                            activity.mPotty.mPottyType,
                            activity.mEditedBy.mUserId,
                            activity.mEditedBy.mUserName);
                    break;
                case Growth:
                    updateGrowthActivity(activity.mActivityID,
                            activity.mTimestamp,
                            activity.mNote,
                            activity.mGrowth.mSize,
                            activity.mGrowth.mWeight,
                            activity.mGrowth.mHead,
                            activity.mEditedBy.mUserId,
                            activity.mEditedBy.mUserName);
                    break;
                case Temperature:
                    updateTemperatureActivity(activity.mActivityID,
                            activity.mTimestamp,
                            activity.mNote,
                            activity.mTemperature.mTemperature,
                            activity.mEditedBy.mUserId,
                            activity.mEditedBy.mUserName);
                    break;
            }
        });

        // The whole activity is sent to Firebase on the calling thread while the local update may
        // still be queued.
        if (activity.mDocRef != null && !activity.mDocRef.isEmpty()) {
            final String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
            mFirebase.updateActivity(activity, childRef);
        }
    }

    /**
     * Each update helper queues its own task. Called from inside updateActivity's executor task,
     * the DAO write runs as a second, later task.
     */
    private void updateTemperatureActivity(int activityID, Date timestamp, String note, float temperature, String userID, String userName) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateTemperature(activityID, timestamp, note, temperature, userID, userName));
    }

    private void updateDiaperActivity(int activityID, Date timestamp, String note, Diaper.DiaperType type, String userID, String userName) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateDiaper(activityID, timestamp, note, type, userID, userName));
    }

    private void updatePottyActivity(int activityID, Date timestamp, String note, Potty.PottyType pottyType, String userID, String userName) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updatePotty(activityID, timestamp, note, pottyType, userID, userName));
    }

    private void updateSleepActivity(int activityID, Date timestamp, String note, Date timestamp2, String userId, String userName) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateSleep(activityID, timestamp, note, timestamp2, userId, userName));
    }

    private void updateFoodActivity(int activityID, Date timestamp, Date timestamp2, String note, Food.FoodType type, String foodname, float foodAmount, long foodDurationTotal, long foodDurationLeft, long foodDurationRight, Food.Breast lastBreast, String userId, String userName) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateFood(activityID, timestamp, timestamp2, note, type, foodname, foodAmount, foodDurationTotal, foodDurationLeft, foodDurationRight, lastBreast, userId, userName));
    }

    private void updateGrowthActivity(int activityID, Date timestamp, String note, float size, float weight, float head, String userId, String userName) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateGrowth(activityID, timestamp, note, size, weight, head, userId, userName));
    }

    public LiveData<Activity> getActivity(Integer activityID) {
        return mDao.getActivity(activityID);
    }

    /**
     * The cases are checked in order. A null start returns all activities of the type and ignores
     * end and autoTimeframe. A null type with a start returns all types for stats. Sleep uses the
     * stats query when autoTimeframe is false and the by-date sleep query when it is true. Any
     * other type uses the plain date query. Example: Sleep with autoTimeframe true calls
     * getSleepActivitiesByDate.
     */
    public LiveData<List<Activity>> getActivitiesBetween(int childID, Activity.ActivityType activityType, Date start, Date end, boolean autoTimeframe) {
        if (start == null) return mDao.getAllActivitiesForType(childID, activityType);
        if (activityType == null) return mDao.getAllActivitiesForStats(childID, start, end);
        if (activityType == Activity.ActivityType.Sleep) {
            if (!autoTimeframe)
                return mDao.getAllSleepActivitiesForStats(childID, start, end);
            return mDao.getSleepActivitiesByDate(childID, activityType, start, end);
        }
        return mDao.getActivitiesByDate(childID, activityType, start, end);
    }

    public LiveData<List<Activity>> getAllActivitiesBetween(Date start, Date end) {
        return mDao.getAllActivitiesByDate(start, end);
    }

    /**
     * The editor is taken from the current user, not from the activity. The note is saved locally
     * and, when the activity has a document reference, also in Firebase.
     */
    public void updateNote(Activity activity, final String note) {
        final String userID = mSharedPrefHelper.getUserId();
        final String userName = mSharedPrefHelper.getUserName();

        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateNote(activity.mActivityID, note, userID, userName));

        if (activity.mDocRef != null && !activity.mDocRef.isEmpty()) {
            final String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
            mFirebase.updateNote(childRef, activity.mDocRef, note, userID, userName);
        }
    }

    /**
     * Removes the child's rows from the local store only.
     */
    public void deleteChildEntries(int childID) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.deleteChildEntries(childID));
    }

    /**
     * Returns the same LiveData object on every call once the first call has created it.
     */
    public LiveData<Activity> getLastBreastfeed() {
        if (mLastBreastfeedActivity == null) mLastBreastfeedActivity = mDao.getLastBreastfeed();
        return mLastBreastfeedActivity;
    }
}
