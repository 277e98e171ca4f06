/*
 * App widget provider for the overview widget. updateAppWidget builds the layout from the
 * per-widget section flags stored by the configure screen and makes a tap open the launch
 * activity. Content refreshes are handed to a background worker through WorkManager, with an
 * action string and the widget ids as input. onEnabled and onDisabled bracket one long-delayed
 * unique work request that exists while any overview widget exists, and onDeleted removes each
 * deleted widget's stored settings.
 */
package com.my.baby.tracker.widgets.overview;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.LaunchActivity;
import com.my.baby.tracker.R;

import java.util.concurrent.TimeUnit;

public class OverviewWidget extends AppWidgetProvider {

    public final static String UPDATE_NAMES = "com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_NAMES";
    public final static String INIT_WIDGET = "com.my.baby.tracker.widgets.overview.OverviewWidget.INIT_WIDGET";
    public final static String ACTION_UPDATE_OVERVIEW_WIDGET = "com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES";

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {

        // Missing keys read as true, so a widget with no saved settings shows all three sections.
        boolean sleep = OverviewWidgetConfigureActivity.loadSleepPref(context, appWidgetId);
        boolean food = OverviewWidgetConfigureActivity.loadFoodPref(context, appWidgetId);
        boolean diaper= OverviewWidgetConfigureActivity.loadDiaperPref(context, appWidgetId);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_overview);
        // GONE rather than INVISIBLE takes a disabled section out of the layout, so the remaining
        // sections use its space.
        views.setViewVisibility(R.id.activity_sleep, sleep ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.activity_food, food ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.activity_diaper, diaper ? View.VISIBLE : View.GONE);
        views.setOnClickPendingIntent(R.id.overview_widget_layout, getLayoutIntent(context, appWidgetId));

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static PendingIntent getLayoutIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, LaunchActivity.class);
        // Using the widget id as the request code gives each widget its own PendingIntent instead
        // of one shared instance.
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("test", "Overviewwidget onUpdate");

        // Visibility and click handling are applied per widget first; the worker is then queued
        // once with the whole id array.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        enqueueWork(context, ACTION_UPDATE_OVERVIEW_WIDGET, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("test", "OverviewWidget onReceive: " + intent.getAction());

        int[] appWidgetIds;
        // Custom broadcasts become worker requests that keep their own action. An options change,
        // such as a resize, queues the single-widget INIT_WIDGET action instead.
        switch (intent.getAction()) {
            case ACTION_UPDATE_OVERVIEW_WIDGET:
            case UPDATE_NAMES:
                appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                enqueueWork(context, intent.getAction(), appWidgetIds);
                break;
            case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED:
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                enqueueWork(context, INIT_WIDGET, appWidgetId);
                break;
        }
        // The base class still dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled, so this call must run after the custom handling.
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "overview");
        firebaseAnalytics.logEvent("remove_widget", bundle);

        // Clears the child and section keys, so a reused id starts again from the defaults.
        for (int appWidgetId : appWidgetIds) {
            OverviewWidgetConfigureActivity.deletePrefs(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // The 5000-day delay keeps this request pending instead of running. KEEP makes a second
        // onEnabled leave the existing request in place rather than replace or duplicate it.
        OneTimeWorkRequest alwaysWork = new OneTimeWorkRequest.Builder(OverviewWidgetWorker.class)
                .setInitialDelay(5000, TimeUnit.DAYS)
                .build();

        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork("always_pending_overview_work", ExistingWorkPolicy.KEEP, alwaysWork);
    }

    @Override
    public void onDisabled(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        // Must use the same unique name as onEnabled to cancel that request once the last overview
        // widget is removed.
        workManager.cancelUniqueWork("always_pending_overview_work");
    }

    /**
     * Single-id variant, used for options changes. The worker gets the id under EXTRA_APPWIDGET_ID
     * and the action under "action".
     */
    private void enqueueWork(Context context, String action, int appWidgetId) {
        Data.Builder data = new Data.Builder();
        data.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        data.putString("action", action);

        OneTimeWorkRequest widgetWork = new OneTimeWorkRequest.Builder(OverviewWidgetWorker.class)
                .addTag("update_overview_widget_worker")
                .setInputData(data.build())
                .build();

        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(widgetWork);
    }

    /**
     * Array variant for batch refreshes. Both variants use one tag, so their requests can be
     * queried or cancelled together.
     */
    private void enqueueWork(Context context, String action, int[] appWidgetIds) {
        Data.Builder data = new Data.Builder();
        data.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        data.putString("action", action);

        OneTimeWorkRequest widgetWork = new OneTimeWorkRequest.Builder(OverviewWidgetWorker.class)
                .addTag("update_overview_widget_worker")
                .setInputData(data.build())
                .build();

        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(widgetWork);
    }
}
