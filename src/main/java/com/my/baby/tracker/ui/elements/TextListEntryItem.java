/*
 * Shows a list entry whose title carries an icon as its left compound drawable, with a detail text
 * below; title, detail and icon come from XML, are applied in onFinishInflate, and the detail and
 * icon can be replaced later through setSubText and setIcon, which also store the new values in
 * their fields.
 */
package com.my.baby.tracker.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.baby.tracker.R;

public class TextListEntryItem extends ConstraintLayout{
    /**
     * The two TextView fields are filled in onFinishInflate; setSubText and setIcon use them and
     * so must run after it.
     */
    private TextView mTitle;
    private final CharSequence title;
    private CharSequence subText;
    private int resourceID;
    private TextView mSubtitle;

    public TextListEntryItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.TextListEntryItem, 0, 0);
        try {
            title = a.getText(R.styleable.TextListEntryItem_textEntryTitle);
            subText = a.getText(R.styleable.TextListEntryItem_textEntryText);
            resourceID = a.getResourceId(R.styleable.TextListEntryItem_textEntryIcon, 0);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.text_list_entry_item, this);
    }

    public void setSubText(String subText){
        this.subText = subText;
        mSubtitle.setText(subText);
        update();
    }

    public void setIcon(int resID){
        this.resourceID = resID;
        // WithIntrinsicBounds sizes the drawable to its own dimensions, so no setBounds call is
        // needed; the other three sides are cleared.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resID), null, null, null);
        update();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mTitle = findViewById(R.id.title);
        mSubtitle = findViewById(R.id.text_detail);
        mTitle.setText(title);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(resourceID), null, null, null);
        mSubtitle.setText(subText);
        update();
    }

    private void update() {
        this.invalidate();
        this.requestLayout();
    }
}
