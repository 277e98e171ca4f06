/*
 * Turns a tracked activity into an https share link and reads its fields back from such a link.
 * getUriString writes the common query keys first (start time in milliseconds, activity type ID,
 * and the stop time and note when present), then the keys for that activity type. Each static
 * getter reads one key through the same constants, so the writer and the readers must agree on
 * every name. Getters for optional keys return a default when the key is absent: -1 for growth
 * values and breast base/stop times, 0 for durations, amount and temperature, and null for the
 * stop time, note, food name and breast sides.
 */
package com.my.baby.tracker.utilities.uri;

import android.net.Uri;

import com.my.baby.tracker.database.Converters;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Potty;

import java.util.Date;

public class UriGenerator {

    /**
     * Query parameter names shared by the writer and the getters; renaming one means links that
     * carry the old name are no longer read for that field.
     */
    private static final String ACTIVITY_TYPE = "activityType";
    private static final String TIMESTAMP = "timestamp";
    private static final String TIMESTAMP_STOP = "timestampStop";
    private static final String NOTE = "note";
    private static final String DIAPER_TYPE = "diaperType";
    private static final String GROWTH_SIZE = "growthSize";
    private static final String GROWTH_HEAD = "growthHead";
    private static final String GROWTH_WEIGHT = "growthWeight";
    private static final String FOOD_TYPE = "foodType";
    private static final String FOOD_AMOUNT = "foodAmount";
    private static final String FOOD_NAME = "foodName";
    private static final String BREAST_LEFT_BASE = "leftBase";
    private static final String BREAST_RIGHT_BASE = "rightBase";
    private static final String BREAST_LEFT_STOP = "leftStop";
    private static final String BREAST_RIGHT_STOP = "rightStop";
    private static final String BREAST_RUNNING = "runningBreast";
    private static final String BREAST_LEFT = "left";
    private static final String BREAST_RIGHT = "right";
    private static final String BREAST_LAST = "last";
    private static final String BREAST_TOTAL = "total";
    private static final String TEMPERATURE = "temperature";
    private static final String POTTY_TYPE = "pottyType";

    /**
     * Host part of every generated link; the path is always "share".
     */
    public static final String AUTHORITY = "share-links.example";


    /**
     * Builds the link by appending query keys in a fixed order. For example, a diaper entry
     * without stop time or note gives share?timestamp=…&activityType=…&diaperType=…, with each
     * enum written as its getID() integer.
     */
    public static String getUriString(Activity activity) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
            .authority(AUTHORITY)
            .appendPath("share")
            .appendQueryParameter(TIMESTAMP, "" + activity.mTimestamp.getTime())
            .appendQueryParameter(ACTIVITY_TYPE, "" + activity.mActivityType.getID());
        // Absent for entries without an end, which getTimestampStop then reports as null.
        if (activity.mTimestampStop != null) {
            builder.appendQueryParameter(TIMESTAMP_STOP, "" + activity.mTimestampStop.getTime());
        }

        String note = activity.mNote;
        // Empty notes are left out, so a reader sees null for both a null and an empty note.
        if (note != null && !note.equals("")) {
            builder.appendQueryParameter(NOTE, note);
        }


