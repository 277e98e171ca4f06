/*
 * Each getter reads its key with a default, and each setter writes through apply(). apply()
 * updates the in-memory values at once, so a later read sees the new value, and saves to disk in
 * the background. Per-child, per-screen and per-chronometer values use keys built by joining a
 * prefix constant with an id or name.
 */
package com.my.baby.tracker.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.Timestamp;
import com.my.baby.tracker.R;
import com.my.baby.tracker.statistics.StatisticsFilter;

/**
 * The app's settings and bookkeeping, all in the one preferences file R.string.preferences_key.
 */
public class SharedPrefHelper {

    /**
     * Keys whose names end in an underscore are prefixes, so CHILD_REF with child 3 becomes
     * "child_ref_3".
     */
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String REGISTERED = "registered";
    private static final String INTRO_CONSUMED = "intro_consumed";
    private static final String VIEW_CLOSEABLE_INTRO_CONSUMED = "view_closeable_intro_consumed";
    private static final String PREMIUM = "premium";
    private static final String POWER_USER = "power_user";
    private static final String MUTTER_KIND = "mutter_kind";
    private static final String APPOINTMENT_NOTIFICATION = "appointment_notification";
    private static final String MAKE_APPOINTMENT_NOTIFICATION = "make_appointment_notification";
    private static final String SUB_TEST_ENROLLED = "sub_test_enrolled";
    private static final String AB_TEST_PRICE = "ab_test_price";
    private static final String MODE = "mode";
    private static final String CHILD_REF = "child_ref_";
    private static final String CHILD_ID = "child_id_";
    private static final String LAST_QUERY_SECONDS = "last_activity_query_seconds";
    private static final String LAST_QUERY_NANOS = "last_activity_query_nanos";
    private static final String TIMELINE_COUNT = "timeline_count";
    private static final String STATISTICS_RANGE = "statistics_range_";
    private static final String AUTO_SLEEP_TIMEFRAME = "auto_sleep_timeframe";
    private static final String SHORTCUT = "shortcut_";
    private static final String MIGRATED = "migrated_chronometers";
    private static final String CHRONOMETER = "chronometer_";
    private static final String CHRONOMETER_BASE = "chronometer_base_";
    private static final String CHRONOMETER_STOPPED = "chronometer_stopped_";
    private static final String CHRONOMETER_RUNNING = "chronometer_running_";

    private final SharedPreferences mPreferences;

    public SharedPrefHelper(Context context) {
        mPreferences = context.getSharedPreferences(context.getString(R.string.preferences_key), Context.MODE_PRIVATE);
    }

    /* user */

    public String getUserId() {
        // Returns "" until a user id has been stored.
        return mPreferences.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        mPreferences.edit().putString(USER_ID, userId).apply();
    }

    public String getUserName() {
        return mPreferences.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        mPreferences.edit().putString(USER_NAME, userName).apply();
    }

    public boolean isRegistered() {
        return mPreferences.getBoolean(REGISTERED, false);
    }

    /**
     * Only true is ever written here; deleteAllEntries is the one place in this class that removes
     * it again.
     */
    public void setRegistered() {
        mPreferences.edit().putBoolean(REGISTERED, true).apply();
    }

    public boolean needsIntro() {
        // Returns true until setIntroConsumed has been called, because the stored flag defaults to
        // false.
        return !mPreferences.getBoolean(INTRO_CONSUMED, false);
    }

    public void setIntroConsumed() {
        mPreferences.edit().putBoolean(INTRO_CONSUMED, true).apply();
    }

    public boolean needsViewCloseableIntro() {
        return !mPreferences.getBoolean(VIEW_CLOSEABLE_INTRO_CONSUMED, false);
    }

    public void setViewCloseableIntroConsumed() {
        mPreferences.edit().putBoolean(VIEW_CLOSEABLE_INTRO_CONSUMED, true).apply();
    }

