/*
 * Builds a card showing a title over an image, both taken from XML attributes: the constructor
 * reads them and inflates R.layout.card_image into this frame, and onFinishInflate fills the
 * inflated title and image views.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.baby.tracker.R;

public class CardImage extends FrameLayout {
    private final CharSequence title;
    private final int resourceID;

    public CardImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CardImage, 0, 0);
        try {
            title =  a.getText(R.styleable.CardImage_title);
            resourceID = a.getResourceId(R.styleable.CardImage_image, 0);
        } finally {
            a.recycle();
        }
        // Lays children out by their optical bounds, so drawable shadows or insets do not count
        // toward alignment.
        setLayoutMode(LAYOUT_MODE_OPTICAL_BOUNDS);
        inflate(context, R.layout.card_image, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.title)).setText(title);
        ((ImageView) findViewById(R.id.image)).setImageDrawable(this.getResources().getDrawable(resourceID, this.getContext().getTheme()));
        update();
    }

    /**
     * invalidate schedules a redraw and requestLayout a new measure and layout pass, since the new
     * title and image can change the card's size.
     */
    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
