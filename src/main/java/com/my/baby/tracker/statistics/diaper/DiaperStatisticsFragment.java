/*
 * Diaper statistics screen that counts the diaper activities in mActivities per day of the chosen
 * range and gives wet, dirty and total counts to a CustomCombinedChart. newData runs
 * updateCombinedChartData, which calls getCombinedEntries to build the counts. As it counts,
 * getCombinedEntries also fills the average cards through updateCards. setupCharts must create
 * mCombinedChart before rangeTypeChanged, newData or deselectHighlight run, because each of them
 * uses it.
 */
package com.my.baby.tracker.statistics.diaper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomCombinedChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DiaperStatisticsFragment extends BaseStatisticsFragment {

    private CustomCombinedChart mCombinedChart;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).recordScreenView(DiaperStatisticsFragment.class.getSimpleName());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_statistics_diaper;
    }

    @Override
    protected void rangeTypeChanged() {
        super.rangeTypeChanged();
        // The chart gets the current filter after the base class has handled the change.
        mCombinedChart.setFilter(mStatisticsFilter);
    }

    @Override
    protected void setupCharts() {
        mCombinedChart = new CustomCombinedChart(requireContext(), root.findViewById(R.id.combined_chart));

        root.findViewById(R.id.share_diaper_chart).setOnClickListener(v -> shareImage(mCombinedChart.getCombinedChart().getChartBitmap()));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.diaper);
    }

    @Override
    protected void newData() {
        updateCombinedChartData();
    }

    @Override
    protected BaseStatisticsViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(DiaperStatisticsViewModel.class);
    }

    private void updateCombinedChartData() {
        ArrayList<float[]> combinedData = getCombinedEntries();
        ArrayList<BarEntry> wetEntries = new ArrayList<>();
        ArrayList<BarEntry> dirtyEntries = new ArrayList<>();
        ArrayList<Entry> allEntries = new ArrayList<>();

        boolean showEmptyView = false;

        // The first array's length is the number of days in the range, and all three arrays share
        // it; index 0 holds wet, 1 dirty and 2 all.
        for (int i = 0; i < combinedData.get(0).length; i++) {
            wetEntries.add(new BarEntry(i, combinedData.get(0)[i], getMarkerData(combinedData.get(0)[i], i)));
            dirtyEntries.add(new BarEntry(i, combinedData.get(1)[i], getMarkerData(combinedData.get(1)[i], i)));
            // The flag turns true as soon as any day has at least one activity; only then is the
            // chart shown instead of the empty view.
            if (combinedData.get(2)[i] != 0) {
                showEmptyView = true;
                // Only days with a count get a point, placed half a step right of the day's bars,
                // so day index 2 gives x = 2.5.
                allEntries.add(new BarEntry((float) (i + 0.5), combinedData.get(2)[i], getMarkerData(combinedData.get(2)[i], i)));
            }
        }

        if (showEmptyView) {
            mEmptyView.setVisibility(View.GONE);
            mChartsView.setVisibility(View.VISIBLE);
            mCombinedChart.updateData(wetEntries, R.string.diaper_wet, dirtyEntries, R.string.diaper_dirty, allEntries);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mChartsView.setVisibility(View.GONE);
        }
    }

    private ArrayList<float[]> getCombinedEntries() {
        // WEEK and LAST7DAYS use DAYS_PER_WEEK slots, and every other range type uses
        // DAYS_PER_MONTH.
        int days = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK ||
                mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? DAYS_PER_WEEK : DAYS_PER_MONTH;
        float[] allYVals = new float[days];
        float[] yValsWet = new float[days];
        float[] yValsDirty = new float[days];
        // the same without today, for the averages of whole days
        float[] yValsWet2 = new float[days];
        float[] yValsDirty2 = new float[days];

        Calendar c = Calendar.getInstance();
        Date today = new Date();

        for (Activity selectedActivity : mActivities) {
            c.setTime(selectedActivity.mTimestamp);
            int x;
            if (days == DAYS_PER_WEEK) {
                x = getIndexForDay(c.get(Calendar.DAY_OF_WEEK));
            } else {
                // In month mode the day of the month is shifted to a zero-based index, so the 15th
                // goes to slot 14.
                x = c.get(Calendar.DAY_OF_MONTH) - 1;
            }

            // An activity without a diaper record has a null type and is counted only in allYVals.
            Diaper.DiaperType type = selectedActivity.mDiaper != null ? selectedActivity.mDiaper.mDiaperType : null;
            // WetAndDirty counts as both wet and dirty, so a single such change adds 1 to wet, 1
            // to dirty and 1 to all; the total can therefore be lower than wet plus dirty.
            boolean wet = type == Diaper.DiaperType.Wet || type == Diaper.DiaperType.WetAndDirty;
            boolean dirty = type == Diaper.DiaperType.Dirty || type == Diaper.DiaperType.WetAndDirty;
            // Changes made today are left out of the second pair of arrays, so a day still in
            // progress does not pull the averages down.
            boolean pastDay = !isSameDay(selectedActivity.mTimestamp, today);

            allYVals[x]++;
            if (wet) {
                yValsWet[x]++;
                if (pastDay) yValsWet2[x]++;
            }
            if (dirty) {
                yValsDirty[x]++;
                if (pastDay) yValsDirty2[x]++;
            }
        }
        ArrayList<float[]> combinedData = new ArrayList<>();
        combinedData.add(yValsWet);
        combinedData.add(yValsDirty);
        combinedData.add(allYVals);
        // The cards are filled here, before the chart data is returned, and they use the arrays
        // without today.
        updateCards(yValsWet2, yValsDirty2);
        return combinedData;
    }

    private void updateCards(float[] yValsWet, float[] yValsDirty) {
        TextView wet = root.findViewById(R.id.diaper_avg_wet);
        // Math.round gives an average of 2.5 as 3 and 2.4 as 2.
        wet.setText(Math.round(average(yValsWet)) + " " + getString(R.string.diaper_wet));

        TextView dirty = root.findViewById(R.id.diaper_avg_dirty);
        dirty.setText(Math.round(average(yValsDirty)) + " " + getString(R.string.diaper_dirty));
    }

    // average over the days that have any
    private float average(float[] yVals) {
        float sum = 0;
        int divisor = 0;
        for (float d : yVals) {
            sum += d;
            if (d != 0) divisor++;
        }
        return divisor == 0 ? 0 : sum / divisor;
    }

    @Override
    protected String getMarkerValue(float value) {
        // The marker shows counts as whole numbers, so 3.0 is shown as "3".
        return Integer.toString((int) value);
    }

    @Override
    protected void deselectHighlight() {
        // The touch listener's last highlight is cleared as well as the drawn highlight, so the
        // listener no longer holds the old value as selected.
        mCombinedChart.getCombinedChart().getOnTouchListener().setLastHighlighted(null);
        mCombinedChart.getCombinedChart().highlightValues(null);
    }

    /**
     * Two dates match when year, month and day of month are the same in the default time zone; the
     * time of day does not matter.
     */
    private boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
