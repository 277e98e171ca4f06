/*
 * Pairs a label with a mini floating action button, both set from XML text and image attributes
 * read in the constructor and applied in onFinishInflate after the fab_bubble layout has been
 * inflated into this view.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.my.baby.tracker.R;

public class FabBubble extends ConstraintLayout {
    private final CharSequence text;
    private final int resourceID;

    public FabBubble(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.FabBubble, 0, 0);
        try {
            text =  a.getText(R.styleable.FabBubble_text);
            resourceID = a.getResourceId(R.styleable.FabBubble_image, 0);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.fab_bubble, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView tv = findViewById(R.id.text);
        FloatingActionButton fab = findViewById(R.id.mini_fab);
        tv.setText(text);
        fab.setImageResource(resourceID);
        // Forwards taps on the inner button to this view's own click listener, so a listener set
        // with setOnClickListener on the FabBubble also fires for taps on the button.
        fab.setOnClickListener(v -> callOnClick());
        update();
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
