/*
 * Shared base for the statistics screens: it inflates a subclass layout, waits until the view
 * model reports it is initialized, then observes the view model's filter and activity list and
 * passes the data to subclass chart hooks. The toolbar, the date title and the previous/next
 * buttons ask the view model for range changes. Each filter it emits updates the cached bounds,
 * the column-to-weekday map and the date title. Subclasses supply the layout, view model, title,
 * marker text and the chart setup, data and highlight hooks. `setupCharts` runs in `onViewCreated`
 * before any data arrives, while `newData` runs only for a non-empty list. It can also stamp a
 * chart bitmap with a caption, write it to a cached JPEG and share it through a chooser.
 */
package com.my.baby.tracker.statistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.transition.MaterialContainerTransform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.chartUtils.MarkerData;
import com.my.baby.tracker.utilities.BitmapFactory;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseStatisticsFragment extends Fragment {

    /**
     * Month arrays are sized for the longest month, so index i always stands for day-of-month i+1;
     * in shorter months the trailing slots simply stay zero.
     */
    protected final static int DAYS_PER_MONTH = 31;
    protected final static int DAYS_PER_WEEK = 7;

    /**
     * Divisor for turning minutes into hours, e.g. 90 min / 60 = 1.5 h.
     */
    protected static final float MIN_TO_HOURS = 60f;

    protected View root;
    protected BaseStatisticsViewModel mStatisticsViewModel;
    protected DateFormatter mDateFormatter;
    protected TimeFormatterLocalized mTimeFormatter;
    protected List<Activity> mActivities;
    protected StatisticsFilter mStatisticsFilter;
    /**
     * Updated on every filter emission, unlike `mStatisticsFilter`, which is replaced only when
     * the range type or auto-timeframe flag changes. These two therefore hold the bounds currently
     * shown.
     */
    protected Date mFilterFrom;
    protected Date mFilterTo;
    /**
     * Maps chart column 0..6 to a `Calendar` day-of-week constant (SUNDAY=1 .. SATURDAY=7).
     * `setupDays` fills it for WEEK and LAST7DAYS only.
     */
    protected HashMap<Integer, Integer> dayList = new HashMap<>();

    private TextView mDateSwitcherTitle;
    protected View mEmptyView;
    protected View mChartsView;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. When the billing screen returns, the upgrade prompt flag is
     * cleared.
     */
    private final ActivityResultLauncher<Intent> openBillingActivity =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            mStatisticsViewModel.proActivityShown();
                        }
                    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSharedElementEnterTransition(new MaterialContainerTransform());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(getLayoutID(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDateFormatter = new DateFormatter(requireContext());
        mTimeFormatter = new TimeFormatterLocalized(requireContext());
        // Must be assigned before the setup calls below, since each of them observes or calls this
        // view model.
        mStatisticsViewModel = getViewModel();
        mEmptyView = root.findViewById(R.id.empty_screen);
        mChartsView = root.findViewById(R.id.charts_view);

        // The filter and list observers are attached only after both premium state and active
        // child are known. `init` creates the activity list LiveData, so observing it earlier
        // would hit null. Each `true` emission runs `setupView` again.
        mStatisticsViewModel.isInitialized().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                   setupView();
                }
            }
        });

        root.findViewById(R.id.statistics_date).setOnClickListener(view1 -> showBottomSheet());

        setupToolbar();
        setupDateSwitcher();
        setupCharts();
        setupUpgradeProFragment();
    }

    /**
     * `init` builds the first filter and the switchMap. The filter is observed before the list, so
     * `mStatisticsFilter` and `dayList` are in place when `newData` and `getMarkerData` need them.
     */
    private void setupView() {
        mStatisticsViewModel.init();
        mStatisticsViewModel.getStatisticsFilter().observe(getViewLifecycleOwner(), this::statisticsFilterChanged);
        mStatisticsViewModel.getActivityList().observe(getViewLifecycleOwner(), this::newDataSet);
    }

    private void setupUpgradeProFragment() {
            // The flag is reset before launching, so the `true` value is not delivered again and
            // does not reopen the billing screen when the observer re-attaches.
            mStatisticsViewModel.getUpdatePrompt().observe(getViewLifecycleOwner(), show -> {
                if(show){
                    mStatisticsViewModel.proActivityShown();
                    openBillingActivity.launch(new Intent(requireActivity(), ProActivity.class));
                }
            });
    }

    protected void showBottomSheet() {
        // The tag lookup stops repeated taps from stacking a second sheet on top of the first.
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag("statistics_range_bottom_sheet");

        if(fragment==null) {
            try {
                DateRangeBottomSheet bottomSheetFrg = new DateRangeBottomSheet();
                // The picked type goes to the view model, which applies it only for premium users
                // and otherwise raises the upgrade prompt.
                bottomSheetFrg.setListener(mStatisticsViewModel::rangeTypeChangeRequired);
                bottomSheetFrg.show(requireActivity().getSupportFragmentManager(), "statistics_range_bottom_sheet", mStatisticsFilter.getType());
            }catch (IllegalStateException e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * For WEEK, columns start at the locale's first weekday and wrap from SATURDAY back to SUNDAY.
     * With a Monday start, columns 0..6 hold 2,3,4,5,6,7,1. For LAST7DAYS, they follow the
     * weekdays from the filter's start date. Other types leave the map unchanged.
     */
    private void setupDays(){
        if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK) {

            Calendar calendar = Calendar.getInstance();
            int day = calendar.getFirstDayOfWeek();

            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                dayList.put(i, day);
                day++;
                if(day>Calendar.SATURDAY){
                    day = Calendar.SUNDAY;
                }
            }

        }else if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mStatisticsFilter.getFrom());

            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                dayList.put(i, calendar.get(Calendar.DAY_OF_WEEK));
                calendar.add(Calendar.DATE, 1);
            }
        }
    }

    /**
     * Reverse lookup over at most 7 entries. It returns -1 when the weekday is absent, e.g. while
     * the map is still empty in DAY or MONTH mode.
     */
    protected int getIndexForDay(int day){
        for (Map.Entry<Integer, Integer> entry : dayList.entrySet()) {
            if(entry.getValue()==day){
               return entry.getKey();
            }
        }
        return -1;
    }

    @LayoutRes
    protected abstract int getLayoutID();

    protected abstract BaseStatisticsViewModel getViewModel();

    private void setupToolbar() {

        CollapsingToolbarLayout toolbarExtended = root.findViewById(R.id.toolbar_extended);
        ActionMenuItemView todayButton = root.findViewById(R.id.action_today);

        toolbarExtended.setTitle(getTitle());

        Toolbar toolbar = root.findViewById(R.id.toolbar);

        // Clears any chart selection first, then asks for the range that contains today. Other
        // menu items are left for other handlers.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_today){
                deselectHighlight();
                mStatisticsViewModel.curRangeRequired();
                return true;
            }else{
                return false;
            }
        });

        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        // Today is usable only when the shown range ended before today. An alpha of 0.36 greys the
        // button out.
        mStatisticsViewModel.getIsCurRangePossible().observe(getViewLifecycleOwner(),aBoolean -> {
            todayButton.setEnabled(aBoolean);
            todayButton.setAlpha(aBoolean ? 1f : 0.36f);
        });
    }

    protected abstract String getTitle();

    private void setupDateSwitcher() {
        mDateSwitcherTitle = root.findViewById(R.id.statistics_date);
        ImageButton next = root.findViewById(R.id.statistic_next);
        next.setOnClickListener(view -> {
            deselectHighlight();
            mStatisticsViewModel.nextRangeRequired();
        });

        // Shares the "today" flag, so paging forward stops at the range that contains today.
        mStatisticsViewModel.getIsCurRangePossible().observe(getViewLifecycleOwner(),aBoolean -> {
            next.setEnabled(aBoolean);
            next.setAlpha(aBoolean ? 1F : 0.36F);
        });

        ImageButton prev = root.findViewById(R.id.statistic_prev);
        prev.setOnClickListener(view -> {
            deselectHighlight();
            mStatisticsViewModel.prevRangeRequired();
        });
    }


    /**
     * Paging within one type keeps the old `mStatisticsFilter` object, so its dates can be stale;
     * the title uses the incoming filter's dates. A LAST7DAYS page moves by exactly 7 days, so the
     * weekday order built by `setupDays` stays valid.
     */
    private void statisticsFilterChanged(StatisticsFilter statisticsFilter){
        mFilterFrom = statisticsFilter.getFrom();
        mFilterTo = statisticsFilter.getTo();
        if(mStatisticsFilter==null || statisticsFilter.getType()!=mStatisticsFilter.getType() || statisticsFilter.isAutoTimeframe()!= mStatisticsFilter.isAutoTimeframe()){
            mStatisticsFilter = statisticsFilter;
            setupDays();
            rangeTypeChanged();
        }

        // ALL has no earlier range to move to, so "previous" is disabled.
        enablePrevButton(mStatisticsFilter.getType()!= StatisticsFilter.RangeType.ALL);

        switch (mStatisticsFilter.getType()){
            case DAY:
                mDateSwitcherTitle.setText(mDateFormatter.getDay(statisticsFilter.getFrom()));
                break;
            case MONTH:
            case WEEK:
            case LAST7DAYS:
                mDateSwitcherTitle.setText(mDateFormatter.getDayRange(statisticsFilter.getFrom(),statisticsFilter.getTo()));
                break;
            case ALL:
                mDateSwitcherTitle.setText(getString(R.string.time_frame_all));
                break;
        }
    }

    private void enablePrevButton(boolean status) {
        ImageButton prev = root.findViewById(R.id.statistic_prev);
        prev.setEnabled(status);
        prev.setAlpha(status ? 1F : 0.36F);
    }

    /**
     * For an empty list, the empty view is shown and `newData` is skipped, so subclasses receive
     * only non-empty data.
     */
    protected void newDataSet(List<Activity> activities){

        mActivities = activities;

        if(mActivities.size()==0){
            mEmptyView.setVisibility(View.VISIBLE);
            mChartsView.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mChartsView.setVisibility(View.VISIBLE);
            newData();
        }
    }

    /**
     * Gives one zero slot per column: 7 for WEEK or LAST7DAYS, 31 for MONTH, and a single slot for
     * DAY and ALL.
     */
    protected float[] getEmptyVals() {
        float[] vals;

        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
            vals = new float[]{0, 0, 0, 0, 0, 0, 0};
        } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
            vals = new float[DAYS_PER_MONTH];
            for (int i = 0; i < DAYS_PER_MONTH; i++) {
                vals[i] = 0;
            }
        } else {
            vals = new float[1];
        }
        return vals;
    }

    /**
     * Builds the marker label prefix. WEEK and LAST7DAYS use the short weekday name of the day
     * mapped to column i. MONTH uses the day number, so i=4 gives "5.:". Other types get an empty
     * date text. The value text comes from the subclass.
     */
    protected MarkerData getMarkerData(float val, int i) {
        String value = getMarkerValue(val);
        String dateText;
        StringBuilder builder = new StringBuilder();
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
            builder.append(mDateFormatter.getDayShort(dayList.get(i)));
            builder.append(":");
        } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
            builder.append(i + 1);
            builder.append(".");
            builder.append(":");
        }
        dateText = builder.toString();
        return new MarkerData(dateText,value);
    }

    protected abstract String getMarkerValue(float val);

    public void shareImage(Bitmap imageBitmap) {
        // A caption is drawn onto the bitmap in the primary text colour before it is written out
        // and turned into a shareable URI.
        Uri uri = getUri(BitmapFactory.getWithText(imageBitmap, "Baby Tracker by Jane Sample", ContextCompat.getColor(requireContext(), R.color.text_primary_black)));

        logEvent();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, "Share"));
    }

    private void logEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("content", "image");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "statistics");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireContext());
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * Writes to a fixed file name in a cache subfolder, so each share overwrites the previous
     * image. `FileProvider` wraps the file in a content URI that the receiving app can read. The
     * authority has to match the provider declared for the app. On `IOException` the error is
     * logged and null is returned.
     */
    private Uri getUri(Bitmap bitmap) {
        File file = new File(requireActivity().getCacheDir(), "chart_images");
        Uri uri = null;
        try {
            file.mkdirs();
            File newFile = new File(file, "BabyTracker.jpg");
            FileOutputStream outputStream = new FileOutputStream(newFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = FileProvider.getUriForFile(requireContext(), "com.my.baby.tracker", newFile);
        } catch (IOException e) {
            Log.d("test", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    protected abstract void setupCharts();
    protected abstract void newData();
    protected abstract void deselectHighlight();
    /**
     * Runs after `dayList` has been rebuilt for the new type. By default it only clears the chart
     * highlight.
     */
    protected void rangeTypeChanged() {
        deselectHighlight();
    }
}
