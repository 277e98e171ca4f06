/*
 * Row of RadioImageButton children with single selection. Each button gets a click listener as it
 * is added, and user taps go through onTapped, which also calls the listener. Selection set in
 * code reaches buttonSelected through RadioImageButton.setSelected and never reaches the listener.
 */
package com.my.baby.tracker.ui.radioImageButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Single selection over its child {@link RadioImageButton}s. Only user taps reach the listener.
 */
public class RadioImageButtonGroup extends LinearLayout {
    private OnSelectionChangedListener mListener;
    private boolean mDeselectionAllowed = false;

    public RadioImageButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // callers block taps with setClickable(false)
        setClickable(true);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }

    public void setDeselectionAllowed(boolean deselectionAllowed) {
        mDeselectionAllowed = deselectionAllowed;
    }

    public void deselectAll() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioImageButton) {
            // Adding the listener when the view is added covers children inflated from XML and
            // children added later.
            child.setOnClickListener(v -> onTapped((RadioImageButton) v));
        }
    }

    private void onTapped(RadioImageButton button) {
        // A group made non-clickable ignores taps and does not call the listener.
        if (!isClickable()) return;
        if (button.isSelected()) {
            // A tap on the selected button does nothing, and calls no listener, unless deselection
            // is allowed.
            if (!mDeselectionAllowed) return;
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }
        if (mListener != null) {
            mListener.onSelectionChanged(button);
        }
    }

    /**
     * Called by a button that has just been selected; every other RadioImageButton child is
     * cleared.
     */
    void buttonSelected(RadioImageButton button) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != button && child instanceof RadioImageButton) {
                child.setSelected(false);
            }
        }
    }
}
