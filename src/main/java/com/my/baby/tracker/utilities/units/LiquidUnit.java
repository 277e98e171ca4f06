/*
 * Liquid volume units the user can pick. Each pairs the numeric ID that LiquidFactory persists
 * with a full-name string resource and an abbreviation resource.
 */
package com.my.baby.tracker.utilities.units;

import com.my.baby.tracker.R;

public enum LiquidUnit {
    Milliliter(1, R.string.unit_ml, R.string.abbr_ml),
    /**
     * Both ounce units share the same abbreviation resource.
     */
    UKfl(2, R.string.unit_liquide_uk, R.string.abbr_ounces),
    USfl(3, R.string.unit_liquide_us, R.string.abbr_ounces);

    private final int mStringID;
    private final int mAbbr;
    private final int mID;

    /**
     * The argument order is ID, then name resource, then abbreviation resource.
     */
    LiquidUnit(int ID, int StringId, int Abbr) {
        this.mID = ID;
        this.mStringID = StringId;
        this.mAbbr = Abbr;
    }

    public int getStringResource() {
        return mStringID;
    }

    public int getID() {
        return mID;
    }

    public int getAbbrStringResource() {
        return mAbbr;
    }
}
