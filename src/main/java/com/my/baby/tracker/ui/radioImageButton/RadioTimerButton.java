package com.my.baby.tracker.ui.radioImageButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.baby.tracker.R;

/**
 * Breastfeeding side button: a {@link RadioImageButton} with the timer layout.
 */
public class RadioTimerButton extends RadioImageButton {

    public RadioTimerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.image_button_timer);
    }
}
