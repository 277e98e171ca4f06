/*
 * Persists the size unit under size_unit and converts lengths between that unit and centimeters,
 * the stored form. save turns entered inches into cm. load and getString turn stored cm into the
 * chosen unit, and getString also appends the abbreviation. Each public method rereads the
 * preference before converting, so a unit change made through another instance applies at the next
 * call.
 */
package com.my.baby.tracker.utilities.units.converter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.units.SizeUnit;

public class SizeFactory {

    private final String SIZE_UNIT = "size_unit";
    private final Resources resources;
    private final SharedPreferences mSharedPreferences;
    private SizeUnit unit;


    public SizeFactory(Application application) {
        mSharedPreferences = application.getSharedPreferences(
                application.getString(R.string.preferences_key),
                Context.MODE_PRIVATE);
        resources = application.getResources();
        updateUnit();
    }

    public SizeFactory(Context context) {
        mSharedPreferences = context.getSharedPreferences(
                context.getString(R.string.preferences_key),
                Context.MODE_PRIVATE);
        resources = context.getResources();
        updateUnit();
    }

    public void setUnit(SizeUnit size) {
        // The in-memory preference map is updated by apply before updateUnit reads it back.
        mSharedPreferences.edit().putInt(SIZE_UNIT, size.getID()).apply();
        updateUnit();
    }

    private void updateUnit() {
        int result = mSharedPreferences.getInt(SIZE_UNIT, SizeUnit.Centimeters.getID());
        // A missing key yields Centimeters, and any other stored value, known or not, maps to
        // Inch.
        unit = result == SizeUnit.Centimeters.getID() ? SizeUnit.Centimeters : SizeUnit.Inch;
    }

    public float save(float input) {
        updateUnit();
        // For example, 10 inches saves as 10 × 2.54 = 25.4 cm, and load turns 25.4 cm back into 10
        // after rounding to four places.
        return unit == SizeUnit.Inch ? SizeConverter.getInchToCm(input) : input;
    }

    public float load(float input) {
        updateUnit();
        return unit == SizeUnit.Inch ? SizeConverter.getCmToInch(input) : input;
    }

    public String getString(float input) {
        updateUnit();
        float inputC = input;
        if (unit == SizeUnit.Inch) {
            inputC = SizeConverter.getCmToInch(inputC);
        }

        StringBuilder builder = new StringBuilder();
        // Whole values print without a decimal, so 50 cm shows 50 rather than 50.0.
        if ((inputC % 1) == 0) {
            builder.append((int) inputC);
        } else {
            builder.append(inputC);
        }
        builder.append(" ");
        builder.append(resources.getString(unit == SizeUnit.Inch ? R.string.abbr_inch : R.string.abbr_cm));
        return builder.toString();
    }

    public SizeUnit getUnit() {
        updateUnit();
        return unit;
    }


}
