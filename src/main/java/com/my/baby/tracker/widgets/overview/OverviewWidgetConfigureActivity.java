/*
 * Configuration screen shown when an overview widget is placed, plus static helpers for the shared
 * preferences the widget reads. onCreate reads the widget id, gets the view model and waits for
 * the premium flag. Non-premium users see an upgrade panel; premium users get the section
 * switches, an optional child picker and a save button. The activity shows view model state
 * through observers and sends taps back to it. When the finish flag turns true, close redraws the
 * widget, logs the event and returns RESULT_OK with the id.
 */
package com.my.baby.tracker.widgets.overview;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.ui.elements.ListOneLineSwitch;
import com.my.baby.tracker.widgets.ChildRecyclerViewAdapter;

import java.util.List;

public class OverviewWidgetConfigureActivity extends AppCompatActivity implements ChildRecyclerViewAdapter.ChildSelectionListener {

    public static final String PREFS_NAME = "com.my.baby.tracker.widgets.overview.OverviewWidget";
    public static final String PREFS_CHILD_ID = "child_";
    public static final String PREFS_FOOD = "food_";
    public static final String PREFS_SLEEP = "sleep_";
    public static final String PREFS_DIAPER = "diaper_";
    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent carries no id, and onCreate then
     * finishes the activity.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private ListOneLineSwitch mActivityFood;
    private ListOneLineSwitch mActivitySleep;
    private ListOneLineSwitch mActivityDiaper;
    /**
     * Last child the view model reported, kept so that a picker built later can show it as
     * selected.
     */
    private Child mChild;

    private ChildRecyclerViewAdapter adapter;
    private OverviewConfigViewModel mViewModel;

    static void saveChildPref(Context context, int appWidgetId, int childID) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putInt(PREFS_CHILD_ID + appWidgetId, childID);
        prefs.apply();
    }

    public static int loadChildPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no child was saved for this widget.
        return prefs.getInt(PREFS_CHILD_ID + appWidgetId, -1);
    }

    public static boolean loadSleepPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, like the food and diaper loaders, which matches the view model's
        // initial switch state.
        return prefs.getBoolean(PREFS_SLEEP + appWidgetId, true);
    }

    public static boolean loadFoodPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREFS_FOOD + appWidgetId, true);
    }

    public static boolean loadDiaperPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREFS_DIAPER + appWidgetId, true);
    }

    /**
     * Removes all four keys of one widget in a single batched edit. The provider calls this when
     * widgets are deleted.
     */
    static void deletePrefs(Context context, int appWidgetId) {
        Log.d("test", "delete all prefs for " + appWidgetId);
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.remove(PREFS_CHILD_ID + appWidgetId);
        prefs.remove(PREFS_DIAPER + appWidgetId);
        prefs.remove(PREFS_FOOD + appWidgetId);
        prefs.remove(PREFS_SLEEP + appWidgetId);
        prefs.apply();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so that leaving the screen by back, or by any finish before close, reports
        // cancellation and the host does not keep the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_overview_configure);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        Log.d("test", "Config " + mAppWidgetId);

        // The view model outlives configuration changes, so the chosen values survive a rotation.
        mViewModel = new ViewModelProvider(this).get(OverviewConfigViewModel.class);
        // setupUI runs on each emitted premium value, and the rest of the UI waits for it.
        mViewModel.isPro().observe(this, this::setupUI);
        mViewModel.setAppWidgetID(mAppWidgetId);
    }

    private void setFoodSelected(Boolean enabled) {
        mActivityFood.setSwitchEnabled(enabled);
    }

    private void setDiaperSelected(Boolean enabled) {
        mActivityDiaper.setSwitchEnabled(enabled);
    }

    private void setSleepSelected(Boolean enabled) {
        mActivitySleep.setSwitchEnabled(enabled);
    }

    private void setSelected(Child child) {
        this.mChild = child;
        // The selection can arrive before the list, when the adapter does not exist yet. In that
        // case setupChildList applies mChild when it builds the adapter.
        if (adapter != null) {
            adapter.setSelection(child);
        }
    }

    private void setupChildList(List<Child> list) {
        // The picker is shown only for two or more children. With one child, the view model's
        // default first child is saved without asking.
        if (list.size() > 1) {
            findViewById(R.id.baby_view).setVisibility(View.VISIBLE);

            adapter = new ChildRecyclerViewAdapter(list);
            adapter.setListener(this);

            if (mChild != null) {
                adapter.setSelection(mChild);
            }

            RecyclerView recycler = findViewById(R.id.list_childs_recycler_view);
            recycler.setAdapter(adapter);
        } else {
            findViewById(R.id.baby_view).setVisibility(View.GONE);
        }
    }

    private void setupUI(Boolean isPro) {
        // A null value is treated as not premium.
        if (isPro != null && isPro) {
            loadWidgetView();
        } else {
            loadUpgradeView();
        }
    }

    private void loadUpgradeView() {
        findViewById(R.id.panel_widget_setting).setVisibility(View.GONE);
        findViewById(R.id.baby_view).setVisibility(View.GONE);
        findViewById(R.id.panel_pro_only).setVisibility(View.VISIBLE);
        findViewById(R.id.close_button).setOnClickListener(click -> finish());
    }

    private void loadWidgetView() {
        findViewById(R.id.panel_pro_only).setVisibility(View.GONE);
        findViewById(R.id.panel_widget_setting).setVisibility(View.VISIBLE);

        mActivityFood = findViewById(R.id.activity_food);
        mActivitySleep = findViewById(R.id.activity_sleep);
        mActivityDiaper = findViewById(R.id.activity_diaper);

        mViewModel.getChilds().observe(this, this::setupChildList);
        mViewModel.getSelectedChild().observe(this, this::setSelected);
        mViewModel.getSleep().observe(this, this::setSleepSelected);
        mViewModel.getFood().observe(this, this::setFoodSelected);
        mViewModel.getDiaper().observe(this, this::setDiaperSelected);
        // LiveData delivers the current false value on registration, and close ignores it.
        mViewModel.canBeFinished().observe(this, this::close);
        mViewModel.enableSave().observe(this, this::enableSaveButton);

        mActivityFood.setOnClickListener(view -> mViewModel.foodChanged());
        mActivityDiaper.setOnClickListener(view -> mViewModel.diaperChanged());
        mActivitySleep.setOnClickListener(view -> mViewModel.sleepChanged());

        findViewById(R.id.save_button).setOnClickListener(view -> mViewModel.onSave());
    }

    private void enableSaveButton(Boolean enabled) {
        // Only the disabled case shows the hint, because the view model emits false exactly when
        // all three sections have been switched off.
        if(!enabled) {
            Toast.makeText(this, getString(R.string.widget_overview_choose_activity), Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.save_button).setEnabled(enabled);
    }

    private void close(Boolean close) {
        // Ignores the initial false value; only the true set by onSave goes on.
        if (!close) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(OverviewWidgetConfigureActivity.this);
        // Draws the widget with the new settings now, because the configuration flow is
        // responsible for the widget's first update.
        OverviewWidget.updateAppWidget(OverviewWidgetConfigureActivity.this, appWidgetManager, mAppWidgetId);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(OverviewWidgetConfigureActivity.this);
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "overview");
        firebaseAnalytics.logEvent("add_widget", bundle);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // The host keeps the new widget only when it receives RESULT_OK together with the widget
        // id.
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onChildSelected(Child child) {
        // The selection goes through the view model, so setSelected runs through its observer and
        // onSave stores the choice.
        mViewModel.childChanged(child);
    }
}
