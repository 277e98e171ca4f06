/*
 * Shows a two-line list row with a title and subtext from XML plus a RealtimeChronometer that is
 * shown or hidden on demand: setTime makes it visible and starts it from a given base,
 * hideChronometer removes it from the layout, and setSubText replaces the second line through a
 * view cached in onFinishInflate.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.RealtimeChronometer;

public class ListTwoLineText extends ConstraintLayout {
    /**
     * Set in onFinishInflate; setSubText depends on it being non-null.
     */
    private TextView mSubtextView;
    private final CharSequence mTitle;
    private final CharSequence mSubText;


    public ListTwoLineText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ListTwoLineText, 0, 0);
        try {
            mTitle =  a.getText(R.styleable.ListTwoLineText_titleList);
            mSubText = a.getText(R.styleable.ListTwoLineText_subTextList);
        } finally {
            a.recycle();
        }
        setLayoutMode(LAYOUT_MODE_OPTICAL_BOUNDS);
        inflate(context, R.layout.list_two_lines_text, this);
    }

    public void setSubText(String subText){
        mSubtextView.setText(subText);
        update();
    }

    public void setTime(long base) {
        // Shows the chronometer, switches it to minutes-only display, sets its base and starts it,
        // in that order; the base value is passed through unchanged.
        RealtimeChronometer chronometer = findViewById(R.id.recent_sleep_chronometer);
        chronometer.setVisibility(VISIBLE);
        chronometer.setMinutesOnly(true);
        chronometer.setBase(base);
        chronometer.start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.list_two_line_title)).setText(mTitle);
        mSubtextView = findViewById(R.id.list_two_line_subtext);
        mSubtextView.setText(mSubText);
        update();
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }

    public void hideChronometer() {
        RealtimeChronometer chronometer = findViewById(R.id.recent_sleep_chronometer);
        // GONE also frees the chronometer's space, so the row is re-measured by update.
        chronometer.setVisibility(GONE);
        update();
    }
}
