/*
 * Maps baby-activity records between local Activity objects and Firestore documents stored under
 * child/{key}/activities. Both query methods order by last_updated descending and pass their
 * results to onActivityResults, which builds an Activity from each document through
 * getActivityFromMap and hands the list, plus the newest last_updated value, to an
 * ActivityListener. Writes either build a whole document with getActivityAsMap (upload, merge
 * update) or patch a few dotted nested fields (breast timers, stop time, note, soft delete); every
 * patch also stamps edited_by and a server-side last_updated. That last_updated stamp is the
 * cursor queryNewActivities uses to fetch only documents changed since the caller's saved
 * timestamp. Unset times are -1 locally and null in Firestore, and each direction converts between
 * the two.
 */
package com.my.baby.tracker.database.activities;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.my.baby.tracker.database.Converters;
import com.my.baby.tracker.utilities.MyFirebase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFirebase {

    /**
     * Called only when a query succeeds; on failure no callback happens. lastViewTimestamp is the
     * last_updated of the newest returned document, or null when the result is empty.
     */
    public interface ActivityListener{
        void onActivityFetched(List<Activity> activities, Timestamp lastViewTimestamp);
    }

    /**
     * These strings are the stored field names, so changing one stops existing documents from
     * being read back under that field.
     */
    private  final String CHILD = "child";
    private  final String ACTIVITIES = "activities";
    private final String ACTIVITY_TYPE = "activityType";
    private final String USER_ID = "user_id";
    private final String USER_NAME = "user_name";
    private final String CREATOR = "creator";
    private final String TIMESTAMP = "timestamp";
    private final String TIMESTAMP_STOP = "timestampStop";
    private final String NOTE = "note";

    /**
     * Keys nested inside the food and edited_by maps; the patch methods join them with a dot, for
     * example "food.left_base", so update touches one nested field without replacing the whole
     * map.
     */
    private final String FOOD = "food";
    private final String EDITED_BY = "edited_by";
    private final String RIGHT_BASE_TIME = "right_base";
    private final String LEFT_BASE_TIME = "left_base";
    private final String LEFT_STOP_TIME = "left_stop";
    private final String RIGHT_STOP_TIME = "right_stop";
    private final String RIGHT_DURATION = "dur_right";
    private final String LEFT_DURATION = "dur_left";
    private final String TOTAL_DURATION = "dur_total";

    /**
     * last_updated is rewritten on every write and is the field every query orders and filters on.
     */
    private final String LAST_UPDATED = "last_updated";
    private final String LAST_BREAST = "last_breast";
    private final String RUNNING_BREAST = "running_breast";

    /**
     * Taken once from the MyFirebase singleton in the constructor and shared by every method.
     */
    FirebaseFirestore db;

    public ActivityFirebase(){
        db = MyFirebase.getInstance().getFirestore();
    }

    /**
     * With a null timestamp this fetches everything, like queryAllActivities; otherwise
     * whereGreaterThan is strict, so a document whose last_updated equals the saved cursor is not
     * fetched again. Ordering and filtering on the same field satisfies Firestore's rule that the
     * first orderBy must match an inequality filter.
     */
    public void queryNewActivities(String firebaseKey, int childID, Timestamp timestamp, ActivityListener fb){
        Log.d("test","ActivityFirebase - queryNewActivities for child: "+firebaseKey);
        CollectionReference allActivities = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES);

        if (timestamp == null) {
            Log.d("test","ActivityFirebase - queryNewActivities: lastQuery is null - fetch all");
            allActivities.orderBy(LAST_UPDATED, Query.Direction.DESCENDING).get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                           onActivityResults(task,childID, fb);
                        }
                    });
        }
        else {
            Log.d("test","lastQuery has timestamp - fetch only new ones");
            allActivities.orderBy(LAST_UPDATED,Query.Direction.DESCENDING).whereGreaterThan(LAST_UPDATED,timestamp)
                    .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                   onActivityResults(task,childID, fb);
                }
            });
        }

    }

    /**
     * Full resync of one child's activities; results arrive asynchronously through the same
     * handler as incremental queries.
     */
    public void queryAllActivities(String firebaseKey, int childID, ActivityListener fb){
        Log.d("test","ActivityFirebase - queryAllActivities for child: "+firebaseKey);
        CollectionReference comp = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES);
        comp.orderBy(LAST_UPDATED,Query.Direction.DESCENDING).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                      onActivityResults(task,childID, fb);
                    }
                });
    }

    /**
     * Because results are ordered descending, document 0 carries the newest last_updated. For
     * example, documents stamped 10:05 and 10:02 give last = 10:05, and passing that to
     * queryNewActivities later returns only documents stamped after 10:05.
     */
    private void onActivityResults(@NonNull Task<QuerySnapshot> task, int childID, ActivityListener fb){
        if (task.isSuccessful()) {
            Log.d("test","Got "+task.getResult().getDocuments().size()+" new activities");
            Timestamp last = null;
            if (task.getResult().getDocuments().size()>0){
                last = (Timestamp) task.getResult().getDocuments().get(0).get(LAST_UPDATED);
            }
            List<Activity> activities = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Activity activity = getActivityFromMap(document,childID);
                activity.mDocRef = document.getId();
                // Documents never soft-deleted have no deleted field and read as false; deleted
                // ones are still returned with mDeleted true, so deletions reach the local copy.
                activity.mDeleted = document.getBoolean("deleted") != null ? document.getBoolean("deleted") : false;
                activities.add(activity);
            }
            fb.onActivityFetched(activities, last);
        } else {
            // The error is recorded and logged but the listener is not called, so the caller gets
            // no result for this query.
            if (task.getException()!=null){
                FirebaseCrashlytics.getInstance().recordException(task.getException());
            }
            Log.d("test", "Error getting documents: ", task.getException());
        }
    }

    /**
     * Switching to the left side: the left timer's base is set and the right side's stop time
     * recorded, and left becomes both the last and the running breast. A -1 argument is written as
     * null, which getActivityFromMap reads back as -1.
     */
    public void leftBreastStarted(String childRef, String activityRef, String editUserId, String userName,long startTime, long rightStop){
        DocumentReference activity = db.collection(CHILD).document(childRef).collection(ACTIVITIES).document(activityRef);
        activity.update(
                FOOD+"."+LEFT_BASE_TIME,(startTime != -1) ? startTime : null,
                FOOD+"."+RIGHT_STOP_TIME,(rightStop != -1) ? rightStop : null,
                FOOD+"."+LAST_BREAST,Food.Breast.Left.getID(),
                FOOD+"."+RUNNING_BREAST,Food.Breast.Left.getID(),
                EDITED_BY+"."+USER_ID,editUserId,
                EDITED_BY+"."+USER_NAME,userName,
                LAST_UPDATED,FieldValue.serverTimestamp()
        );
    }

    /**
     * Mirror of leftBreastStarted: right base time set, left stop time recorded, right marked as
     * last and running breast.
     */
    public void rightBreastStarted(String childRef, String activityRef, String editUserId, String userName,long startTime, long leftStop){
        DocumentReference activity = db.collection(CHILD).document(childRef).collection(ACTIVITIES).document(activityRef);
        activity.update(
                FOOD+"."+RIGHT_BASE_TIME,(startTime != -1) ? startTime : null,
                FOOD+"."+LEFT_STOP_TIME,(leftStop != -1) ? leftStop : null,
                FOOD+"."+LAST_BREAST,Food.Breast.Right.getID(),
                FOOD+"."+RUNNING_BREAST,Food.Breast.Right.getID(),
                EDITED_BY+"."+USER_ID,editUserId,
                EDITED_BY+"."+USER_NAME,userName,
                LAST_UPDATED,FieldValue.serverTimestamp()
        );
    }

    /**
     * Records both stop times and clears running_breast to null, which reads back as no side
     * running; last_breast is not touched, so the side last used stays known.
     */
    public void breastfeedingPaused(String childRef, String activityRef, String editUserId, String userName, long leftStop, long rightStop){
        DocumentReference activity = db.collection(CHILD).document(childRef).collection(ACTIVITIES).document(activityRef);
        activity.update(
                FOOD+"."+LEFT_STOP_TIME,(leftStop != -1) ? leftStop : null,
                FOOD+"."+RIGHT_STOP_TIME,(rightStop != -1) ? rightStop : null,
                FOOD+"."+RUNNING_BREAST,null,
                EDITED_BY+"."+USER_ID,editUserId,
                EDITED_BY+"."+USER_NAME,userName,
                LAST_UPDATED,FieldValue.serverTimestamp()
        );
    }

    /**
     * Writes the final durations and stop time and clears the running breast; stored base and stop
     * times are left as they were.
     */
    public void widgetBreastFeedFinished(String childRef, String activityRef, String editUserId, String userName, Date timestampStop, long durationLeft, long durationRight, long durationTotal){
        DocumentReference activity = db.collection(CHILD).document(childRef).collection(ACTIVITIES).document(activityRef);
        activity.update(
                FOOD+"."+LEFT_DURATION,durationLeft,
                FOOD+"."+RIGHT_DURATION,durationRight,
                FOOD+"."+TOTAL_DURATION,durationTotal,
                FOOD+"."+RUNNING_BREAST,null,
                TIMESTAMP_STOP,timestampStop,
                EDITED_BY+"."+USER_ID,editUserId,
                EDITED_BY+"."+USER_NAME,userName,
                LAST_UPDATED,FieldValue.serverTimestamp()
        );
    }

    /**
     * Patches only the stop timestamp, plus the editor and last_updated stamps.
     */
    public void setWokeUpTime(String childRef, String activityRef, String editUserId, String userName, Date timestampStop){
        DocumentReference activity = db.collection(CHILD).document(childRef).collection(ACTIVITIES).document(activityRef);
        activity.update(
                TIMESTAMP_STOP,timestampStop,
                EDITED_BY+"."+USER_ID,editUserId,
                EDITED_BY+"."+USER_NAME,userName,
                LAST_UPDATED,FieldValue.serverTimestamp()
        );

    }

    /**
     * Firestore hands back whole numbers as Long and decimals as Double, hence the casts. Returns
     * null when the type matches no case.
     */
    @Nullable
    Activity getActivityFromMap(QueryDocumentSnapshot doc, int childID){

        final Date timestamp = doc.getDate(TIMESTAMP);
        final Date timestampStop = doc.getDate(TIMESTAMP_STOP);
        final String note = doc.getString(NOTE);
        // activityType must be present; a missing field makes the unboxing throw a
        // NullPointerException.
        final Activity.ActivityType activityType = Converters.typeFromInt(((Long)doc.get(ACTIVITY_TYPE)).intValue());
        Activity act = null;

        // getString with a dotted path reads the nested field; a missing editor or creator gives a
        // User holding null strings.
        final User editedBy = new User (doc.getString(EDITED_BY+"."+USER_ID),doc.getString(EDITED_BY+"."+USER_NAME));
        final User createdBy = new User (doc.getString(CREATOR+"."+USER_ID),doc.getString(CREATOR+"."+USER_NAME));

        long durationTotal;

        switch (activityType){
            case Sleep:
                act = new Activity(childID,timestamp,timestampStop,note, Activity.ActivityType.Sleep, createdBy);
                act.mEditedBy = editedBy;
                break;
            case Potty:
                // The potty map and its type are required; absence throws on unboxing.
                Map<String,Object> pottyDetails = (Map<String, Object>) doc.get("potty");
                Potty.PottyType pottyType = Converters.intToPottyType(((Long)pottyDetails.get("type")).intValue());
                Potty potty = new Potty(pottyType);
                act = new Activity(childID, timestamp,note, Activity.ActivityType.Potty, potty, createdBy);
                act.mEditedBy = editedBy;
                break;
            case Food:

                // all kinds of food

                Map<String,Object> foodDetails = (Map<String,Object>) doc.get(FOOD);
                Food.FoodType foodType = Converters.intToFoodType(((Long)foodDetails.get("type")).intValue());
                final String foodName = (String) foodDetails.get("name");
                // An absent or null amount becomes 0, matching getActivityAsMap, which stores an
                // amount of 0 as null.
                Double foodAmount = (Double) foodDetails.get("amount");
                if (foodAmount==null){
                    foodAmount = 0d;
                }

                // Durations absent from older or partial documents default to 0.
                durationTotal = foodDetails.get(TOTAL_DURATION)!=null ? (Long)foodDetails.get(TOTAL_DURATION) : 0;
                long durationLeft = foodDetails.get(LEFT_DURATION)!=null ? (Long) foodDetails.get(LEFT_DURATION) : 0;
                long durationRight = foodDetails.get(RIGHT_DURATION)!=null ? (Long)foodDetails.get(RIGHT_DURATION) : 0;
                final Long lastBreastLong = (Long) foodDetails.get(LAST_BREAST);
                final Food.Breast lastBreast = lastBreastLong!=null ? Converters.intToBreast(lastBreastLong.intValue()) : null;

                Food food = new Food(
                        foodType,
                        foodName,
                        foodAmount.floatValue(),
                        durationTotal,
                        durationLeft,
                        durationRight,
                        lastBreast);

                // breastfeeding

                if (foodType == Food.FoodType.Breastfeed){
                    // Timer fields are read only for breastfeeding; for other food types the Food
                    // keeps whatever its constructor set.
                    Long leftBase =  (Long) foodDetails.get(LEFT_BASE_TIME);
                    Long rightBase = (Long) foodDetails.get(RIGHT_BASE_TIME);
                    Long leftStop = (Long) foodDetails.get(LEFT_STOP_TIME);
                    Long rightStop = (Long) foodDetails.get(RIGHT_STOP_TIME);

                    // Null becomes -1, the same sentinel the write methods turn back into null, so
                    // a timer value round-trips unchanged.
                    leftBase = (leftBase != null) ? leftBase : -1;
                    rightBase = (rightBase != null) ? rightBase : -1;
                    leftStop = (leftStop != null) ? leftStop : -1;
                    rightStop = (rightStop != null) ? rightStop : -1;

                    food.mLeftBaseTime = leftBase;
                    food.mRightBaseTime = rightBase;
                    food.mLeftStopTime = leftStop;
                    food.mRightStopTime = rightStop;

                    // A null running_breast, as written by breastfeedingPaused and
                    // widgetBreastFeedFinished, leaves mRunningBreast null.
                    final Long runningBreastLong = (Long) foodDetails.get(RUNNING_BREAST);
                    final Food.Breast runningBreast = runningBreastLong!=null ? Converters.intToBreast(runningBreastLong.intValue()) : null;
                    food.mRunningBreast = runningBreast;

                }

                // Food, like Sleep, is built with the stop timestamp; the other types use the
                // constructor without it.
                act = new Activity(childID,timestamp,timestampStop,note, Activity.ActivityType.Food, food, createdBy);
                act.mEditedBy = editedBy;

                break;
            case Diaper:
                Map<String,Object> diaperDetails = (Map<String, Object>) doc.get("diaper");
                Diaper.DiaperType diaperType = Converters.intToDiaperType(((Long)diaperDetails.get("type")).intValue());
                Diaper diaper = new Diaper(diaperType);
                act = new Activity(childID,timestamp,note, Activity.ActivityType.Diaper, diaper, createdBy);
                act.mEditedBy = editedBy;
                break;
            case Growth:
                Map<String,Object> growthDetails = (Map<String, Object>) doc.get("growth");
                Double d;

                // -1 marks a measurement not recorded; getActivityAsMap writes -1 as null, and
                // null is read back here as -1.
                float size = -1;
                float head = -1;
                float weight = -1;

                d =(Double) growthDetails.get("size");
                if (d != null){
                    size = d.floatValue();
                }

                d = (Double) growthDetails.get("head");
                if (d != null){
                    head = d.floatValue();
                }

                d = (Double) growthDetails.get("weight");
                if (d != null){
                    weight = d.floatValue();
                }

                Growth growth = new Growth(size,weight,head);
                act = new Activity(childID,timestamp,note, Activity.ActivityType.Growth, growth, createdBy);
                act.mEditedBy = editedBy;
                break;
            case Temperature:
                Map<String,Object> tempDetails = (Map<String, Object>) doc.get("temperature");
                // The temperature value is required; a missing one throws on unboxing.
                float value = ((Double)tempDetails.get("value")).floatValue();
                Temperature temperature = new Temperature(value);
                act = new Activity(childID,timestamp,note, Activity.ActivityType.Temperature, temperature, createdBy);
                act.mEditedBy = editedBy;
                break;
        }
        return act;
    }

    /**
     * document() makes a random ID on the client without writing anything, so the ID is available
     * at once.
     */
    public String getNewActivityRef(String childRef){
        return db.collection(CHILD).document(childRef).collection(ACTIVITIES).document().getId();
    }

    /**
     * If building the map throws, the error is recorded, null is returned and nothing is written.
     * The ID is returned right away while set() completes asynchronously.
     */
    public String uploadActivity(Activity activity,String firebaseKey){
        Map<String, Object> activityMap = null;
        try {
            activityMap = getActivityAsMap(activity,null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        DocumentReference ref = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES).document();
        ref.set(activityMap);
        return ref.getId();
    }

    /**
     * Same as uploadActivity, but last_updated takes the given timestamp instead of the server
     * time when it is non-null.
     */
    public String uploadActivityWithTimestamp(Activity activity,String firebaseKey,Timestamp timestamp){
        Map<String, Object> activityMap = null;
        try {
            activityMap = getActivityAsMap(activity,timestamp);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        DocumentReference ref = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES).document();
        ref.set(activityMap);
        return ref.getId();
    }

    /**
     * Builds the whole document for one activity; creator and edited_by are left out when null. A
     * null timestamp means the server fills in last_updated.
     */
    private Map<String, Object> getActivityAsMap(Activity localActivity, Timestamp timestamp) {
        Map<String, Object> activityMap = new HashMap<>();

        if (localActivity.mCreatedBy != null ){
            Map<String, Object> creator = new HashMap<>();
            creator.put(USER_ID,localActivity.mCreatedBy.mUserId); // string
            creator.put(USER_NAME,localActivity.mCreatedBy.mUserName); // string
            activityMap.put(CREATOR,creator);
        }
        if (localActivity.mEditedBy != null ){
            Map<String, Object> editedBy = new HashMap<>();
            editedBy.put(USER_ID,localActivity.mEditedBy.mUserId); // string
            editedBy.put(USER_NAME,localActivity.mEditedBy.mUserName); // string
            activityMap.put(EDITED_BY,editedBy);
        }

        // A server timestamp is resolved by Firestore itself, so last_updated comes from one clock
        // across devices.
        activityMap.put(LAST_UPDATED,timestamp == null ? FieldValue.serverTimestamp() : timestamp);

        activityMap.put(TIMESTAMP,localActivity.mTimestamp);  // timestamp
        activityMap.put(NOTE,localActivity.mNote); // string
        // The type is stored as its numeric ID and read back through Converters.typeFromInt.
        activityMap.put(ACTIVITY_TYPE,localActivity.mActivityType.getID());

        switch (localActivity.mActivityType){
            case Sleep:
                // Only Sleep and Food store a stop timestamp; the other types don't write one.
                activityMap.put(TIMESTAMP_STOP,localActivity.mTimestampStop);
                break;
            case Potty:
                Map<String, Object> potty = new HashMap<>();
                potty.put("type",localActivity.mPotty.mPottyType.getID());
                activityMap.put("potty",potty);
                break;
            case Food:

                activityMap.put(TIMESTAMP_STOP,localActivity.mTimestampStop);

                Map<String, Object> food = new HashMap<>();
                food.put("type",localActivity.mFood.mFoodType.getID());
                food.put("name",localActivity.mFood.mFoodName);
                // An amount of 0 is stored as null; the read side turns null back into 0.
                if (localActivity.mFood.mFoodAmount!=0){
                    food.put("amount",localActivity.mFood.mFoodAmount);
                }
                else {
                    food.put("amount",null);
                }
                food.put(TOTAL_DURATION,localActivity.mFood.mFoodDurationTotal);
                food.put(LEFT_DURATION,localActivity.mFood.mFoodDurationLeft);
                food.put(RIGHT_DURATION,localActivity.mFood.mFoodDurationRight);

                food.put(LAST_BREAST,localActivity.mFood.mLastBreast != null ? localActivity.mFood.mLastBreast.getID() : null);
                food.put(RUNNING_BREAST,localActivity.mFood.mRunningBreast != null ? localActivity.mFood.mRunningBreast.getID() : null);
                // -1 timer values are stored as null so unset timers show as null in the document.
                food.put(LEFT_BASE_TIME,localActivity.mFood.mLeftBaseTime != -1 ? Long.valueOf(localActivity.mFood.mLeftBaseTime) : null);
                food.put(RIGHT_BASE_TIME,localActivity.mFood.mRightBaseTime != -1 ? Long.valueOf(localActivity.mFood.mRightBaseTime) : null);
                food.put(LEFT_STOP_TIME,localActivity.mFood.mLeftStopTime != -1 ? Long.valueOf(localActivity.mFood.mLeftStopTime): null);
                food.put(RIGHT_STOP_TIME,localActivity.mFood.mRightStopTime != -1 ? Long.valueOf(localActivity.mFood.mRightStopTime) : null);
                activityMap.put(FOOD,food);
                break;
            case Diaper:
                Map<String, Object> diaper = new HashMap<>();
                diaper.put("type",localActivity.mDiaper.mDiaperType.getID());
                activityMap.put("diaper",diaper);
                break;
            case Growth:
                Map<String, Object> growth = new HashMap<>();
                // -1 growth values are stored as null, the reverse of the read side's default.
                growth.put("size",localActivity.mGrowth.mSize!=-1 ? localActivity.mGrowth.mSize : null);
                growth.put("head",localActivity.mGrowth.mHead!=-1 ? localActivity.mGrowth.mHead : null);
                growth.put("weight",localActivity.mGrowth.mWeight!=-1 ? localActivity.mGrowth.mWeight : null);
                activityMap.put("growth",growth);
                break;
            case Temperature:
                Map<String, Object> temp = new HashMap<>();
                temp.put("value",localActivity.mTemperature.mTemperature);
                activityMap.put("temperature",temp);
                break;

        }
        return activityMap;
    }

    /**
     * A soft delete: the document stays but gets deleted = true and a new last_updated, so
     * incremental queries return it and onActivityResults sets mDeleted.
     */
    public void setDeleted(String firebaseKey, String activityFirebaseKey, String editUserId, String userName) {
        DocumentReference activity = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES).document(activityFirebaseKey);
        activity.update(
                EDITED_BY+"."+USER_ID,editUserId,
                EDITED_BY+"."+USER_NAME,userName,
                "deleted",true,
                LAST_UPDATED,FieldValue.serverTimestamp()
        );
    }

    /**
     * mDocRef must name the existing document. With merge, fields absent from the map, such as
     * deleted, are kept, while fields put as null overwrite. Unlike the upload methods, an
     * exception from getActivityAsMap is not caught here.
     */
    public void updateActivity(Activity localActivity, String firebaseKey) {
        Log.d("test","ActivityRepository: updateActivity");
        Map<String, Object> activityMap = null;

        activityMap = getActivityAsMap(localActivity,null);
        DocumentReference ref = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES).document(localActivity.mDocRef);
        ref.set(activityMap, SetOptions.merge());
    }

    /**
     * Patches only the note, plus the editor and last_updated stamps, leaving every other field
     * unchanged.
     */
    public void updateNote(String firebaseKey, String activityId, String note,String userId, String userName) {
        DocumentReference record = db.collection(CHILD).document(firebaseKey).collection(ACTIVITIES).document(activityId);
        record.update(EDITED_BY+"."+USER_ID,userId,EDITED_BY+"."+USER_NAME,userName,NOTE,note,LAST_UPDATED,FieldValue.serverTimestamp());
    }
}
