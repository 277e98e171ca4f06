/*
 * Draws three line charts (size, weight and head) from the growth activities that the base
 * fragment places in mActivities. setupCharts must run first because it creates the charts and
 * unit converters that newData, rangeTypeChanged and deselectHighlight dereference. For the ALL
 * range, each point sits at its timestamp and its marker shows a localized date. For the week,
 * last-7-days and month ranges, points sit in day slots next to a zero-valued dummy series. The
 * view model is shared through the activity, and range changes from the bottom sheet go back
 * through it.
 */
package com.my.baby.tracker.statistics.growth;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.data.Entry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.DateRangeBottomSheet;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomLineChart;
import com.my.baby.tracker.statistics.chartUtils.MarkerData;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GrowthStatisticsFragment extends BaseStatisticsFragment {

    private CustomLineChart mSizeChart, mWeightChart, mHeadChart;
    private SizeFactory mSizeFactory;
    private WeightFactory mWeightFactory;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).recordScreenView(GrowthStatisticsFragment.class.getSimpleName());
    }

    @Override
    protected String getMarkerValue(float value) {
        // Markers show the float's default string form, so 3.5f becomes "3.5" and 4f becomes
        // "4.0".
        return value + "";
    }

    @Override
    protected void setupCharts() {
        // Each chart wraps a view from the inflated layout, so this needs root to be set already.
        // The unit factories created here convert stored measurements for newData and supply the
        // unit labels.
        mSizeChart = new CustomLineChart(requireContext(), root.findViewById(R.id.growth_size_chart));
        mWeightChart = new CustomLineChart(requireContext(), root.findViewById(R.id.growth_weight_chart));
        mHeadChart = new CustomLineChart(requireContext(), root.findViewById(R.id.growth_head_chart));
        mWeightFactory = new WeightFactory(requireContext());
        mSizeFactory = new SizeFactory(requireContext());

        ((TextView) root.findViewById(R.id.stats_head_unit)).setText(mSizeFactory.getUnit().getAbbrStringResource());
        ((TextView) root.findViewById(R.id.stats_height_unit)).setText(mSizeFactory.getUnit().getAbbrStringResource());
        ((TextView) root.findViewById(R.id.stats_weight_unit)).setText(mWeightFactory.getUnit().getAbbrStringResource());

        // Each listener reads the chart bitmap when it is clicked, so the shared image reflects
        // whatever data is currently shown.
        root.findViewById(R.id.share_height_chart).setOnClickListener(v -> shareImage(mSizeChart.getLineChart().getChartBitmap()));
        root.findViewById(R.id.share_weight_chart).setOnClickListener(v -> shareImage(mWeightChart.getLineChart().getChartBitmap()));
        root.findViewById(R.id.share_head_chart).setOnClickListener(v -> shareImage(mHeadChart.getLineChart().getChartBitmap()));
    }

    @Override
    protected void newData() {
        // The ALL range uses real time as the x axis, while every other range maps activities onto
        // fixed day slots.
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.ALL) {
            List<Entry> sizeData = new ArrayList<>();
            List<Entry> weightData = new ArrayList<>();
            List<Entry> headData = new ArrayList<>();

            // create timestamp format
            Locale locale = Locale.getDefault();
            String template = "d M yy";
            // getBestDateTimePattern rearranges the day/month/year skeleton into the locale's
            // usual order and separators, so the same template gives a day-first date in one
            // locale and a month-first date in another.
            String pattern = DateFormat.getBestDateTimePattern(locale, template);
            SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern, locale);

            for (Activity activity : mActivities) {
                String x = dateFormatter.format(activity.mTimestamp);
                // The x position is milliseconds since the epoch, so points are spaced by elapsed
                // time rather than by index.
                float timestamp = (float) activity.mTimestamp.getTime();

                // A value of zero or below is skipped for that series only, so an activity that
                // recorded only weight adds a point to the weight chart and nothing to the other
                // two.
                if(activity.mGrowth.mSize > 0){
                    float y = mSizeFactory.load(activity.mGrowth.mSize);
                    Entry entry = new Entry(timestamp, y, new MarkerData(x, y + ""));
                    sizeData.add(entry);
                }

                if(activity.mGrowth.mWeight > 0){
                    float y = mWeightFactory.loadBig(activity.mGrowth.mWeight);
                    Entry entry = new Entry(timestamp, y, new MarkerData(x, y + ""));
                    weightData.add(entry);
                }

                if(activity.mGrowth.mHead > 0){
                    float y = mSizeFactory.load(activity.mGrowth.mHead);
                    Entry entry = new Entry(timestamp, y, new MarkerData(x, y + ""));
                    headData.add(entry);
                }
            }

            // setAllData receives the timestamp-based entries with no dummy series, unlike the
            // ranged branch below.
            mSizeChart.setAllData(sizeData);
            mWeightChart.setAllData(weightData);
            mHeadChart.setAllData(headData);
        } else {
            List<Entry> sizeData = new ArrayList<>();
            List<Entry> weightData = new ArrayList<>();
            List<Entry> headData = new ArrayList<>();
            // The dummy series is built once and shared by all three charts; it has 7 or 31 slots,
            // depending on the range.
            List<Entry> dummyData = getDummyEntries();

            Calendar c = Calendar.getInstance();

            for (Activity activity : mActivities) {
                c.setTime(activity.mTimestamp);
                // The x value stays 0 for any range type not handled below, which places such
                // points in the first slot.
                int x = 0;
                if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK ||
                        mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    // getIndexForDay turns the Calendar DAY_OF_WEEK constant into the slot index
                    // used by the seven-entry dummy series.
                    x = getIndexForDay(dayOfWeek);
                } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
                    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    // Day of month 1–31 becomes slot 0–30; for example, the 15th goes to slot 14.
                    x = dayOfMonth - 1;
                }

                if(activity.mGrowth.mSize > 0){
                    float y = mSizeFactory.load(activity.mGrowth.mSize);
                    // getMarkerData builds the marker text from the converted value and the slot
                    // index, so markers show values in the user's unit.
                    Entry entry = new Entry(x, y, getMarkerData(y, x));
                    sizeData.add(entry);
                }

                if(activity.mGrowth.mWeight > 0){
                    float y = mWeightFactory.loadBig(activity.mGrowth.mWeight);
                    Entry entry = new Entry(x, y, getMarkerData(y, x));
                    weightData.add(entry);
                }

                if(activity.mGrowth.mHead > 0){
                    float y = mSizeFactory.load(activity.mGrowth.mHead);
                    Entry entry = new Entry(x, y, getMarkerData(y, x));
                    headData.add(entry);
                }
            }
            // Real entries and the dummy slots are passed together, so each chart receives the
            // full set of slots for the range even when only a few measurements exist.
            mSizeChart.updateData(sizeData, dummyData);
            mWeightChart.updateData(weightData, dummyData);
            mHeadChart.updateData(headData, dummyData);
        }
    }

    /**
     * Builds one zero-valued entry for every slot, 0..6 for week ranges and 0..30 otherwise, each
     * with its own marker data.
     */
    private List<Entry> getDummyEntries(){
        List<Entry> dummyData = new ArrayList<>();

        int maxSize;
        // Any range other than WEEK and LAST7DAYS gets 31 slots, even for months with fewer days.
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK ||
                mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS)
            maxSize = 7;
        else
            maxSize = 31;

        for(int i=0; i<maxSize; i++){
            Entry entry = new Entry(i, 0, getMarkerData(0, i));
            dummyData.add(entry);
        }

        return dummyData;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.growth);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_statistics_growth;
    }

    @Override
    protected BaseStatisticsViewModel getViewModel() {
        // The provider is scoped to the hosting activity, so the same view model instance outlives
        // recreation of this fragment.
        return new ViewModelProvider(requireActivity()).get(GrowthStatisticsViewModel.class);
    }

    @Override
    protected void rangeTypeChanged() {
        super.rangeTypeChanged();
        // The base handling runs first, and then each chart receives the current filter so its
        // axis matches the new range.
        mSizeChart.setFilter(mStatisticsFilter);
        mWeightChart.setFilter(mStatisticsFilter);
        mHeadChart.setFilter(mStatisticsFilter);
    }

    @Override
    protected void deselectHighlight(){
        // In MPAndroidChart, tapping the last highlighted value clears the highlight, so resetting
        // the remembered value lets the next tap on that point show its marker again.
        // highlightValues(null) removes any marker that is visible now.
        mHeadChart.getLineChart().getOnTouchListener().setLastHighlighted(null);
        mHeadChart.getLineChart().highlightValues(null);
        mSizeChart.getLineChart().getOnTouchListener().setLastHighlighted(null);
        mSizeChart.getLineChart().highlightValues(null);
        mWeightChart.getLineChart().getOnTouchListener().setLastHighlighted(null);
        mWeightChart.getLineChart().highlightValues(null);
    }

    @Override
    protected void showBottomSheet() {
        // The tag lookup stops a second range sheet from opening while one is already attached.
        Fragment bottomSheetFragment = requireActivity().getSupportFragmentManager().findFragmentByTag("statistics_range_bottom_sheet");
        if (bottomSheetFragment == null) {
            try {
                DateRangeBottomSheet dateRangeBottomSheet = new DateRangeBottomSheet();
                // The chosen range goes to the view model rather than being applied here, so it is
                // stored and data is reloaded there.
                dateRangeBottomSheet.setListener(type -> mStatisticsViewModel.rangeTypeChangeRequired(type));
                dateRangeBottomSheet.show(requireActivity().getSupportFragmentManager(),
                        "statistics_range_bottom_sheet", mStatisticsFilter.getType(), false, true);
            } catch (IllegalStateException e) {
                // If showing the sheet throws IllegalStateException, the exception is reported to
                // Crashlytics and the sheet is simply not shown, instead of crashing.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
