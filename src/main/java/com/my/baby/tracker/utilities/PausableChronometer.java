/*
 * TextView that shows the seconds elapsed since mBase and refreshes itself once a second through a
 * main-thread Handler while running. Ticking happens only while the view is running and attached.
 * Attaching restarts it, and detaching removes the pending tick, so a stopped or detached view
 * does no work.
 */
package com.my.baby.tracker.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Chronometer on a wall-clock base (System.currentTimeMillis()) that can be paused:
 * stop() keeps showing the elapsed time, continueFromBase() runs on from a new base.
 */
public class PausableChronometer extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds since the epoch; the text counts up from this value.
     */
    protected long mBase;
    private boolean mRunning = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateText();
            // Each tick schedules the next tick a second later, so one run keeps the loop going
            // until its callback is removed.
            mHandler.postDelayed(this, 1000);
        }
    };

    public PausableChronometer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBase(System.currentTimeMillis());
    }

    public void setBase(long base) {
        mBase = base;
        updateText();
    }

    public void continueFromBase(long base) {
        setBase(base);
        mRunning = true;
        updateRunning();
    }

    public void stop() {
        mRunning = false;
        updateRunning();
    }

    protected void updateText() {
        // A base in the future is shown as 0 instead of a negative time; 3725 seconds show as
        // 1:02:05.
        long seconds = Math.max(0, (System.currentTimeMillis() - mBase) / 1000);
        setText(DateUtils.formatElapsedTime(seconds));
    }

    private void updateRunning() {
        // Removing pending ticks first keeps repeated starts from running two tick loops at once.
        mHandler.removeCallbacks(mTick);
        // A view that is running but not attached starts ticking only when onAttachedToWindow
        // calls this again.
        if (mRunning && isAttachedToWindow()) {
            mTick.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
