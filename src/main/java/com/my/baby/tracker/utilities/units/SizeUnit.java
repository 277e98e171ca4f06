/*
 * Length units the user can pick. Each pairs the numeric ID that SizeFactory stores in preferences
 * with a full-name and an abbreviation string resource.
 */
package com.my.baby.tracker.utilities.units;

import com.my.baby.tracker.R;

public enum SizeUnit {
    Centimeters(1, R.string.unit_cm, R.string.abbr_cm),
    Inch(2, R.string.unit_inch, R.string.abbr_inch);

    private final int mStringID;
    private final int mAbbr;
    private final int mID;

    /**
     * The arguments are ID, name resource and abbreviation resource, in that order.
     */
    SizeUnit(int ID, int StringId, int Abbr) {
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
