/*
 * Runs as a WorkManager job that either redraws sleep home-screen widgets or toggles the sleep
 * state of each widget's child. doWork reads an "action" string and widget ids from the input
 * data, then dispatches to update or toggleSleep. Both methods look up the child stored for each
 * widget id through SleepWidgetConfigureActivity and read that child's latest sleep record from
 * the Room database. A record with no stop time means the child is currently asleep. After a
 * toggle, the worker broadcasts update intents to the overview and sleep widget providers instead
 * of redrawing the views itself.
 */
package com.my.baby.tracker.widgets.sleep;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.ChildDAO;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.widgets.overview.OverviewWidget;

import java.util.Date;

public class SleepWidgetWorker extends Worker {

    /**
     * The worker's "action" input must equal one of these two strings; doWork's switch matches
     * them.
     */
    static final String ACTION_SLEEP_BUTTON = "com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_SLEEP_BUTTON";
    public static final String ACTION_UPDATE_SLEEP_WIDGET = "com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_UPDATE";
    private final Context mContext;
    private final ActivityDAO mActivityDao;
    private final ChildDAO mChildDao;
    private final SharedPrefHelper mSharedPrefHelper;
    private final ActivityFirebase mFirebase;

    /**
     * The DAOs, preference helper and Firebase wrapper are created once per worker run and shared
     * by update and toggleSleep.
     */
    public SleepWidgetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = getApplicationContext();
        RoomDatabase db = RoomDatabase.getDatabase(mContext);
        mActivityDao = db.activityDAO();
        mChildDao = db.childDAO();
        mSharedPrefHelper = new SharedPrefHelper(mContext);
        mFirebase = new ActivityFirebase();
    }

    @Override
    public Result doWork() {
        // A missing action fails the work. A non-null action that matches neither case still
        // returns success without doing anything.
        String action = getInputData().getString("action");
        if (action == null) {
            return Result.failure();
        }
        // The id array takes precedence. Without it, a single "appWidgetId" is used, defaulting to
        // INVALID_APPWIDGET_ID, so input with neither value fails at the next check.
        int[] appWidgetIds = getInputData().getIntArray("appWidgetIds");
        if (appWidgetIds == null) {
            int appWidgetId = getInputData().getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            appWidgetIds = new int[]{appWidgetId};
        }
        // Only the first id is compared against INVALID_APPWIDGET_ID.
        if (appWidgetIds.length == 0 || appWidgetIds[0] == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return Result.failure();
        } else {
            switch (action) {
                case ACTION_UPDATE_SLEEP_WIDGET:
                    update(appWidgetIds);
                    break;
                case ACTION_SLEEP_BUTTON:
                    toggleSleep(appWidgetIds);
                    break;
            }
            return Result.success();
        }
    }

    private void update(int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_sleep);
            // Each widget id maps to its own child, so several widgets can show different children
            // in the same pass.
            int activeChildId = SleepWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            views.setTextViewText(R.id.appwidget_name, mChildDao.getChildNameDirect(activeChildId));

            // Three display states follow. With no record, the widget shows "no recent data". With
            // an open sleep (null stop time), it shows the start time and a woke-up button. With a
            // finished sleep, it shows the start–stop range.
            Activity lastSleep = mActivityDao.getLatestSleepDirect(activeChildId);
            if (lastSleep == null) {
                views.setTextViewText(R.id.sleep_widget_button, mContext.getString(R.string.sleep_fell_asleep));
                views.setTextViewText(R.id.sleep_widget_caption, mContext.getString(R.string.food_last_breast));
                views.setTextViewText(R.id.sleep_widget_main, mContext.getString(R.string.no_recent_data));
            } else if (lastSleep.mTimestampStop == null) {
                String start = new DateFormatter(getApplicationContext()).getDateAndTimeShort(lastSleep.mTimestamp);
                views.setTextViewText(R.id.sleep_widget_button, mContext.getString(R.string.action_woke_up));
                views.setTextViewText(R.id.sleep_widget_caption, mContext.getString(R.string.sleep_sleeping));
                views.setTextViewText(R.id.sleep_widget_main, start);
            } else {
                DateFormatter formatter = new DateFormatter(getApplicationContext());
                // The day prefix comes from the stop time, not the start. For example, a sleep
                // from 23:00 to 06:00 shows the wake-up day's label, then "23:00", then " -
                // 06:00".
                String start = formatter.getDayWidget(lastSleep.mTimestampStop) + formatter.getTime(lastSleep.mTimestamp);
                String stop = formatter.getTime(lastSleep.mTimestampStop);
                views.setTextViewText(R.id.sleep_widget_button, mContext.getString(R.string.sleep_fell_asleep));
                views.setTextViewText(R.id.sleep_widget_caption, mContext.getString(R.string.food_last_breast));
                views.setTextViewText(R.id.sleep_widget_main, start + " - " + stop);
            }

            // Click intents are set again on every redraw because updateAppWidget replaces the
            // widget's whole RemoteViews.
            views.setOnClickPendingIntent(R.id.sleep_widget_button, SleepWidget.getSleepButtonIntent(mContext, appWidgetId));
            views.setOnClickPendingIntent(R.id.sleep_widget_layout, SleepWidget.getLayoutIntent(mContext, appWidgetId));

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private void toggleSleep(int[] appWidgetIds) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        for (int appWidgetId : appWidgetIds) {
            int activeChild = SleepWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            Activity lastSleep = mActivityDao.getLatestSleepDirect(activeChild);
            String userName = mSharedPrefHelper.getUserName();
            String userId = mSharedPrefHelper.getUserId();

            // No record, or a finished one, starts a new sleep. Otherwise the open sleep is
            // closed.
            if (lastSleep == null || lastSleep.mTimestampStop != null) {
                Date activityDate = new Date();
                User user = new User(userId, userName);
                // The start time is now and the stop time is null, so this row becomes the open
                // sleep that the next button press closes.
                Activity activity = new Activity(activeChild, activityDate, null,
                        null, Activity.ActivityType.Sleep, user);
                // Remote sync happens only when the child has a non-empty document reference.
                // mDocRef is set before the local insert so the stored row carries the remote id.
                // The wake-up branch depends on that id.
                String docRef = mSharedPrefHelper.getChildRef(activeChild);
                if (!docRef.equals("")) {
                    activity.mDocRef = mFirebase.getNewActivityRef(docRef);
                    mFirebase.updateActivity(activity, docRef);
                }
                mActivityDao.insertActivity(activity);
            } else {
                Date newTime = new Date();
                // The local row is updated first. The remote copy is updated only if this record
                // was synced when it was created.
                mActivityDao.updateSleepWokeUp(lastSleep.mActivityID, newTime, userId, userName);
                if (lastSleep.mDocRef != null && !lastSleep.mDocRef.equals("")) {
                    String docRef = mSharedPrefHelper.getChildRef(lastSleep.mActivityChildID);
                    mFirebase.setWokeUpTime(docRef, lastSleep.mDocRef, userId, userName, newTime);
                }
                // This analytics event is logged only when a sleep is closed, not when one starts.
                Bundle params = new Bundle();
                params.putString("add_action", "widget");
                params.putString("activity_type", "sleep");
                mFirebaseAnalytics.logEvent("add_activity", params);
            }
            // These broadcasts run inside the loop, so they are sent once per toggled widget id.
            // The overview broadcast is skipped when no overview widgets are placed.
            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(mContext);
            ComponentName thisWidget1 = new ComponentName(mContext, OverviewWidget.class);
            int[] ids = appWidgetManager1.getAppWidgetIds(thisWidget1);
            if (ids.length > 0) {
                Intent intent2 = new Intent(getApplicationContext(), OverviewWidget.class);
                intent2.setAction("com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES");
                intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                mContext.sendBroadcast(intent2);
            }
            // The update goes to every placed sleep widget, not just the toggled ids, so other
            // instances that show the same child are refreshed too.
            Intent intent = new Intent(getApplicationContext(), SleepWidget.class);
            intent.setAction(ACTION_UPDATE_SLEEP_WIDGET);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            ComponentName thisWidget = new ComponentName(mContext, SleepWidget.class);
            int[] ids2 = appWidgetManager.getAppWidgetIds(thisWidget);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2);
            mContext.sendBroadcast(intent);
        }
    }
}
