// Stand-in for MPAndroidChart's PieChart: keeps the donut settings and the pie data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Unlike MPAndroidChart's PieChart, which extends PieRadarChartBase, this stub extends Chart
 * directly and its init sets no renderer, so rotation is only a stored flag.
 */
public class PieChart extends Chart<PieData> {

    private float mHoleRadius;
    private int mHoleColor;
    private boolean mDrawEntryLabels;
    private float mTransparentCircleRadius;
    private boolean mRotationEnabled;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mHoleRadius = 50f;
        mHoleColor = Color.WHITE;
        mDrawEntryLabels = true;
        mTransparentCircleRadius = 55f;
        mRotationEnabled = true;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }
}
