/*
 * Persists the weight unit under weight_unit and converts weights on two scales, with metric
 * values as the stored form. The Big methods map kilograms to pounds, and the Small methods map
 * grams to ounces. In Kilogram mode every conversion passes the input through unchanged.
 * getStringSmall then labels that value with the gram abbreviation, and getStringBig with the
 * kilogram one. Every public method rereads the preference first, so a unit change made through
 * another instance is seen at the next call.
 */
package com.my.baby.tracker.utilities.units.converter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.units.WeightUnit;

public class WeightFactory {

    private final String WEIGHT_UNIT = "weight_unit";
    private final Resources resources;
    private final SharedPreferences mSharedPreferences;
    private WeightUnit unit;


    public WeightFactory(Application application) {
        mSharedPreferences = application.getSharedPreferences(
                application.getString(R.string.preferences_key),
                Context.MODE_PRIVATE);
        resources = application.getResources();
        updateUnit();
    }

    public WeightFactory(Context context) {
        mSharedPreferences = context.getSharedPreferences(
                context.getString(R.string.preferences_key),
                Context.MODE_PRIVATE);
        resources = context.getResources();
        updateUnit();
    }

    public void setUnit(WeightUnit unit) {
        mSharedPreferences.edit().putInt(WEIGHT_UNIT, unit.getID()).apply();
        updateUnit();
    }

    private void updateUnit() {
        int result = mSharedPreferences.getInt(WEIGHT_UNIT, WeightUnit.Kilogram.getID());
        // A missing key gives Kilogram, and every other stored value maps to Pounds.
        unit = result == WeightUnit.Kilogram.getID() ? WeightUnit.Kilogram : WeightUnit.Pounds;
    }

    public float saveBig(float input) {
        updateUnit();
        // For example, 10 lb saves as 10 / 2.2046225 ≈ 4.5359237 kg, unrounded. loadBig rounds its
        // result to four places.
        return unit == WeightUnit.Pounds ? WeightConverter.getPoundsToKg(input) : input;
    }

    public float loadBig(float input) {
        updateUnit();
        return unit == WeightUnit.Pounds ? WeightConverter.getKgToPounds(input) : input;

    }

    public float saveSmall(float input) {
        updateUnit();
        // Pounds mode treats small inputs as ounces, so 2 oz saves as 2 × 28.349524 = 56.699048 g.
        return unit == WeightUnit.Pounds ? WeightConverter.getOzToGram(input) : input;

    }

    public float loadSmall(float input) {
        updateUnit();
        return unit == WeightUnit.Pounds ? WeightConverter.getGramToOz(input) : input;
    }

    public String getStringBig(float input) {
        updateUnit();
        float inputC = input;
        if (unit == WeightUnit.Pounds) {
            inputC = WeightConverter.getKgToPounds(inputC);
        }

        StringBuilder builder = new StringBuilder();
        // Whole values lose the decimal, so 4 kg prints 4, while 3.5 kg prints 3.5.
        if ((inputC % 1) == 0) {
            builder.append((int) inputC);
        } else {
            builder.append(inputC);
        }
        builder.append(" ");
        builder.append(resources.getString(unit == WeightUnit.Pounds ? R.string.abbr_pounds : R.string.abbr_kg));
        return builder.toString();
    }

    public String getStringSmall(float input) {
        updateUnit();
        float inputC = input;
        if (unit == WeightUnit.Pounds) {
            inputC = WeightConverter.getGramToOz(inputC);
        }

        StringBuilder builder = new StringBuilder();

        if ((inputC % 1) == 0) {
            builder.append((int) inputC);
        } else {
            builder.append(inputC);
        }
        builder.append(" ");
        // The small scale pairs Pounds mode with the ounce abbreviation and Kilogram mode with the
        // gram abbreviation.
        builder.append(resources.getString(unit == WeightUnit.Pounds ? R.string.abbr_ounces : R.string.abbr_gramm));
        return builder.toString();
    }

    public WeightUnit getUnit() {
        updateUnit();
        return unit;
    }


}
