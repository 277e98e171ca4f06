/*
 * Sets up a non-interactive donut pie chart once in the constructor, and updateData swaps in new
 * slices. Slices show no labels, values or legend, and their colours alternate between two
 * resource colours.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.my.baby.tracker.R;

import java.util.List;

public class CustomPieChart {
    private final Context mContext;
    private final PieChart mChart;

    public CustomPieChart(Context context, PieChart chart) {
        this.mContext = context;
        this.mChart = chart;
        setupChart();
    }

    private void setupChart() {
        // The hole covers 70 percent of the radius, and the translucent ring around it is removed.
        mChart.setHoleRadius(70);
        mChart.setHoleColor(mContext.getResources().getColor(R.color.pie_chart_whole));
        mChart.setDrawEntryLabels(false);
        mChart.setDescription(null);
        mChart.setTransparentCircleRadius(0);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setRotationEnabled(false);
        mChart.setTouchEnabled(false);
    }

    public void updateData(List<PieEntry> pieEntries) {
        PieDataSet dataSet = new PieDataSet(pieEntries, null);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);

        // This overload resolves colour resource ids through the context; with more than two
        // slices the two colours repeat.
        dataSet.setColors(new int[]{R.color.colorPrimary, R.color.colorAccent}, mContext);

        mChart.setData(data);
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }
}
