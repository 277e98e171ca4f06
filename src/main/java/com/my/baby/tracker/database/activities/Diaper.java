/*
 * Holds the diaper kind recorded for an activity. Each DiaperType pairs a fixed numeric ID with a
 * label string and an icon for display.
 */
package com.my.baby.tracker.database.activities;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.my.baby.tracker.R;

public class Diaper {
    public Diaper(DiaperType diaperType) {
        mDiaperType = diaperType;
    }

    public DiaperType mDiaperType;

    /**
     * IDs run from 1 to 4 and differ from ordinal(), which starts at 0, so Wet has ID 1 but
     * ordinal 0.
     */
    public enum DiaperType {
        Wet(1, R.string.diaper_wet, R.drawable.ic_wet_24dp),
        Dirty(2, R.string.diaper_dirty, R.drawable.stuhl),
        WetAndDirty(3, R.string.diaper_wetdirty, R.drawable.nass_stuhl),
        Dry(4, R.string.diaper_dry, R.drawable.ic_filter_vintage_black_24dp);

        private final int mID;
        private final int mStringID;
        private final int mIconID;

        DiaperType(int id, int stringID, int iconID) {
            mID = id;
            mStringID = stringID;
            mIconID = iconID;
        }

        @StringRes
        public int getStringResource() {return mStringID; }

        @DrawableRes
        public int getIconResource() {return mIconID; }

        public int getID() {
            return mID;
        }
    }
}
