/*
 * Setup screen shown when a sleep widget is added. It reads the widget id, then waits for the
 * premium flag: without premium an upgrade panel is shown that can only be closed, and with
 * premium the user picks a child. The ViewModel saves the choice, and its finish flag triggers
 * close. close sets up the widget's click handlers, logs analytics and returns RESULT_OK so the
 * host keeps the widget. Static helpers let other classes read and delete the child id stored for
 * each widget.
 */
package com.my.baby.tracker.widgets.sleep;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.widgets.ChildRecyclerViewAdapter;

import java.util.List;

public class SleepWidgetConfigureActivity extends AppCompatActivity implements ChildRecyclerViewAdapter.ChildSelectionListener {

    public static final String PREFS_NAME       = "com.my.baby.tracker.widgets.sleep.SleepWidget";
    /**
     * The prefix is joined with the widget id, matching the key the ViewModel writes in onSave.
     */
    public static final String PREFS_CHILD_ID   = "child_";

    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private SleepConfigViewModel mViewModel;
    private Child mChild;
    private ChildRecyclerViewAdapter adapter;

    /**
     * Returns -1 when no child has been stored for this widget.
     */
    public static int loadChildPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREFS_CHILD_ID + appWidgetId, -1);
    }

    public static void deletePrefs(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        prefs.remove(PREFS_CHILD_ID + appWidgetId);
        prefs.apply();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The result is set to cancelled first, so backing out or an early finish tells the host
        // not to add the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_sleep_configure);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        mViewModel = new ViewModelProvider(this).get(SleepConfigViewModel.class);

        // setupUI runs on each premium value, and a null value is treated as not premium.
        mViewModel.isPro().observe(this, this::setupUI);
        mViewModel.setAppWidgetID(mAppWidgetId);
    }

    private void setupUI(Boolean isPro) {
        if (isPro == null || !isPro) {
            loadUpgradeView();
        } else {
            loadWidgetView();
        }
    }

    private void loadUpgradeView() {
        findViewById(R.id.panel_widget_setting).setVisibility(View.GONE);
        findViewById(R.id.panel_pro_only).setVisibility(View.VISIBLE);
        findViewById(R.id.close_button).setOnClickListener(view -> finish());
    }

    private void loadWidgetView() {
        findViewById(R.id.panel_pro_only).setVisibility(View.GONE);
        findViewById(R.id.panel_widget_setting).setVisibility(View.VISIBLE);

        // Observing the list activates the ViewModel's mapping, which picks the first child as the
        // default selection.
        mViewModel.getChilds().observe(this, this::setupChildList);
        mViewModel.getSelectedChild().observe(this, this::setSelected);
        mViewModel.canBeFinished().observe(this, this::close);

        findViewById(R.id.save_button).setOnClickListener(view -> mViewModel.onSave());
    }

    private void setSelected(Child child) {
        mChild = child;
        if (adapter != null)
            adapter.setSelection(mChild);
    }

    private void setupChildList(final List<Child> childs) {
        // A list is shown only when there is more than one child. Otherwise the choice is saved
        // straight away and the picker is skipped.
        if (childs.size() > 1) {
            adapter = new ChildRecyclerViewAdapter(childs);
            adapter.setListener(SleepWidgetConfigureActivity.this);
            // Reapplies a selection that arrived before the list did.
            if (mChild != null) adapter.setSelection(mChild);
            RecyclerView list = findViewById(R.id.list_childs_recycler_view);
            list.setAdapter(adapter);
        } else {
            mViewModel.onSave();
        }
    }

    private void close(Boolean isComplete) {
        // The initial false value is ignored, and only a true value from onSave closes the screen.
        if (!isComplete) return;

        SleepWidget.initAppWidget(this, AppWidgetManager.getInstance(this), mAppWidgetId);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "sleep");

        firebaseAnalytics.logEvent("add_widget", bundle);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onChildSelected(Child child) {
        mViewModel.childChanged(child);
    }

}
