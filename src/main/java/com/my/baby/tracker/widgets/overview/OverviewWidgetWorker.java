/*
 * Redraws overview home-screen widgets. For each widget id it reads that widget's saved child and
 * which of the feeding, diaper and sleep sections are switched on. It then queries the database
 * synchronously for the newest activity of each enabled type, formats a one-line summary per
 * section and pushes the finished views through AppWidgetManager. doWork checks the input data and
 * gathers the ids, and update does all reading and rendering on the worker's own thread. Section
 * visibility and the tap target are set on every pass, so each push fully describes the widget.
 */
package com.my.baby.tracker.widgets.overview;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.ActivityDAO;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.child.ChildDAO;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.DurationLocalized;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

public class OverviewWidgetWorker extends Worker {

    private final Context mContext;
    private final ActivityDAO mActivityDao;
    private final ChildDAO mChildDao;

    public OverviewWidgetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // The application context is used for the database, the per-widget preferences and string
        // resources throughout update.
        mContext = getApplicationContext();
        // The database and both DAOs are fetched once per worker instance and reused for every
        // widget id in the batch.
        RoomDatabase db = RoomDatabase.getDatabase(mContext);
        mActivityDao = db.activityDAO();
        mChildDao = db.childDAO();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // A missing "action" string fails the job before any id is read. Beyond this presence
        // check, the action value is not used here.
        if (getInputData().getString("action") == null) {
            return ListenableWorker.Result.failure();
        }

        // The batch array key is tried first. If it is absent, a one-element array is built from
        // the single-id key, defaulting to INVALID_APPWIDGET_ID.
        int[] appWidgetIds = getInputData().getIntArray("appWidgetIds");

