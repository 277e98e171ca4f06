/*
 * A compound view that draws a round background, a label and a tinted icon, all configured from
 * XML attributes, and greys itself out when disabled. The constructor reads the attributes and
 * inflates the child layout into this view. onFinishInflate then finds the children and applies
 * the values. setEnabled swaps the background, text colour, icon tint and icon alpha between the
 * normal and disabled looks.
 */
package com.my.baby.tracker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.baby.tracker.R;

public class ButtonShortcut extends LinearLayout {


    private TextView mtextView;
    private ImageView mImageView;

    private final int mIcon;
    private final CharSequence mText;
    private final int mColor;
    private final int mIconTint;


    private View bg;


    private int disabled;

    public ButtonShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any resource attribute that is missing comes back as 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ButtonShortcut,
                0, 0
        );

        try {
            mIcon = a.getResourceId(R.styleable.ButtonShortcut_shortcut_icon, 0);
            mText = a.getText(R.styleable.ButtonShortcut_shortcut_text);
            mColor = a.getResourceId(R.styleable.ButtonShortcut_shortcut_color, 0);
            mIconTint = a.getResourceId(R.styleable.ButtonShortcut_shortcut_icon_tint, 0);

        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        inflater.inflate(R.layout.button_shortcut, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        disabled = R.drawable.circle_bg_disabled;

        bg = findViewById(R.id.shortcut_circle_bg);
        // mColor is used as a drawable resource id here, not as a colour value.
        bg.setBackground(getResources().getDrawable(mColor, getContext().getTheme()));


        mtextView = findViewById(R.id.shortcut_text);
        mtextView.setText(mText);


        mImageView = findViewById(R.id.shortcut_icon);
        mImageView.setImageResource(mIcon);
        mImageView.setColorFilter(ContextCompat.getColor(getContext(), mIconTint));

        update();

    }



    private void update() {
        invalidate();
        requestLayout();
    }

    /**
     * Needs onFinishInflate to have run first, because bg, mtextView and mImageView are only
     * assigned there.
     */
    public void setEnabled(boolean enabled) {
        bg.setBackground(getResources().getDrawable(enabled ? mColor : disabled, getContext().getTheme()));
        mtextView.setTextColor(getResources().getColor(enabled ? R.color.text_primary_black : R.color.text_disabled));
        mImageView.setColorFilter(ContextCompat.getColor(getContext(), enabled ? mIconTint : R.color.shortcut_icon_disabled));
        // A disabled icon is drawn at 36% opacity.
        mImageView.setAlpha(enabled ? 1f : 0.36f);
        super.setEnabled(enabled);
    }


}
