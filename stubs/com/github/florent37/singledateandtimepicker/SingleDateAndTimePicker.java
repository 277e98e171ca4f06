// Stand-in for SingleDateAndTimePicker's picker view: a LinearLayout holding an android DatePicker and TimePicker.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    // Seconds and milliseconds of the date last set; the pickers hold the rest.
    private final Calendar mBase = Calendar.getInstance();
    private int mStepMinutes = 1;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDatePicker = new DatePicker(context);
        mTimePicker = new TimePicker(context);
        addView(mDatePicker);
        addView(mTimePicker);
        setDate(new Date());
    }

    /** Shows the given date and time, as if the user had chosen it. */
    public void setDate(Date date) {
        mBase.setTime(date);
        mDatePicker.updateDate(mBase.get(Calendar.YEAR), mBase.get(Calendar.MONTH),
                mBase.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setHour(mBase.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(mBase.get(Calendar.MINUTE));
    }

    /** The chosen date and time; minutes are a multiple of the minute step. */
    public Date getDate() {
        Calendar calendar = (Calendar) mBase.clone();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getHour(), mTimePicker.getMinute() / mStepMinutes * mStepMinutes);
        return calendar.getTime();
    }

    public void setIsAmPm(boolean isAmPm) {
        mTimePicker.setIs24HourView(!isAmPm);
    }

    public void setStepSizeMinutes(int minutesStep) {
        mStepMinutes = Math.max(1, minutesStep);
    }
}
