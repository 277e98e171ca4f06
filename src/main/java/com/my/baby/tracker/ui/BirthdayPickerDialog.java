/*
 * Shows a date picker for a birthday, and the user cannot pick a day after today. The constructor
 * splits the given date, or today when it is null, into year, month and day fields, and
 * onCreateDialog opens the picker on them. Confirming or cancelling is reported through
 * OnDialogActionListener. setOnDialogActionListener must be called before either can happen,
 * because both callbacks use mListener directly.
 */
package com.my.baby.tracker.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.my.baby.tracker.ui.elements.DismissDialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BirthdayPickerDialog extends DismissDialogFragment {

    private final int mYear;
    private final int mMonth;
    private final int mDay;
    private OnDialogActionListener mListener;


    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int month, int day) {
            // The month from the picker is zero-based, just as GregorianCalendar expects, so
            // picking 5 March gives month 2. The time is local midnight.
            Date birthday = new GregorianCalendar(year, month, day).getTime();
            mListener.onOK(birthday);
        }
    };


    public BirthdayPickerDialog(Date dateValue) {
        Date date = dateValue == null ? new Date() : dateValue;
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog takes.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public BirthdayPickerDialog() {
        this(null);
    }

    public DatePickerDialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog =  new DatePickerDialog(requireActivity(), dateSetListener, mYear, mMonth, mDay);
        // The latest date is set to the current moment, so no future day can be picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        return dialog;
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        mListener = listener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        mListener.onCancel();
    }

    public interface OnDialogActionListener {
        void onOK(Date birthday);
        void onCancel();
    }


}
