/*
 * Home-screen widget provider for breastfeeding. It wires each widget's finish, left, right and
 * background taps, and passes every update and button action to BreastfeedingWidgetWorker through
 * WorkManager. Each work item carries the action string and the widget ID or IDs as input data.
 * onEnabled and onDisabled add and remove one unique long-delayed work item. onDeleted logs an
 * analytics event and clears each removed widget's stored settings.
 */
package com.my.baby.tracker.widgets.breastfeeding;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.LaunchActivity;
import com.my.baby.tracker.R;

import java.util.concurrent.TimeUnit;

public class BreastfeedingWidget extends AppWidgetProvider {


    /**
     * Only sets click handlers on a fresh RemoteViews and pushes them; the displayed content is
     * left to the worker.
     */
    static void initAppWidget(Context context, AppWidgetManager appWidgetManager,
                              int appWidgetId) {
        Log.d("test", "BreastfeedingWidget - initAppWidget");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_breastfeeding);

        remoteViews.setOnClickPendingIntent(R.id.finish_button, getFinishIntent(context, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.widget_right_breast, getRightIntent(context, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.widget_left_breast, getLeftIntent(context, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.breastfeed_widget_layout, getLayoutIntent(context, appWidgetId));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * The three button intents share the widget ID as request code but differ in action, so they
     * stay separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    public static PendingIntent getFinishIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, BreastfeedingWidget.class)
                .setAction("com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_FINISH_BUTTON")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast(context,
                appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getLeftIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, BreastfeedingWidget.class)
                .setAction("com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_LEFT_BUTTON")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent
                .getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getRightIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, BreastfeedingWidget.class)
                .setAction("com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_RIGHT_BUTTON")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent
                .getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Tapping the widget background opens LaunchActivity. The widget ID is the request code, so
     * each widget gets its own PendingIntent.
     */
    public static PendingIntent getLayoutIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, LaunchActivity.class);
        return PendingIntent
                .getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("test", "BreastfeedingWidget - onUpdate");
        // Click handlers are set for every widget before one work item is queued for all of the
        // IDs.
        for (int id : appWidgetIds) {
            Log.d("test", "BreastfeedingWidget - in da for: "+id);
            initAppWidget(context, appWidgetManager, id);
        }

        enqueueWork(context, "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_UPDATE", appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "breastfeed");
        FirebaseAnalytics.getInstance(context).logEvent("remove_widget", bundle);
        for (int appWidgetId : appWidgetIds) {
            BreastfeedingWidgetConfigureActivity.deletePrefs(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Keeps a far-future work request pending so WorkManager does not trigger widget updates when it goes idle
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(BreastfeedingWidgetWorker.class)
                .setInitialDelay(5000, TimeUnit.DAYS)
                .build();
        // KEEP leaves an existing pending request in place, so enabling again does not restart its
        // delay.
        WorkManager.getInstance(context).enqueueUniqueWork("always_pending_breastfeeding_work", ExistingWorkPolicy.KEEP, work);
    }

    @Override
    public void onDisabled(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("always_pending_breastfeeding_work");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive still routes the standard widget broadcasts to onUpdate, onDeleted and
        // the other callbacks. The switch below adds the custom actions.
        super.onReceive(context, intent);
        Log.d("test", "BreastfeedingWidget onReceive: "+intent.getAction());
        switch (intent.getAction()) {
            case "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_UPDATE":
                Log.d("test", "case ACTION_UPDATE_BREASTFEED_WIDGET");
                int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                enqueueWork(context, intent.getAction(), ids);
                break;
            // A change to one widget's options, such as a resize, queues an update for just that
            // widget. It falls back to ID 0 when the extra is missing.
            case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED:
                enqueueWork(context, "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_UPDATE",
                        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
                break;
            case "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_FINISH_BUTTON":
            case "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_LEFT_BUTTON":
            case "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_RIGHT_BUTTON":
                // Button intents carry one widget ID. INVALID_APPWIDGET_ID is passed on unchanged
                // if the extra is missing.
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
                enqueueWork(context, intent.getAction(), appWidgetId);
                break;
        }
    }

    /**
     * Single-widget variant: the ID goes under EXTRA_APPWIDGET_ID, while the array variant below
     * uses EXTRA_APPWIDGET_IDS, so the worker must read the key that fits. The shared tag groups
     * these items apart from the unique always-pending request.
     */
    private void enqueueWork(@NonNull Context context, String action, int appWidgetId) {
        Data.Builder builder = new Data.Builder();
        builder.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        builder.putString("action", action);
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(BreastfeedingWidgetWorker.class)
                .addTag("update_widget_worker")
                .setInputData(builder.build())
                .build();
        WorkManager.getInstance(context).enqueue(work);
    }

    /**
     * Multi-widget variant used by onUpdate and by the custom update action.
     */
    private void enqueueWork(@NonNull Context context, String action, int[] appWidgetIds) {
        Data.Builder builder = new Data.Builder();
        builder.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        builder.putString("action", action);
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(BreastfeedingWidgetWorker.class)
                .addTag("update_widget_worker")
                .setInputData(builder.build())
                .build();
        WorkManager.getInstance(context).enqueue(work);
    }
}
