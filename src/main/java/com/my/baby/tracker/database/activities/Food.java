/*
 * Holds the feeding details of an activity: the feeding kind, the name and amount, and the total,
 * left and right durations. The breastfeeding timer fields (base and stop times per side and the
 * running breast) are not set by the constructor; ActivityRepository.updateBreastfeeding passes
 * them to the DAO. The Breast and FoodType enums map fixed numeric IDs to string and icon
 * resources.
 */
package com.my.baby.tracker.database.activities;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.my.baby.tracker.R;

public class Food {
    public Food(FoodType foodType, String foodName, float foodAmount, long foodDurationTotal, long foodDurationLeft, long foodDurationRight, Breast lastBreast) {
        mFoodType = foodType;
        mFoodAmount = foodAmount;
        mFoodName = foodName;
        mFoodDurationLeft = foodDurationLeft;
        mFoodDurationRight = foodDurationRight;
        mFoodDurationTotal = foodDurationTotal;
        mLastBreast = lastBreast;
    }

    public FoodType mFoodType;
    public String mFoodName;
    public float mFoodAmount;
    public long mFoodDurationTotal;
    public long mFoodDurationLeft;
    public long mFoodDurationRight;
    public Breast mLastBreast;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public Breast mRunningBreast;

    /**
     * The stop and base times are not set by the constructor and start at 0 until assigned.
     */
    public long mLeftStopTime;
    public long mRightStopTime;
    public long mLeftBaseTime;
    public long mRightBaseTime;

    /**
     * Left has ID 1 and Right has ID 2, and each carries a label string.
     */
    public enum Breast {
        Left(1, R.string.food_breast_left),
        Right(2, R.string.food_breast_right);
        private final int mID;
        private final int mResID;

        @StringRes
        public int getStringResourceID() {
            return mResID;
        }

        public int getID() {
            return mID;
        }

        Breast(int ID, int resID) {
            mID = ID;
            mResID = resID;
        }
    }

    public enum FoodType {
        Breastfeed(1, R.string.food_breastfeed, R.drawable.ic_mother_nurse),
        Bottle(2, R.string.food_bottle, R.drawable.ic_baby_bottle_outline),
        Complementary(3, R.string.food_solid, R.drawable.ic_food_apple_outline);

        private final int mID;
        private final int mStringID;
        private final int mIconID;

        FoodType(int ID, int stringID, int iconID) {
            this.mID = ID;
            this.mStringID = stringID;
            this.mIconID = iconID;
        }

        @StringRes
        public int getStringResource() {
            return mStringID;
        }

        @DrawableRes
        public int getIconResource() {
            return mIconID;
        }

        public int getID() { return mID; }


        /**
         * Maps each ID to a lowercase key: 1 gives "breastfeed", 2 gives "bottle" and 3 gives
         * "solid", so Complementary becomes "solid" rather than its constant name. The empty
         * default cannot be reached by the three declared constants.
         */
        @Override
        public String toString() {
            switch(mID) {
                case 1:
                    return "breastfeed";
                case 2:
                    return "bottle";
                case 3:
                    return "solid";
                default:
                    return "";
            }
        }
    }
}
