/*
 * Maps Date and the app's enums to column values for Room. Dates are stored as epoch milliseconds.
 * Each enum is written as its getID() and read back by scanning values() for the first constant
 * with that id, so a stored id that no constant carries reads back as null. Every enum except
 * AppointmentState goes through a boxed Integer, which lets a NULL column and a null field map to
 * each other.
 */
package com.my.baby.tracker.database;

import androidx.room.TypeConverter;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;

import java.util.Date;

/**
 * Room type converters. Enums are stored as their ids; a NULL column (or 0) reads back as null.
 */
public class Converters {

    /**
     * Reads epoch milliseconds, so a stored 0 gives the epoch itself rather than null.
     */
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * Takes a primitive int, so no NULL check is needed here. The scan returns the first state
     * whose id equals value, or null if none matches.
     */
    @TypeConverter
    public static MutterKind.AppointmentState intToAppointmentState(int value) {
        for (MutterKind.AppointmentState state : MutterKind.AppointmentState.values()) {
            if (state.getID() == value) return state;
        }
        return null;
    }

    @TypeConverter
    public static int appointmentStateToInt(MutterKind.AppointmentState state) {
        // A null state is written as 0. Reading 0 back goes through the scan above.
        return state == null ? 0 : state.getID();
    }

    /**
     * The boxed parameter is how a NULL column arrives here. The null check comes before the loop,
     * so that case never reaches the id comparison.
     */
    @TypeConverter
    public static Activity.ActivityType typeFromInt(Integer value) {
        if (value == null) return null;
        // Linear scan with the first match winning. For example, an id that no constant has falls
        // through to the null below.
        for (Activity.ActivityType type : Activity.ActivityType.values()) {
            if (type.getID() == value) return type;
        }
        return null;
    }

    @TypeConverter
    public static Integer typeToInt(Activity.ActivityType type) {
        // A null type is kept as a NULL column instead of being given an id.
        return type == null ? null : type.getID();
    }

    @TypeConverter
    public static Food.FoodType intToFoodType(Integer value) {
        if (value == null) return null;
        for (Food.FoodType type : Food.FoodType.values()) {
            if (type.getID() == value) return type;
        }
        return null;
    }

    @TypeConverter
    public static Integer foodTypeToInt(Food.FoodType type) {
        return type == null ? null : type.getID();
    }

    @TypeConverter
    public static Food.Breast intToBreast(Integer value) {
        if (value == null) return null;
        for (Food.Breast breast : Food.Breast.values()) {
            if (breast.getID() == value) return breast;
        }
        return null;
    }

    @TypeConverter
    public static Integer breastToInt(Food.Breast breast) {
        return breast == null ? null : breast.getID();
    }

    @TypeConverter
    public static Diaper.DiaperType intToDiaperType(Integer value) {
        if (value == null) return null;
        for (Diaper.DiaperType type : Diaper.DiaperType.values()) {
            if (type.getID() == value) return type;
        }
        return null;
    }

    @TypeConverter
    public static Integer diaperTypeToInt(Diaper.DiaperType type) {
        return type == null ? null : type.getID();
    }

    @TypeConverter
    public static Potty.PottyType intToPottyType(Integer value) {
        if (value == null) return null;
        for (Potty.PottyType type : Potty.PottyType.values()) {
            if (type.getID() == value) return type;
        }
        return null;
    }

    @TypeConverter
    public static Integer pottyTypeToInt(Potty.PottyType type) {
        return type == null ? null : type.getID();
    }
}
