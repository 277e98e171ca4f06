/*
 * Background job that carries out what the diaper widget asks for. It either records a diaper
 * change of a given type for the child each widget is set to, or redraws widgets with that child's
 * name and latest diaper. Input data holds an action string plus either an id array or a single
 * id. A recorded entry goes into the local database, is also pushed remotely when the child has a
 * remote reference, and is logged to analytics. Refresh broadcasts then go to overview widgets and
 * to DiaperWidget, which in turn queues an update job here.
 */
package com.my.baby.tracker.widgets.diaper;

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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityDAO;
import com.my.baby.tracker.database.activities.ActivityFirebase;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.ChildDAO;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.widgets.overview.OverviewWidget;

import java.util.Date;

public class DiaperWidgetWorker extends Worker {

    /**
     * Field initializers run right after super(...) in the constructor, so getApplicationContext()
     * is ready here and the constructor body can use mContext.
     */
    final private Context mContext = getApplicationContext();
    final private ActivityDAO mActivityDao;
    final private ChildDAO mChildDao;
    final private SharedPrefHelper mSharedPrefHelper;
    final private ActivityFirebase mFirebase;

    public static final String ACTION_ADD_WET = "com.my.baby.tracker.widgets.diaper.DiaperWidgetWorker.ACTION_ADD_WET";
    public static final String ACTION_ADD_DIRTY = "com.my.baby.tracker.widgets.diaper.DiaperWidgetWorker.ACTION_ADD_DIRTY";
    public static final String ACTION_ADD_WETDIRTY = "com.my.baby.tracker.widgets.diaper.DiaperWidgetWorker.ACTION_ADD_WETDIRTY";
    public static final String ACTION_ADD_DRY = "com.my.baby.tracker.widgets.diaper.DiaperWidgetWorker.ACTION_ADD_DRY";
    /**
     * DiaperWidget.onReceive and doWork both compare against this constant by value.
     */
    public static final String ACTION_UPDATE_DIAPER_WIDGET="com.my.baby.tracker.widgets.diaper.DiaperWidgetWorker.ACTION_INIT";

    public DiaperWidgetWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        RoomDatabase db = RoomDatabase.getDatabase(mContext);
        mActivityDao = db.activityDAO();
        mChildDao = db.childDAO();
        mSharedPrefHelper = new SharedPrefHelper(mContext);
        mFirebase = new ActivityFirebase();
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString("action");
        if (action == null) {
            return Result.failure();
        }

