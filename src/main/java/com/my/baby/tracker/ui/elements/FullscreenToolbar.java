/*
 * Builds a toolbar with a title and an action button whose texts come from XML attributes; the
 * constructor reads them and inflates the fullscreen_toolbar layout, and onFinishInflate writes
 * them into the inflated views.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.baby.tracker.R;

public class FullscreenToolbar extends ConstraintLayout {
    private final CharSequence mTitle;
    private final CharSequence mActionButtonText;

    public FullscreenToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.FullscreenToolbar, 0, 0);
        try {
            mTitle =  a.getText(R.styleable.FullscreenToolbar_title);
            // Either attribute may be absent, in which case getText returns null and the matching
            // view shows no text.
            mActionButtonText = a.getText(R.styleable.FullscreenToolbar_actionButtonText);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.fullscreen_toolbar, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView title = findViewById(R.id.toolbar_title);
        // The button is looked up here and not kept in a field, so callers reach it by
        // R.id.action_button.
        Button actionButton = findViewById(R.id.action_button);
        title.setText(mTitle);
        actionButton.setText(mActionButtonText);
        update();
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
