/*
 * A row view showing a text and an image, first taken from XML attributes and later replaceable
 * through setItem. Both setItem and onFinishInflate write to the child views only when the text is
 * non-null and the image id is non-zero. Otherwise the children keep what they last showed.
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

public class DropDown extends LinearLayout {

    private CharSequence mText;
    private int mResourceID;

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DropDownRow,
                0, 0
        );

        try {
            mText = a.getText(R.styleable.DropDownRow_drop_down_row_text);
            mResourceID = a.getResourceId(R.styleable.DropDownRow_drop_down_row_image, 0);

        } finally {
            a.recycle();
        }


        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dropdown_element, this);
    }

    /**
     * The fields are always overwritten, even when the views are left alone. For example,
     * setItem("x", 0) stores the values but changes nothing on screen.
     */
    public void setItem(String text, int imageID) {
        mText = text;
        mResourceID = imageID;

        TextView mTextView = findViewById(R.id.dropdown_text);
        ImageView mImageView = findViewById(R.id.dropdown_image);

        if ((mText != null) && (mResourceID != 0)) {
            mTextView.setText(mText);
            mImageView.setImageDrawable(getResources().getDrawable(mResourceID));
        }

        update();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The children are looked up on each call and are not kept as fields.
        TextView mTextView = findViewById(R.id.dropdown_text);
        ImageView mImageView = findViewById(R.id.dropdown_image);

        if ((mText != null) && (mResourceID != 0)) {
            mTextView.setText(mText);
            mImageView.setImageDrawable(getResources().getDrawable(mResourceID));
        }

        update();
    }

    private void update() {
        invalidate();
        requestLayout();
    }


}
