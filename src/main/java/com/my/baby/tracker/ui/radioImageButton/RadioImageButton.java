/*
 * Button view that inflates a layout with a circle and a label and colours both by its selected
 * state. Selecting it asks a parent RadioImageButtonGroup to clear the other buttons, so single
 * selection is kept wherever setSelected(true) is called from.
 */
package com.my.baby.tracker.ui.radioImageButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.my.baby.tracker.R;

/**
 * Round image button of a {@link RadioImageButtonGroup}. Its text comes from android:text.
 * Selecting it only changes its look; the group tells the listener about user taps.
 */
public class RadioImageButton extends FrameLayout {
    private View mCircle;
    private TextView mTextView;

    public RadioImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.layout.image_button);
    }

    /**
     * Subclasses pass their own layout here. It must contain views with ids bg_circle and text,
     * because both are used without a null check.
     */
    protected RadioImageButton(@NonNull Context context, @Nullable AttributeSet attrs, @LayoutRes int layout) {
        super(context, attrs);
        CharSequence text;
        // The text is read from the XML attributes before inflating, and the TypedArray is
        // recycled even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        try {
            text = a.getText(0);
        } finally {
            a.recycle();
        }
        // Inflating into this attaches the layout as this view's child, so findViewById can find
        // the circle and the label right after.
        inflate(context, layout, this);
        mCircle = findViewById(R.id.bg_circle);
        mTextView = findViewById(R.id.text);
        mTextView.setText(text);
        updateLook();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only selecting notifies the group. The group then calls setSelected(false) on the other
        // buttons, and that path does not notify again, so there is no loop.
        if (selected) {
            ViewParent parent = getParent();
            if (parent instanceof RadioImageButtonGroup) {
                ((RadioImageButtonGroup) parent).buttonSelected(this);
            }
        }
        updateLook();
    }

    private void updateLook() {
        // not inflated yet
        if (mCircle == null) return;
        mCircle.setBackgroundResource(isSelected() ? R.drawable.circle_primary : R.drawable.circle_grey);
        mTextView.setTextColor(ContextCompat.getColor(getContext(),
                isSelected() ? R.color.colorPrimary : R.color.text_secondary_black));
    }
}
