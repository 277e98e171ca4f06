/*
 * Room entity for one logged event of a child: a feeding, sleep, diaper change, growth
 * measurement, temperature or potty visit. Per-type details are stored as embedded column groups,
 * and the creator and editor are stored under prefixed columns. The typed constructors fill the
 * common fields through the base constructor, then set the one matching detail object and leave
 * the others null. mDocRef links the row to its server copy, and ActivityType maps each type to a
 * fixed id, a display string and an icon.
 */
package com.my.baby.tracker.database.activities;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.my.baby.tracker.R;

import java.util.Date;

// Columns in declaration order (embedded columns follow the plain ones); the CSV export reads them by index (ColumnMatcher)
@Entity(tableName = "activity_table")
public class Activity {

    @PrimaryKey(autoGenerate = true)
    public int mActivityID;
    /**
     * The owning child's local id, settable only in a constructor; every per-child query in
     * ActivityDAO filters on it.
     */
    public final int mActivityChildID;
    public Date mTimestamp;
    /**
     * The diaper, potty, growth and temperature constructors leave this null. ActivityDAO's
     * running-breastfeed query selects rows where it is null.
     */
    public Date mTimestampStop;
    public String mNote;
    public final ActivityType mActivityType;
    /**
     * Null or empty means the row has no server copy. ActivityDAO selects such rows as offline,
     * and removeDocRefs resets this field to null.
     */
    public String mDocRef;
    public boolean mDeleted;

    // Type-specific details
    @Embedded
    public Food mFood;
    @Embedded
    public Diaper mDiaper;
    @Embedded
    public Growth mGrowth;
    @Embedded
    public Temperature mTemperature;
    @Embedded
    public Potty mPotty;

    // User References
    @Embedded(prefix = "created_")
    public User mCreatedBy;

    @Embedded(prefix = "edited_")
    public User mEditedBy;

    public Activity(final int activityChildID,
                    final Date timestamp,
                    final Date timestampStop,
                    final String note,
                    final ActivityType activityType,
                    final User createdBy) {
        mActivityChildID = activityChildID;
        mTimestamp = timestamp;
        mTimestampStop = timestampStop;
        mNote = note;
        mActivityType = activityType;
        mCreatedBy = createdBy;
    }

    // Diaper
    @Ignore
    public Activity(final int childID,
                    final Date timestamp,
                    final String note,
                    final ActivityType type,
                    final Diaper diaper,
                    final User createdBy) {
        this(childID, timestamp, null, note, type, createdBy);
        mDiaper = diaper;
    }

    // Potty
    @Ignore
    public Activity(final int childID,
                    final Date timestamp,
                    final String note,
                    final ActivityType type,
                    final Potty potty,
                    final User createdBy) {
        this(childID, timestamp, null, note, type, createdBy);
        mPotty = potty;
    }

    // Food
    @Ignore
    public Activity(final int childID,
                    final Date timestamp,
                    final Date timestampStop,
                    final String note,
                    final ActivityType type,
                    final Food food,
                    final User createdBy) {
        // Keeps the stop time, unlike the other typed constructors, which pass null.
        this(childID, timestamp, timestampStop, note, type, createdBy);
        mFood = food;
    }

    // Growth
    @Ignore
    public Activity(final int childID,
                    final Date timestamp,
                    final String note,
                    final ActivityType type,
                    final Growth growth,
                    final User createdBy) {
        this(childID, timestamp, null, note, type, createdBy);
        mGrowth = growth;
    }

    // Temperature
    @Ignore
    public Activity(final int childID,
                    final Date timestamp,
                    final String note,
                    final ActivityType type,
                    final Temperature temperature,
                    final User createdBy) {
        this(childID, timestamp, null, note, type, createdBy);
        mTemperature = temperature;
    }

    public boolean hasNote() {
        // A note of null or "" counts as absent; a note of only spaces still counts as present.
        return mNote != null && !mNote.equals("");
    }

    /**
     * Two activities are equal when child id, row id, start and stop instants in milliseconds,
     * type and note all agree. Embedded details, mDocRef, mDeleted and the user fields are
     * ignored. Both start timestamps must be non-null, because getTime is called on them without a
     * check.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Activity)) return false;
        Activity activity = (Activity) obj;
        boolean equal = mActivityChildID == activity.mActivityChildID &&
                mActivityID == activity.mActivityID &&
                mTimestamp.getTime() == activity.mTimestamp.getTime() &&
                (mTimestampStop == null ? activity.mTimestampStop == null
                        : activity.mTimestampStop != null && mTimestampStop.getTime() == activity.mTimestampStop.getTime()) &&
                mActivityType == activity.mActivityType;
        // Note rule: both null counts as matching, and this note null while the other is set
        // counts as unequal. Otherwise the other note must be non-null and equal, so "a" compared
        // with null is unequal.
        if (!(mNote == null && activity.mNote == null)) {
            if (mNote == null) return false;
            equal = equal && (activity.mNote != null && mNote.equals(activity.mNote));
        }
        return equal;
    }

    /**
     * The literals 0, 1 and 2 in ActivityDAO's food, sleep and diaper queries line up with the ids
     * declared here, so renumbering an id would change which rows those queries return.
     */
    public enum ActivityType {

        Food(0, R.string.food, R.drawable.ic_baby_bottle_outline),
        Sleep(1, R.string.sleep, R.drawable.ic_bedtime_24px),
        Diaper(2, R.string.diaper, R.drawable.ic_diaper_black_24dp),
        Growth(3, R.string.growth, R.drawable.ic_straighten_black_24dp),
        Temperature(4, R.string.temperature, R.drawable.ic_round_device_thermostat_24),
        /**
         * Potty reuses the diaper icon.
         */
        Potty(5, R.string.potty, R.drawable.ic_diaper_black_24dp);

        private final int mID;
        private final int mStringResource;
        private final int mImageResource;

        ActivityType(final int id,
                     final int name,
                     final int image) {
            mID = id;
            mStringResource = name;
            mImageResource = image;
        }

        public int getID() {
            return mID;
        }

        public int getStringResource() {
            return mStringResource;
        }

        /**
         * Returns the lowercase name for each of the six ids. None of the constants declared here
         * reaches the default branch.
         */
        @Override
        public String toString() {
            switch (mID) {
                case 0:
                    return "food";
                case 1:
                    return "sleep";
                case 2:
                    return "diaper";
                case 3:
                    return "growth";
                case 4:
                    return "temperature";
                case 5:
                    return "potty";
                default:
                    return super.toString();
            }
        }
    }
}