        if (appWidgetIds == null) {
            appWidgetIds = new int[]{ getInputData().getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID) };
        }

        // INVALID_APPWIDGET_ID is 0, so this catches the single-id fallback when neither key was
        // supplied. Only the first element is compared.
        if (appWidgetIds.length == 0 || appWidgetIds[0] == 0) {
            return ListenableWorker.Result.failure();
        }
        update(appWidgetIds);
        return ListenableWorker.Result.success();
    }

    private void update(int[] appWidgetIds) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);

        // Each widget gets a fresh RemoteViews inflated from the layout, so nothing set for one id
        // carries over to the next.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),
                    R.layout.widget_overview);

            // The child id comes from this widget's stored configuration, and the child's name is
            // then loaded with a blocking DAO call.
            final int childId = OverviewWidgetConfigureActivity.loadChildPref(mContext, appWidgetId);
            remoteViews.setTextViewText(R.id.appwidget_name, mChildDao.getChildNameDirect(childId));

            final boolean isFoodEnabled = OverviewWidgetConfigureActivity.loadFoodPref(mContext, appWidgetId);
            final boolean isSleepEnabled = OverviewWidgetConfigureActivity.loadSleepPref(mContext, appWidgetId);
            final boolean isDiaperEnabled = OverviewWidgetConfigureActivity.loadDiaperPref(mContext, appWidgetId);

            // The formatters are rebuilt for each widget id. They supply the date, duration,
            // weight and volume strings used in the sections below.
            DateFormatter dateFormatter = new DateFormatter(getApplicationContext());
            TimeFormatterLocalized timeFormatterLocalized = new TimeFormatterLocalized(getApplicationContext());
            WeightFactory weightFactory = new WeightFactory(getApplicationContext());
            LiquidFactory liquidFactory = new LiquidFactory(getApplicationContext());

            if (isFoodEnabled) {
                com.my.baby.tracker.database.activities.Activity activity = mActivityDao.getLatestActivityDirect(childId,
                        com.my.baby.tracker.database.activities.Activity.ActivityType.Food);
                StringBuilder text = new StringBuilder();
                // When there is no food entry for this child, the placeholder text is shown
                // instead of a summary.
                if (activity == null) {
                    text.append(mContext.getString(R.string.no_recent_data));
                } else {
                    // Every food summary starts with the short date and time of the entry,
                    // followed by a bullet separator.
                    text.append(dateFormatter.getDateAndTimeShort(activity.mTimestamp));
                    text.append(" • ");
                    if (activity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                        // A null stop timestamp means the feed is still running, so only the
                        // breastfeeding label is shown (the else branch below).
                        if (activity.mTimestampStop != null) {
                            // Both sides are listed when both durations are positive, and the side
                            // in mLastBreast gets the extra label. For example, left 12 and right
                            // 8 with the last breast Right gives the formatted 12 minutes plus the
                            // left label, a bullet, then the formatted 8 minutes plus the right
                            // label and the bracketed last-breast text.
                            if (activity.mFood.mFoodDurationLeft > 0 && activity.mFood.mFoodDurationRight > 0) {
                                text.append(timeFormatterLocalized.getDurationFromMinutes(activity.mFood.mFoodDurationLeft));
                                text.append(" ");
                                text.append(mContext.getString(R.string.food_breast_left));
                                if (activity.mFood.mLastBreast == Food.Breast.Left) {
                                    text.append(" (");
                                    text.append(mContext.getString(R.string.food_last_breast));
                                    text.append(")");
                                }
                                text.append(" • ");
                                text.append(timeFormatterLocalized.getDurationFromMinutes(activity.mFood.mFoodDurationRight));
                                text.append(" ");
                                text.append(mContext.getString(R.string.food_breast_right));
                                if (activity.mFood.mLastBreast == Food.Breast.Right) {
                                    text.append(" (");
                                    text.append(mContext.getString(R.string.food_last_breast));
                                    text.append(")");
                                }
                            } else if (activity.mFood.mFoodDurationLeft > 0) {
                                text.append(timeFormatterLocalized.getDurationFromMinutes(activity.mFood.mFoodDurationLeft));
                                text.append(" ");
                                text.append(mContext.getString(R.string.food_breast_left));
                            } else {
                                text.append(timeFormatterLocalized.getDurationFromMinutes(activity.mFood.mFoodDurationRight));
                                text.append(" ");
                                text.append(mContext.getString(R.string.food_breast_right));
                            }
                        } else {
                            text.append(mContext.getString(R.string.food_breastfeeding));
                        }
                    } else if (activity.mFood.mFoodType == Food.FoodType.Complementary) {
                        // The food name is prefixed only when it is non-null and non-empty. The
                        // amount is always shown, formatted as a small weight.
                        if (activity.mFood.mFoodName != null && !activity.mFood.mFoodName.equals("")) {
                            text.append(activity.mFood.mFoodName);
                            text.append(" • ");
                        }
                        text.append(weightFactory.getStringSmall(activity.mFood.mFoodAmount));
                    } else {
                        text.append(liquidFactory.getString(activity.mFood.mFoodAmount));
                    }
                }
                remoteViews.setTextViewText(R.id.widget_food_subtext, text.toString());
            }

            if (isDiaperEnabled) {
                com.my.baby.tracker.database.activities.Activity activity = mActivityDao.getLatestActivityDirect(childId,
                        com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper);
                String text;
                if (activity == null) {
                    text = mContext.getString(R.string.no_recent_data);
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(dateFormatter.getDateAndTimeShort(activity.mTimestamp));
                    builder.append(" • ");
                    // If the diaper record or its type is null, the NullPointerException is caught
                    // here. It is reported to Crashlytics, and the no-type label is shown so the
                    // summary still renders.
                    try {
                        builder.append(mContext.getString(activity.mDiaper.mDiaperType.getStringResource()));
                    } catch (NullPointerException npe) {
                        FirebaseCrashlytics.getInstance().recordException(npe);
                        builder.append(mContext.getString(R.string.diaper_no_type));
                    }
                    text = builder.toString();
                }
                remoteViews.setTextViewText(R.id.widget_diaper_subtext, text);
            }

            if (isSleepEnabled) {
                com.my.baby.tracker.database.activities.Activity activity = mActivityDao.getLatestActivityDirect(childId,
                        com.my.baby.tracker.database.activities.Activity.ActivityType.Sleep);
                String text;
                if (activity == null) {
                    text = mContext.getString(R.string.no_recent_data);
                } else {
                    // For a finished sleep, the text is the day label of the stop time, then the
                    // start and end times, then the hours-and-minutes duration. The day label is
                    // joined directly to the start time, so any spacing must come from
                    // getDayWidget's result.
                    if (activity.mTimestampStop != null) {
                        DurationLocalized durationLocalized = new DurationLocalized(mContext);
                        String duration = durationLocalized.getDurationHoursMinutes(activity.mTimestamp, activity.mTimestampStop);
                        text = dateFormatter.getDayWidget(activity.mTimestampStop) + dateFormatter.getTime(activity.mTimestamp) + " - " + dateFormatter.getTime(activity.mTimestampStop) + " • " + duration;
                    } else {
                        // An ongoing sleep (no stop timestamp) shows its start date and time with
                        // the sleeping label.
                        String dateTime = dateFormatter.getDateAndTimeShort(activity.mTimestamp);
                        String sleeping = mContext.getString(R.string.sleep_sleeping);

                        text = dateTime + " • " + sleeping;
                    }
                }
                remoteViews.setTextViewText(R.id.widget_sleep_subtext, text);
            }

            // Disabled sections are hidden, and their subtext is left unset.
            remoteViews.setViewVisibility(R.id.activity_sleep, isSleepEnabled ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.activity_food, isFoodEnabled ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.activity_diaper, isDiaperEnabled ? View.VISIBLE : View.GONE);

            // Tapping anywhere on the widget fires the PendingIntent from OverviewWidget for this
            // id.
            remoteViews.setOnClickPendingIntent(R.id.overview_widget_layout,
                    OverviewWidget.getLayoutIntent(mContext, appWidgetId));

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
