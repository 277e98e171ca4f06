package com.my.baby.tracker.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Chronometer on a wall-clock base (System.currentTimeMillis()). In minutes-only mode it shows
 * the time since the base as "5min ago" (DurationLocalized).
 */
public class RealtimeChronometer extends PausableChronometer {
    private final DurationLocalized mDuration;
    private boolean mMinutesOnly = false;

    public RealtimeChronometer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDuration = new DurationLocalized(context);
    }

    public void setMinutesOnly(boolean minutesOnly) {
        mMinutesOnly = minutesOnly;
        updateText();
    }

    public void start() {
        continueFromBase(mBase);
    }

    @Override
    protected void updateText() {
        if (mMinutesOnly) {
            setText(mDuration.getDuration(new Date(mBase)));
        } else {
            super.updateText();
        }
    }
}
