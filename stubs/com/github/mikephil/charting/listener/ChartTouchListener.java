// Stand-in for MPAndroidChart's ChartTouchListener: a tap highlights the nearest value, a second tap on it clears it.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    protected final Chart<?> mChart;
    private final GestureDetector mGestureDetector;
    protected Highlight mLastHighlighted;

    public ChartTouchListener(Chart<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    public Highlight getLastHighlighted() {
        return mLastHighlighted;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Every tap reaches this point. The library's bar-line touch listener returns false first
        // when the chart's highlight-per-tap setting is off.
        Highlight high = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (high == null || high.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(high);
            mLastHighlighted = high;
        }
        return true;
    }
}
