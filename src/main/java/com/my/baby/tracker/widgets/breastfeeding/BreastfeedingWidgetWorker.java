/*
 * Runs breastfeeding-widget requests as background work. Each request names an action and one or
 * more widget ids, and doWork sends them to a handler that loops over the ids. Each id is mapped
 * to a child through the configure activity's stored preference, and that child's latest
 * breastfeeding activity decides what happens: start or switch a breast, pause the running one,
 * finish the session, or only redraw. The button handlers write to the local Room database, copy
 * the change to the Firebase layer when a remote reference exists, and then broadcast refresh
 * intents to the overview and breastfeeding widgets. The update handler reads the same rows to
 * rebuild each widget's RemoteViews and rebind its click intents.
 */
package com.my.baby.tracker.widgets.breastfeeding;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityDAO;
import com.my.baby.tracker.database.activities.ActivityFirebase;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.ChildDAO;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.widgets.overview.OverviewWidget;

import java.util.Date;

/**
 * WorkManager builds this worker through the (Context, WorkerParameters) constructor and runs
 * doWork on a background thread, so the blocking DAO calls below are made off the main thread.
 */
public class BreastfeedingWidgetWorker extends Worker {
    /**
     * Holds the application context rather than the context passed in, so it stays valid for
     * database, preference and broadcast use during the whole job.
     */
    private final Context mContext;

    /**
     * The DAOs come from one shared Room database. The Direct methods used here return rows or
     * values straight away, which the worker needs because it handles each widget id in sequence.
     */
    private final ActivityDAO mActivityDao;
    private final ChildDAO mChildDao;
    private final SharedPrefHelper mSharedPrefHelper;
    private final ActivityFirebase mFirebase;

    /**
     * doWork matches the input key "action" against these strings exactly. Only the update action
     * is public; the three button actions are package-private.
     */
    public static final String ACTION_UPDATE_BREASTFEED_WIDGET = "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_UPDATE";
    static final String ACTION_RIGHT_BUTTON =  "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_RIGHT_BUTTON";
    static final String ACTION_LEFT_BUTTON =  "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_LEFT_BUTTON";
    static final String ACTION_FINISH_BUTTON =  "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_FINISH_BUTTON";

    public BreastfeedingWidgetWorker(Context context, WorkerParameters params) {
        super(context, params);
        Log.d("test", "BreastfeedingWidgetWorker");
        mContext = getApplicationContext();
        RoomDatabase db = RoomDatabase.getDatabase(mContext);
        mActivityDao = db.activityDAO();
        mChildDao = db.childDAO();
        mSharedPrefHelper = new SharedPrefHelper(mContext);
        mFirebase = new ActivityFirebase();
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("test", "do work");
        // A request with no action fails without touching the database or any widget.
        String action = getInputData().getString("action");
        if (action == null) {
            return Result.failure();
        }
        // Callers may send either an int array under "appWidgetIds" or a single int under
        // "appWidgetId". The single form is wrapped in a one-element array so every handler can
        // loop the same way.
        int[] appWidgetIds = getInputData().getIntArray("appWidgetIds");
        if (appWidgetIds == null) {
            appWidgetIds = new int[]{getInputData().getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)};
        }

        // Only the first id is tested against INVALID_APPWIDGET_ID, which is what a missing
        // single-id key yields. An empty array also fails here.
        if (appWidgetIds.length == 0 || appWidgetIds[0] == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return Result.failure();
        }

        // An action that matches none of these cases falls through without doing anything, and the
        // job still reports success.
        switch (action) {
            case ACTION_UPDATE_BREASTFEED_WIDGET:
                update(appWidgetIds);
                break;
            case ACTION_RIGHT_BUTTON:
                onRight(appWidgetIds);
                break;
            case ACTION_LEFT_BUTTON:
                onLeft(appWidgetIds);
                break;
            case ACTION_FINISH_BUTTON:
                onFinish(appWidgetIds);
                break;
        }

