package com.my.baby.tracker.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Chronometer on a wall-clock base (System.currentTimeMillis()). In minutes-only mode it shows
 * the time since the base as "5min ago" (DurationLocalized).
 */
public class RealtimeChronometer extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DurationLocalized mDuration;
    private long mBase;
    private boolean mRunning = false;
    private boolean mMinutesOnly = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateText();
            mHandler.postDelayed(this, 1000);
        }
    };

    public RealtimeChronometer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDuration = new DurationLocalized(context);
        setBase(System.currentTimeMillis());
    }

    public void setBase(long base) {
        mBase = base;
        updateText();
    }

    public void setMinutesOnly(boolean minutesOnly) {
        mMinutesOnly = minutesOnly;
        updateText();
    }

    public void start() {
        mRunning = true;
        updateRunning();
    }

    public void stop() {
        mRunning = false;
        updateRunning();
    }

    private void updateText() {
        if (mMinutesOnly) {
            setText(mDuration.getDuration(new Date(mBase)));
        } else {
            long seconds = Math.max(0, (System.currentTimeMillis() - mBase) / 1000);
            setText(DateUtils.formatElapsedTime(seconds));
        }
    }

    private void updateRunning() {
        mHandler.removeCallbacks(mTick);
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
