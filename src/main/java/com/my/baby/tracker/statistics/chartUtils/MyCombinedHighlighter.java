package com.my.baby.tracker.statistics.chartUtils;

import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

public class MyCombinedHighlighter extends CombinedHighlighter {

    public MyCombinedHighlighter(CombinedDataProvider chart, BarDataProvider barChart) {
        super(chart, barChart);
    }

    /**
     * Returns a Highlight object corresponding to the provided x and y touch
     * positions in pixels, or null if nothing with a non-zero value was hit.
     */
    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight high = super.getHighlight(x, y);
        if (high == null || high.getY() == 0) {
            return null;
        }
        return high;
    }
}
