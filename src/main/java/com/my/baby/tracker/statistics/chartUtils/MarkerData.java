/*
 * Immutable pair of display strings, a date and a value; the constructor's mContent argument
 * becomes the value.
 */
package com.my.baby.tracker.statistics.chartUtils;

public class MarkerData {

    private final String mDate;
    private final String mValue;

    public MarkerData(String mDate, String mContent) {
        this.mDate = mDate;
        this.mValue = mContent;
    }

    public String getDate() {
        return mDate;
    }

    public String getValue() {
        return mValue;
    }
}
