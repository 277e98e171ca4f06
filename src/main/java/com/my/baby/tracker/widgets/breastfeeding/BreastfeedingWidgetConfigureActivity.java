/*
 * Lets the user choose which child a newly placed breastfeeding home-screen widget follows, then
 * completes the widget host's configure step. onCreate reads the widget id from the intent and
 * observes the view model's pro flag. Non-pro users see only an upgrade panel. Pro users get a
 * child list whose taps go to the view model, which reports the selection back and signals through
 * canBeFinished when the widget can be finished. The static helpers read and remove the child id
 * stored for a widget in shared preferences.
 */
package com.my.baby.tracker.widgets.breastfeeding;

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

/**
 * Implements the adapter's selection listener so that a tap on a child row reaches
 * onChildSelected.
 */
public class BreastfeedingWidgetConfigureActivity extends AppCompatActivity implements ChildRecyclerViewAdapter.ChildSelectionListener {
    public static final String PREFS_NAME = "com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidget";
    /**
     * The per-widget key is this prefix followed by the widget id, so widget 7 uses the key
     * "child_7".
     */
    public static final String PREFS_CHILD_ID = "child_";

    @Override
    public void onChildSelected(Child child) {
        // The adapter is not updated here; the new selection comes back through the
        // getSelectedChild observer in setSelected.
        mViewModel.childChanged(child);
    }

    private ChildRecyclerViewAdapter adapter;
    private Child mChild;

    /**
     * This stays invalid until onCreate finds the extra, and close hands it back to the host in
     * the result intent.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private BreastfeedingConfigViewModel mViewModel;
    // Read the selected child id from the SharedPreferences object for this widget.
    // If no child id is stored yet, return -1
    public static int loadChildPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getInt(PREFS_CHILD_ID + appWidgetId, -1);
    }

    // Delete the preference
    public static void deletePrefs(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(PREFS_CHILD_ID + appWidgetId);
        prefs.apply();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.widget_breastfeeding_configure);


        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        mViewModel = new ViewModelProvider(this).get(BreastfeedingConfigViewModel.class);
        mViewModel.isPro().observe(this, this::setupUI);
        mViewModel.setAppWidgetID(mAppWidgetId);
    }

    private void setupUI(Boolean isPro) {
        // A null flag is treated as not pro, so the upgrade panel shows until the flag reports
        // true.
        if (isPro==null || !isPro) {
            loadUpgradeView();
        } else {
            loadWidgetView();
        }
    }

    private void loadUpgradeView() {
        findViewById(R.id.panel_widget_setting).setVisibility(View.GONE);
        findViewById(R.id.panel_pro_only).setVisibility(View.VISIBLE);
        View closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> finish());
    }

    private void loadWidgetView() {
        findViewById(R.id.panel_pro_only).setVisibility(View.GONE);
        findViewById(R.id.panel_widget_setting).setVisibility(View.VISIBLE);
        mViewModel.getChilds().observe(this, this::setupChildList);
        mViewModel.getSelectedChild().observe(this, this::setSelected);
        mViewModel.canBeFinished().observe(this, this::close);
        View saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(view -> mViewModel.onSave());
    }

    private void setSelected(Child child) {
        // The child is kept so that an adapter created later in setupChildList can still apply a
        // selection that arrived before the list did.
        mChild = child;
        if (adapter!=null)
            adapter.setSelection(child);
    }

    private void setupChildList(List<Child> childs) {
        // With zero or one child no list is built, and onSave is called straight away without any
        // selection being made on this screen.
        if (childs.size()>1) {
            adapter = new ChildRecyclerViewAdapter(childs);
            adapter.setListener(this);
            if (mChild!=null)
                adapter.setSelection(mChild);
            RecyclerView childRecyclerView = findViewById(R.id.list_childs_recycler_view);
            childRecyclerView.setAdapter(adapter);
        } else // Only one child exist, no need for select
            mViewModel.onSave();
    }

    private void close(Boolean close) {
        // A false value from canBeFinished leaves the screen open; only true completes the
        // configuration.
        if (!close)
            return;
        // The widget is initialized before the result is set, so the host gets a widget that has
        // already been set up.
        BreastfeedingWidget.initAppWidget(this, AppWidgetManager.getInstance(this), mAppWidgetId);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("widget_type","breastfeed");
        mFirebaseAnalytics.logEvent("add_widget", bundle);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // This replaces the RESULT_CANCELED set in onCreate, and the widget id extra tells the
        // host which widget to keep.
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
