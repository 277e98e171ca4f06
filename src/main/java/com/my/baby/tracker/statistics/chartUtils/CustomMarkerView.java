/*
 * Popup for an MPAndroidChart bar or line chart that shows a date and a value for the highlighted
 * point. Both texts come from a MarkerData object attached to the entry as its data.
 */
package com.my.baby.tracker.statistics.chartUtils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.my.baby.tracker.R;

public class CustomMarkerView extends MarkerView {

    private final TextView mDate;
    private final TextView mValue;

    public CustomMarkerView(Context context, BarLineChartBase chart) {
        super(context, R.layout.custom_marker_view);
        // Linking the chart lets MarkerView keep the popup inside the chart's bounds.
        setChartView(chart);
        mDate = findViewById(R.id.marker_date);
        mValue = findViewById(R.id.marker_value);
    }

    /**
     * Shows the date and value of the {@link MarkerData} the highlighted entry carries.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An entry without MarkerData shows two empty texts instead of failing.
        MarkerData data = e.getData() instanceof MarkerData ? (MarkerData) e.getData() : null;
        mDate.setText(data == null ? "" : data.getDate());
        mValue.setText(data == null ? "" : data.getValue());
        // The text is set before calling super, which measures and lays out the popup with the new
        // content.
        super.refreshContent(e, highlight);
    }
}
