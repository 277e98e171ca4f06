/*
 * Robolectric tests that drive the app's timeline from the home screen. They seed activities for a
 * newly registered child through ActivityRepository, open the timeline, and use it through row
 * taps, the "more" bottom sheet, the details toolbar menu and dialogs. Results are checked on
 * screen and in Room, read back by activities() on the database executor and sorted newest first.
 * Every test calls registerAndFindChild before seeding, because mChildId and the User built by
 * user() come from that registration. Every test also calls openTimeline before any helper that
 * reads mMain.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Activity.ActivityType;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Growth;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.activities.Temperature;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimelineJobsTest extends AppTestCase {

    /**
     * One hour in milliseconds; DAY is 24 of them, 86,400,000 ms.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Room id of the active child, set by registerAndFindChild and used by every seeded activity
     * and by activities().
     */
    private int mChildId;
    /**
     * Main screen started by openTimeline; every view lookup and navigation check in the helpers
     * goes through it.
     */
    private android.app.Activity mMain;

    /**
     * androidx keeps the first AndroidViewModelFactory, and with it the first test's Application, in a static:
     * drop it so that this test's view models get this test's app.
     */
    @Test
    public void editFromTimelineAndDetailsRecordsEditor() throws Exception {
        registerAndFindChild();
        // Seeds are placed relative to now, so the diaper (one hour ago) is row 0 and the growth
        // (two hours ago) is row 1 of the newest-first timeline.
        long now = System.currentTimeMillis();
        seed(new Activity(mChildId, new Date(now - HOUR), null,
                ActivityType.Diaper,
                new Diaper(Diaper.DiaperType.Wet), user()));
        seed(new Activity(mChildId, new Date(now - 2 * HOUR), "first",
                ActivityType.Growth,
                new Growth(52f, 3.5f, -1f), user()));
        openTimeline(R.id.show_all_activities);

        // timeline "more" -> edit: the diaper form in edit mode, another type chosen
        tapMore(0);
        // The sheet's edit button must open the diaper form for the row's entry, checked through
        // the NavController destination.
        sheetButton(R.id.edit);
        assertEquals(R.id.addDiaperFragment, nav().getCurrentDestination().getId());
        // The form opens on the stored Wet type; tapping stuhl_button changes it, and the database
        // check below expects Dirty.
        mMain.findViewById(R.id.stuhl_button).performClick();
        mMain.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals(R.id.timelineFragment, nav().getCurrentDestination().getId());

        // details menu -> edit: the growth form; a letter in the weight is refused, a number saved
        openDetails(1, R.string.growth);
        menu(R.id.action_edit);
        assertEquals(R.id.addGrowthFragment, nav().getCurrentDestination().getId());
        EditText weight = ((TextInputLayout)
                mMain.findViewById(R.id.growth_weight)).getEditText();
        // The comma and the unit make the input unusable, so the action button must turn disabled;
        // the plain number must enable it again.
        enter(weight, "3,9kg");
        assertFalse(mMain.findViewById(R.id.action_button).isEnabled());
        enter(weight, "3.9");
        assertTrue(mMain.findViewById(R.id.action_button).isEnabled());
        mMain.findViewById(R.id.action_button).performClick();
        idle();

        List<Activity> all = activities();
        // The editor is identified by the local user id, which must be set for the mEditedBy
        // checks to mean anything.
        String userId = new SharedPrefHelper(app).getUserId();
        assertFalse(userId.isEmpty());
        // activities() sorts newest first, so index 0 is the diaper and index 1 the growth.
        Activity diaper = all.get(0);
        assertEquals(Diaper.DiaperType.Dirty, diaper.mDiaper.mDiaperType);
        assertEquals(userId, diaper.mEditedBy.mUserId);
        Activity growth = all.get(1);
        // the US locale's user enters pounds; stored in kg
        assertEquals(3.9f * 0.45359f, growth.mGrowth.mWeight, 0.001f);
        assertEquals(52f, growth.mGrowth.mSize, 0.001f);
        // Fields the edit left alone survive: the 52 size and the note set at seeding.
        assertEquals("first", growth.mNote);
        assertEquals(userId, growth.mEditedBy.mUserId);
    }

    @Test
    public void timelineShowsAFreeUsersWindowPagedFilteredWithUpgradeRow() throws Exception {
        registerAndFindChild();
        // from 23:00 yesterday back, every five hours
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // base is 23:00 on the previous day; with i from 0 to 24 the diapers reach back 120 hours,
        // about five days.
        long base = midnight.getTimeInMillis() - HOUR;
        for (int i = 0; i < 25; i++) {
            seed(diaper(base - i * 5 * HOUR, Diaper.DiaperType.Wet, null));
        }
        // At base minus 27 hours the bottle sits at 20:00 two days back, between diaper i=5
        // (22:00) and i=6 (17:00), so it lands at row 6.
        seed(bottle(base - 27 * HOUR, 120f));
        // These two lie ten and nine days back; the sleep filter further down shows that nothing
        // that old reaches a free user's list.
        seed(diaper(base - 10 * DAY, Diaper.DiaperType.Dirty, "too old for a free user"));
        seed(sleep(base - 9 * DAY, base - 9 * DAY + HOUR));
        openTimeline(R.id.show_all_activities);

        // a page of 20 first, the rest as the user scrolls; the entry of ten days ago stays out
        waitFor(() -> list().getAdapter() != null);
        // The first assertion sees only the first page; waitFor then lets the next page load until
        // the adapter holds all 26 rows.
        assertEquals(20, list().getAdapter().getItemCount());
        waitFor(() -> list().getAdapter().getItemCount() == 26);
        // a caption over the first entry of each day
        assertTrue(row(0).findViewById(R.id.item_caption).isShown());
        assertFalse(row(1).findViewById(R.id.item_caption).isShown());
        // Rows 0 to 4 are the previous day's diapers, 23:00 down to 03:00; row 5, at 22:00 the day
        // before, starts a new day and so gets a caption.
        assertTrue(row(5).findViewById(R.id.item_caption).isShown());
        assertTrue(visibleTexts(row(6)).get(0).contains(app.getString(R.string.food_bottle)));
        // the last row offers the upgrade
        assertFalse(row(0).findViewById(R.id.pro_restricted).isShown());
        // Only the last row carries the upgrade section; the click must start ProActivity, read
        // back from the shadow's queue of started activities.
        row(25).findViewById(R.id.upgrade_button).performClick();
        idle();
        Intent pro = shadowOf(mMain).getNextStartedActivity();
        assertEquals("com.my.baby.tracker.billing.ProActivity", pro.getComponent().getClassName());

        // filtered from a recent row of home: only diapers
        mMain.onBackPressed();
        idle();
        mMain.findViewById(R.id.recently_diaper).performClick();
        idle();
        // The diaper filter leaves 25 rows, and the toolbar title switches to the diaper label.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 25);
        assertEquals(app.getString(R.string.diaper),
                ((Toolbar) mMain.findViewById(R.id.toolbar)).getTitle().toString());

        // sleep: nothing in the free window, so the upgrade stub instead of the empty screen
        mMain.onBackPressed();
        idle();
        mMain.findViewById(R.id.recently_sleep).performClick();
        idle();
        // The stub is waited for because the filtered list loads asynchronously after navigation.
        waitFor(() -> mMain.findViewById(R.id.timeline_upgrade) != null);
        assertTrue(mMain.findViewById(R.id.timeline_upgrade).isShown());
        assertFalse(mMain.findViewById(R.id.timeline_empty_screen).isShown());
        mMain.findViewById(R.id.upgrade_button).performClick();
        idle();
        assertEquals("com.my.baby.tracker.billing.ProActivity",
                shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsShowEachKindsFields() throws Exception {
        registerAndFindChild();
        long now = System.currentTimeMillis();
        // Timeline rows follow the timestamps, not the seeding order, so positions 0 to 7 run from
        // the diaper half an hour ago to the temperature nine hours ago, matching the order of
        // expected.
        Activity breast = new Activity(
                mChildId, new Date(now - 8 * HOUR), new Date(now - 8 * HOUR + 25 * 60000L), null, ActivityType.Food,
                new Food(Food.FoodType.Breastfeed, null, 0f, 25, 10, 15, Food.Breast.Right), user());
        Activity solid = new Activity(
                mChildId, new Date(now - 7 * HOUR), null, "lunch", ActivityType.Food,
                new Food(Food.FoodType.Complementary, "Carrot", 80f, 0, 0, 0, null), user());
        seed(diaper(now - HOUR / 2, Diaper.DiaperType.Wet, null));
        seed(sleep(now - 2 * HOUR, now - HOUR));
        seed(bottle(now - 3 * HOUR, 120f));
        seed(new Activity(mChildId, new Date(now - 5 * HOUR), null,
                ActivityType.Potty, new Potty(Potty.PottyType.PEE), user()));
        // The -1 weight is why growth_details_weight is missing from the expected rows below,
        // while size and head show.
        seed(new Activity(mChildId, new Date(now - 6 * HOUR), null,
                ActivityType.Growth, new Growth(52f, -1f, 35f), user()));
        seed(solid);
        seed(breast);
        seed(new Activity(mChildId, new Date(now - 9 * HOUR), null,
                ActivityType.Temperature, new Temperature(37.5f), user()));
        openTimeline(R.id.show_all_activities);

        // Each entry holds the title the details must show, the detail rows that must be visible,
        // and one text that must appear; null skips the text check.
        Object[][] expected = {
                {R.string.diaper, new int[]{R.id.details_time, R.id.diaper_details_type}, app.getString(R.string.diaper_wet)},
                {R.string.sleep, new int[]{R.id.sleep_details_fell_asleep, R.id.sleep_details_woke_up, R.id.sleep_details_duration}, "1h"},
                {R.string.food_bottle, new int[]{R.id.details_time, R.id.food_details_amount_bottle}, null},
                {R.string.potty, new int[]{R.id.details_time, R.id.potty_details_type}, app.getString(R.string.potty_pee)},
                {R.string.growth, new int[]{R.id.details_time, R.id.growth_details_size, R.id.growth_details_head},
                        new com.my.baby.tracker.utilities.DateFormatter(app).getTime(new Date(now - 6 * HOUR))},
                {R.string.food_solid, new int[]{R.id.details_time, R.id.food_details_amount_solid, R.id.food_details_name}, "Carrot"},
                {R.string.food_breastfeed, new int[]{R.id.details_time, R.id.sleep_details_duration, R.id.food_details_left, R.id.food_details_right}, "15min"},
                {R.string.temperature, new int[]{R.id.details_time, R.id.details_temperature}, "37.5"},
        };
        // Every optional detail row; the visible subset is compared with the expected set, so an
        // extra visible row fails as well as a missing one.
        int[] rows = {R.id.details_time, R.id.details_temperature, R.id.diaper_details_type, R.id.potty_details_type,
                R.id.food_details_amount_bottle, R.id.food_details_amount_solid, R.id.food_details_left,
                R.id.food_details_right, R.id.food_details_name, R.id.growth_details_size,
                R.id.growth_details_weight, R.id.growth_details_head, R.id.sleep_details_duration,
                R.id.sleep_details_fell_asleep, R.id.sleep_details_woke_up};
        for (int i = 0; i < expected.length; i++) {
            openDetails(i, (Integer) expected[i][0]);
            // Texts are gathered from the root view of the details title, so every visible text of
            // the window counts.
            View details = mMain.findViewById(R.id.details_view_title).getRootView();
            List<String> texts = visibleTexts(details);
            List<Integer> shown = new ArrayList<>();
            for (int id : rows) {
                if (mMain.findViewById(id).isShown()) shown.add(id);
            }
            List<Integer> want = new ArrayList<>();
            for (int id : (int[]) expected[i][1]) want.add(id);
            // Both id lists are sorted so the comparison ignores order.
            want.sort(null);
            shown.sort(null);
            assertEquals("kind " + i, want, shown);
            if (expected[i][2] != null) {
                assertTrue(texts + "", texts.contains(expected[i][2]));
            }
            // Only the solid food at position 5 carries a note ("lunch"); every other entry must
            // show the no-notes text.
            assertTrue(texts.contains(i == 5 ? "lunch" : app.getString(R.string.no_notes)));
            // Back must return to the timeline before the next row can be tapped.
            mMain.onBackPressed();
            idle();
            assertEquals(R.id.timelineFragment, nav().getCurrentDestination().getId());
        }
    }

    @Test
    public void deleteFromTimelineAndDetailsWithUndo() throws Exception {
        registerAndFindChild();
        long now = System.currentTimeMillis();
        // The diaper, one hour ago, is row 0; the bottle is row 1.
        seed(diaper(now - HOUR, Diaper.DiaperType.Wet, "keep me"));
        seed(bottle(now - 2 * HOUR, 90f));
        openTimeline(R.id.show_all_activities);

        // a change of mind: cancel keeps the entry
        tapMore(0);
        sheetButton(R.id.remove);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activities().size());

        tapMore(0);
        sheetButton(R.id.remove);
        // Confirming deletes the newest entry, the diaper, so only the bottle is left in Room.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        List<Activity> left = activities();
        assertEquals(1, left.size());
        assertEquals(ActivityType.Food, left.get(0).mActivityType);
        // The snackbar action is found by the Material library's id; clicking it must restore the
        // diaper with its note and type.
        View undo = mMain.findViewById(com.google.android.material.R.id.snackbar_action);
        assertTrue(undo.isShown());
        undo.performClick();
        idle();
        List<Activity> back = activities();
        assertEquals(2, back.size());
        assertEquals("keep me", back.get(0).mNote);
        assertEquals(Diaper.DiaperType.Wet, back.get(0).mDiaper.mDiaperType);

        // from the details menu
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        openDetails(1, R.string.food_bottle);
        menu(R.id.action_delete);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting from the details screen returns to the timeline.
        assertEquals(R.id.timelineFragment, nav().getCurrentDestination().getId());
        left = activities();
        assertEquals(1, left.size());
        assertEquals(ActivityType.Diaper, left.get(0).mActivityType);
    }

    @Test
    public void shareBuildsALinkFromTimelineAndDetails() throws Exception {
        registerAndFindChild();
        long now = System.currentTimeMillis();
        seed(diaper(now - HOUR, Diaper.DiaperType.Dirty, "at home"));
        seed(new Activity(mChildId, new Date(now - 3 * HOUR), null,
                ActivityType.Temperature, new Temperature(38.2f), user()));
        // a live breastfeeding with both sides paused: no running side
        Food paused = new Food(Food.FoodType.Breastfeed, null, 0f, 0, 0, 0, Food.Breast.Left);
        // The left side ran from 1000 to 61000 ms with no running side set; the link must carry
        // that stop time and no runningBreast parameter.
        paused.mLeftBaseTime = 1000L;
        paused.mLeftStopTime = 61000L;
        // Ten minutes ago, this paused feed becomes row 0, moving the diaper to row 1 and the
        // temperature to row 2.
        seed(new Activity(mChildId, new Date(now - 10 * 60000L), null, null,
                ActivityType.Food, paused, user()));
        openTimeline(R.id.show_all_activities);

        tapMore(1);
        sheetButton(R.id.share);
        Uri link = sharedLink();
        // The link's scheme, host and path are checked first, then one query parameter per field;
        // timestamp holds the activity's epoch milliseconds as text.
        assertEquals("https", link.getScheme());
        assertEquals("share-links.example", link.getAuthority());
        assertEquals("/share", link.getPath());
        assertEquals("2", link.getQueryParameter("activityType"));
        assertEquals("2", link.getQueryParameter("diaperType"));
        assertEquals("at home", link.getQueryParameter("note"));
        assertEquals("" + (now - HOUR), link.getQueryParameter("timestamp"));

        tapMore(0);
        sheetButton(R.id.share);
        link = sharedLink();
        assertEquals("1", link.getQueryParameter("foodType"));
        assertEquals("61000", link.getQueryParameter("leftStop"));
        assertNull(link.getQueryParameter("runningBreast"));

        openDetails(2, R.string.temperature);
        menu(R.id.action_share);
        link = sharedLink();
        assertEquals("4", link.getQueryParameter("activityType"));
        assertEquals("38.2", link.getQueryParameter("temperature"));
    }

    @Test
    public void sharedLinkOpensInTheAppAndImportsForTheActiveChild() throws Exception {
        registerAndFindChild();
        long now = System.currentTimeMillis();
        seed(new Activity(mChildId, new Date(now - 2 * HOUR), null,
                "after the walk", ActivityType.Food,
                new Food(Food.FoodType.Complementary, "Banana", 60f, 0, 0, 0, null), user()));
        seed(sleep(now - 6 * HOUR, now - 4 * HOUR));
        openTimeline(R.id.show_all_activities);
        // The solid food, two hours ago, is row 0; the sleep is row 1.
        tapMore(0);
        sheetButton(R.id.share);
        Uri solidLink = sharedLink();
        tapMore(1);
        sheetButton(R.id.share);
        Uri sleepLink = sharedLink();

        // openLink resolves the link through the manifest's intent filters, so reaching
        // ImportActivity shows that the filter accepts these links.
        android.app.Activity screen = openLink(solidLink);
        assertEquals("com.my.baby.tracker.importdata.ImportActivity", screen.getClass().getName());
        List<String> texts = visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts + "", texts.contains(app.getString(R.string.food_solid)));
        assertTrue(texts.contains("Banana"));
        assertTrue(texts.contains("after the walk"));
        screen.findViewById(R.id.import_button).performClick();
        // Import adds a copy for the active child, taking the count from 2 to 3, and closes the
        // screen.
        waitFor(() -> activities().size() == 3);
        assertTrue(screen.isFinishing());

        screen = openLink(sleepLink);
        texts = visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.contains(app.getString(R.string.sleep)));
        screen.findViewById(R.id.import_button).performClick();
        waitFor(() -> activities().size() == 4);

        // each entry now twice, the copy alike
        List<Activity> all = activities();
        // At equal timestamps activities() puts the higher id first, so each copy sits just before
        // its original: indices 0 and 1 are the solid food, 2 and 3 the sleep.
        for (int i = 0; i < 4; i += 2) {
            Activity copy = all.get(i);
            Activity original = all.get(i + 1);
            assertTrue(copy.mActivityID != original.mActivityID);
            assertEquals(mChildId, copy.mActivityChildID);
            assertEquals(original.mActivityType, copy.mActivityType);
            assertEquals(original.mTimestamp, copy.mTimestamp);
            assertEquals(original.mTimestampStop, copy.mTimestampStop);
            assertEquals(original.mNote, copy.mNote);
        }
        assertEquals("Banana", all.get(0).mFood.mFoodName);
        assertEquals(60f, all.get(0).mFood.mFoodAmount, 0.001f);
        // The sleep copy keeps its stop time, four hours back.
        assertEquals(now - 4 * HOUR, all.get(2).mTimestampStop.getTime());

        // a link of another site is not taken for a shared activity
        screen = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse(solidLink.toString().replace("share-links.example", "app-site.example")))
                .setClass(app, MainActivity.class));
        // With the other host, the intent sent to MainActivity leaves a MainActivity as the open
        // screen.
        assertTrue(screen instanceof MainActivity);
    }

    // ---- helpers ----

    private Activity diaper(long time, Diaper.DiaperType type, String note) {
        // Diaper entry for mChildId at the given time, stamped with the current user and without a
        // stop time.
        return new Activity(mChildId, new Date(time), note,
                ActivityType.Diaper, new Diaper(type), user());
    }

    /**
     * Bottle feed carrying only an amount, here in millilitres.
     */
    private Activity bottle(long time, float ml) {
        return new Activity(mChildId, new Date(time), null, null,
                ActivityType.Food, new Food(Food.FoodType.Bottle, null, ml, 0, 0, 0, null), user());
    }

    /**
     * Sleep uses the constructor with a stop time and no detail object.
     */
    private Activity sleep(long start, long stop) {
        return new Activity(mChildId, new Date(start), new Date(stop), null,
                ActivityType.Sleep, user());
    }

    /**
     * Clicks a button of the most recent dialog; which is one of DialogInterface's BUTTON_
     * constants, and the cast needs an androidx AlertDialog.
     */
    private void dialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** The link handed to the share sheet. */
    private Uri sharedLink() {
        // This consumes the next started activity, so each share must be followed by exactly one
        // call.
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT; its EXTRA_TEXT is parsed as
        // the link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens a link as the system does: the activity whose intent filter takes it. */
    private android.app.Activity openLink(Uri link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        // A null resolution means no activity accepts the link, and the assertion fails with that
        // link in the message.
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + link, info);
        view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return launch(view);
    }

    private void registerAndFindChild() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 60 * DAY));
        // The active child is read on Room's write executor, off the main thread; get() blocks
        // until the id is known.
        mChildId = RoomDatabase.databaseWriteExecutor.submit(
                () -> ChildRepository.getInstance(app).getActiveChildDirect().getID()).get();
    }

    private User user() {
        // The user is rebuilt from preferences on each call, so it carries the registered id and
        // name.
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        return new User(prefs.getUserId(), prefs.getUserName());
    }

    private void seed(Activity activity) {
        // Idling after the insert runs queued main-looper work before the next step.
        ActivityRepository.getInstance(app).insert(activity);
        idle();
    }

    /** All activities of the child, newest first (the later added first at equal times). */
    private List<Activity> activities() throws Exception {
        // Idling first lets pending main-thread work settle before the read.
        idle();
        List<Activity> list = new ArrayList<>(
                RoomDatabase.databaseWriteExecutor.submit(() -> RoomDatabase.getDatabase(app).activityDAO()
                        .getAllOfflineActivitiesForChild(mChildId)).get());
        // Newest timestamp first; ties go to the higher id, the later insert, which the import
        // test relies on to pair copies with originals.
        list.sort((a, b) -> a.mTimestamp.equals(b.mTimestamp) ? b.mActivityID - a.mActivityID
                : b.mTimestamp.compareTo(a.mTimestamp));
        return list;
    }

    private void openTimeline(int homeRow) throws Exception {
        // Each call starts a fresh main screen and replaces mMain.
        mMain = startApp();
        mMain.findViewById(homeRow).performClick();
        idle();
        assertEquals(R.id.timelineFragment, nav().getCurrentDestination().getId());
    }

    private NavController nav() {
        // The NavController is looked up on each call, so it follows the current mMain.
        return Navigation.findNavController(mMain, R.id.nav_host_fragment);
    }

    private RecyclerView list() {
        RecyclerView list = mMain.findViewById(R.id.recycler_view);
        // An explicit measure and layout at 1080 by 20000 px gives the list room to bind many
        // rows, so findViewHolderForAdapterPosition can find positions as far as 25.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row at the position, once the list has loaded it. */
    private View row(int position) throws Exception {
        // Each poll lays the list out again until the holder exists; the holder is then fetched
        // once more.
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and waits until the details show its kind. */
    private void openDetails(int position, int title) throws Exception {
        row(position).performClick();
        idle();
        assertEquals(R.id.activityDetailsFragment, nav().getCurrentDestination().getId());
        // The details title is polled until it equals the expected kind's string, so the checks
        // after this run on the loaded entry.
        waitFor(() -> app.getString(title).equals(
                ((TextView) mMain.findViewById(R.id.details_view_title)).getText().toString()));
    }

    private void tapMore(int position) throws Exception {
        // the list ignores a second tap on "more" within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        row(position).findViewById(R.id.list_date__more_button).performClick();
        idle();
    }

    private void sheetButton(int id) {
        // The sheet is found by its fragment tag; its dialog's view holds the edit, remove and
        // share buttons.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) mMain).getSupportFragmentManager()
                .findFragmentByTag("activity_detail_dialog_fragment");
        sheet.getDialog().findViewById(id).performClick();
        idle();
    }

    private void menu(int id) {
        Toolbar toolbar = mMain.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item as a tap would, without opening the overflow.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void enter(EditText input, String text) {
        // Focus first, then text, then focus on the note field: the form sees typing followed by
        // leaving the field, and the tests check the action button after this sequence.
        input.requestFocus();
        input.setText(text);
        // the user moves on to the note
        ((TextInputLayout) mMain.findViewById(R.id.note_input))
                .getEditText().requestFocus();
        idle();
    }
}
