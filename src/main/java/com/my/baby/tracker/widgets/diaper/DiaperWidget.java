/*
 * Home-screen widget provider for logging diapers. It wires the widget's four buttons and its
 * tap-to-open area, and turns every button tap, resize and refresh request into a one-time
 * WorkManager job for DiaperWidgetWorker, which does the database work and the redraw. Button taps
 * come back here as broadcasts carrying the widget id and are queued with that single id;
 * refreshes carry an id array instead. onEnabled and onDisabled create and cancel one long-delayed
 * unique job, and onDeleted drops each removed widget's saved child choice.
 */
package com.my.baby.tracker.widgets.diaper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
public class DiaperWidget extends AppWidgetProvider {

    /**
     * Sets only click handlers, not text. The child name and the last-diaper caption are filled in
     * later by the worker, so a newly placed widget shows the layout's defaults until the update
     * job runs. The configure screen also calls this when setup finishes.
     */
    static void initAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_diaper);
        views.setOnClickPendingIntent(R.id.widget_wet, getWetIntent(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.widget_dirty, getDirtyIntent(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.widget_wet_dirty, getWetDirtyIntent(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.widget_dry, getDryIntent(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.diaper_widget_layout, getLayoutIntent(context, appWidgetId));
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static PendingIntent getWetIntent(final Context context, final int appWidgetId) {
        Intent intent = new Intent(context, DiaperWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(DiaperWidgetWorker.ACTION_ADD_WET);
        // The request code is the widget id, so each widget gets its own PendingIntent. The four
        // button intents share that code but have different actions, so the system keeps them
        // apart. FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        return PendingIntent.getBroadcast(context,
                appWidgetId, //requestCode
                intent, //intent
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same scheme as getWetIntent, differing only in the action that the worker later maps to a
     * diaper type.
     */
    public static PendingIntent getDirtyIntent(final Context context, final int appWidgetId) {
        Intent intent = new Intent(context, DiaperWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(DiaperWidgetWorker.ACTION_ADD_DIRTY);
        return PendingIntent.getBroadcast(context,
                appWidgetId, //requestCode
                intent, //intent
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getWetDirtyIntent(final Context context, final int appWidgetId) {
        Intent intent = new Intent(context, DiaperWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(DiaperWidgetWorker.ACTION_ADD_WETDIRTY);
        return PendingIntent.getBroadcast(context,
                appWidgetId, //requestCode
                intent, //intent
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getDryIntent(final Context context, final int appWidgetId) {
        Intent intent = new Intent(context, DiaperWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(DiaperWidgetWorker.ACTION_ADD_DRY);
        return PendingIntent.getBroadcast(context,
                appWidgetId, //requestCode
                intent, //intent
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getLayoutIntent(final Context context, final int appWidgetId) {
        // Opens the app's launch screen with no widget-specific extras. The widget id only keeps
        // request codes separate per widget.
        return  PendingIntent.getActivity(context,
                appWidgetId,
                new Intent(context, LaunchActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {
            initAppWidget(context, appWidgetManager, appWidgetId);
        }

        // Widget contents are filled in by the worker
        enqueueWork(context, DiaperWidgetWorker.ACTION_UPDATE_DIAPER_WIDGET, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Logs one removal event per call, even when several ids are passed. It then clears each
        // widget's stored child id, so the preferences hold no entries for removed widgets.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "diaper");
        mFirebaseAnalytics.logEvent("remove_widget", bundle);
        for (int appWidgetId : appWidgetIds) {
            DiaperWidgetConfigureActivity.deletePrefs(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Keep one work request pending for as long as diaper widgets exist
        final OneTimeWorkRequest refreshDiaperRequest = new OneTimeWorkRequest.Builder(DiaperWidgetWorker.class)
                .setInitialDelay(5000, TimeUnit.DAYS)
                .build();

        // KEEP leaves an already queued job in place, so repeated onEnabled calls still leave a
        // single pending request. With a 5000-day delay it stays pending, and onDisabled cancels
        // it by the same unique name.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "always_pending_diaper_work",
                ExistingWorkPolicy.KEEP,
                refreshDiaperRequest
        );

    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        WorkManager.getInstance(context).cancelUniqueWork("always_pending_diaper_work");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("test", "DiaperWidget onReceive: " + intent.getAction());

        // Custom actions are handled here before super.onReceive. The superclass dispatches the
        // standard widget broadcasts (update, deleted, enabled, disabled) to the methods above,
        // which is why the standard update action is not listed in this switch.
        switch (intent.getAction()) {
            // A missing id falls back to 0, which the worker rejects as failure.
            case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED:
                // when widget is being resized
                enqueueWork(context, DiaperWidgetWorker.ACTION_UPDATE_DIAPER_WIDGET, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
                break;
            case DiaperWidgetWorker.ACTION_ADD_WET:
            case DiaperWidgetWorker.ACTION_ADD_DRY:
            case DiaperWidgetWorker.ACTION_ADD_DIRTY:
            case DiaperWidgetWorker.ACTION_ADD_WETDIRTY:
                // Each button press carries exactly one id, put there by the matching get...Intent
                // method.
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                enqueueWork(context, intent.getAction(), appWidgetId);
                break;
            // The worker sends this after adding a diaper, so each listed diaper widget gets a
            // redraw job.
            case DiaperWidgetWorker.ACTION_UPDATE_DIAPER_WIDGET:
                int[] widgetsIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                enqueueWork(context, intent.getAction(), widgetsIds);
                break;
        }

        // Runs for every action, including the custom ones above, which the superclass ignores.
        super.onReceive(context, intent);
    }

    /**
     * Single-id variant. The worker reads EXTRA_APPWIDGET_ID only when no id array is present.
     * Enqueue is not unique, so each tap queues its own job.
     */
    private void enqueueWork(Context context, String action, int appWidgetId) {

        Data.Builder builder = new Data.Builder();
        builder.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        builder.putString("action", action);

        final OneTimeWorkRequest fetchWorkRequest = new OneTimeWorkRequest.Builder(DiaperWidgetWorker.class)
                .addTag("update_diaper_widget_worker")
                .setInputData(builder.build())
                .build();

        WorkManager.getInstance(context).enqueue(fetchWorkRequest);
    }

    /**
     * Array variant for refreshes; both variants use the same tag and the same action key.
     */
    private void enqueueWork(Context context, String action, int[] appWidgetIds) {

        Data.Builder builder = new Data.Builder();
        builder.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        builder.putString("action", action);

        final OneTimeWorkRequest fetchWorkRequest = new OneTimeWorkRequest.Builder(DiaperWidgetWorker.class)
                .addTag("update_diaper_widget_worker")
                .setInputData(builder.build())
                .build();

        WorkManager.getInstance(context).enqueue(fetchWorkRequest);
    }
}
