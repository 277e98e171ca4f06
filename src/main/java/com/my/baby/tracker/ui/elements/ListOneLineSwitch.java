/*
 * Shows a one-line list row with a title from XML and a SwitchCompat whose checked state callers
 * read and write through isSwitchEnabled and setSwitchEnabled; the switch is looked up by id on
 * each call rather than cached.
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

public class ListOneLineSwitch extends ConstraintLayout {
    private final CharSequence mTitle;

    public ListOneLineSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ListOneLineSwitch, 0, 0);
        try {
            mTitle =  a.getText(R.styleable.ListOneLineSwitch_titleSwitch);
        } finally {
            a.recycle();
        }
        // The row itself takes clicks and focus in addition to the switch inside it.
        this.setClickable(true);
        this.setFocusable(true);
        inflate(context, R.layout.list_one_line_switch, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.list_switcher_title)).setText(mTitle);
        update();
    }

    public boolean isSwitchEnabled(){
        // Reports the checked state, not whether the switch is enabled for input.
        return ((SwitchCompat) findViewById(R.id.switcher)).isChecked();
    }

    public void setSwitchEnabled(boolean state){
        ((SwitchCompat) findViewById(R.id.switcher)).setChecked(state);
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
