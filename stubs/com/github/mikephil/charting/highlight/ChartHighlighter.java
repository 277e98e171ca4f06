// Stand-in for MPAndroidChart's ChartHighlighter: finds the value nearest to a touch point.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {

    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** The highlight for a touch at pixel (x, y), or null. */
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = getValsForTouch(x, y);
        float xVal = (float) pos.x;
        MPPointD.recycleInstance(pos);
        return getHighlightForX(xVal, x, y);
    }

    /** Chart values (x, y) at a touch point, from the pooled MPPointD. */
    protected MPPointD getValsForTouch(float x, float y) {
        return mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }

    /** Of the values at xVal, the one closest in pixels to (x, y). */
    protected Highlight getHighlightForX(float xVal, float x, float y) {
        Highlight closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (Highlight high : getHighlightsAtXValue(xVal, x, y)) {
            double distance = Math.hypot(x - high.getXPx(), y - high.getYPx());
            if (distance < closestDistance) {
                closest = high;
                closestDistance = distance;
            }
        }
        return closest;
    }

    protected ChartData<?> getData() {
        return mChart.getData();
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highlights = new ArrayList<>();
        ChartData<?> data = getData();
        if (data == null) {
            return highlights;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            highlights.addAll(buildHighlights(data.getDataSetByIndex(i), i, xVal));
        }
        return highlights;
    }

    /** Highlights for the entries of a set at the x value closest to xVal. */
    protected List<Highlight> buildHighlights(IDataSet<? extends Entry> set, int dataSetIndex, float xVal) {
        List<Highlight> highlights = new ArrayList<>();
        Entry closest = set.getEntryForXValue(xVal, Float.NaN);
        if (closest == null) {
            return highlights;
        }
        for (Entry e : set.getEntriesForXValue(closest.getX())) {
            MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            highlights.add(new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y,
                    dataSetIndex, set.getAxisDependency()));
            MPPointD.recycleInstance(pixels);
        }
        return highlights;
    }
}
