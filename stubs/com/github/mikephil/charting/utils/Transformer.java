// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels of the content area and back (linear).
package com.github.mikephil.charting.utils;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    protected float mXChartMin;
    protected float mDeltaX = 1f;
    protected float mYChartMin;
    protected float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The value ranges shown: x from xChartMin over deltaX, y from yChartMin over deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
    }

    protected float width() {
        return Math.max(mViewPortHandler.contentWidth(), 1f);
    }

    protected float height() {
        return Math.max(mViewPortHandler.contentHeight(), 1f);
    }

    /** Pixel position of the value (x, y); x grows to the right, y upwards. */
    public MPPointD getPixelForValues(float x, float y) {
        double px = mViewPortHandler.contentLeft() + (x - mXChartMin) / mDeltaX * width();
        double py = mViewPortHandler.contentBottom() - (y - mYChartMin) / mDeltaY * height();
        return MPPointD.getInstance(px, py);
    }

    /** Chart values at the pixel position (x, y). */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        double xVal = mXChartMin + (x - mViewPortHandler.contentLeft()) / width() * mDeltaX;
        double yVal = mYChartMin + (mViewPortHandler.contentBottom() - y) / height() * mDeltaY;
        return MPPointD.getInstance(xVal, yVal);
    }
}
