/*
 * Builds a clickable row for a bottom sheet from XML attributes: the constructor reads a text and
 * an optional image resource, then inflates the row layout into itself, and onFinishInflate copies
 * those values into the inflated label and icon. setIcon can swap the icon afterwards.
 */
package com.my.baby.tracker.ui.bottomSheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.baby.tracker.R;

public class BottomSheetEntry extends LinearLayout {
    private int mResourceID;
    private final String mText;

    public BottomSheetEntry(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.BottomSheetEntry, 0, 0);
        try {
            mText =  a.getText(R.styleable.BottomSheetEntry_text).toString();
            // 0 means no image attribute was given; onFinishInflate and setIcon both treat 0 as
            // "leave the icon untouched".
            mResourceID = a.getResourceId(R.styleable.BottomSheetEntry_image, 0);
        } finally {
            a.recycle();
        }
        // Makes the whole row, not only its children, take taps and focus.
        this.setClickable(true);
        this.setFocusable(true);
        inflate(context, R.layout.bottom_sheet_list_element, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.bottom_sheet_text)).setText(mText);
        if(mResourceID != 0) ((ImageView) findViewById(R.id.bottom_sheet_icon)).setImageDrawable(this.getResources().getDrawable(mResourceID));
        update();
    }

    public void setIcon(int res) {
        if(res != 0) {
            mResourceID = res;
            ((ImageView) findViewById(R.id.bottom_sheet_icon)).setImageDrawable(this.getResources().getDrawable(mResourceID));
        }
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
