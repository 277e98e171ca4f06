/*
 * Bar chart renderer that keeps four corner radii in pixels beside the stock bar drawing state.
 * Construction passes straight to BarChartRenderer, and setRadius replaces all four values at
 * once.
 */
package com.my.baby.tracker.statistics.chartUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedBarChartRenderer extends BarChartRenderer {

    /**
     * All four radii start at 0 and keep that value until setRadius is called.
     */
    private int mTopLeftRadius = 0;
    private int mTopRightRadius = 0;
    private int mBottomRightRadius = 0;
    private int mBottomLeftRadius = 0;

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator,
                                   ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Corner radii of the bars in pixels, clockwise from the top left corner.
     */
    public void setRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        mTopLeftRadius = topLeft;
        mTopRightRadius = topRight;
        mBottomRightRadius = bottomRight;
        mBottomLeftRadius = bottomLeft;
    }
}
