/*
 * Shows a two-line list row whose title and subtext come from XML; the subtext view is kept in a
 * field so setSubText can replace its text later.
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

public class ListTwoLineFlat extends ConstraintLayout {
    /**
     * Assigned in onFinishInflate, so setSubText must not run before inflation has finished.
     */
    private TextView mSubtextView;
    private final CharSequence mTitle;
    private final CharSequence mSubText;

    public ListTwoLineFlat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListTwoLineFlat, 0, 0);
        try {
            mTitle = a.getText(R.styleable.ListTwoLineFlat_titleList);
            mSubText = a.getText(R.styleable.ListTwoLineFlat_subTextList);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.list_two_lines_flat, this);
    }

    public void setSubText(String subText){
        mSubtextView.setText(subText);
        // New text can wrap or widen the row, so the view is redrawn and re-measured.
        update();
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
        // invalidate schedules a redraw and requestLayout a new measure and layout pass.
        this.invalidate();
        this.requestLayout();
    }
}
