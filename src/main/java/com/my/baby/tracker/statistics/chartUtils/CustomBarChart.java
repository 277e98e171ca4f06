/*
 * Drives a single-series bar chart on top of the shared base setup, supplying a rounded-bar
 * renderer, a bar highlighter, x-axis labels and bounds for each range type, and an integer left
 * axis. setFilter fixes the range type and the weekday slots that the label formatter reads at
 * draw time. updateData then pushes bar entries into one data set that is styled once and reused.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.my.baby.tracker.R;
import com.my.baby.tracker.statistics.StatisticsFilter;

import java.util.List;

public class CustomBarChart extends CustomChart {

    private BarDataSet mBarChartDataSet;

    public CustomBarChart(Context context, BarLineChartBase chart) {
        super(context, chart);
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Week labels map bar index i to the short name of the weekday in dayList slot i;
                // padding ticks outside the slots, such as -1 and 7, stay blank.
                if (mRangeType == StatisticsFilter.RangeType.WEEK ||
                        mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
                    if (value < 0 || value >= dayList.size()) {
                        return "";
                    }
                    return mDateFormatter.getDayShort(dayList.get((int) value));
                }
                // Month labels turn index 0 into "1." and 4 into "5."; -1 and 30 stay blank, as
                // does every label for DAY and ALL ranges.
                if (mRangeType == StatisticsFilter.RangeType.MONTH && value != -1 && value != 30) {
                    return (int) value + 1 + ".";
                } else {
                    return "";
                }
            }
        };
    }

    @Override
    protected ChartHighlighter getHighlighter() {
        return new MyBarHighlighter(getBarChart());
    }

    @Override
    protected void updateXAxisRange() {
        if (mRangeType == StatisticsFilter.RangeType.WEEK ||
                mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
            // One unit of padding on each side frames bars 0..6; an ALL range matches no branch
            // and keeps the previous bounds.
            xAxis.setAxisMinimum(-1);
            xAxis.setAxisMaximum(7);
            xAxis.setLabelCount(8);
        } else if (mRangeType == StatisticsFilter.RangeType.MONTH) {
            xAxis.setAxisMinimum(-1);
            xAxis.setAxisMaximum(31);
            xAxis.setGranularity(1f);
        } else if (mRangeType == StatisticsFilter.RangeType.DAY) {
            xAxis.setAxisMinimum(-1);
            xAxis.setAxisMaximum(1);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(1, true);
        }
    }

    @Override
    protected DataRenderer getRenderer() {
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(getBarChart(),
                getBarChart().getAnimator(), getBarChart().getViewPortHandler());
        renderer.setRadius(16, 16, 0, 0);
        return renderer;
    }

    public BarChart getBarChart() {
        return (BarChart) mChart;
    }

    public void updateData(List<BarEntry> values) {
        // Styling is applied only on first use; later calls swap the values, so colours and hidden
        // value labels persist.
        if (mBarChartDataSet == null) {
            mBarChartDataSet = new BarDataSet(values, null);
            mBarChartDataSet.setColor(mResources.getColor(R.color.colorPrimary));
            mBarChartDataSet.setHighLightColor(mResources.getColor(R.color.white));
            mBarChartDataSet.setDrawValues(false);
        } else {
            mBarChartDataSet.setValues(values);
        }
        BarData data = new BarData(mBarChartDataSet);
        if (mRangeType == StatisticsFilter.RangeType.WEEK ||
                mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
            // Weekly bars take half a slot; other ranges keep the library's default width.
            data.setBarWidth(0.5f);
        }
        mChart.setData(data);
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    @Override
    protected void setupYAxis() {
        super.setupYAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        // Counts start at zero in whole steps; the zero label is blank and other values are
        // truncated to integers.
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(1);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value == 0 ? "" : "" + (int) value;
            }
        });
    }
}
