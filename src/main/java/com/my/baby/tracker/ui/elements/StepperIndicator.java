/*
 * Draws one step of a stepper: a circle holding a step number or a tick, next to a title, both
 * texts taken from XML. setDone, setActive and setInactive switch between three looks, and each
 * one sets all of the same properties (clickability, number and tick visibility, circle background
 * and title color), so they can be called in any order without leaving traces of an earlier state.
 * Only the done state makes the step clickable.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.baby.tracker.R;

public class StepperIndicator extends ConstraintLayout {
    private final CharSequence mNumber;
    private final CharSequence mTitle;

    public StepperIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.StepperIndicator, 0, 0);
        try {
            // The step number is kept as text, not parsed, so any label can appear in the circle.
            mNumber =  a.getText(R.styleable.StepperIndicator_stepNum);
            mTitle =  a.getText(R.styleable.StepperIndicator_stepTitle);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.cmp_stepper_indicator, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.stepper_num)).setText(mNumber);
        ((TextView) findViewById(R.id.stepper_title)).setText(mTitle);
        update();
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Done: the tick replaces the number on the primary circle, and the step becomes clickable and
     * focusable, so a finished step can be tapped.
     */
    public void setDone() {
        this.setClickable(true);
        this.setFocusable(true);
        TextView stepperNum = ((TextView) findViewById(R.id.stepper_num));
        ImageView stepperTick = ((ImageView) findViewById(R.id.stepper_done));
        TextView stepperTitle = findViewById(R.id.stepper_title);
        stepperNum.setVisibility(GONE);
        stepperTick.setVisibility(VISIBLE);
        this.findViewById(R.id.stepper_circle_bg).setBackground(this.getResources().getDrawable(R.drawable.circle_primary));
        stepperTitle.setTextColor(this.getResources().getColor(R.color.text_primary_black));
        update();
    }

    /**
     * Active: the number shows on the primary circle with primary text, but the step ignores
     * clicks.
     */
    public void setActive() {
        this.setClickable(false);
        this.setFocusable(false);
        TextView stepperNum = ((TextView) findViewById(R.id.stepper_num));
        ImageView stepperTick = ((ImageView) findViewById(R.id.stepper_done));
        TextView stepperTitle = findViewById(R.id.stepper_title);
        stepperNum.setVisibility(VISIBLE);
        stepperTick.setVisibility(GONE);
        this.findViewById(R.id.stepper_circle_bg).setBackground(this.getResources().getDrawable(R.drawable.circle_primary));
        stepperTitle.setTextColor(this.getResources().getColor(R.color.text_primary_black));
        update();

    }

    /**
     * Inactive: the number shows on a grey circle with secondary text color, and clicks are
     * ignored.
     */
    public void setInactive() {
        this.setClickable(false);
        this.setFocusable(false);
        TextView stepperNum = ((TextView) findViewById(R.id.stepper_num));
        ImageView stepperTick = ((ImageView) findViewById(R.id.stepper_done));
        TextView stepperTitle = findViewById(R.id.stepper_title);
        stepperNum.setVisibility(VISIBLE);
        stepperTick.setVisibility(GONE);
        this.findViewById(R.id.stepper_circle_bg).setBackground(this.getResources().getDrawable(R.drawable.circle_grey_disabled_text));
        stepperTitle.setTextColor(this.getResources().getColor(R.color.text_secondary_black));
        update();
    }
}
