// Stand-in for MPAndroidChart's CombinedHighlighter: highlights across the line and bar data of a combined chart.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

import java.util.ArrayList;
import java.util.List;

public class CombinedHighlighter extends ChartHighlighter<CombinedDataProvider> {

    /** Used for the bar data; only made if the chart had bar data when this highlighter was made. */
    protected BarHighlighter barHighlighter;

    public CombinedHighlighter(CombinedDataProvider chart, BarDataProvider barChart) {
        super(chart);
        barHighlighter = barChart.getBarData() == null ? null : new BarHighlighter(barChart);
    }

    @Override
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highlights = new ArrayList<>();
        List<ChartData<?>> dataObjects = mChart.getCombinedData().getAllData();
        for (int i = 0; i < dataObjects.size(); i++) {
            ChartData<?> data = dataObjects.get(i);
            if (barHighlighter != null && data instanceof BarData) {
                Highlight high = barHighlighter.getHighlight(x, y);
                if (high != null) {
                    high.setDataIndex(i);
                    highlights.add(high);
                }
            } else {
                for (int j = 0; j < data.getDataSetCount(); j++) {
                    // Every set yields highlights here. The library skips sets whose
                    // isHighlightEnabled() is false.
                    for (Highlight high : buildHighlights(data.getDataSetByIndex(j), j, xVal)) {
                        high.setDataIndex(i);
                        highlights.add(high);
                    }
                }
            }
        }
        return highlights;
    }
}
