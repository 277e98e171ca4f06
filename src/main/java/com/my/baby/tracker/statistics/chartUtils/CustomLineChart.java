/*
 * Drives a line chart whose x values are day indices for week and month ranges, or epoch
 * milliseconds for the ALL range, with the left y axis starting at 0. updateXAxisRange sets axis
 * limits per range type, and the x formatter branches on mRangeType the same way, so the range
 * type must match the data passed in. updateData and setAllData share one cached LineDataSet that
 * is styled once on first use. After that it only gets new values and a circle setting, so each
 * method turns circles on or off for the other.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;
import android.text.format.DateFormat;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.my.baby.tracker.R;
import com.my.baby.tracker.statistics.StatisticsFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomLineChart extends CustomChart {

    /**
     * Hidden helper set, built once on the first updateData call; dummy lists passed later are not
     * used.
     */
    private LineDataSet mDummyDataSet;
    /**
     * Main series, reused across calls; its styling is set only when it is created.
     */
    private LineDataSet mLineDataSet;

    public CustomLineChart(Context context, BarLineChartBase mChart) {
        super(context, mChart);
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // ALL: the value is a timestamp in milliseconds, formatted with the locale's best
                // day-month-year pattern, and a new SimpleDateFormat is built for each label.
                if (mRangeType == StatisticsFilter.RangeType.ALL) {
                    Locale locale = Locale.getDefault();
                    String pattern = DateFormat.getBestDateTimePattern(locale, "d M yy");
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
                    return "" + sdf.format(new Date((long) value));
                } else if (mRangeType == StatisticsFilter.RangeType.WEEK || mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
                    if (value < 0 || value >= dayList.size()) {
                        return "";
                    }
                    return mDateFormatter.getDayShort(dayList.get((int) value));
                } else if (value == -1 || value == 30) {
                    return "";
                }
                return (int) value + 1 + ".";
            }
        };
    }

    public LineChart getLineChart() {
        return (LineChart) mChart;
    }

    @Override
    protected void updateXAxisRange() {
        // ALL: the limits are reset so they follow the data, and labels are tilted -25 degrees so
        // the dates fit.
        if (mRangeType == StatisticsFilter.RangeType.ALL) {
            xAxis.resetAxisMinimum();
            xAxis.resetAxisMaximum();
            xAxis.setLabelRotationAngle(-25);
        } else if (mRangeType == StatisticsFilter.RangeType.WEEK || mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
            // Week: one slot of padding on each side of indices 0 to 6, with 8 labels over -1 to
            // 7.
            xAxis.setAxisMinimum(-1);
            xAxis.setAxisMaximum(7);
            xAxis.setLabelCount(8);
            xAxis.setLabelRotationAngle(0);
        } else {
            // Month: -1 to 31, with at most one label per whole day.
            xAxis.setAxisMinimum(-1);
            xAxis.setAxisMaximum(31);
            xAxis.setGranularity(1f);
            xAxis.setLabelRotationAngle(0);
        }
    }

    @Override
    protected void setupYAxis() {
        super.setupYAxis();
        mChart.getAxisLeft().setAxisMinimum(0);
    }

    @Override
    protected ChartHighlighter getHighlighter() {
        // skip highlight
        return null;
    }

    @Override
    protected DataRenderer getRenderer() {
        return new RoundedLineRenderer(getLineChart(), mChart.getAnimator(), mChart.getViewPortHandler());
    }

    public void updateData(List<Entry> chartEntries, List<Entry> dummyData) {
        // Sorts the caller's list in place by ascending x, the order the line data set expects.
        Collections.sort(chartEntries, new EntryXComparator());

        if (mDummyDataSet == null) {
            mDummyDataSet = new LineDataSet(dummyData, null);
            mDummyDataSet.setDrawValues(false);
            mDummyDataSet.setDrawCircles(false);
            mDummyDataSet.setColor(mResources.getColor(R.color.transparent));
            mDummyDataSet.setDrawHighlightIndicators(false);
            // Kept transparent and hidden, with no circles or highlight lines; it still sits in
            // the chart data as the first set.
            mDummyDataSet.setVisible(false);
        }

        if (mLineDataSet == null) {
            mLineDataSet = new LineDataSet(chartEntries, null);
            mLineDataSet.setColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setDrawCircles(true);
            mLineDataSet.setLineWidth(2.5f);
            mLineDataSet.setDrawCircleHole(false);
            mLineDataSet.setCircleColor(mResources.getColor(R.color.colorPrimary));
            // The radius comes from the range type current at creation and does not change
            // afterwards.
            mLineDataSet.setCircleRadius(mRangeType == StatisticsFilter.RangeType.MONTH ? 4f : 5f);
            mLineDataSet.setFillColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
            mLineDataSet.setDrawValues(false);
            mLineDataSet.setHighlightLineWidth(2f);
            mLineDataSet.setDrawHorizontalHighlightIndicator(false);
            mLineDataSet.setHighLightColor(mResources.getColor(R.color.text_primary_black));
            mLineDataSet.enableDashedHighlightLine(8, 8, 0);
        } else {
            // Restores circles that setAllData may have turned off.
            mLineDataSet.setDrawCircles(true);
            mLineDataSet.setValues(chartEntries);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mDummyDataSet);
        dataSets.add(mLineDataSet);

        // The dummy set goes first, so the main series has data-set index 1.
        LineData data = new LineData(dataSets);

        mChart.setData(data);
        // The chart recomputes its bounds here, since the reused set object now holds new values.
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    /**
     * Same flow as updateData, but without the dummy set and with circles off.
     */
    public void setAllData(List<Entry> chartEntries) {

        Collections.sort(chartEntries, new EntryXComparator());

        if (mLineDataSet == null) {
            mLineDataSet = new LineDataSet(chartEntries, null);
            mLineDataSet.setColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setDrawCircles(false);
            mLineDataSet.setLineWidth(2.5f);
            mLineDataSet.setDrawCircleHole(false);
            mLineDataSet.setCircleColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setCircleRadius(mRangeType == StatisticsFilter.RangeType.MONTH ? 4f : 5f);
            mLineDataSet.setFillColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
            mLineDataSet.setDrawValues(false);
            mLineDataSet.setHighlightLineWidth(2f);
            mLineDataSet.setDrawHorizontalHighlightIndicator(false);
            mLineDataSet.setHighLightColor(mResources.getColor(R.color.text_primary_black));
            mLineDataSet.enableDashedHighlightLine(8, 8, 0);
        } else {
            mLineDataSet.setDrawCircles(false);
            mLineDataSet.setValues(chartEntries);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mLineDataSet);

        LineData data = new LineData(dataSets);

        mChart.setData(data);
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

}
