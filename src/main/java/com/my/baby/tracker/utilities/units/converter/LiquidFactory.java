/*
 * Stores the chosen liquid unit in shared preferences under liquid_unit and converts amounts
 * between that unit and milliliters, the form that save produces and that load and getString
 * expect. save turns entered amounts into ml, load turns stored ml back into the chosen unit, and
 * getString formats stored ml with the unit's abbreviation. Every public method rereads the
 * preference first, so a change made through another instance, such as the one held by
 * UnitViewModel, applies at the next call.
 */
package com.my.baby.tracker.utilities.units.converter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.units.LiquidUnit;

public class LiquidFactory {

    private final String LIQUID_UNIT = "liquid_unit";
    private final Resources resources;
    private final SharedPreferences mSharedPreferences;
    /**
     * This field caches the last preference read, and updateUnit refreshes it before each use.
     */
    private LiquidUnit unit;


    public LiquidFactory(Application application) {
        mSharedPreferences = application.getSharedPreferences(
                application.getString(R.string.preferences_key),
                Context.MODE_PRIVATE);
        resources = application.getResources();
        updateUnit();
    }

    public LiquidFactory(Context context) {
        mSharedPreferences = context.getSharedPreferences(
                context.getString(R.string.preferences_key),
                Context.MODE_PRIVATE);
        resources = context.getResources();
        updateUnit();
    }

    public void setUnit(LiquidUnit unit) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the updateUnit that follows already sees the new ID.
        mSharedPreferences.edit().putInt(LIQUID_UNIT, unit.getID()).apply();
        updateUnit();
    }

    private void updateUnit() {
        // A missing key defaults to Milliliter, and any stored ID other than 1 or 2 falls through
        // to USfl.
        int result = mSharedPreferences.getInt(LIQUID_UNIT, LiquidUnit.Milliliter.getID());
        if (result == LiquidUnit.Milliliter.getID()) unit = LiquidUnit.Milliliter;
        else if (result == LiquidUnit.UKfl.getID()) unit = LiquidUnit.UKfl;
        else unit = LiquidUnit.USfl;

    }

    /**
     * With UKfl selected, an input of 2 returns 2 × 28.413063 = 56.826126 ml, unrounded.
     */
    public float save(float input) {
        updateUnit();
        if (unit == LiquidUnit.UKfl) return LiquidConverter.getUKozToMl(input);
        if (unit == LiquidUnit.USfl) return LiquidConverter.getUSozToMl(input);
        return input;
    }

    public float load(float input) {
        updateUnit();
        if (unit == LiquidUnit.UKfl) return LiquidConverter.getMlToUKoz(input);
        if (unit == LiquidUnit.USfl) return LiquidConverter.getMlToUSoz(input);
        return input;
    }

    public String getString(float input) {
        updateUnit();
        float inputC = input;
        if (unit == LiquidUnit.UKfl) {
            inputC = LiquidConverter.getMlToUKoz(inputC);
        } else if (unit == LiquidUnit.USfl) {
            inputC = LiquidConverter.getMlToUSoz(inputC);
        }

        StringBuilder builder = new StringBuilder();
        // Whole values drop the decimal, so 30 ml prints as 30 rather than 30.0. Other values use
        // Float formatting, such as 3.3814 for 100 ml in US ounces.
        if ((inputC % 1) == 0) {
            builder.append((int) inputC);
        } else {
            builder.append(inputC);
        }
        builder.append(" ");
        // UK and US ounces print the same abbreviation.
        if (unit == LiquidUnit.UKfl) {
            builder.append(resources.getString(R.string.abbr_ounces));
        } else if (unit == LiquidUnit.USfl) {
            builder.append(resources.getString(R.string.abbr_ounces));

        } else {
            builder.append(resources.getString(R.string.abbr_ml));
        }
        return builder.toString();
    }

    public LiquidUnit getUnit() {
        updateUnit();
        return unit;
    }


}
