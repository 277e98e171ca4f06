/*
 * Weight units the user can pick. Each pairs the numeric ID that WeightFactory persists with a
 * full-name and an abbreviation string resource.
 */
package com.my.baby.tracker.utilities.units;

import com.my.baby.tracker.R;

public enum WeightUnit {
    Kilogram(1, R.string.unit_kg, R.string.abbr_kg),
    Pounds(2, R.string.unit_pounds, R.string.abbr_pounds);

    private final int mStringID;
    private final int mAbbr;
    private final int mID;

    /**
     * The arguments are ID, name resource and abbreviation resource. WeightFactory uses separate
     * gram and ounce strings for small weights.
     */
    WeightUnit(int ID, int StringId, int Abbr) {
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