    public boolean isPremium() {
        return mPreferences.getBoolean(PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        mPreferences.edit().putBoolean(PREMIUM, premium).apply();
    }

    public boolean isPowerUser() {
        return mPreferences.getBoolean(POWER_USER, false);
    }

    public void setPowerUser() {
        mPreferences.edit().putBoolean(POWER_USER, true).apply();
    }

    public boolean hasMutterKind() {
        return mPreferences.getBoolean(MUTTER_KIND, false);
    }

    public void enableMutterKind() {
        mPreferences.edit().putBoolean(MUTTER_KIND, true).apply();
    }

    /* notifications */

    public boolean isAppointmentNotificationEnabled() {
        // Notifications count as enabled until false is stored.
        return mPreferences.getBoolean(APPOINTMENT_NOTIFICATION, true);
    }

    public void setAppointmentNotEnabled(boolean enabled) {
        // The argument is stored as given, so true turns appointment notifications on.
        mPreferences.edit().putBoolean(APPOINTMENT_NOTIFICATION, enabled).apply();
    }

    public boolean isMakeAppointmentNotificationEnabled() {
        return mPreferences.getBoolean(MAKE_APPOINTMENT_NOTIFICATION, true);
    }

    public void setMakeAppointmentNotificationEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(MAKE_APPOINTMENT_NOTIFICATION, enabled).apply();
    }

    /* A/B tests: "" until set, then "true" or "false" */

    public String isSubTestEnrolled() {
        return mPreferences.getString(SUB_TEST_ENROLLED, "");
    }

    public void setSubTestEnrolled(boolean enrolled) {
        mPreferences.edit().putString(SUB_TEST_ENROLLED, String.valueOf(enrolled)).apply();
    }

    public String getABTestPrice() {
        return mPreferences.getString(AB_TEST_PRICE, "");
    }

    public void setABTestPrice(boolean enrolled) {
        // The boolean is stored as the string "true" or "false".
        mPreferences.edit().putString(AB_TEST_PRICE, String.valueOf(enrolled)).apply();
    }

    public void setMode(int mode) {
        mPreferences.edit().putInt(MODE, mode).apply();
    }

    /** The chosen theme (AppCompatDelegate night mode); the system's until one is chosen. */
    public int getMode() {
        return mPreferences.getInt(MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /* local child id <-> Firestore document id */

    public String getChildRef(int childId) {
        return mPreferences.getString(CHILD_REF + childId, "");
    }

    /**
     * Keeps two mappings in step: child_ref_<id> to the document id, and child_id_<docRef> back to
     * the child id.
     */
    public void setChildRef(int childId, String docRef) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The old reverse key is removed so the old document id no longer resolves to this child.
        // Moving child 3 from "a" to "b" removes child_id_a and writes child_ref_3 = "b" and
        // child_id_b = 3.
        String oldRef = getChildRef(childId);
        if (!oldRef.isEmpty()) {
            editor.remove(CHILD_ID + oldRef);
        }
        // A null or empty document id removes the forward key and writes no reverse key.
        if (docRef == null || docRef.isEmpty()) {
            editor.remove(CHILD_REF + childId);
        } else {
            editor.putString(CHILD_REF + childId, docRef);
            editor.putInt(CHILD_ID + docRef, childId);
        }
        // All removals and writes are applied together in one edit.
        editor.apply();
    }

    public int getChildId(String docRef) {
        // Returns -1 for a document id that has no mapping.
        return mPreferences.getInt(CHILD_ID + docRef, -1);
    }

    /**
     * Both the stored document id and the given one lose their reverse keys, since they can
     * differ. A null or empty docRef removes only the stored one's key.
     */
    public void deleteEntriesForChild(int childId, String docRef) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String storedRef = getChildRef(childId);
        if (!storedRef.isEmpty()) {
            editor.remove(CHILD_ID + storedRef);
        }
        if (docRef != null && !docRef.isEmpty()) {
            editor.remove(CHILD_ID + docRef);
        }
        editor.remove(CHILD_REF + childId);
        editor.apply();
    }

