/*
 * Shows a list row with a title, a subtext and a SwitchCompat; the two texts come from XML
 * attributes and are applied in onFinishInflate, while the switch state is read and set by id
 * lookup on each call.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.baby.tracker.R;

public class ListTwoLineSwitch extends ConstraintLayout {
    private final CharSequence mTitle;
    private final CharSequence mSubText;

    public ListTwoLineSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ListTwoLineSwitch, 0, 0);
        try {
            mTitle =  a.getText(R.styleable.ListTwoLineSwitch_titleSwitch);
            mSubText =  a.getText(R.styleable.ListTwoLineSwitch_subTextSwitch);
        } finally {
            a.recycle();
        }
        // Unlike the one-line variant, the constructor does not make the row itself clickable or
        // focusable.
        inflate(context, R.layout.list_two_line_switch, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.list_switcher_title)).setText(mTitle);
        ((TextView) findViewById(R.id.list_switcher_subtext)).setText(mSubText);
        update();
    }

    /**
     * Returns the switch's checked state; the name says enabled but isEnabled is not consulted.
     */
    public boolean isSwitchEnabled(){
        return ((SwitchCompat) findViewById(R.id.switcher)).isChecked();
    }

    /**
     * Changes only the checked state, leaving the switch's enabled flag as it is.
     */
    public void setSwitchEnabled(boolean state){
        ((SwitchCompat) findViewById(R.id.switcher)).setChecked(state);
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