        // widget ids come either as an array or as a single id
        int[] widgets = getInputData().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        // A button tap sends only id 17, which becomes {17}. With neither extra present, this
        // gives {0}.
        if (widgets == null) {
            widgets = new int[]{getInputData().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)};
        }

        // Only the first id is checked against 0, the default used when no id was sent.
        if (widgets.length == 0 || widgets[0] == 0) {
            return Result.failure();
        }

        // An action that matches no case falls through and still returns success.
        switch (action) {
            case ACTION_ADD_WET:
                addDiaper(Diaper.DiaperType.Wet, widgets);
                break;
            case ACTION_ADD_DIRTY:
                addDiaper(Diaper.DiaperType.Dirty, widgets);
                break;
            case ACTION_ADD_WETDIRTY:
                addDiaper(Diaper.DiaperType.WetAndDirty, widgets);
                break;
            case ACTION_ADD_DRY:
                addDiaper(Diaper.DiaperType.Dry, widgets);
                break;
            case DiaperWidgetWorker.ACTION_UPDATE_DIAPER_WIDGET:
                updateDiaperWidgets(widgets);
                break;
        }

        return Result.success();
    }

    private void addDiaper(Diaper.DiaperType type, int[] widgetIds) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        for (int widgetId : widgetIds) {
            // Gives -1 when no child was saved for this widget, and that value is used as the
            // child id as is.
            int mChildID = DiaperWidgetConfigureActivity.loadChildPref(mContext, widgetId);

            // Each widget in the array gets its own entry stamped with the current time and the
            // stored user.
            final Date date = new Date();
            final String user_name = mSharedPrefHelper.getUserName();
            final String user_id = mSharedPrefHelper.getUserId();

            User user = new User(user_id, user_name);
            Activity activity = new Activity(mChildID, date, null, Activity.ActivityType.Diaper, new Diaper(type), user);

            String firebaseRef = mSharedPrefHelper.getChildRef(mChildID);
            // The new document reference is assigned before the local insert, so the stored row
            // carries it.
            if (!firebaseRef.equals("")) {
                activity.mDocRef = mFirebase.getNewActivityRef(firebaseRef);
                mFirebase.updateActivity(activity, firebaseRef);
            }

            mActivityDao.insertActivity(activity);

            Bundle bundle = new Bundle();
            bundle.putString("add_action", "widget");
            bundle.putString("activity_type", "diaper");
            mFirebaseAnalytics.logEvent("add_activity", bundle);

            // update activity list widget if present
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            // Overview widgets are told to refresh only when at least one exists.
            int[] activityWidgeIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, OverviewWidget.class));
            if (activityWidgeIds.length > 0) {
                Intent updateActivity = new Intent(getApplicationContext(), OverviewWidget.class);
                updateActivity.setAction("com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES");
                updateActivity.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, activityWidgeIds);
                mContext.sendBroadcast(updateActivity);
            }

            // update all diaper widgets
            Intent updateDiaperWidgetIntent = new Intent(getApplicationContext(), DiaperWidget.class);
            // The refresh goes to every diaper widget, not only the one tapped, since several may
            // show the same child. DiaperWidget.onReceive turns it into a new update job.
            updateDiaperWidgetIntent.setAction(ACTION_UPDATE_DIAPER_WIDGET);
            updateDiaperWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext, DiaperWidget.class)));
            mContext.sendBroadcast(updateDiaperWidgetIntent);
        }
    }

    private void updateDiaperWidgets(int[] widgetIds) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        for (int widgetID : widgetIds) {
            // A new RemoteViews replaces the widget's whole view, so the click intents below have
            // to be set again on every redraw.
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_diaper);
            int childPref = DiaperWidgetConfigureActivity.loadChildPref(mContext, widgetID);
            views.setTextViewText(R.id.appwidget_name, mChildDao.getChildNameDirect(childPref));

            String caption;
            // When no diaper exists for the child, including id -1, this is null and the no-data
            // caption is shown.
            Activity diaper = mActivityDao.getLatestDiaperDirect(childPref);
            if (diaper == null) {
                caption = mContext.getString(R.string.no_recent_data);
            } else {
                DateFormatter dateFormatter = new DateFormatter(mContext);
                String type;
                try {
                    // A diaper entry with no type data throws NullPointerException here. The
                    // exception is reported and a generic label is used instead.
                    type = mContext.getString(diaper.mDiaper.mDiaperType.getStringResource());

                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    type = mContext.getString(R.string.diaper_no_type);
                }
                // Caption is the short date and time, a bullet, then the type label.
                caption = dateFormatter.getDateAndTimeShort(diaper.mTimestamp) + " • " + type;
            }
            views.setTextViewText(R.id.diaper_caption, caption);

            views.setOnClickPendingIntent(R.id.widget_wet, DiaperWidget.getWetIntent(mContext, widgetID));
            views.setOnClickPendingIntent(R.id.widget_dirty, DiaperWidget.getDirtyIntent(mContext, widgetID));
            views.setOnClickPendingIntent(R.id.widget_wet_dirty, DiaperWidget.getWetDirtyIntent(mContext, widgetID));
            views.setOnClickPendingIntent(R.id.widget_dry, DiaperWidget.getDryIntent(mContext, widgetID));
            views.setOnClickPendingIntent(R.id.diaper_widget_layout, DiaperWidget.getLayoutIntent(mContext, widgetID));

            appWidgetManager.updateAppWidget(widgetID, views);
        }
    }
}
