package com.my.baby.tracker.widgets.diaper;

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
 * The configuration screen for the {@link DiaperWidget DiaperWidget} AppWidget.
 */
public class DiaperWidgetConfigureActivity extends AppCompatActivity implements ChildRecyclerViewAdapter.ChildSelectionListener {

    /**
     * This prefs file is shared with DiaperConfigViewModel.onSave and DiaperWidgetWorker. Its keys
     * are PREFS_CHILD_ID plus the widget id.
     */
    public static final String PREFS_NAME = "com.my.baby.tracker.widgets.diaper.DiaperWidget";
    public static final String PREFS_CHILD_ID = "child_";

    private ChildRecyclerViewAdapter adapter;
    private Child mChild;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private DiaperConfigViewModel mViewModel;

    /**
     * Returns -1 when no child has been saved for this widget.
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

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.widget_diaper_configure);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        // LiveData observers fire only once the activity is started, so the widget id is already
        // set before setupUI or any save runs.
        mViewModel = new ViewModelProvider(this).get(DiaperConfigViewModel.class);
        mViewModel.isPro().observe(this, this::setupUI);
        mViewModel.setAppWidgetID(mAppWidgetId);
    }

    private void setupUI(Boolean isPro) {
        // A null value is treated as not pro.
        if (isPro != null && isPro) {
            loadWidgetView();
        } else {
            loadUpgradeView();
        }
    }

    private void loadUpgradeView() {
        findViewById(R.id.panel_widget_setting).setVisibility(View.GONE);
        findViewById(R.id.panel_pro_only).setVisibility(View.VISIBLE);
        findViewById(R.id.close_button).setOnClickListener(view -> {
            finish();
        });
    }

    private void loadWidgetView() {
        findViewById(R.id.panel_pro_only).setVisibility(View.GONE);
        findViewById(R.id.panel_widget_setting).setVisibility(View.VISIBLE);
        mViewModel.getChilds().observe(this, this::setupChildList);
        mViewModel.getSelectedChild().observe(this, this::setSelected);
        // The first value emitted is false, which close ignores.
        mViewModel.canBeFinished().observe(this, this::close);
        findViewById(R.id.save_button).setOnClickListener(view -> {
            mViewModel.onSave();
        });
    }

    /**
     * This can also run when the ViewModel preselects the first child, before the adapter exists.
     * setupChildList applies the selection again later.
     */
    private void setSelected(Child child) {
        mChild = child;
        if (adapter != null) {
            adapter.setSelection(child);
        }
    }

    private void setupChildList(List<Child> childList) {
        // if we have more than one child - display list and allow to choose widget target child
        // otherwise automatically save configuration
        if (childList.size() > 1) {
            adapter = new ChildRecyclerViewAdapter(childList);
            adapter.setListener(this);
            // The list can be delivered again. Reapplying mChild keeps the highlighted child after
            // the adapter is rebuilt.
            if (mChild != null) {
                adapter.setSelection(mChild);
            }
            RecyclerView child_list_widget = findViewById(R.id.list_childs_recycler_view);
            child_list_widget.setAdapter(adapter);
        } else {
            // With one child, the ViewModel has already selected it before emitting the list, so
            // this save stores that child.
            mViewModel.onSave();
        }
    }
        
    private void close(Boolean aBoolean) {
        if (!aBoolean) return; //if operation not finished yet simple ignore it

        // It is the responsibility of the configuration activity to update the app widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        DiaperWidget.initAppWidget(this, appWidgetManager, mAppWidgetId);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "diaper");
        mFirebaseAnalytics.logEvent("add_widget", bundle);

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onChildSelected(Child newChild) {
        mViewModel.childChanged(newChild);
    }
}
