package com.my.baby.tracker.statistics.chartUtils;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;

/**
 * Bar highlighter that ignores bars whose value is zero.
 */
public class MyBarHighlighter extends BarHighlighter {

    public MyBarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    /**
     * Returns a Highlight object corresponding to the provided x and y touch
     * positions in pixels, or null if nothing with a non-zero value was hit.
     */
    @Override
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = getValsForTouch(x, y);
        // The coordinates are copied out first because the pooled point is recycled next.
        float xVal = (float) pos.x;
        float yVal = (float) pos.y;
        MPPointD.recycleInstance(pos);

        Highlight high = getHighlightForX(xVal, x, y);
        // Bars with a value of zero are never highlighted.
        if (high == null || high.getY() == 0) {
            return null;
        }

        IBarDataSet set = mChart.getBarData().getDataSetByIndex(high.getDataSetIndex());

        // Stacked bars are resolved to the stack segment that was touched.
        if (set.isStacked()) {
            return getStackedHighlight(high, set, xVal, yVal);
        }

        return high;
    }

    /**
     * This method creates the Highlight object that also indicates which value of a stacked
     * BarEntry has been selected.
     *
     * @param high      the Highlight to work with looking for stacked values
     */
    @Override
    public Highlight getStackedHighlight(Highlight high, IBarDataSet set, float xVal, float yVal) {

        BarEntry entry = set.getEntryForXValue(xVal, yVal);
        if (entry == null)
            return null;

        // not stacked
        if (entry.getYVals() == null) {
            return high;
        }

        Range[] ranges = entry.getRanges();

        // An entry with stacks but no ranges has nothing to select.
        if (ranges == null || ranges.length <= 0) {
            return null;
        }

        // determine what stack was hit
        int stackIndex = getClosestStackIndex(ranges, yVal);

        // Places the highlight at the top end of the chosen segment.
        MPPointD pixels = mChart.getTransformer(set.getAxisDependency())
                .getPixelForValues(high.getX(),
                        ranges[stackIndex].to);

        Highlight stackedHigh = new Highlight(
                entry.getX(),
                entry.getY(),
                (float) pixels.x,
                (float) pixels.y,
                high.getDataSetIndex(),
                stackIndex,
                high.getAxis());

        // The pooled point is returned only after its coordinates are copied into the Highlight.
        MPPointD.recycleInstance(pixels);
        return stackedHigh;
    }

}
