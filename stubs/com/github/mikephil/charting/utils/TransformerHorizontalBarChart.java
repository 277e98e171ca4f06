// Stand-in for MPAndroidChart's TransformerHorizontalBarChart: x values run upwards, y values to the right.
package com.github.mikephil.charting.utils;

public class TransformerHorizontalBarChart extends Transformer {

    public TransformerHorizontalBarChart(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public MPPointD getPixelForValues(float x, float y) {
        // The mapping is linear and ignores zoom and pan, unlike MPAndroidChart's matrix-based
        // transformer.
        double px = mViewPortHandler.contentLeft() + (y - mYChartMin) / mDeltaY * width();
        double py = mViewPortHandler.contentBottom() - (x - mXChartMin) / mDeltaX * height();
        return MPPointD.getInstance(px, py);
    }

    @Override
    public MPPointD getValuesByTouchPoint(float x, float y) {
        double xVal = mXChartMin + (mViewPortHandler.contentBottom() - y) / height() * mDeltaX;
        double yVal = mYChartMin + (x - mViewPortHandler.contentLeft()) / width() * mDeltaY;
        return MPPointD.getInstance(xVal, yVal);
    }
}
