/*
 * Drives a horizontal bar chart whose value axis shows times of day, in units where 100 is one
 * hour and 2400 is a full day. Its category axis shows short weekday names or day-of-month
 * numbers. It overrides CustomChart hooks to supply the formatter, highlighter, rounded renderer
 * and axis styling. Callers fill it with updateData for one series or setCombined for four. Both
 * methods set yMin, yOffset and isFixedRange, which the value-axis label formatter reads on every
 * redraw, so they must run before labels for the new data are drawn.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.my.baby.tracker.R;
import com.my.baby.tracker.statistics.StatisticsFilter;

import java.util.ArrayList;

public class CustomHorizontalBarChart extends CustomChart {

    /**
     * When true, value-axis labels above 2400 are blanked; both data methods set it.
     */
    private boolean isFixedRange = false;

    /**
     * Time the data starts at; the label formatter adds it and yOffset to each axis value.
     */
    private float yMin;
    /**
     * Distance from yMin up to the next whole hour, 0 if yMin already is one; yMin 730 gives 70.
     * Its negative is also used as the axis minimum.
     */
    private float yOffset;

    public CustomHorizontalBarChart(Context context, BarLineChartBase mChart) {
        super(context, mChart);
        // On a horizontal bar chart the x axis runs vertically and carries the day labels; only
        // its line is hidden.
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setTextColor(textColorYAxis);
    }

    @Override
    protected void setupChart() {
        super.setupChart();

        mChart.setPinchZoom(true);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        // Markers are off, so a touch shows no popup.
        mChart.setDrawMarkers(false);
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Week ranges map a category index to a short day name from dayList, and indices
                // outside the list get no label. Month ranges print the number with a trailing
                // dot, so 5 becomes "5.", but leave 0 blank. Every other range shows nothing.
                if (mRangeType == StatisticsFilter.RangeType.WEEK || mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
                    if (value < 0 || value >= dayList.size()) {
                        return "";
                    }
                    return mDateFormatter.getDayShort(dayList.get((int) value));
                } else if (mRangeType == StatisticsFilter.RangeType.MONTH && value != 0) {
                    return (int) value + ".";
                }
                return "";
            }
        };
    }

    @Override
    protected ChartHighlighter getHighlighter() {
        return new MyBarHighlighter(getHBarChart());
    }

    @Override
    protected DataRenderer getRenderer() {
        RoundedHorizontalBarChartRenderer renderer = new RoundedHorizontalBarChartRenderer(getHBarChart(), getHBarChart().getAnimator(), getHBarChart().getViewPortHandler());
        renderer.setRadius(16, 16, 16, 16);
        return renderer;
    }

    @Override
    protected void updateXAxisRange() {

    }

    public HorizontalBarChart getHBarChart() {
        return (HorizontalBarChart) mChart;
    }

    @Override
    protected void setupYAxis() {
        YAxis xAxisRight = this.mChart.getAxisRight();
        xAxisRight.setDrawGridLines(true);
        xAxisRight.setGridLineWidth(1f);
        xAxisRight.setTextColor(textColor);
        xAxisRight.setGridColor(gridColor);
        // Granularity 50 keeps labels at least half an hour apart, matching getTimeLocalized,
        // which only knows whole hours and half past.
        xAxisRight.setGranularity(50f);
        xAxisRight.setTextSize(12f);
        xAxisRight.setDrawAxisLine(false);
        xAxisRight.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // In the fixed 0 to 2400 range, values past the end of the day get no label; 2400
                // itself wraps to midnight through the modulo below.
                if (isFixedRange && value > 2400f) {
                    return "";
                }
                // Axis value v is shown as (yMin + yOffset + v) mod 2400. With yMin 730 and
                // yOffset 70, v = 0 reads 800 and v = -50 reads 750, that is 7:30.
                return getTimeLocalized((int) ((int) (yMin + yOffset) + value) % 2400);
            }
        });
        // The left axis is kept fully hidden, anchored at 0.
        YAxis xAxisLeft = this.mChart.getAxisLeft();
        xAxisLeft.setDrawAxisLine(false);
        xAxisLeft.setDrawGridLines(false);
        xAxisLeft.setDrawLabels(false);
        xAxisLeft.setAxisMinimum(0f);
    }

    /**
     * Turns a time in hundred-per-hour units into a label; a multiple of 100 is a whole hour, and
     * any other value is labelled as half past its hour. In 24-hour mode 1500 gives "15:00". In
     * 12-hour mode 1500 gives "3pm", 0 gives "12am", 1200 gives "12pm", 850 gives "8:30am" and 50
     * gives "12:30am".
     */
    private String getTimeLocalized(int time) {
        boolean is24HourFormat = DateFormat.is24HourFormat(mContext);
        boolean isOClock = time % 100 == 0;
        int hour;
        String suffix;
        if (isOClock) {
            suffix = ":00";
            if (is24HourFormat) {
                hour = time / 100;
            } else if (time == 0) {
                hour = 12;
                suffix = "am";
            } else if (time == 1200) {
                hour = 12;
                suffix = "pm";
            } else if (time >= 1300) {
                hour = (time / 100) % 12;
                suffix = "pm";
            } else {
                hour = time / 100;
                suffix = "am";
            }
        } else {
            suffix = ":30";
            if (is24HourFormat) {
                hour = time / 100;
            } else if (time == 50) {
                hour = 12;
                suffix = ":30am";
            } else if (time == 1250) {
                hour = 12;
                suffix = ":30pm";
            } else if (time >= 1300) {
                hour = (time / 100) % 12;
                suffix = ":30pm";
            } else {
                hour = time / 100;
                suffix = ":30am";
            }
        }
        return hour + suffix;
    }

    /**
     * Loads one stacked series. With fixedRange the axis covers the whole day from 0 with no
     * offset. Otherwise labels count from yMin rounded up to a whole hour through yOffset.
     */
    public void updateData(float yMin, ArrayList<BarEntry> yVals, boolean fixedRange) {
        if (fixedRange) {
            this.yMin = 0;
            yOffset = 0;
            isFixedRange = true;
        } else {
            this.yMin = yMin;
            // This is a float remainder: yMin 730 gives 30, then 100 - 30 = 70, while yMin 800
            // gives 0, which stays 0.
            yOffset = yMin % 100;
            if (yOffset != 0) {
                yOffset = 100 - yOffset;
            }
            isFixedRange = false;
        }

        BarDataSet set1 = new BarDataSet(yVals, null);
        set1.setDrawIcons(false);
        // Colours cycle over stack slots and slot 0 is transparent, so for two-value stacked
        // entries only the second segment is seen, pushed out by the first.
        set1.setColors(new int[]{Color.TRANSPARENT, mResources.getColor(R.color.colorPrimary)});
        set1.setHighLightColor(mResources.getColor(R.color.white));
        set1.setStackLabels(new String[]{"", ""});
        set1.setDrawValues(false);

        // The axis starts yOffset below 0, so 0 falls on the whole hour after yMin; with yMin 730,
        // -70 reads 730 and 0 reads 800.
        mChart.getAxisRight().setAxisMinimum(-yOffset);

        BarData data = new BarData(set1);

        // Bar width is a fraction of one category slot: 0.8 for month ranges, 0.5 otherwise.
        if (mRangeType == StatisticsFilter.RangeType.MONTH) {
            data.setBarWidth(0.8f);
        } else {
            data.setBarWidth(0.5f);
        }

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Shows four series on a fixed 0 to 2400 day axis with no offset. Sets are added in the order
     * sleep, diapers, potty, feeding, which fixes their data-set indices and their drawing order,
     * later sets over earlier ones. Every highlight colour is transparent.
     */
    public void setCombined(ArrayList<BarEntry> sleepEntries, ArrayList<BarEntry> feedingEntries, ArrayList<BarEntry> diapersEntries, ArrayList<BarEntry> potty) {
        yMin = 0;
        yOffset = 0;
        isFixedRange = true;

        BarDataSet set1 = new BarDataSet(sleepEntries, null);
        set1.setDrawIcons(false);
        set1.setColors(new int[]{Color.TRANSPARENT, mResources.getColor(R.color.colorPrimary)});
        set1.setHighLightColor(mResources.getColor(R.color.transparent));
        set1.setStackLabels(new String[]{"", ""});
        set1.setDrawValues(false);


        mChart.getAxisRight().setAxisMinimum(0f);

        BarData data = new BarData(set1);
        if (mRangeType == StatisticsFilter.RangeType.MONTH) {
            data.setBarWidth(0.8f);
        } else {
            // This is narrower than the 0.5 that updateData uses outside month ranges, leaving
            // room for four sets per slot.
            data.setBarWidth(0.3f);
        }


        BarDataSet set3 = new BarDataSet(diapersEntries, null);
        set3.setDrawIcons(false);
        set3.setColors(new int[]{Color.TRANSPARENT, mResources.getColor(R.color.yellow)});
        set3.setHighLightColor(mResources.getColor(R.color.transparent));
        set3.setStackLabels(new String[]{"", ""});
        set3.setDrawValues(false);
        data.addDataSet(set3);

        BarDataSet set4 = new BarDataSet(potty, null);
        set4.setDrawIcons(false);
        set4.setColors(new int[]{Color.TRANSPARENT, mResources.getColor(R.color.orange)});
        set4.setHighLightColor(mResources.getColor(R.color.transparent));
        set4.setStackLabels(new String[]{"", ""});
        set4.setDrawValues(false);
        data.addDataSet(set4);

        BarDataSet set2 = new BarDataSet(feedingEntries, null);
        set2.setDrawIcons(false);
        set2.setColors(new int[]{Color.TRANSPARENT, mResources.getColor(R.color.colorAccent)});
        set2.setHighLightColor(mResources.getColor(R.color.transparent));
        set2.setStackLabels(new String[]{"", ""});
        set2.setDrawValues(false);
        data.addDataSet(set2);

        mChart.setData(data);
        mChart.invalidate();
    }

}
