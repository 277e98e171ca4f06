// Stand-in for MPAndroidChart's BarHighlighter: bar highlights, with the hit stack segment for stacked bars.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;

public class BarHighlighter extends ChartHighlighter<BarDataProvider> {

    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        // The parent ranks candidates by straight-line pixel distance. The library's
        // BarHighlighter overrides getDistance to use horizontal distance only, which this stub
        // does not.
        Highlight high = super.getHighlight(x, y);
        if (high == null) {
            return null;
        }
        IBarDataSet set = mChart.getBarData().getDataSetByIndex(high.getDataSetIndex());
        if (!set.isStacked()) {
            return high;
        }
        MPPointD pos = getValsForTouch(x, y);
        Highlight stacked = getStackedHighlight(high, set, (float) pos.x, (float) pos.y);
        MPPointD.recycleInstance(pos);
        return stacked;
    }

    @Override
    protected ChartData<?> getData() {
        return mChart.getBarData();
    }

    /** The highlight of the stack segment of the entry at xVal that contains yVal. */
    public Highlight getStackedHighlight(Highlight high, IBarDataSet set, float xVal, float yVal) {
        BarEntry entry = set.getEntryForXValue(xVal, yVal);
        if (entry == null) {
            return null;
        }
        if (entry.getYVals() == null) {
            return high;
        }
        Range[] ranges = entry.getRanges();
        if (ranges.length == 0) {
            return null;
        }
        int stackIndex = getClosestStackIndex(ranges, yVal);
        MPPointD pixels = mChart.getTransformer(set.getAxisDependency())
                .getPixelForValues(high.getX(), ranges[stackIndex].to);
        Highlight stackedHigh = new Highlight(entry.getX(), entry.getY(), (float) pixels.x, (float) pixels.y,
                high.getDataSetIndex(), stackIndex, high.getAxis());
        MPPointD.recycleInstance(pixels);
        return stackedHigh;
    }

    /** Index of the range containing value; below all ranges 0, above all the last one. */
    protected int getClosestStackIndex(Range[] ranges, float value) {
        if (ranges == null || ranges.length == 0) {
            return 0;
        }
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].contains(value)) {
                return i;
            }
        }
        int last = ranges.length - 1;
        return value > ranges[last].to ? last : 0;
    }
}
