/*
 * A placeholder view with a title, a subtext and an image, all taken from XML attributes. The
 * constructor reads the attributes and inflates the layout into this view, and onFinishInflate
 * copies the stored values into the children.
 */
package com.my.baby.tracker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.baby.tracker.R;

public class EmptyScreen extends LinearLayout {

    private final CharSequence mTitle;
    private final CharSequence mText;
    private final int mResourceID;


    public EmptyScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EmptyScreen,
                0, 0
        );

        try {
            // getText returns null for a missing attribute, and the TextView then shows empty
            // text.
            mTitle = a.getText(R.styleable.EmptyScreen_empty_screen_title);
            mText= a.getText(R.styleable.EmptyScreen_empty_screen_text);
            mResourceID = a.getResourceId(R.styleable.EmptyScreen_empty_screen_image, 0);

        } finally {
            // Recycled in finally, so it is released even if reading throws.
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_empty_screen, this);
    }

    public void onFinishInflate() {
        super.onFinishInflate();

        TextView titleTV = findViewById(R.id.empty_screen_title);
        titleTV.setText(mTitle);

        TextView textTV = findViewById(R.id.empty_screen_subtext);
        textTV.setText(mText);

        ImageView imageIV = findViewById(R.id.empty_screen_image);
        imageIV.setImageResource(mResourceID);

        update();
    }

    private void update() {
        invalidate();
        requestLayout();
    }



}
