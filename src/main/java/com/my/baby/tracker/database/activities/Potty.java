/*
 * Represents a potty event as one of three kinds, each carrying a numeric id plus string and
 * drawable resource ids that callers read through the enum getters.
 */
package com.my.baby.tracker.database.activities;

import com.my.baby.tracker.R;

public class Potty {
    public PottyType mPottyType;

    public Potty(PottyType pottyType) {
        mPottyType = pottyType;
    }

    public enum PottyType {
        PEE (1, R.string.potty_pee, R.drawable.ic_wet_24dp),
        POO (2, R.string.potty_poo, R.drawable.stuhl),
        PEEANDPOO (3, R.string.potty_pee_poo, R.drawable.nass_stuhl);

        private final int mID;
        private final int mStringID;
        private final int mIconID;

        PottyType(int id, int stringID, int iconID) {
            this.mID = id;
            this.mStringID = stringID;
            this.mIconID = iconID;
        }

        /**
         * The id is fixed per constant (1, 2, 3) and does not depend on declaration order, as
         * ordinal() would.
         */
        public int getID () {
            return this.mID;
        }

        public int getStringResource() {
            return mStringID;
        }

        public int getIconResource() {
            return mIconID;
        }
    }
}
