/*
 * Shows a single-line list element with a text from the XML text attribute, read in the
 * constructor and written into the inflated list_element_add layout once inflation has finished.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.baby.tracker.R;

public class ListAdd extends LinearLayout {
    private final CharSequence text;

    public ListAdd(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ListAdd, 0, 0);
        try {
            text = a.getText(R.styleable.ListAdd_text);
        } finally {
            a.recycle();
        }
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, so findViewById finds them later.
        inflate(context, R.layout.list_element_add, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.text)).setText(text);
        update();
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