        return Result.success();
    }

    /**
     * Closes the open breastfeeding session for each widget's child. It derives whole-minute
     * durations per breast from the stored millisecond base and stop times, saves them with a stop
     * timestamp, syncs and logs the event, then asks both widget types to refresh.
     */
    private void onFinish(int[] appWidgetIds) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        for (int appWidgetId : appWidgetIds) {
            int childID = BreastfeedingWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            Activity activity = mActivityDao.getLatestBreastfeedingDirect(childID);
            // Only an open session, meaning one with no stop timestamp, can be finished. A missing
            // or already closed activity skips this id and moves to the next.
            if (activity == null || activity.mTimestampStop != null) {
                continue;
            }

            Date timeStamp = new Date();
            // Dropping the milliseconds keeps durations in whole seconds. For example, 1,234,567
            // ms becomes 1,234,000 ms.
            long currentTime = (System.currentTimeMillis() / 1000) * 1000; // truncate to whole seconds
            boolean isRunningLeft = (activity.mFood.mRunningBreast == Food.Breast.Left);
            boolean isRunningRight = (activity.mFood.mRunningBreast == Food.Breast.Right);

            // A value of -1 marks a side that was never started or stopped and is treated as 0. A
            // running side is measured up to now; an idle side is measured from its base time to
            // its stop time, in seconds.
            long baseTimeLeft = (activity.mFood.mLeftBaseTime != -1) ? activity.mFood.mLeftBaseTime : 0;
            long stopTimeLeft = (activity.mFood.mLeftStopTime != -1) ? activity.mFood.mLeftStopTime : 0;
            long durationLeft = isRunningLeft ? (currentTime - baseTimeLeft) / 1000 : (stopTimeLeft - baseTimeLeft) / 1000;
            long baseTimeRight = (activity.mFood.mRightBaseTime != -1) ? activity.mFood.mRightBaseTime : 0;
            long stopTimeRight = (activity.mFood.mRightStopTime != -1) ? activity.mFood.mRightStopTime : 0;
            long durationRight = isRunningRight ? (currentTime - baseTimeRight) / 1000 : (stopTimeRight - baseTimeRight) / 1000;

            // just make sure we have at least 1 minute, else round normally
            int minutesLeft = durationLeft < 60 && durationLeft != 0 ? 1 : Math.round(durationLeft / 60f);
            // Any nonzero time under a minute counts as 1 minute. Otherwise seconds/60 is rounded
            // half up: 30 s gives 1, 0 s gives 0, 89 s gives round(1.48) = 1, and 150 s gives
            // round(2.5) = 3.
            int minutesRight = durationRight < 60 && durationRight != 0 ? 1 : Math.round(durationRight / 60f);


            // The same timeStamp serves as the stop time in the local row and in the Firebase call
            // below, so both copies agree.
            mActivityDao.updateBreastDurationDirect(activity.mActivityID, timeStamp, minutesLeft, minutesRight, minutesLeft + minutesRight);

            // update firebase
            String childRef = mSharedPrefHelper.getChildRef(childID);
            // An empty child reference means the child has no remote counterpart, and only the
            // local row is updated.
            if (!childRef.equals("")) {
                String userID = mSharedPrefHelper.getUserId();
                String name = mSharedPrefHelper.getUserName();
                mFirebase.widgetBreastFeedFinished(childRef, activity.mDocRef, userID, name, timeStamp, minutesLeft, minutesRight, minutesLeft+minutesRight);
            }

            // An analytics event is logged once per finished session, tagged as a breastfeed food
            // activity added from a widget.
            Bundle bundle = new Bundle();
            bundle.putString("add_action", "widget");
            bundle.putString("activity_type", "food");
            bundle.putString("food_type", "breastfeed");
            mFirebaseAnalytics.logEvent("add_activity", bundle);

            // update widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            // Overview widgets get a refresh broadcast only when at least one is placed on the
            // home screen.
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, OverviewWidget.class));
            if (ids.length > 0) {
                Intent intent = new Intent(getApplicationContext(), OverviewWidget.class);
                intent.setAction("com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                mContext.sendBroadcast(intent);
            }

            Intent breastfeedingUpdateIntent = new Intent(getApplicationContext(), BreastfeedingWidget.class);
            breastfeedingUpdateIntent.setAction(ACTION_UPDATE_BREASTFEED_WIDGET);

            // The breastfeeding refresh carries the ids of every placed breastfeeding widget, not
            // only the ids in this request.
            int[] ids_breastfeeding = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, BreastfeedingWidget.class));
            breastfeedingUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids_breastfeeding);
            mContext.sendBroadcast(breastfeedingUpdateIntent);
        }
    }

    /**
     * Handles a tap on the left-breast button. With an open session, it either switches to or
     * resumes the left side, or pauses the left side if it is already running. With no open
     * session, it creates a new session that starts on the left.
     */
    private void onLeft(int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            int childID = BreastfeedingWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            Activity activity = mActivityDao.getLatestBreastfeedingDirect(childID);
            String name = mSharedPrefHelper.getUserName();
            String userID = mSharedPrefHelper.getUserId();
            // Truncated to whole seconds so stored base and stop times line up with the
            // second-based arithmetic used when finishing.
            long currentTime = (System.currentTimeMillis() / 1000) * 1000; // truncate to whole seconds

            if (activity != null && activity.mTimestampStop == null) {
                boolean isRunningLeft = (activity.mFood.mRunningBreast == Food.Breast.Left);
                boolean isRunningRight = (activity.mFood.mRunningBreast == Food.Breast.Right);

                // To continue the left count instead of restarting it, the new base is moved back
                // by the time already accumulated. For example, base 1,000,000 and stop 1,300,000
                // give 300,000 ms; at now = 2,000,000 the new base is 1,700,000, so now minus base
                // resumes from 5 minutes.
                if (!isRunningLeft) {
                    long durationLeft = (activity.mFood.mLeftStopTime != -1 && activity.mFood.mLeftBaseTime != -1) ? activity.mFood.mLeftStopTime - activity.mFood.mLeftBaseTime : 0;
                    long timeStartLeft = currentTime - durationLeft;
                    // If the right side was running, it is stopped at the moment the left starts.
                    // Otherwise its existing stop time is passed through unchanged.
                    long timeEndRight = isRunningRight ? currentTime : activity.mFood.mRightStopTime;

                    mActivityDao.leftBreastStarted(activity.mActivityID, Food.Breast.Left, timeStartLeft, timeEndRight, userID, name);

                    // For existing activities, remote sync depends on the activity's own document
                    // reference rather than on the child reference.
                    if (activity.mDocRef != null && !activity.mDocRef.equals("")) {
                        String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
                        mFirebase.leftBreastStarted(childRef, activity.mDocRef, userID, name, timeStartLeft, timeEndRight);
                    }
                } else {
                    // The left side is already running, so this tap pauses it. Left stop becomes
                    // now and right stop stays as stored; onRight makes the mirror call with the
                    // arguments in the same left-then-right order.
                    mActivityDao.resetRunningBreast(activity.mActivityID, currentTime, activity.mFood.mRightStopTime, userID, name);

                    // update firebase
                    if (activity.mDocRef != null && !activity.mDocRef.equals("")) {
                        String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
                        mFirebase.breastfeedingPaused(childRef, activity.mDocRef, userID, name, currentTime, activity.mFood.mRightStopTime);
                    }
                }
            } else {

                // create new activity and insert it
                Date timeStamp = new Date();
                User user = new User(userID, name);
                Food food = new Food(Food.FoodType.Breastfeed, null, 0, 0, 0, 0, Food.Breast.Left);
                activity = new Activity(childID, timeStamp, null, null, Activity.ActivityType.Food, food, user);
                activity.mFood.mRunningBreast = Food.Breast.Left;
                activity.mFood.mLeftBaseTime = currentTime;
                String childRef = mSharedPrefHelper.getChildRef(childID);
                // The remote document reference is obtained and written before the local insert,
                // so the stored row already carries mDocRef for later pause, switch and finish
                // syncs.
                if (!childRef.equals("")) {
                    activity.mDocRef = mFirebase.getNewActivityRef(childRef);
                    mFirebase.updateActivity(activity, childRef);
                }
                mActivityDao.insertActivity(activity);
            }

            // update widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, OverviewWidget.class));
            if (ids.length > 0) {
                Intent intent = new Intent(getApplicationContext(), OverviewWidget.class);
                intent.setAction("com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                mContext.sendBroadcast(intent);
            }

            Intent breastfeedingUpdateIntent = new Intent(getApplicationContext(), BreastfeedingWidget.class);
            breastfeedingUpdateIntent.setAction(ACTION_UPDATE_BREASTFEED_WIDGET);

            int[] ids_breastfeeding = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, BreastfeedingWidget.class));
            breastfeedingUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids_breastfeeding);
            mContext.sendBroadcast(breastfeedingUpdateIntent);
        }

    }
    /**
     * Mirrors onLeft for the right-breast button: switch to or resume the right side, pause it if
     * it is running, or start a new session on the right.
     */
    private void onRight(int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            int childID = BreastfeedingWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            Activity activity = mActivityDao.getLatestBreastfeedingDirect(childID);
            String name = mSharedPrefHelper.getUserName();
            String userID = mSharedPrefHelper.getUserId();
            long currentTime = (System.currentTimeMillis() / 1000) * 1000; // truncate to whole seconds

            if (activity != null && activity.mTimestampStop == null) {
                boolean isRunningRight = (activity.mFood.mRunningBreast == Food.Breast.Right);
                if (!isRunningRight) {
                    boolean isRunningLeft = (activity.mFood.mRunningBreast == Food.Breast.Left);
                    // A running left side is stopped at now when switching. An idle left side
                    // keeps its stored stop time.
                    long timeEndLeft = isRunningLeft ? currentTime : activity.mFood.mLeftStopTime;
                    // The right side's earlier accumulated time is subtracted from now, the same
                    // way as for the left, so resuming continues its count. A -1 in either field
                    // means nothing was accumulated.
                    long durationRight = (activity.mFood.mRightStopTime != -1 && activity.mFood.mRightBaseTime != -1) ? activity.mFood.mRightStopTime - activity.mFood.mRightBaseTime : 0;
                    long timeStartRight = currentTime - durationRight;

                    // update
                    mActivityDao.rightBreastStarted(activity.mActivityID, Food.Breast.Right, timeStartRight, timeEndLeft, userID, name);

                    // update firebase
                    if (activity.mDocRef != null && !activity.mDocRef.equals("")) {
                        String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
                        mFirebase.rightBreastStarted(childRef, activity.mDocRef, userID, name, timeStartRight, timeEndLeft);
                    }
                } else {
                    // update
                    mActivityDao.resetRunningBreast(activity.mActivityID, activity.mFood.mLeftStopTime, currentTime, userID, name);

                    // update firebase
                    if (activity.mDocRef != null && !activity.mDocRef.equals("")) {
                        String childRef = mSharedPrefHelper.getChildRef(activity.mActivityChildID);
                        mFirebase.breastfeedingPaused(childRef, activity.mDocRef, userID, name, activity.mFood.mLeftStopTime, currentTime);
                    }
                }
            } else {

                // create new activity and insert it
                Date timeStamp = new Date();
                User user = new User(userID, name);
                Food food = new Food(Food.FoodType.Breastfeed, null, 0, 0, 0, 0, Food.Breast.Right);
                activity = new Activity(childID, timeStamp, null, null, Activity.ActivityType.Food, food, user);
                // The new activity's right base time is set to now, and its left fields keep the
                // values given to the Food constructor.
                activity.mFood.mRunningBreast = Food.Breast.Right;
                activity.mFood.mRightBaseTime = currentTime;
                String childRef = mSharedPrefHelper.getChildRef(childID);
                if (!childRef.equals("")) {
                    activity.mDocRef = mFirebase.getNewActivityRef(childRef);
                    mFirebase.updateActivity(activity, childRef);
                }
                mActivityDao.insertActivity(activity);
            }

            // update widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, OverviewWidget.class));
            if (ids.length > 0) {
                Intent intent = new Intent(getApplicationContext(), OverviewWidget.class);
                intent.setAction("com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                mContext.sendBroadcast(intent);
            }

            Intent breastfeedingUpdateIntent = new Intent(getApplicationContext(), BreastfeedingWidget.class);
            breastfeedingUpdateIntent.setAction(ACTION_UPDATE_BREASTFEED_WIDGET);
            int[] ids_breastfeeding = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, BreastfeedingWidget.class));
            breastfeedingUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids_breastfeeding);
            mContext.sendBroadcast(breastfeedingUpdateIntent);
        }
    }

    /**
     * Redraws each widget from the database. The child's name is the title, and the body has one
     * of three states: no breastfeeding yet, a session in progress, or the last finished session
     * with its durations.
     */
    private void update(int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);

            // A fresh RemoteViews is built on every pass, so the click intents must be attached
            // again further down. updateAppWidget replaces the whole view, and nothing from the
            // previous one carries over.
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_breastfeeding);
            int childID = BreastfeedingWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            String title = mChildDao.getChildNameDirect(childID);
            views.setTextViewText(R.id.appwidget_name, title);

            Activity latest = mActivityDao.getLatestBreastfeedingDirect(childID);
            // With no breastfeeding recorded for the child, the widget shows a no-data message and
            // hides the finish button.
            if (latest == null) {
                views.setTextViewText(R.id.recent_time, mContext.getString(R.string.food_last_breast));
                views.setTextViewText(R.id.recent_description, mContext.getString(R.string.no_recent_data));
                views.setViewVisibility(R.id.finish_button, View.GONE);
            } else if (latest.mTimestampStop == null) {
                DateFormatter dtFormat = new DateFormatter(getApplicationContext());
                boolean isRunningLeft = (latest.mFood.mRunningBreast == Food.Breast.Left);
                boolean isRunningRight = (latest.mFood.mRunningBreast == Food.Breast.Right);

                int iconLeftRes = isRunningLeft ? R.drawable.ic_baseline_pause_white : R.drawable.ic_baseline_play_control_normal;
                int iconRightRes = isRunningRight ? R.drawable.ic_baseline_pause_white : R.drawable.ic_baseline_play_control_normal;
                views.setImageViewResource(R.id.widget_img_left, iconLeftRes);
                views.setImageViewResource(R.id.widget_img_right, iconRightRes);

                int circleLeftRes = isRunningLeft ? R.drawable.circle_dark : R.drawable.circle_grey;
                int circleRightRes = isRunningRight ? R.drawable.circle_dark : R.drawable.circle_grey;
                views.setInt(R.id.widget_left_bg, "setBackgroundResource", circleLeftRes);
                views.setInt(R.id.widget_right_bg, "setBackgroundResource", circleRightRes);

                views.setTextViewText(R.id.recent_time, mContext.getString(R.string.food_breastfeeding));
                views.setTextViewText(R.id.recent_description, dtFormat.getDateAndTimeShort(latest.mTimestamp));
                views.setViewVisibility(R.id.finish_button, View.VISIBLE);
            } else {
                DateFormatter dtFormat = new DateFormatter(getApplicationContext());
                // The day label comes from the stop timestamp and the time range spans start to
                // stop, both formatted by DateFormatter.
                String dateTime = dtFormat.getDayWidget(latest.mTimestampStop) + dtFormat.getTime(latest.mTimestamp) + " - " + dtFormat.getTime(latest.mTimestampStop);
                StringBuilder description = new StringBuilder();
                TimeFormatterLocalized timeFormatterLocalized = new TimeFormatterLocalized(getApplicationContext());
                // Both sides appear only when each has more than zero minutes, and the side stored
                // as mLastBreast gets a marker. If only the left is positive, the left is shown.
                // Otherwise, including when both are zero, the right duration is shown.
                if (latest.mFood.mFoodDurationLeft > 0 && latest.mFood.mFoodDurationRight > 0 ) {
                    description.append(timeFormatterLocalized.getDurationFromMinutes(latest.mFood.mFoodDurationLeft));
                    description.append(" ");
                    description.append(mContext.getString(R.string.food_breast_left));
                    if (latest.mFood.mLastBreast == Food.Breast.Left) {
                        description.append(" (");
                        description.append(mContext.getString(R.string.food_last_breast));
                        description.append(")");
                    }
                    description.append(" \u2022 ");
                    description.append(timeFormatterLocalized.getDurationFromMinutes(latest.mFood.mFoodDurationRight));
                    description.append(" ");
                    description.append(mContext.getString(R.string.food_breast_right));
                    if (latest.mFood.mLastBreast == Food.Breast.Right) {
                        description.append(" (");
                        description.append(mContext.getString(R.string.food_last_breast));
                        description.append(")");
                    }
                } else if (latest.mFood.mFoodDurationLeft > 0) {
                    description.append(timeFormatterLocalized.getDurationFromMinutes(latest.mFood.mFoodDurationLeft));
                    description.append(" ");
                    description.append(mContext.getString(R.string.food_breast_left));
                } else {
                    description.append(timeFormatterLocalized.getDurationFromMinutes(latest.mFood.mFoodDurationRight));
                    description.append(" ");
                    description.append(mContext.getString(R.string.food_breast_right));
                }

                // A finished session leaves neither side running, so both buttons show play icons
                // on grey circles and the finish button is hidden.
                views.setImageViewResource(R.id.widget_img_left, R.drawable.ic_baseline_play_control_normal);
                views.setImageViewResource(R.id.widget_img_right, R.drawable.ic_baseline_play_control_normal);
                views.setInt(R.id.widget_left_bg, "setBackgroundResource", R.drawable.circle_grey);
                views.setInt(R.id.widget_right_bg, "setBackgroundResource", R.drawable.circle_grey);

                views.setTextViewText(R.id.recent_time, dateTime);
                views.setTextViewText(R.id.recent_description, description.toString());
                views.setViewVisibility(R.id.finish_button, View.GONE);
            }

            // The intents are built per widget id, so a tap on one widget instance sends its own
            // id back through doWork.
            views.setOnClickPendingIntent(R.id.finish_button, BreastfeedingWidget.getFinishIntent(mContext, appWidgetId));
            views.setOnClickPendingIntent(R.id.widget_right_breast, BreastfeedingWidget.getRightIntent(mContext, appWidgetId));
            views.setOnClickPendingIntent(R.id.widget_left_breast, BreastfeedingWidget.getLeftIntent(mContext, appWidgetId));
            views.setOnClickPendingIntent(R.id.breastfeed_widget_layout, BreastfeedingWidget.getLayoutIntent(mContext, appWidgetId));

            // Pushes the view for this single id. The loop repeats the database reads for every
            // id, even when several widgets show the same child.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
