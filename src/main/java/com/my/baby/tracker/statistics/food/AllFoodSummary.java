/*
 * Holds one day's food totals (breastfeeding, bottle, solid) and a date, and turns each into
 * display text, showing "-" for any total that is exactly zero. The context, date and time
 * formatters and the liquid and weight unit factories are fixed at construction. The totals and
 * the date can be changed later through the setters.
 */
package com.my.baby.tracker.statistics.food;

import android.content.Context;

import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.util.Date;

public class AllFoodSummary {

    private float mBreastfeeding;
    private float mBottle;
    private float mSolid;
    private Date mDate;

    private final Context mContext;
    private final TimeFormatterLocalized mTimeFormatter;
    private final DateFormatter mDateFormatter;
    private final LiquidFactory mLiquidFactory;
    private final WeightFactory mWeightFactory;

    public AllFoodSummary(Context context) {
        // Starts every total at zero with a null date, so the date stays null until setDate is
        // called.
        this(context, 0, 0, 0, null);
    }

    public AllFoodSummary(Context context, float breastfeeding, float bottle, float solid, Date date) {
        mContext = context;
        mBreastfeeding = breastfeeding;
        mBottle = bottle;
        mSolid = solid;
        mDate = date;
        mTimeFormatter = new TimeFormatterLocalized(context);
        mDateFormatter = new DateFormatter(context);
        mLiquidFactory = new LiquidFactory(context);
        mWeightFactory = new WeightFactory(context);
    }

    public String getBreastAsString() {
        // This is an exact float comparison: any nonzero value, however small, goes to the
        // formatter.
        if (mBreastfeeding == 0) {
            return "-";
        }
        return mTimeFormatter.getHoursMinutes(mBreastfeeding);
    }

    public void setBreastfeeding(float breastfeeding) {
        mBreastfeeding = breastfeeding;
    }

    public String getBottleAsString() {
        if (mBottle == 0) {
            return "-";
        }
        // The raw float is joined to the abbreviation of the liquid factory's current unit without
        // conversion, so 120 prints as "120.0" followed by that abbreviation.
        return mBottle + mContext.getString(mLiquidFactory.getUnit().getAbbrStringResource());
    }

    public void setBottle(float bottle) {
        mBottle = bottle;
    }

    public String getSolidAsString() {
        if (mSolid == 0) {
            return "-";
        }
        // A Kilogram weight unit picks the gram abbreviation and any other unit picks pounds. The
        // number itself is appended unchanged.
        return mSolid + mContext.getString(mWeightFactory.getUnit() == WeightUnit.Kilogram ? R.string.abbr_gramm : R.string.abbr_pounds);
    }

    public void setSolid(float solid) {
        mSolid = solid;
    }

    public String getDateAsString() {
        return mDateFormatter.getDayMonthShort(mDate);
    }

    public void setDate(Date date) {
        mDate = date;
    }
}
