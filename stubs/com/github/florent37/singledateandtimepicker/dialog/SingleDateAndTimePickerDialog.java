// Stand-in for SingleDateAndTimePicker's dialog: an android Dialog holding an OK button and the picker;
// OK hands the chosen Date to the listener and dismisses the dialog.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public class SingleDateAndTimePickerDialog {

    /** Id of the OK button in the shown dialog (the framework's positive-button id). */
    public static final int OK_BUTTON_ID = android.R.id.button1;
    /** Id of the {@link SingleDateAndTimePicker} in the shown dialog. */
    public static final int PICKER_ID = android.R.id.input;

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    private final Builder mBuilder;
    private Dialog mDialog;
    private SingleDateAndTimePicker mPicker;

    private SingleDateAndTimePickerDialog(Builder builder) {
        mBuilder = builder;
    }

    private void display() {
        Context context = mBuilder.mContext;

        mPicker = new SingleDateAndTimePicker(context);
        mPicker.setId(PICKER_ID);
        mPicker.setIsAmPm(mBuilder.mDisplayAmPm);
        mPicker.setStepSizeMinutes(mBuilder.mMinutesStep);
        if (mBuilder.mDefaultDate != null) {
            mPicker.setDate(mBuilder.mDefaultDate);
        }
        // The display listener gets the picker once it is on screen, so it also sees it leave.
        mPicker.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mPicker.removeOnAttachStateChangeListener(this);
                if (mBuilder.mDisplayListener != null) {
                    mBuilder.mDisplayListener.onDisplayed(mPicker);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        Button okButton = new Button(context);
        okButton.setId(OK_BUTTON_ID);
        okButton.setText(android.R.string.ok);
        if (mBuilder.mMainColor != null) {
            okButton.setTextColor(mBuilder.mMainColor);
        }
        okButton.setOnClickListener(v -> onOkClicked());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (mBuilder.mBackgroundColor != null) {
            content.setBackgroundColor(mBuilder.mBackgroundColor);
        }
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.END;
        content.addView(okButton, okParams);
        content.addView(mPicker);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        if (mBuilder.mBottomSheet && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private void onOkClicked() {
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onDateSelected(mPicker.getDate());
        }
        mDialog.dismiss();
    }

    public static class Builder {

        private final Context mContext;
        private boolean mBottomSheet;
        private Integer mMainColor;
        private Integer mBackgroundColor;
        private int mMinutesStep = 1;
        private boolean mDisplayAmPm;
        private Listener mListener;
        private DisplayListener mDisplayListener;
        private Date mDefaultDate;

        public Builder(Context context) {
            mContext = context;
        }

        /** Shows the dialog at the bottom of the screen, full width. */
        public Builder bottomSheet() {
            mBottomSheet = true;
            return this;
        }

        /** Curved wheels in the library; the stand-in's pickers are not wheels, so this changes nothing. */
        public Builder curved() {
            return this;
        }

        /** Colour of the OK button's text. */
        public Builder mainColor(int color) {
            mMainColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            mMinutesStep = minutesStep;
            return this;
        }

        public Builder displayAmPm(boolean displayAmPm) {
            mDisplayAmPm = displayAmPm;
            return this;
        }

        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            mDisplayListener = displayListener;
            return this;
        }

        public Builder defaultDate(Date date) {
            mDefaultDate = date;
            return this;
        }

        public void display() {
            new SingleDateAndTimePickerDialog(this).display();
        }
    }
}