    /* sync */

    public Timestamp getLastActivityQuery() {
        // A missing key gives null, so "never queried" stays distinct from a stored time of zero.
        if (!mPreferences.contains(LAST_QUERY_SECONDS)) {
            return null;
        }
        // The timestamp is stored as seconds and nanoseconds under two keys, and both are read
        // back to rebuild it.
        return new Timestamp(mPreferences.getLong(LAST_QUERY_SECONDS, 0), mPreferences.getInt(LAST_QUERY_NANOS, 0));
    }

    public void updateLastActivityQuery(Timestamp timestamp) {
        // null means "no new documents": keep the last known time
        if (timestamp == null) {
            return;
        }
        // Both parts are written in one edit so the pair stays matched.
        mPreferences.edit()
                .putLong(LAST_QUERY_SECONDS, timestamp.getSeconds())
                .putInt(LAST_QUERY_NANOS, timestamp.getNanoseconds())
                .apply();
    }

    /* timeline */

    public int getTimelineCount() {
        return mPreferences.getInt(TIMELINE_COUNT, 0);
    }

    public void increaseTimelineCount() {
        // The count is read, increased by one and written back, starting from 0 when none is
        // stored.
        mPreferences.edit().putInt(TIMELINE_COUNT, getTimelineCount() + 1).apply();
    }

    /* statistics ranges, one per screen */

    private StatisticsFilter.RangeType getStatisticsRange(String screen) {
        // The range is stored as its id under "statistics_range_" plus the screen name. An id that
        // matches no RangeType, or a missing key, gives LAST7DAYS.
        int id = mPreferences.getInt(STATISTICS_RANGE + screen, StatisticsFilter.RangeType.LAST7DAYS.getID());
        for (StatisticsFilter.RangeType type : StatisticsFilter.RangeType.values()) {
            if (type.getID() == id) return type;
        }
        return StatisticsFilter.RangeType.LAST7DAYS;
    }

    private void setStatisticsRange(String screen, StatisticsFilter.RangeType rangeType) {
        mPreferences.edit().putInt(STATISTICS_RANGE + screen, rangeType.getID()).apply();
    }

    public StatisticsFilter.RangeType getStatisticsRangeAll() {
        // Each screen's getter and setter share one literal name, so the diaper pair reads and
        // writes "statistics_range_diaper".
        return getStatisticsRange("all");
    }

    public void setStatisticsRangeAll(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("all", rangeType);
    }

    public StatisticsFilter.RangeType getStatisticsRangeFood() {
        return getStatisticsRange("food");
    }

    public void setStatisticsRangeFood(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("food", rangeType);
    }

    public StatisticsFilter.RangeType getStatisticsRangeGrowth() {
        return getStatisticsRange("growth");
    }

    public void setStatisticsRangeGrowth(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("growth", rangeType);
    }

    public StatisticsFilter.RangeType getStatisticsRangePotty() {
        return getStatisticsRange("potty");
    }

    public void setStatisticsRangePotty(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("potty", rangeType);
    }

    public StatisticsFilter.RangeType getStatisticsRangeSleep() {
        return getStatisticsRange("sleep");
    }

    public void setStatisticsRangeSleep(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("sleep", rangeType);
    }

    public StatisticsFilter.RangeType getStatisticsRangeTemperature() {
        return getStatisticsRange("temperature");
    }

    public void setStatisticsRangeTemperature(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("temperature", rangeType);
    }

    public StatisticsFilter.RangeType getStatisticsRangeDiaper() {
        return getStatisticsRange("diaper");
    }

    public void setStatisticsRangeDiaper(StatisticsFilter.RangeType rangeType) {
        setStatisticsRange("diaper", rangeType);
    }

    public boolean isAutoSleepTimeframe() {
        // The automatic sleep timeframe is on until false is stored.
        return mPreferences.getBoolean(AUTO_SLEEP_TIMEFRAME, true);
    }

