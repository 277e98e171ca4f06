/*
 * Counts potty activities per day slot and shows them as pee and poo bars plus a total series on
 * one combined chart, with average cards above it. getCombinedEntries fills per-slot count arrays
 * sized for the range: 7 for WEEK and LAST7DAYS, 31 otherwise. It also fills copies without
 * today's entries and hands them to updateCards. updateCombinedChartData turns the counts into
 * entries and switches between the chart and the empty view. setupCharts must run before newData
 * and rangeTypeChanged because both use the chart it creates.
 */
package com.my.baby.tracker.statistics.potty;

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
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomCombinedChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PottyStatisticsFragment extends BaseStatisticsFragment {

    private CustomCombinedChart mCombinedChart;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).recordScreenView(PottyStatisticsFragment.class.getSimpleName());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_statistics_potty;
    }

    @Override
    protected void rangeTypeChanged() {
        super.rangeTypeChanged();
        mCombinedChart.setFilter(mStatisticsFilter);
    }

    @Override
    protected void setupCharts() {
        mCombinedChart = new CustomCombinedChart(requireContext(), root.findViewById(R.id.combined_chart));

        // The bitmap is captured at click time, so the share reflects the data currently drawn.
        root.findViewById(R.id.share_potty_chart).setOnClickListener(v -> shareImage(mCombinedChart.getCombinedChart().getChartBitmap()));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.potty);
    }

    @Override
    protected void newData() {
        updateCombinedChartData();
    }

    @Override
    protected BaseStatisticsViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(PottyStatisticsViewModel.class);
    }

    private void updateCombinedChartData() {
        // The list is positional: index 0 holds pee counts, 1 holds poo counts and 2 holds totals,
        // all of the same length.
        ArrayList<float[]> combinedData = getCombinedEntries();
        ArrayList<BarEntry> peeEntries = new ArrayList<>();
        ArrayList<BarEntry> pooEntries = new ArrayList<>();
        ArrayList<Entry> allEntries = new ArrayList<>();

        boolean showEmptyView = false;

        // The loop length comes from the pee array, which is 7 or 31 depending on the range, and
        // the other two arrays match it.
        for (int i = 0; i < combinedData.get(0).length; i++) {
            peeEntries.add(new BarEntry(i, combinedData.get(0)[i], getMarkerData(combinedData.get(0)[i], i)));
            pooEntries.add(new BarEntry(i, combinedData.get(1)[i], getMarkerData(combinedData.get(1)[i], i)));
            // showEmptyView becomes true as soon as any slot has a nonzero total, and in that case
            // the chart is shown.
            if (combinedData.get(2)[i] != 0) {
                showEmptyView = true;
                // Total entries exist only for nonzero slots and are shifted half a slot; for
                // example, slot 2 is placed at x 2.5.
                allEntries.add(new BarEntry((float) (i + 0.5), combinedData.get(2)[i], getMarkerData(combinedData.get(2)[i], i)));
            }
        }

        // When every slot is empty, updateData is not called, so the hidden chart keeps whatever
        // data it had before.
        if (showEmptyView) {
            mEmptyView.setVisibility(View.GONE);
            mChartsView.setVisibility(View.VISIBLE);
            mCombinedChart.updateData(peeEntries, R.string.potty_pee, pooEntries, R.string.potty_poo, allEntries);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mChartsView.setVisibility(View.GONE);
        }
    }

    private ArrayList<float[]> getCombinedEntries() {
        float[] allYVals;
        float[] yValsPee;
        float[] yValsPoo;
        float[] yValsPee2;
        float[] yValsPoo2;

        // Each array has one cell per slot: seven for week ranges and 31 for every other range.
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK ||
                mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
            yValsPee = new float[]{0, 0, 0, 0, 0, 0, 0};
            yValsPoo = new float[]{0, 0, 0, 0, 0, 0, 0};
            allYVals = new float[]{0, 0, 0, 0, 0, 0, 0};
            yValsPee2 = new float[]{0, 0, 0, 0, 0, 0, 0};
            yValsPoo2 = new float[]{0, 0, 0, 0, 0, 0, 0};
        } else {
            yValsPee = new float[31];
            yValsPoo = new float[31];
            yValsPee2 = new float[31];
            yValsPoo2 = new float[31];
            allYVals = new float[31];

            for (int i = 0; i < 31; i++) {
                yValsPee[i] = 0;
                yValsPoo[i] = 0;
                allYVals[i] = 0;
                yValsPee2[i] = 0;
                yValsPoo2[i] = 0;
            }
        }

        Calendar c = Calendar.getInstance();
        // today is captured once, so every isSameDay check in the loop compares against the same
        // instant.
        Date today = new Date();

        for (Activity selectedActivity : mActivities) {
            c.setTime(selectedActivity.mTimestamp);
            int x;
            if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK ||
                    mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                x = getIndexForDay(dayOfWeek);
            } else {
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                x = dayOfMonth - 1;
            }

            // PEEANDPOO adds one to both pee and poo but only one to the total, so one PEE and one
            // PEEANDPOO on the same day give pee 2, poo 1 and total 2. Any other potty type is not
            // counted at all.
            if (selectedActivity.mPotty.mPottyType == Potty.PottyType.PEE) {
                yValsPee[x]++;
                allYVals[x]++;
                // The arrays with the 2 suffix leave out today's activities and feed only the
                // average cards, not the chart.
                if(!isSameDay(selectedActivity.mTimestamp, today))
                    yValsPee2[x]++;
            } else if (selectedActivity.mPotty.mPottyType == Potty.PottyType.POO) {
                yValsPoo[x]++;
                allYVals[x]++;
                if(!isSameDay(selectedActivity.mTimestamp, today))
                    yValsPoo2[x]++;
            } else if (selectedActivity.mPotty.mPottyType == Potty.PottyType.PEEANDPOO) {
                yValsPee[x]++;
                yValsPoo[x]++;
                allYVals[x]++;
                if(!isSameDay(selectedActivity.mTimestamp, today)) {
                    yValsPee2[x]++;
                    yValsPoo2[x]++;
                }
            }
        }
        ArrayList<float[]> combinedData = new ArrayList<>();
        combinedData.add(yValsPee);
        combinedData.add(yValsPoo);
        combinedData.add(allYVals);
        // The cards are refreshed as a side effect of building the chart data, so they change
        // whenever newData runs.
        updateCards(yValsPee2, yValsPoo2);
        return combinedData;
    }

    /**
     * Each average divides by the number of nonzero slots, not by the slot count: {3, 0, 5} gives
     * 8 / 2 = 4. If every slot is zero, 0f / 0 is NaN, and Math.round(NaN) returns 0, so the card
     * shows 0.
     */
    private void updateCards(float[] yValsPee, float[] yValsPoo) {
        float sumPee = 0;
        int divisorPee = 0;
        for (float d : yValsPee) {
            sumPee += d;
            if (d != 0) divisorPee++;
        }
        float averagePee = sumPee / divisorPee;

        float sumPoo = 0;
        int divisorPoo = 0;
        for (float d : yValsPoo) {
            sumPoo += d;
            if (d != 0) divisorPoo++;
        }

        TextView pee = root.findViewById(R.id.potty_avg_pee);
        // Math.round rounds half up to a whole number, so an average of 2.5 is shown as 3.
        pee.setText(Math.round(averagePee) + " " + getString(R.string.potty_pee));

        TextView poo = root.findViewById(R.id.potty_avg_poo);
        poo.setText(Math.round(sumPoo / divisorPoo) + " " + getString(R.string.potty_poo));
    }

    @Override
    protected String getMarkerValue(float value) {
        // Marker values are counts, so the float is truncated to an integer: 3.0 is shown as "3".
        return Integer.toString((int) value);
    }

    @Override
    protected void deselectHighlight(){
        // As in the growth screen, forgetting the last highlighted value lets the next tap on the
        // same bar show its marker instead of clearing it.
        mCombinedChart.getCombinedChart().getOnTouchListener().setLastHighlighted(null);
        mCombinedChart.getCombinedChart().highlightValues(null);
    }

    /**
     * Compares the year, month and day of the month in the default calendar and time zone,
     * ignoring time of day, so 00:05 and 23:50 on the same date count as the same day.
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
