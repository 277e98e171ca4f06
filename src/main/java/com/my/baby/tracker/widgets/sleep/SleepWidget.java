/*
 * Provider for the sleep home-screen widget. It wires up the click targets at once and hands
 * content drawing to SleepWidgetWorker through WorkManager jobs, each carrying an action string
 * and one id or an array of ids. Button taps, update requests and size-option changes reach
 * onReceive and are turned into such jobs. While any widget is enabled, a uniquely named job with
 * a very long delay stays queued, and it is cancelled on disable. Removing widgets logs an
 * analytics event and deletes each widget's stored child.
 */
package com.my.baby.tracker.widgets.sleep;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.LaunchActivity;
import com.my.baby.tracker.R;

import java.util.concurrent.TimeUnit;

/**
 * Implementation of App Widget functionality.
 */
public class SleepWidget extends AppWidgetProvider {

    /**
     * Only the click handlers are set on a fresh RemoteViews. This runs from onUpdate and again
     * when the configure screen finishes.
     */
    static void initAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);

        views.setOnClickPendingIntent(R.id.sleep_widget_button, getSleepButtonIntent(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.sleep_widget_layout, getLayoutIntent(context, appWidgetId));

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The broadcast comes back to this provider's onReceive. Using the widget id as the request
     * code gives each widget its own PendingIntent, because extras alone do not make
     * PendingIntents distinct. FLAG_UPDATE_CURRENT refreshes the stored extra.
     */
    public static PendingIntent getSleepButtonIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, SleepWidget.class);
        intent.setAction("com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_SLEEP_BUTTON");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * Opens LaunchActivity. The per-widget request code keeps one PendingIntent per widget.
     */
    public static PendingIntent getLayoutIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, LaunchActivity.class);
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            initAppWidget(context, appWidgetManager, appWidgetId);
        }
        // One job covers every id in the batch. It is queued after the click handlers are in
        // place.
        enqueueWork(context, "com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_UPDATE", appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "sleep");

        firebaseAnalytics.logEvent("remove_widget", bundle);

        for (int appWidgetId : appWidgetIds) {
            SleepWidgetConfigureActivity.deletePrefs(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Unique work with a very long delay that stays pending while the widget is enabled
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SleepWidgetWorker.class)
                .setInitialDelay(5000, TimeUnit.DAYS)
                .build();
        // With KEEP, enabling again while the job is still pending leaves the existing job
        // untouched instead of restarting its delay.
        WorkManager.getInstance(context)
                .enqueueUniqueWork("always_pending_sleep_work",
                        ExistingWorkPolicy.KEEP,
                        work);
    }

    @Override
    public void onDisabled(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("always_pending_sleep_work");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_SLEEP_BUTTON": {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                enqueueWork(context, intent.getAction(), appWidgetId);
            } break;
            // A size change carries a single id and is turned into an ordinary update job for that
            // widget.
            case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED: {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                enqueueWork(context, "com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_UPDATE", appWidgetId);
            } break;
            case "com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_UPDATE": {
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                enqueueWork(context, intent.getAction(), appWidgetIds); break;
            }
        }
        // The base class still sees every broadcast, so the standard widget actions are dispatched
        // to onUpdate, onDeleted, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    /**
     * The single id is stored under EXTRA_APPWIDGET_ID, which the worker reads as its fallback
     * key. These jobs are not unique, so each trigger queues a separate job. The shared tag lets
     * them be queried or cancelled together through WorkManager.
     */
    private void enqueueWork(Context context, String action, int appWidgetId) {
        Data.Builder data = new Data.Builder();

        data.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        data.putString("action", action);

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SleepWidgetWorker.class)
                .addTag("update_sleep_widget_worker")
                .setInputData(data.build())
                .build();

        WorkManager.getInstance(context)
                .enqueue(work);
    }

    /**
     * The array is stored under EXTRA_APPWIDGET_IDS, which is the key the worker checks first.
     */
    private void enqueueWork(Context context, String action, int[] appWidgetIds) {
        Data.Builder data = new Data.Builder();

        data.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        data.putString("action", action);

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SleepWidgetWorker.class)
                .addTag("update_sleep_widget_worker")
                .setInputData(data.build())
                .build();

        WorkManager.getInstance(context)
                .enqueue(work);
    }
}
