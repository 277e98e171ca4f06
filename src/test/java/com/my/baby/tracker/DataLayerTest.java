/*
 * Exercises the data layer against the local database, the Firestore sync, preferences, type
 * converters and CSV export. Each test registers a user with one child, then drives repositories
 * or view models and reads the results back through LiveData. Repository writes finish
 * asynchronously, so every read goes through value, which keeps an observer attached until a
 * predicate holds and so never asserts on a stale emission. Small helpers filter activity lists by
 * type or child and join the names of active children, so a single string comparison checks which
 * children are active.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.my.baby.tracker.database.Converters;
import com.my.baby.tracker.database.SyncManager;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityFirebase;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildFirebase;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.profile.ProfileViewModel;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.CSVWriter;

import org.junit.Test;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class DataLayerTest extends AppTestCase {

    /**
     * One hour in milliseconds (60 * 60 * 1000); DAY stays in long arithmetic because HOUR is a
     * long.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void activitySavedForActiveChildShowsInTimelineAndOnHome() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        // The non-null check waits out any empty emission before the registered child is readable,
        // then takes its local database id.
        int mia = value(ChildRepository.getInstance(app).getActiveChild(), c -> c != null).getID();
        ActivityRepository activities = ActivityRepository.getInstance(app);
        activities.insert(diaper(mia, System.currentTimeMillis() - HOUR, "earlier", Diaper.DiaperType.Dirty));
        activities.insert(diaper(mia, System.currentTimeMillis(), "just now", Diaper.DiaperType.Wet));

        // Waits until both rows are paged in; the asserts show newest-first order, so "just now"
        // (now) precedes "earlier" (now minus one hour) even though it was inserted second.
        PagedList<Activity> timeline = value(activities.getPagedList(mia), l -> l != null && l.size() == 2);
        assertEquals("just now", timeline.get(0).mNote);
        assertEquals("earlier", timeline.get(1).mNote);

        // The newest diaper by timestamp wins, here the Wet one from just now.
        Activity latest = value(activities.getLatestDiaperActivity(mia), a -> a != null);
        assertEquals("just now", latest.mNote);
        assertEquals(Diaper.DiaperType.Wet, latest.mDiaper.mDiaperType);
    }

    @Test
    public void switchingTheChildLeavesExactlyThatChildActive() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        ChildRepository children = ChildRepository.getInstance(app);
        AtomicInteger leo = new AtomicInteger();
        // The callback stores the new child's id; an AtomicInteger lets it be set from whatever
        // thread runs the callback.
        children.insert(new Child("Leo", new Date(), null, false, true, null), true, leo::set);
        children.insert(new Child("Ida", new Date(), null, false, true, null), true, null);
        // Both inserts and the callback must have run before leo.get() is read; otherwise it could
        // still hold 0.
        idle();

        new ProfileViewModel(app).selectedChildChanged(leo.get());

        // activeNames gives "Leo" only if Leo is the sole active child; "Mia,Leo" would keep the
        // wait going and fail the test.
        List<Child> all = value(children.getChilds(), l -> l != null && l.size() == 3 && activeNames(l).equals("Leo"));
        assertEquals("Leo", activeNames(all));
    }

    @Test
    public void childAndActivitiesOfAnotherCaregiverArriveBySync() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        // The id becomes part of the Firestore field path "caregivers.<id>", so it must not be
        // empty.
        String me = new SharedPrefHelper(app).getUserId();
        assertFalse(me.isEmpty());

        // Anna owns Noah online and has invited this user (acceptInvite adds the caregiver entry)
        User anna = new User("anna-uid", "Anna");
        // Writes Noah straight to Firestore as Anna's child and keeps the returned document
        // reference.
        String noahRef = new ChildFirebase().uploadChild(new Child("Noah", new Date(), null, false, true, null),
                anna.mUserId, anna.mUserName);
        Map<String, Object> caregiver = new HashMap<>();
        caregiver.put("id", me);
        caregiver.put("role", "full");
        caregiver.put("name", "");
        // A dotted field path updates one entry of the caregivers map, and last_updated is set to
        // the server time in the same write.
        FirebaseFirestore.getInstance().collection("child").document(noahRef)
                .update("caregivers." + me, caregiver, "last_updated", FieldValue.serverTimestamp());
        ActivityFirebase annasApp = new ActivityFirebase();
        // The local child id passed here is 0; the activity is tied to Noah only through noahRef.
        annasApp.uploadActivity(diaper(0, System.currentTimeMillis() - HOUR, "wet one", Diaper.DiaperType.Wet), noahRef);
        long bottle = System.currentTimeMillis() - 2 * HOUR;
        annasApp.uploadActivity(new Activity(0, new Date(bottle), new Date(bottle), null, Activity.ActivityType.Food,
                new Food(Food.FoodType.Bottle, null, 120f, 0, 0, 0, null), anna), noahRef);
        idle();

        SyncManager.getInstance(app).fetchNewDocuments();
        LiveData<List<Activity>> rows = ActivityRepository.getInstance(app).getAllActivities();
        // Two children are expected: the local Mia and the synced Noah.
        List<Child> children = value(ChildRepository.getInstance(app).getChilds(), l -> l != null && l.size() == 2);
        // Takes the second list entry as Noah, which the name and reference asserts below confirm.
        Child noah = children.get(1);
        assertEquals("Noah", noah.getName());
        assertEquals(noahRef, noah.getDocRef());
        // Synced children of another caregiver are not owned by this user.
        assertFalse(noah.isOwner());
        // Syncing a new child does not change which child is active.
        assertEquals("Mia", activeNames(children));
        List<Activity> noahs = forChild(value(rows, l -> l != null && forChild(l, noah.getID()).size() == 2), noah.getID());
        // The two synced rows have no fixed order, so the Food row is picked by type.
        Activity food = noahs.get(0).mActivityType == Activity.ActivityType.Food ? noahs.get(0) : noahs.get(1);
        assertEquals(120f, food.mFood.mFoodAmount, 0.01);
        assertEquals(Food.FoodType.Bottle, food.mFood.mFoodType);
        assertEquals("Anna", food.mCreatedBy.mUserName);

        // a later entry of Anna's arrives with the next sync, the known ones once
        annasApp.uploadActivity(diaper(0, System.currentTimeMillis(), "later", Diaper.DiaperType.Dry), noahRef);
        idle();
        SyncManager.getInstance(app).fetchNewDocuments();
        // Waits for at least three rows, lets pending work run, then requires exactly three: a
        // known document inserted again would make four.
        value(rows, l -> l != null && forChild(l, noah.getID()).size() >= 3);
        idle();
        assertEquals(3, forChild(rows.getValue(), noah.getID()).size());
        // A second sync must not add Noah again.
        assertEquals(2, value(ChildRepository.getInstance(app).getChilds(), l -> l != null).size());
    }

    @Test
    public void updatesWriteTheFieldsTheCallersMean() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        int mia = value(ChildRepository.getInstance(app).getActiveChild(), c -> c != null).getID();
        ActivityRepository repository = ActivityRepository.getInstance(app);
        long now = System.currentTimeMillis();
        // A sleep with a null stop time is a sleep still running.
        repository.insert(new Activity(mia, new Date(now - 3 * HOUR), null, null, Activity.ActivityType.Sleep, null));
        repository.insert(new Activity(mia, new Date(now - HOUR), new Date(now), null, Activity.ActivityType.Food,
                new Food(Food.FoodType.Breastfeed, null, 0, 3, 1, 2, Food.Breast.Left), null));
        LiveData<List<Activity>> rows = repository.getAllActivities();
        List<Activity> saved = value(rows, l -> l != null && l.size() == 2);
        // ofType returns the first match; this test stores one row of each type.
        Activity sleep = ofType(saved, Activity.ActivityType.Sleep);
        Activity food = ofType(saved, Activity.ActivityType.Food);

        // edit forms (updateActivity): sleep and food
        sleep.mTimestamp = new Date(now - 4 * HOUR);
        sleep.mTimestampStop = new Date(now - 2 * HOUR);
        sleep.mNote = "long nap";
        sleep.mEditedBy = new User("editor-id", "Editor");
        repository.updateActivity(sleep);
        food.mNote = "both sides";
        food.mFood.mFoodDurationLeft = 5;
        food.mFood.mFoodDurationRight = 7;
        food.mFood.mFoodDurationTotal = 12;
        food.mFood.mLastBreast = Food.Breast.Right;
        food.mEditedBy = new User("editor-id", "Editor");
        repository.updateActivity(food);
        // Waits until both edits are visible, since the two updates can land in separate
        // emissions.
        saved = value(rows, l -> l != null && "both sides".equals(ofType(l, Activity.ActivityType.Food).mNote)
                && "long nap".equals(ofType(l, Activity.ActivityType.Sleep).mNote));
        Activity s = ofType(saved, Activity.ActivityType.Sleep);
        assertEquals(now - 4 * HOUR, s.mTimestamp.getTime());
        assertEquals(now - 2 * HOUR, s.mTimestampStop.getTime());
        assertEquals("editor-id", s.mEditedBy.mUserId);
        assertEquals("Editor", s.mEditedBy.mUserName);
        Activity f = ofType(saved, Activity.ActivityType.Food);
        assertEquals(5, f.mFood.mFoodDurationLeft);
        assertEquals(7, f.mFood.mFoodDurationRight);
        assertEquals(12, f.mFood.mFoodDurationTotal);
        assertEquals(Food.Breast.Right, f.mFood.mLastBreast);
        assertEquals("editor-id", f.mEditedBy.mUserId);

        // live breastfeeding timers, and waking up from a running sleep
        f.mFood.mLeftBaseTime = 1000;
        f.mFood.mLeftStopTime = 2000;
        f.mFood.mRightBaseTime = 3000;
        f.mFood.mRightStopTime = 4000;
        f.mFood.mRunningBreast = Food.Breast.Left;
        f.mFood.mLastBreast = Food.Breast.Right;
        // Both calls below change fields the edit form does not: the live timer state, and the
        // sleep's stop time.
        repository.updateBreastfeeding(f);
        repository.stopLiveSleep(s, new Date(now - HOUR));
        // The predicate needs both writes, so neither assertion reads a half-applied state.
        saved = value(rows, l -> l != null && ofType(l, Activity.ActivityType.Food).mFood.mLeftBaseTime == 1000
                && ofType(l, Activity.ActivityType.Sleep).mTimestampStop.getTime() == now - HOUR);
        f = ofType(saved, Activity.ActivityType.Food);
        assertEquals(2000, f.mFood.mLeftStopTime);
        assertEquals(3000, f.mFood.mRightBaseTime);
        assertEquals(4000, f.mFood.mRightStopTime);
        assertEquals(Food.Breast.Left, f.mFood.mRunningBreast);
        assertEquals(Food.Breast.Right, f.mFood.mLastBreast);
        s = ofType(saved, Activity.ActivityType.Sleep);
        // stopLiveSleep records the current user as editor, replacing "editor-id", and keeps the
        // note.
        assertEquals(new SharedPrefHelper(app).getUserId(), s.mEditedBy.mUserId);
        assertEquals("long nap", s.mNote);

        // a free user's home card: only entries from the restricted start on count as "latest"
        repository.insert(diaper(mia, now - 30 * DAY, "last month", Diaper.DiaperType.Wet));
        // Counting emissions tells "no emission yet" apart from "emitted null"; value with a
        // non-null check could not wait for a null result.
        AtomicInteger emitted = new AtomicInteger();
        LiveData<Activity> latestDiaper = repository.getLatestDiaperActivity(mia);
        latestDiaper.observeForever(a -> emitted.incrementAndGet());
        waitFor(() -> emitted.get() > 0);
        // The 30-day-old diaper is the only one and lies before the restricted start, so the first
        // emission is null.
        assertNull(latestDiaper.getValue());
        // An entry one day old lies inside the window and becomes the latest.
        repository.insert(diaper(mia, now - DAY, "yesterday", Diaper.DiaperType.Dry));
        assertEquals("yesterday", value(latestDiaper, a -> a != null).mNote);
    }

    @Test
    public void preferencesKeepSharedKeysAndChildMapping() {
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        // With nothing stored, appointment notifications default to enabled.
        assertTrue(prefs.isAppointmentNotificationEnabled());
        prefs.setAppointmentNotEnabled(false);
        // A fresh helper reads the same value, so the setting is stored, not held in one instance.
        assertFalse(new SharedPrefHelper(app).isAppointmentNotificationEnabled());
        prefs.setAppointmentNotEnabled(true);
        assertTrue(prefs.isAppointmentNotificationEnabled());

        // An unmapped child id has an empty reference.
        assertEquals("", prefs.getChildRef(3));
        prefs.setChildRef(3, "doc-a");
        assertEquals("doc-a", prefs.getChildRef(3));
        // The mapping also works in reverse, from document reference to child id.
        assertEquals(3, prefs.getChildId("doc-a"));
        prefs.setChildRef(3, "doc-b");
        assertEquals(3, prefs.getChildId("doc-b"));
        // Remapping child 3 to doc-b drops the reverse entry for doc-a, which now reads -1.
        assertEquals(-1, prefs.getChildId("doc-a"));
        // Deleting removes both directions of the mapping.
        prefs.deleteEntriesForChild(3, "doc-b");
        assertEquals("", prefs.getChildRef(3));
        assertEquals(-1, prefs.getChildId("doc-b"));

        // a sync round without new documents keeps the last query time
        assertNull(prefs.getLastActivityQuery());
        // An arbitrary fixed instant with a millisecond part, so an exact round trip is checked.
        Timestamp last = new Timestamp(new Date(1700000000123L));
        prefs.updateLastActivityQuery(last);
        // A null update, as after a sync round with no documents, leaves the stored time in place.
        prefs.updateLastActivityQuery(null);
        assertEquals(last, prefs.getLastActivityQuery());
    }

    @Test
    public void exportValuesConvertAndQuote() throws Exception {
        // a NULL column reads back as 0 from a cursor: no type, except activity type 0 = Food
        assertNull(Converters.intToFoodType(0));
        assertNull(Converters.intToBreast(0));
        assertNull(Converters.intToDiaperType(0));
        assertNull(Converters.intToPottyType(0));
        assertEquals(Activity.ActivityType.Food, Converters.typeFromInt(0));
        // Breast code 2 decodes to Right.
        assertEquals(Food.Breast.Right, Converters.intToBreast(2));
        assertNull(Converters.fromTimestamp(null));
        assertNull(Converters.dateToTimestamp(null));
        // Date to stored number and back gives the same millisecond instant.
        assertEquals(new Date(5000), Converters.fromTimestamp(Converters.dateToTimestamp(new Date(5000))));

        StringWriter out = new StringWriter();
        CSVWriter csv = new CSVWriter(out);
        // Covers each quoting case: a plain value as is, null as empty, and a comma, a double
        // quote (doubled) or a newline forcing quotes; each record ends with "\n".
        csv.writeNext(new String[]{"plain", null, "a,b", "say \"hi\"", "two\nlines"});
        // Closing the writer flushes the record into the StringWriter before it is read.
        csv.close();
        assertEquals("plain,,\"a,b\",\"say \"\"hi\"\"\",\"two\nlines\"\n", out.toString());
    }

    /**
     * A Diaper activity at the given epoch milliseconds, with null as the last constructor
     * argument.
     */
    private static Activity diaper(int child, long time, String note, Diaper.DiaperType type) {
        return new Activity(child, new Date(time), note, Activity.ActivityType.Diaper, new Diaper(type), null);
    }

    /**
     * The first match in list order; a missing type fails the test with a message such as "no
     * Sleep".
     */
    private static Activity ofType(List<Activity> activities, Activity.ActivityType type) {
        for (Activity activity : activities) {
            if (activity.mActivityType == type) {
                return activity;
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Keeps list order and returns an empty list when no row has that child id.
     */
    private static List<Activity> forChild(List<Activity> activities, int child) {
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.mActivityChildID == child) {
                found.add(activity);
            }
        }
        return found;
    }

    /**
     * Comma-joined names of active children in list order: Mia and Leo both active give "Mia,Leo",
     * none active gives "".
     */
    private static String activeNames(List<Child> children) {
        StringBuilder names = new StringBuilder();
        for (Child child : children) {
            if (child.isActive()) {
                names.append(names.length() > 0 ? "," : "").append(child.getName());
            }
        }
        return names.toString();
    }

    /** Observes the LiveData as a screen would until its value passes the check. */
    private static <T> T value(LiveData<T> data, Predicate<T> check) throws Exception {
        // The observer ignores values; it only keeps the LiveData active so it loads and keeps
        // updating while the wait runs.
        Observer<T> observer = v -> { };
        data.observeForever(observer);
        try {
            waitFor(() -> check.test(data.getValue()));
            return data.getValue();
        } finally {
            // Removed in finally, so a failed wait does not leave the observer attached to later
            // tests.
            data.removeObserver(observer);
        }
    }
}
