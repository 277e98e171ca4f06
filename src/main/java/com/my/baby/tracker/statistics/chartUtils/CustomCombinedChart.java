/*
 * Drives a combined chart that shows two grouped bar series and a line of totals, all on the left
 * axis, built on the shared base setup. Construction adds a styled line data set after the base
 * setup. Each updateData call then builds fresh bar sets, groups them side by side, refills the
 * reused line set, and installs the combined data with a new highlighter. X-axis bounds and label
 * formatting depend on the range type set through setFilter.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.my.baby.tracker.R;
import com.my.baby.tracker.statistics.StatisticsFilter;

import java.util.ArrayList;

public class CustomCombinedChart extends CustomChart {

    //UI elements
    private LineDataSet mLineDataSet;

    public CustomCombinedChart(final Context context, CombinedChart chart) {
        super(context, chart);
    }

    @Override
    protected void setupChartView() {
        // This runs from the base constructor, so mLineDataSet exists before any updateData call.
        super.setupChartView();
        setupLineDataSet();
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The week axis from 0 to 7 has 15 forced ticks every 0.5. Whole-number ticks stay
                // blank and each half tick shows the day in slot floor(value), so 2.5 reads
                // dayList slot 2.
                if (mRangeType == StatisticsFilter.RangeType.WEEK ||
                        mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
                    if (value % 1 != 0) {
                        return mDateFormatter.getDayShort(dayList.get((int) value));
                    } else {
                        return "";
                    }
                }
                // The month axis from -0.5 to 31.5 gets 9 forced ticks four units apart. The two
                // ends are blank and 3.5 becomes "4.", giving labels 4. through 28.
                if (mRangeType == StatisticsFilter.RangeType.MONTH && value != -0.5
                        && value != 31.5) {
                    return (int) value + 1 + ".";
                } else {
                    return "";
                }
            }
        };
    }

    @Override
    protected void setupChart() {
        // Draw order puts the bars under the line, and both settings are applied before
        // super.setupChart constructs the renderer and highlighter.
        getCombinedChart().setHighlightFullBarEnabled(false);
        getCombinedChart().setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        super.setupChart();
    }

    @Override
    protected ChartHighlighter getHighlighter() {
        return new MyCombinedHighlighter(getCombinedChart(), getCombinedChart());
    }

    @Override
    protected void updateXAxisRange() {
        if (mRangeType == StatisticsFilter.RangeType.WEEK ||
                mRangeType == StatisticsFilter.RangeType.LAST7DAYS) {
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(7f);
            xAxis.setGranularity(0.5f);
            // Fifteen forced labels spread over 7 units give a tick every 0.5, which the
            // formatter's whole-or-half test relies on.
            xAxis.setLabelCount(15, true);
        } else if (mRangeType == StatisticsFilter.RangeType.MONTH) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(31.5f);
            xAxis.setGranularity(2f);
            xAxis.setLabelCount(9, true);
        } else if (mRangeType == StatisticsFilter.RangeType.DAY) {
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(1);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(1, true);
        }
    }

    @Override
    protected DataRenderer getRenderer() {
        return new RoundedCombinedChartRenderer(getCombinedChart(),
                getCombinedChart().getAnimator(), getCombinedChart().getViewPortHandler());
    }

    public CombinedChart getCombinedChart() {
        return (CombinedChart) mChart;
    }

    public void updateData(ArrayList<BarEntry> leftBarEntries, int leftLabel,
                           ArrayList<BarEntry> rightBarEntries, int rightLabel,
                           ArrayList<Entry> totalEntries) {

        // Both bar sets are rebuilt on each call, with their labels looked up from the given
        // string resource ids.
        BarDataSet firstSet = new BarDataSet(leftBarEntries, mResources.getString(leftLabel));
        firstSet.setColor(mResources.getColor(R.color.colorAccent));
        firstSet.setDrawValues(false);
        firstSet.setHighLightColor(mResources.getColor(R.color.white));
        firstSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet secondSet = new BarDataSet(rightBarEntries, mResources.getString(rightLabel));
        secondSet.setColors(new int[]{mResources.getColor(R.color.colorPrimary)});
        secondSet.setDrawValues(false);
        secondSet.setHighLightColor(mResources.getColor(R.color.white));
        secondSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(firstSet, secondSet);

        float barWidth = 0.4f;
        float barSpace = 0.1f;
        float groupSpace = 0.05f;

        barData.setBarWidth(barWidth);
        // groupBars rewrites the entries' x values starting at 0; each group takes 2 × (0.4 + 0.1)
        // + 0.05 = 1.05 units, so group i begins at 1.05·i.
        barData.groupBars(0f, barSpace, groupSpace);

        // The line set made at construction is reused, keeping its styling while taking the new
        // totals.
        mLineDataSet.setValues(totalEntries);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(new LineData(mLineDataSet));
        combinedData.setData(barData);

        getCombinedChart().setData(combinedData);
        // A new highlighter is installed after the data is set, replacing the one from setupChart.
        getCombinedChart().setHighlighter(getHighlighter());
        getCombinedChart().invalidate();
    }

    private void setupLegend() {
        // Turns on the legend that setupChart disables, placing it above the plot at the right,
        // outside the drawing area, with wrapping labels and circle forms.
        mChart.getLegend().setEnabled(true);
        Legend legend = mChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(FONT_SIZE);
    }

    private void setupLineDataSet() {
        // Starts with no entries; updateData supplies the values.
        mLineDataSet = new LineDataSet(null, mContext.getString(R.string.duration_total));
        mLineDataSet.setColor(mResources.getColor(R.color.blue));
        mLineDataSet.setDrawCircles(true);
        mLineDataSet.setLineWidth(2.5f);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setCircleColor(mResources.getColor(R.color.blue));
        mLineDataSet.setCircleRadius(mRangeType == StatisticsFilter.RangeType.WEEK ? 5f : 4f);
        mLineDataSet.setFillColor(mResources.getColor(R.color.blue));
        mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLineDataSet.setHighlightLineWidth(2f);
        mLineDataSet.setDrawHorizontalHighlightIndicator(false);
        mLineDataSet.setHighLightColor(mResources.getColor(R.color.text_primary_black));
        // Highlights show as a dashed vertical line with 8-unit dashes and 8-unit gaps.
        mLineDataSet.enableDashedHighlightLine(8f, 8f, 0f);
    }

    @Override
    protected void setupYAxis() {
        super.setupYAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        // Same zero start and whole-number steps as the bar chart, but no custom label formatter
        // is set here.
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(1);
    }
}
