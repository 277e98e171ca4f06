/*
 * Rebuilds the combined chart's sub-renderer list in the chart's draw order. Bars get a
 * RoundedBarChartRenderer with only the top corners set, and lines get a RoundedLineRenderer. Draw
 * orders other than bar and line, and bar or line orders without data, get no renderer at all.
 */
package com.my.baby.tracker.statistics.chartUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedCombinedChartRenderer extends CombinedChartRenderer {

    private static final int BAR_RADIUS = 16;

    public RoundedCombinedChartRenderer(CombinedChart chart, ChartAnimator animator,
                                        ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Same as the default sub-renderers, with bars rounded at the top and rounded line ends.
     */
    @Override
    public void createRenderers() {
        // Clearing first means a repeated call replaces the list instead of adding a second
        // renderer for each order.
        mRenderers.clear();
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR && mChart.getBarData() != null) {
                RoundedBarChartRenderer barRenderer =
                        new RoundedBarChartRenderer(mChart, mAnimator, mViewPortHandler);
                // The arguments run clockwise from the top left, so 16, 16, 0, 0 sets the two top
                // corners and leaves the bottom corners at 0.
                barRenderer.setRadius(BAR_RADIUS, BAR_RADIUS, 0, 0);
                mRenderers.add(barRenderer);
            } else if (order == CombinedChart.DrawOrder.LINE && mChart.getLineData() != null) {
                mRenderers.add(new RoundedLineRenderer(mChart, mAnimator, mViewPortHandler));
            }
        }
    }
}
