/*
 * Holds the setup shared by the statistics charts: fixed styling, a marker view, and no zoom,
 * drag, legend or description. The constructor calls setupChartView, which runs setupChart,
 * setupXAxis and setupYAxis in that order. Subclass overrides and the abstract factory methods
 * therefore execute before the subclass constructor body. setFilter later stores the range type,
 * refreshes the weekday slots that subclass label formatters read, and has the subclass reset the
 * x-axis bounds.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;
import android.content.res.Resources;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.my.baby.tracker.R;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public abstract class CustomChart {

    //State
    StatisticsFilter.RangeType mRangeType;
    /**
     * Maps a slot index 0..6 to a Calendar.DAY_OF_WEEK value; entries are overwritten in place on
     * each filter change and never cleared.
     */
    final HashMap<Integer, Integer> dayList = new HashMap<>();

    //UI parametres
    static final float FONT_SIZE = 12f;
    static final float GRID_WIDTH = 1f;
    final int gridColor;
    protected final int textColor;
    final int textColorYAxis;

    //Resources
    final Context mContext;
    final DateFormatter mDateFormatter;
    final Resources mResources;

    //UI elements
    final BarLineChartBase mChart;
    /**
     * Assigned in setupXAxis; updateXAxisRange relies on it being set.
     */
    XAxis xAxis;
    private final CustomMarkerView mMarker;

    private static final int DAYS_PER_WEEK = 7;

    CustomChart(Context context, BarLineChartBase chart) {
        mContext = context;
        mChart = chart;
        mMarker = new CustomMarkerView(context, chart);
        mDateFormatter = new DateFormatter(context);
        mResources = context.getResources();
        gridColor = mResources.getColor(R.color.divider_opaque);
        textColor = mResources.getColor(R.color.text_secondary_black);
        textColorYAxis = mResources.getColor(R.color.text_disabled);
        setupChartView();
    }

    protected void setupChartView() {
        setupChart();
        setupXAxis();
        setupYAxis();
    }

    protected void setupYAxis() {
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridLineWidth(GRID_WIDTH);
        leftAxis.setTextColor(textColorYAxis);
        leftAxis.setGridColor(gridColor);
        leftAxis.setTextSize(FONT_SIZE);
        leftAxis.setDrawAxisLine(false);
    }

    protected void setupXAxis() {
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(gridColor);
        xAxis.setAxisLineWidth(GRID_WIDTH);
        xAxis.setTextColor(textColor);
        xAxis.setTextSize(FONT_SIZE);
        // The formatter is fetched from the subclass here, during construction; it reads
        // mRangeType and dayList only when labels are drawn.
        xAxis.setValueFormatter(getXAxisValueFormatter());
    }

    protected abstract DataRenderer getRenderer();

    protected abstract ValueFormatter getXAxisValueFormatter();

    protected abstract ChartHighlighter getHighlighter();

    protected abstract void updateXAxisRange();

    protected void setupChart() {
        // A renderer or highlighter is installed only when the subclass returns one.
        if (getRenderer() != null) {
            mChart.setRenderer(getRenderer());
        }
        if (getHighlighter() != null) {
            mChart.setHighlighter(getHighlighter());
        }
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDragEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setExtraOffsets(0, 0, 0, 16);
        mChart.setMarker(mMarker);
        mChart.setDrawMarkers(true);
    }

    public void setFilter(StatisticsFilter filter) {
        // The range type must be stored before updateXAxisRange runs, since the subclass picks its
        // bounds from it.
        mRangeType = filter.getType();
        updateDayList(filter);
        updateXAxisRange();
    }

    private void updateDayList(StatisticsFilter filter) {
        // An ALL range leaves dayList as the previous filter left it.
        if (filter.getType() == StatisticsFilter.RangeType.ALL) {
            return;
        }
        if (filter.getType() == StatisticsFilter.RangeType.WEEK) {
            // Week slots start at the locale's first weekday and wrap from 7 (Saturday) back to 1
            // (Sunday); with Monday (2) first, the slots hold 2,3,4,5,6,7,1.
            int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                dayList.put(i, firstDayOfWeek);
                firstDayOfWeek++;
                if (firstDayOfWeek > DAYS_PER_WEEK) {
                    firstDayOfWeek = 1;
                }
            }
        } else {
            // Other ranges take the weekdays of seven consecutive dates from the filter's from
            // date, so a Thursday start fills the slots with 5,6,7,1,2,3,4.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(filter.getFrom());
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                dayList.put(i, calendar.get(Calendar.DAY_OF_WEEK));
                calendar.add(Calendar.DATE, 1);
            }
        }
    }

    public void setYAxisGranularity(float granularity) {
        // A later call replaces the step of 1 that the subclasses set during construction.
        mChart.getAxisLeft().setGranularity(granularity);
    }
}