        // A type without a case here gets only the common keys.
        switch (activity.mActivityType) {
            case Diaper:
                builder.appendQueryParameter(DIAPER_TYPE, ""+activity.mDiaper.mDiaperType.getID());
                break;
            case Food:
                builder.appendQueryParameter(FOOD_TYPE, ""+activity.mFood.mFoodType.getID());
                // A finished feed (stop time set) sends the per-side and total durations. A feed
                // still in progress sends the raw base and stop values of each side, plus the
                // running side when there is one.
                if (activity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                    if (activity.mTimestampStop != null) {
                        builder.appendQueryParameter(BREAST_LEFT, ""+activity.mFood.mFoodDurationLeft)
                                .appendQueryParameter(BREAST_RIGHT, ""+activity.mFood.mFoodDurationRight)
                                .appendQueryParameter(BREAST_TOTAL, ""+activity.mFood.mFoodDurationTotal);
                    } else {
                        builder.appendQueryParameter(BREAST_LEFT_BASE, ""+activity.mFood.mLeftBaseTime)
                                .appendQueryParameter(BREAST_RIGHT_BASE, ""+activity.mFood.mRightBaseTime)
                                .appendQueryParameter(BREAST_LEFT_STOP, ""+activity.mFood.mLeftStopTime)
                                .appendQueryParameter(BREAST_RIGHT_STOP, ""+activity.mFood.mRightStopTime);
                        // both sides paused: no running side
                        if (activity.mFood.mRunningBreast != null)
                            builder.appendQueryParameter(BREAST_RUNNING, ""+activity.mFood.mRunningBreast.getID());
                    }
                    // The last side is sent in both branches, but only when it is set.
                    if (activity.mFood.mLastBreast != null) {
                        builder.appendQueryParameter(BREAST_LAST, ""+activity.mFood.mLastBreast.getID());
                    }
                } else {
                    // The amount is always sent for non-breastfeed food. The name is skipped only
                    // when null, so an empty name is still written, unlike the note.
                    builder.appendQueryParameter(FOOD_AMOUNT, "" + activity.mFood.mFoodAmount);
                    if (activity.mFood.mFoodName != null) {
                        builder.appendQueryParameter(FOOD_NAME, activity.mFood.mFoodName);
                    }
                }
                break;
            case Growth:
                // -1 marks a measurement that was not taken. Such values are left out, and
                // getSize, getHead and getWeight return -1 when the key is missing, so the marker
                // comes back after reading.
                if (activity.mGrowth.mSize != -1)
                    builder.appendQueryParameter(GROWTH_SIZE, ""+activity.mGrowth.mSize);
                if (activity.mGrowth.mHead != -1)
                    builder.appendQueryParameter(GROWTH_HEAD, ""+activity.mGrowth.mHead);
                if (activity.mGrowth.mWeight != -1)
                    builder.appendQueryParameter(GROWTH_WEIGHT, ""+activity.mGrowth.mWeight);
                break;
            case Temperature:
                builder.appendQueryParameter(TEMPERATURE, ""+activity.mTemperature.mTemperature);
                break;
            case Potty:
                builder.appendQueryParameter(POTTY_TYPE, ""+activity.mPotty.mPottyType.getID());
                break;
        }
        builder.build();
        return builder.toString();
    }

    /**
     * Required key: Long.parseLong throws NumberFormatException when the parameter is missing or
     * not numeric.
     */
    public static Date getTimestamp(Uri uri) {
        long ts = Long.parseLong(uri.getQueryParameter(TIMESTAMP));
        return new Date(ts);
    }

    public static Date getTimestampStop(Uri uri) {
        String ts = uri.getQueryParameter(TIMESTAMP_STOP);
        // Optional key: returns null instead of failing when the link has no stop time.
        return ts != null ? new Date(Long.parseLong(ts)) : null;
    }

    public static String getNote(Uri uri) {
        String note = uri.getQueryParameter(NOTE);
        return note;
    }

    /**
     * Turns the integer written by getID() back into the enum through Converters. A missing key
     * throws NumberFormatException.
     */
    public static Activity.ActivityType getActivityType(Uri uri) {
        int val = Integer.parseInt(uri.getQueryParameter(ACTIVITY_TYPE));
        return Converters.typeFromInt(val);
    }

    public static Diaper.DiaperType getDiaperType(Uri uri) {
        int val = Integer.parseInt(uri.getQueryParameter(DIAPER_TYPE));
        return Converters.intToDiaperType(val);
    }

    public static Potty.PottyType getPottyType(Uri uri) {
        int val = Integer.parseInt(uri.getQueryParameter(POTTY_TYPE));
        return Converters.intToPottyType(val);
    }

    /**
     * Returns -1 when absent, the same marker getUriString skips, so callers can check for it in
     * one way.
     */
    public static float getWeight(Uri uri) {
        String weight = uri.getQueryParameter(GROWTH_WEIGHT);
        return weight != null ? Float.parseFloat(weight) : -1;
    }

    public static float getSize(Uri uri) {
        String size = uri.getQueryParameter(GROWTH_SIZE);
        return size != null ? Float.parseFloat(size) : -1;
    }

    public static float getHead(Uri uri) {
        String head = uri.getQueryParameter(GROWTH_HEAD);
        return head != null ? Float.parseFloat(head) : -1;
    }

    public static Food.FoodType getFoodType(Uri uri) {
        int val = Integer.parseInt(uri.getQueryParameter(FOOD_TYPE));
        return Converters.intToFoodType(val);
    }

    /**
     * Returns -1 when absent, which is always the case for links of finished feeds, since those
     * carry durations instead.
     */
    public static long getBaseLeft(Uri uri) {
        String val = uri.getQueryParameter(BREAST_LEFT_BASE);
        return val != null ? Long.parseLong(val) : -1;
    }

    public static long getBaseRight(Uri uri) {
        String val = uri.getQueryParameter(BREAST_RIGHT_BASE);
        return val != null ? Long.parseLong(val) : -1;
    }

    public static long getStopLeft(Uri uri) {
        String val = uri.getQueryParameter(BREAST_LEFT_STOP);
        return val != null ? Long.parseLong(val) : -1;
    }

    public static long getStopRight(Uri uri) {
        String val = uri.getQueryParameter(BREAST_RIGHT_STOP);
        return val != null ? Long.parseLong(val) : -1;
    }

    /**
     * Returns 0 when absent, which is always the case for links of feeds still in progress, since
     * those carry base/stop values instead.
     */
    public static long getDurLeft(Uri uri) {
        String val = uri.getQueryParameter(BREAST_LEFT);
        return val != null ? Long.parseLong(val) : 0;
    }

    public static long getDurRight(Uri uri) {
        String val = uri.getQueryParameter(BREAST_RIGHT);
        return val != null ? Long.parseLong(val) : 0;
    }

    public static long getDurTotal(Uri uri) {
        String val = uri.getQueryParameter(BREAST_TOTAL);
        return val != null ? Long.parseLong(val) : 0;
    }

    /**
     * Returns null when no last side was written.
     */
    public static Food.Breast getLastBreast(Uri uri) {
        String val = uri.getQueryParameter(BREAST_LAST);
        return val != null ? Converters.intToBreast(Integer.parseInt(val)) : null;
    }

    /**
     * Returns null when the link came from a finished feed or from one with both sides paused.
     */
    public static Food.Breast getRunningBreast(Uri uri) {
        String val = uri.getQueryParameter(BREAST_RUNNING);
        return val != null ? Converters.intToBreast(Integer.parseInt(val)) : null;
    }

    public static String getFoodName(Uri uri) {
        String val = uri.getQueryParameter(FOOD_NAME);
        return val;
    }

    /**
     * Treats a missing or empty value as 0.0f, because Float.parseFloat would throw on either one.
     */
    public static float getFoodAmount(Uri uri) {
        String val = uri.getQueryParameter(FOOD_AMOUNT);
        return val != null && !val.equals("") ? Float.parseFloat(val) : 0.0f;
    }

    public static float getTempValue(Uri uri) {
        String val = uri.getQueryParameter(TEMPERATURE);
        return val != null && !val.equals("") ? Float.parseFloat(val) : 0.0f;
    }
}
