/*
 * Drives a zoomable line chart whose x values are timestamps in milliseconds. They are labelled as
 * clock times for the DAY range and as short day-month dates otherwise. setAllData sorts the
 * entries and shows them as one series, reusing a single LineDataSet that is styled only when
 * first created.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;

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
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CustomSimpleLineChart extends CustomChart {

    private LineDataSet mLineDataSet;

    @Override
    protected void updateXAxisRange() {

    }

    public CustomSimpleLineChart(Context context, BarLineChartBase mChart) {
        super(context, mChart);
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A Calendar and a DateFormatter are built for every label, and the float value is
                // cast to a millisecond timestamp.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((long) value);
                DateFormatter formatter = new DateFormatter(mContext);
                if (mRangeType == StatisticsFilter.RangeType.DAY) {
                    return formatter.getTime(calendar.getTime());
                } else {
                    return formatter.getDayMonthShort(calendar.getTime());
                }
            }
        };
    }

    public LineChart getLineChart() {
        return (LineChart) mChart;
    }

    @Override
    protected ChartHighlighter getHighlighter() {
        return null;
    }

    @Override
    protected DataRenderer getRenderer() {
        return new RoundedLineRenderer(getLineChart(), mChart.getAnimator(), mChart.getViewPortHandler());
    }


    @Override
    protected void setupChart() {
        super.setupChart();

        mChart.setPinchZoom(true);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        // The y range is recomputed for the visible x window as the user zooms or drags.
        mChart.setAutoScaleMinMaxEnabled(true);

    }

    @Override
    protected void setupXAxis() {
        super.setupXAxis();
        // Padding is in x units, which are milliseconds here: 0.25 × 1000000 = 250000 ms, a little
        // over four minutes on each side.
        xAxis.setSpaceMax(0.25f * 1000000f);
        xAxis.setSpaceMin(0.25f * 1000000f);
    }

    public void setAllData(List<Entry> chartEntries) {

        // Sorts the caller's list in place by ascending x.
        Collections.sort(chartEntries, new EntryXComparator());

        if (mLineDataSet == null) {
            mLineDataSet = new LineDataSet(chartEntries, null);
            mLineDataSet.setColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setLineWidth(2.5f);
            mLineDataSet.setDrawCircleHole(false);
            mLineDataSet.setCircleColor(mResources.getColor(R.color.colorPrimary));
            // The radius is fixed from the range type at creation.
            mLineDataSet.setCircleRadius(mRangeType == StatisticsFilter.RangeType.MONTH ? 4f : 5f);
            mLineDataSet.setFillColor(mResources.getColor(R.color.colorPrimary));
            mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
            mLineDataSet.setDrawValues(false);
            mLineDataSet.setHighlightLineWidth(2f);
            mLineDataSet.setDrawHorizontalHighlightIndicator(false);
            mLineDataSet.setHighLightColor(mResources.getColor(R.color.text_primary_black));
            mLineDataSet.enableDashedHighlightLine(8, 8, 0);
        } else {
            // Later calls keep all styling and only replace the values.
            mLineDataSet.setValues(chartEntries);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mLineDataSet);

        LineData data = new LineData(dataSets);

        mChart.setData(data);

        // The chart recomputes its bounds for the reused set.
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

}
