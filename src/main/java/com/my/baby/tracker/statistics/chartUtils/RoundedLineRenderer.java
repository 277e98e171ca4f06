/*
 * Line renderer for the combined chart that forwards its chart, animator and view port to
 * LineChartRenderer and adds no behaviour of its own.
 */
package com.my.baby.tracker.statistics.chartUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedLineRenderer extends LineChartRenderer {

    public RoundedLineRenderer(LineDataProvider chart, ChartAnimator animator,
                               ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