    public void setAutoSleepTimeframe(boolean auto) {
        mPreferences.edit().putBoolean(AUTO_SLEEP_TIMEFRAME, auto).apply();
    }

    /* home shortcuts: potty is off until chosen, the others on */

    public boolean isShortcutSleepEnabled() {
        // Shortcut keys are "shortcut_" plus the activity name, so this reads "shortcut_sleep".
        return mPreferences.getBoolean(SHORTCUT + "sleep", true);
    }

    public void setShortcutSleep(boolean enabled) {
        mPreferences.edit().putBoolean(SHORTCUT + "sleep", enabled).apply();
    }

    public boolean isShortcutBreastEnabled() {
        return mPreferences.getBoolean(SHORTCUT + "breast", true);
    }

    public void setShortcutBreast(boolean enabled) {
        mPreferences.edit().putBoolean(SHORTCUT + "breast", enabled).apply();
    }

    public boolean isShortcutBottleEnabled() {
        return mPreferences.getBoolean(SHORTCUT + "bottle", true);
    }

    public void setShortcutBottle(boolean enabled) {
        mPreferences.edit().putBoolean(SHORTCUT + "bottle", enabled).apply();
    }

    public boolean isShortcutDiaperEnabled() {
        return mPreferences.getBoolean(SHORTCUT + "diaper", true);
    }

    public void setShortcutDiaper(boolean enabled) {
        mPreferences.edit().putBoolean(SHORTCUT + "diaper", enabled).apply();
    }

    public boolean isShortcutPottyEnabled() {
        return mPreferences.getBoolean(SHORTCUT + "potty", false);
    }

    public void setShortcutPotty(boolean enabled) {
        mPreferences.edit().putBoolean(SHORTCUT + "potty", enabled).apply();
    }

    /* legacy breastfeeding chronometers (chronometer 1 = left, 2 = right), moved into the database once */

    public boolean needsMigration() {
        // Once the migrated flag is set, legacy keys are not checked again.
        if (mPreferences.getBoolean(MIGRATED, false)) {
            return false;
        }
        // Any key starting with "chronometer_" counts as legacy data, which also covers the base,
        // stopped and running keys such as "chronometer_base_1_7".
        for (String key : mPreferences.getAll().keySet()) {
            if (key.startsWith(CHRONOMETER)) return true;
        }
        return false;
    }

    public void migrateToNewVersion() {
        // Only the flag is written and no chronometer keys are removed, so from now on
        // needsMigration returns false while those keys remain.
        mPreferences.edit().putBoolean(MIGRATED, true).apply();
    }

    public long getChronometerBase(int chronometer, int childId) {
        // The key is the prefix, the chronometer number, an underscore and the child id; the value
        // is 0 when absent.
        return mPreferences.getLong(CHRONOMETER_BASE + chronometer + "_" + childId, 0);
    }

    public long getChronometerTimeWhenStopped(int chronometer, int childId) {
        return mPreferences.getLong(CHRONOMETER_STOPPED + chronometer + "_" + childId, 0);
    }

    public boolean isChronometerRunning(int chronometer, int childId) {
        // Returns false when no running flag has been stored.
        return mPreferences.getBoolean(CHRONOMETER_RUNNING + chronometer + "_" + childId, false);
    }

    public void deleteChronometer(int childId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Chronometers 1 and 2 with three keys each give six removals, applied in one edit.
        for (int chronometer = 1; chronometer <= 2; chronometer++) {
            editor.remove(CHRONOMETER_BASE + chronometer + "_" + childId);
            editor.remove(CHRONOMETER_STOPPED + chronometer + "_" + childId);
            editor.remove(CHRONOMETER_RUNNING + chronometer + "_" + childId);
        }
        editor.apply();
    }

    public void deleteAllEntries() {
        // Clearing removes every key, including the child mappings and the migrated flag, so each
        // getter then returns its default.
        mPreferences.edit().clear().apply();
    }
}
