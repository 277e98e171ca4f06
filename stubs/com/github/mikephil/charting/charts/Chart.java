// Stand-in for MPAndroidChart's Chart: a plain ViewGroup that keeps what the app sets (data, axes, highlights,
// marker, renderer...) and hands it back. It draws no chart of its own; only the app's marker for highlighted values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected DataRenderer mRenderer;
    protected ChartHighlighter<?> mHighlighter;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected ChartTouchListener mChartTouchListener;
    protected IMarker mMarker;
    protected boolean mDrawMarkers;
    protected boolean mTouchEnabled;
    protected Highlight[] mIndicesToHighlight;
    private float[] mExtraOffsets;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Called from the constructors; subclasses add their parts (no field initialisers in subclasses). */
    protected void init() {
        setWillNotDraw(false);
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mDrawMarkers = true;
        mTouchEnabled = true;
        mExtraOffsets = new float[4];
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes what depends on the data (axis ranges). */
    public void notifyDataSetChanged() {
        if (mData != null) {
            // Only the axis ranges are recomputed here; the library's bar and line charts also
            // rebuild the renderer buffers, the legend and the content offsets.
            calcMinMax();
        }
    }

    protected void calcMinMax() {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartHighlighter<?> getHighlighter() {
        return mHighlighter;
    }

    public void setHighlighter(ChartHighlighter<?> highlighter) {
        mHighlighter = highlighter;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartTouchListener getOnTouchListener() {
        return mChartTouchListener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /** Extra space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets = new float[]{left, top, right, bottom};
        updateContentRect();
    }

    public float[] getExtraOffsets() {
        return mExtraOffsets;
    }

    /** The highlight for a touch at pixel (x, y) from the chart's highlighter, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mHighlighter == null) {
            return null;
        }
        return mHighlighter.getHighlight(x, y);
    }

    /** Highlights one value (null clears), as a tap does. */
    public void highlightValue(Highlight high) {
        // Unlike the library, the touch listener's last highlight is not updated here, though
        // highlightValues does update it.
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        refreshMarker();
        invalidate();
    }

    /** Highlights the given values (null clears). */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        if (mChartTouchListener != null) {
            mChartTouchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        }
        refreshMarker();
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    private boolean markersShown() {
        return mMarker != null && mDrawMarkers && mData != null && mIndicesToHighlight != null;
    }

    private void refreshMarker() {
        if (!markersShown()) {
            return;
        }
        for (Highlight high : mIndicesToHighlight) {
            Entry e = high == null ? null : mData.getEntryForHighlight(high);
            if (e != null) {
                mMarker.refreshContent(e, high);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!markersShown()) {
            return;
        }
        for (Highlight high : mIndicesToHighlight) {
            Entry e = high == null ? null : mData.getEntryForHighlight(high);
            if (e != null) {
                mMarker.refreshContent(e, high);
                // Draws at the highlight's xPx and yPx with no bounds check; the library draws at
                // the position set by the renderer and skips markers outside the content area.
                mMarker.draw(canvas, high.getXPx(), high.getYPx());
            }
        }
    }

    /** The view drawn into a bitmap (at least 1x1) on white. */
    public Bitmap getChartBitmap() {
        // A zero-sized view gives a 1x1 bitmap here; the library passes the view size straight to
        // Bitmap.createBitmap, which throws for zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void updateContentRect() {
        // The viewport is inset by the extra offsets only; the library adds them to the space it
        // reserves for axis labels and the legend.
        mViewPortHandler.restrainViewPort(dp(mExtraOffsets[0]), dp(mExtraOffsets[1]),
                dp(mExtraOffsets[2]), dp(mExtraOffsets[3]));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        updateContentRect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top, right, bottom);
        }
    }
}
