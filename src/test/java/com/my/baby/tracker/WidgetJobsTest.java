/*
 * Robolectric tests that drive the app's four home-screen widgets as a Pro user would. Each test
 * registers, buys Pro through the app, adds a second child stored online and binds a widget id. It
 * then picks the child on the widget's configure screen and taps the widget's views. Results are
 * read back from the views rendered by the AppWidgetManager shadow, from Room on the READER
 * thread, and from Firestore documents under the child's online reference. A separate test shows
 * that a free user gets only the Pro panel and no saved child choice.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.Activity.ActivityType;
import com.my.baby.tracker.database.activities.ActivityDAO;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidget;
import com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetConfigureActivity;
import com.my.baby.tracker.widgets.diaper.DiaperWidget;
import com.my.baby.tracker.widgets.diaper.DiaperWidgetConfigureActivity;
import com.my.baby.tracker.widgets.overview.OverviewWidget;
import com.my.baby.tracker.widgets.overview.OverviewWidgetConfigureActivity;
import com.my.baby.tracker.widgets.sleep.SleepWidget;
import com.my.baby.tracker.widgets.sleep.SleepWidgetConfigureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WidgetJobsTest extends AppTestCase {

    /**
     * A birthday thirty days before the class loads, shared by every child the tests register.
     */
    private static final Date BIRTHDAY = new Date(System.currentTimeMillis() - 30L * 86400000L);

    /**
     * One thread for all Room reads, shared by every test in the class; query blocks on it.
     */
    private static final ExecutorService READER = Executors.newSingleThreadExecutor();

    private ActivityDAO mActivities;

    @Before
    public void startWorkManager() throws Exception {
        // The activity DAO is fetched before each test from the database of that test's app.
        mActivities = RoomDatabase.getDatabase(app).activityDAO();
    }

    @Test
    public void overviewShowsTheChosenChildsLatestLinesAndRefreshesWhenActivitiesChange() throws Exception {
        int mia = registerWithChildId("Mia");
        startAppAndBuyPro();
        int ben = addOnlineChild("Ben");
        // Binding renders widget 21 once; widget_sleep_subtext must have text before configuration
        // starts.
        bindWidget(OverviewWidget.class, 21, R.id.widget_sleep_subtext);

        Activity screen = launch(configureIntent(OverviewWidgetConfigureActivity.class, 21));
        chooseChild(screen, "Ben");
        // Ben is picked, then food, sleep and diaper are each tapped off.
        screen.findViewById(R.id.activity_food).performClick();
        screen.findViewById(R.id.activity_sleep).performClick();
        screen.findViewById(R.id.activity_diaper).performClick();
        // nothing left to show: Save is refused until one activity is back on
        assertFalse(screen.findViewById(R.id.save_button).isEnabled());
        assertEquals(app.getString(R.string.widget_overview_choose_activity), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.activity_sleep).performClick();
        screen.findViewById(R.id.activity_diaper).performClick();
        // Saved with only sleep and diaper on, the widget hides the food line.
        save(screen);
        assertEquals(View.GONE, widget(21).findViewById(R.id.activity_food).getVisibility());

        // activities saved in the app: the main screen refreshes the widget
        ActivityRepository activities = ActivityRepository.getInstance(app);
        User user = new User(new SharedPrefHelper(app).getUserId(), "Anna");
        // Ben gets a sleep with no stop, shown as Sleeping, and a dirty diaper; Mia's wet diaper
        // belongs to the other child and must not reach Ben's widget.
        activities.insert(new com.my.baby.tracker.database.activities.Activity(ben, new Date(), null, null,
                ActivityType.Sleep, user));
        activities.insert(new com.my.baby.tracker.database.activities.Activity(ben, new Date(), null,
                ActivityType.Diaper, new Diaper(Diaper.DiaperType.Dirty), user));
        activities.insert(new com.my.baby.tracker.database.activities.Activity(mia, new Date(), null,
                ActivityType.Diaper, new Diaper(Diaper.DiaperType.Wet), user));
        // Each subtext ends with a bullet and the latest state; the wait ends once both lines show
        // Ben's new entries.
        waitFor(() -> text(21, R.id.widget_diaper_subtext).endsWith("• Dirty")
                && text(21, R.id.widget_sleep_subtext).endsWith("• Sleeping"));
        assertEquals("Ben", text(21, R.id.appwidget_name));
        assertEquals(View.VISIBLE, widget(21).findViewById(R.id.activity_diaper).getVisibility());
        assertEquals(View.GONE, widget(21).findViewById(R.id.activity_food).getVisibility());

        // Tapping the widget body must open the app.
        assertOpensApp(21, R.id.overview_widget_layout);
    }

    @Test
    public void breastfeedingWidgetStartsSwitchesPausesAndFinishes() throws Exception {
        registerWithChildId("Mia");
        startAppAndBuyPro();
        int ben = addOnlineChild("Ben");
        bindWidget(BreastfeedingWidget.class, 31, R.id.recent_description);
        Activity screen = launch(configureIntent(BreastfeedingWidgetConfigureActivity.class, 31));
        chooseChild(screen, "Ben");
        save(screen);

        // Tapping the left side starts a breastfeeding for Ben; recent_time then shows the ongoing
        // label and the finish button appears.
        tap(31, R.id.widget_left_breast);
        waitFor(() -> running(ben) == Food.Breast.Left && text(31, R.id.recent_time)
                .equals(app.getString(R.string.food_breastfeeding)));
        assertEquals(View.VISIBLE, widget(31).findViewById(R.id.finish_button).getVisibility());
        String docRef = query(() -> mActivities.getLatestBreastfeedingDirect(ben)).mDocRef;
        // Firestore hands numbers back as Long, so running_breast is compared with 1L here and 2L
        // after the switch.
        assertEquals(1L, food(ben, docRef).get("running_breast"));

        tap(31, R.id.widget_right_breast);
        waitFor(() -> running(ben) == Food.Breast.Right);
        assertEquals(2L, food(ben, docRef).get("running_breast"));
        // A tap on the side already running pauses it: its stop time is set, no side runs, and
        // running_breast is gone from the online document.
        tap(31, R.id.widget_right_breast);
        waitFor(() -> query(() -> mActivities.getLatestBreastfeedingDirect(ben)).mFood.mRightStopTime > 0
                && running(ben) == null);
        assertNull(food(ben, docRef).get("running_breast"));

        // Finish ends the feed: the stop timestamp is set and the finish button hides.
        tap(31, R.id.finish_button);
        waitFor(() -> query(() -> mActivities.getLatestBreastfeedingDirect(ben)).mTimestampStop != null
                && widget(31).findViewById(R.id.finish_button).getVisibility() == View.GONE);
        com.my.baby.tracker.database.activities.Activity done = query(() -> mActivities.getLatestBreastfeedingDirect(ben));
        // The total must equal the sum of both sides, and the same total is synced online as
        // dur_total.
        assertEquals(done.mFood.mFoodDurationLeft + done.mFood.mFoodDurationRight, done.mFood.mFoodDurationTotal);
        assertEquals(done.mFood.mFoodDurationTotal, food(ben, docRef).get("dur_total"));
        // The finished feed is shown as a time range.
        assertTrue(text(31, R.id.recent_time).contains(" - "));

        // after a finished one, a side starts a new breastfeeding
        tap(31, R.id.widget_left_breast);
        waitFor(() -> running(ben) == Food.Breast.Left);
        // A different id shows that a new activity started rather than the finished one resuming.
        assertTrue(query(() -> mActivities.getLatestBreastfeedingDirect(ben)).mActivityID != done.mActivityID);

        assertOpensApp(31, R.id.breastfeed_widget_layout);
    }

    @Test
    public void diaperWidgetAddsEachKindNowAndShowsTheLatest() throws Exception {
        int mia = registerWithChildId("Mia");
        startAppAndBuyPro();
        int ben = addOnlineChild("Ben");
        bindWidget(DiaperWidget.class, 41, R.id.diaper_caption);
        Activity screen = launch(configureIntent(DiaperWidgetConfigureActivity.class, 41));
        chooseChild(screen, "Ben");
        save(screen);

        // The buttons are listed in the declaration order of DiaperType, so index i pairs each
        // button with its type; the loop depends on that order.
        int[] buttons = {R.id.widget_wet, R.id.widget_dirty, R.id.widget_wet_dirty, R.id.widget_dry};
        Diaper.DiaperType[] types = Diaper.DiaperType.values();
        for (int i = 0; i < buttons.length; i++) {
            Diaper.DiaperType type = types[i];
            tap(41, buttons[i]);
            // The caption ends with a bullet and the label of the type just tapped.
            waitFor(() -> text(41, R.id.diaper_caption).endsWith("• " + app.getString(type.getStringResource())));
            assertEquals(type, query(() -> mActivities.getLatestDiaperDirect(ben)).mDiaper.mDiaperType);
        }
        assertEquals("Ben", text(41, R.id.appwidget_name));
        // Mia, the other child, gets no diaper from Ben's widget.
        assertNull(query(() -> mActivities.getLatestDiaperDirect(mia)));
        String docRef = query(() -> mActivities.getLatestDiaperDirect(ben)).mDocRef;
        // The newest diaper's document, under Ben's online reference, stores the type as a Long
        // inside its diaper map.
        Map<String, Object> online = FirebaseFirestore.getInstance()
                .readDocument("child/" + childRef(ben) + "/activities/" + docRef);
        assertEquals(4L, ((Map<?, ?>) online.get("diaper")).get("type"));

        assertOpensApp(41, R.id.diaper_widget_layout);
    }

    @Test
    public void sleepWidgetTogglesFellAsleepAndWokeUp() throws Exception {
        registerWithChildId("Mia");
        startAppAndBuyPro();
        int ben = addOnlineChild("Ben");
        bindWidget(SleepWidget.class, 51, R.id.sleep_widget_main);
        Activity screen = launch(configureIntent(SleepWidgetConfigureActivity.class, 51));
        chooseChild(screen, "Ben");
        save(screen);

        // First tap: a sleep starts with no stop, the button offers woke up and the caption shows
        // sleeping.
        tap(51, R.id.sleep_widget_button);
        waitFor(() -> text(51, R.id.sleep_widget_button).equals(app.getString(R.string.action_woke_up)));
        com.my.baby.tracker.database.activities.Activity sleep = query(() -> mActivities.getLatestSleepDirect(ben));
        assertNull(sleep.mTimestampStop);
        assertEquals(app.getString(R.string.sleep_sleeping), text(51, R.id.sleep_widget_caption));

        // Second tap ends that sleep: its stop is set in Room and in the online document, and the
        // main text shows a range.
        tap(51, R.id.sleep_widget_button);
        waitFor(() -> text(51, R.id.sleep_widget_button).equals(app.getString(R.string.sleep_fell_asleep)));
        assertNotNull(query(() -> mActivities.getLatestSleepDirect(ben)).mTimestampStop);
        assertTrue(text(51, R.id.sleep_widget_main).contains(" - "));
        Map<String, Object> online = FirebaseFirestore.getInstance()
                .readDocument("child/" + childRef(ben) + "/activities/" + sleep.mDocRef);
        assertNotNull(online.get("timestampStop"));

        // A third tap starts a new sleep, recognised by its new id.
        tap(51, R.id.sleep_widget_button);
        waitFor(() -> query(() -> mActivities.getLatestSleepDirect(ben)).mActivityID != sleep.mActivityID);
        assertEquals("Ben", text(51, R.id.appwidget_name));

        assertOpensApp(51, R.id.sleep_widget_layout);
    }

    @Test
    public void freeUserSeesTheProPanelAndNoWidgetIsConfigured() throws Exception {
        // No purchase is made here, so the user stays free.
        registerWithChild("Mia", BIRTHDAY);
        Class<?>[] screens = {OverviewWidgetConfigureActivity.class, BreastfeedingWidgetConfigureActivity.class,
                DiaperWidgetConfigureActivity.class, SleepWidgetConfigureActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Class<? extends Activity> type = screens[i].asSubclass(Activity.class);
            // the mistake the screens check for: opened without a widget id, they close at once
            assertTrue(open(type, new Intent(app, type)).isFinishing());

            // Each screen gets its own widget id, 60 to 63, checked with loadChildPref at the end.
            Activity screen = open(type, configureIntent(type, 60 + i));
            idle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.panel_pro_only).getVisibility());
            // The Pro panel replaces the save button; closing the screen cancels.
            assertEquals(View.GONE, screen.findViewById(R.id.save_button).getVisibility());
            screen.findViewById(R.id.close_button).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
        // -1 from loadChildPref means no child was saved for that widget id.
        assertEquals(-1, OverviewWidgetConfigureActivity.loadChildPref(app, 60));
        assertEquals(-1, BreastfeedingWidgetConfigureActivity.loadChildPref(app, 61));
        assertEquals(-1, DiaperWidgetConfigureActivity.loadChildPref(app, 62));
        assertEquals(-1, SleepWidgetConfigureActivity.loadChildPref(app, 63));
    }

    @Test
    public void overviewFoodLineFollowsTheKindOfTheLatestFood() throws Exception {
        int mia = registerWithChildId("Mia");
        startAppAndBuyPro();
        bindWidget(OverviewWidget.class, 71, R.id.widget_food_subtext);
        // Saved without picking a child, the widget shows Mia's entries, the only child here.
        save(launch(configureIntent(OverviewWidgetConfigureActivity.class, 71)));
        ActivityRepository activities = ActivityRepository.getInstance(app);
        User user = new User(new SharedPrefHelper(app).getUserId(), "Anna");
        String left = app.getString(R.string.food_breast_left);
        String right = app.getString(R.string.food_breast_right);
        String last = app.getString(R.string.food_last_breast);

        long now = System.currentTimeMillis();
        // A finished breastfeed an hour ago, ended on the right: the line ends with the right side
        // marked as last and also holds a 5 and the left label.
        activities.insert(new com.my.baby.tracker.database.activities.Activity(mia, new Date(now - 3600000),
                new Date(now - 3000000), null, ActivityType.Food,
                new Food(Food.FoodType.Breastfeed, null, 0, 12, 5, 7, Food.Breast.Right), user));
        waitFor(() -> text(71, R.id.widget_food_subtext).endsWith(right + " (" + last + ")"));
        assertTrue(text(71, R.id.widget_food_subtext).contains("5") && text(71, R.id.widget_food_subtext).contains(left));

        // An unfinished breastfeed ten minutes ago takes over, and the line ends with the ongoing
        // label.
        activities.insert(new com.my.baby.tracker.database.activities.Activity(mia, new Date(now - 600000), null,
                null, ActivityType.Food, new Food(Food.FoodType.Breastfeed, null, 0, 0, 0, 0, Food.Breast.Left), user));
        waitFor(() -> text(71, R.id.widget_food_subtext).endsWith(app.getString(R.string.food_breastfeeding)));

        // The newest entry, a solid food of 80, replaces the breastfeeding line with its name and
        // amount.
        activities.insert(new com.my.baby.tracker.database.activities.Activity(mia, new Date(now), null,
                null, ActivityType.Food, new Food(Food.FoodType.Complementary, "Apple", 80, 0, 0, 0, null), user));
        // solid food is weighed in grams, or in ounces for a user on imperial units
        String small = app.getString(new WeightFactory(app).getUnit() == WeightUnit.Pounds
                ? R.string.abbr_ounces : R.string.abbr_gramm);
        waitFor(() -> text(71, R.id.widget_food_subtext).contains("• Apple • "));
        assertTrue(text(71, R.id.widget_food_subtext).endsWith(" " + small));
    }

    // --- helpers ---

    private int registerWithChildId(String name) throws Exception {
        registerWithChild(name, BIRTHDAY);
        // Reads the active child's id once registration is done.
        return query(() -> RoomDatabase.getDatabase(app).childDAO().getActiveChildDirect().mChildID);
    }

    /** Room refuses the main thread: the test reads it from a thread of its own. */
    private <T> T query(Callable<T> read) throws Exception {
        // get() waits for the read and rethrows a failure wrapped in ExecutionException.
        return READER.submit(read).get();
    }

    /** A second child, stored online as AddBaby stores it for a signed-in Pro user. */
    private int addOnlineChild(String name) throws Exception {
        // The id stays -1 until the insert's callback sets the new id; waitFor loops until a
        // positive id arrives.
        AtomicInteger id = new AtomicInteger(-1);
        ChildRepository.getInstance(app).insert(new Child(name, BIRTHDAY, null, false, true, null), false,
                id::set);
        waitFor(() -> id.get() > 0);
        return id.get();
    }

    private String childRef(int childId) {
        // The online document id that preferences keep for a local child id.
        return new SharedPrefHelper(app).getChildRef(childId);
    }

    private Map<?, ?> food(int childId, String docRef) {
        // Reads the food map of the activity document at child/<ref>/activities/<docRef>.
        return (Map<?, ?>) FirebaseFirestore.getInstance()
                .readDocument("child/" + childRef(childId) + "/activities/" + docRef).get("food");
    }

    private Food.Breast running(int childId) throws Exception {
        com.my.baby.tracker.database.activities.Activity latest = query(() -> mActivities.getLatestBreastfeedingDirect(childId));
        // null when the child has no breastfeeding; otherwise the side now running, which is
        // itself null while paused.
        return latest == null ? null : latest.mFood.mRunningBreast;
    }

    /** A free user buys Pro in the app (profile tab, Pro panel, upgrade); returns the main screen. */
    private Activity startAppAndBuyPro() throws Exception {
        // A Pro purchase is registered with the billing client before the app starts, so the
        // upgrade click below finds a purchase to complete.
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-pro");
        Activity main = startApp();
        if (main instanceof LaunchActivity) {
            // the launcher waits on a Room query that can outlast AppTestCase.launch's few idles
            Activity launcher = main;
            waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            main = launch(shadowOf(launcher).getNextStartedActivity());
        }
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.pro_update_panel).performClick();
        Activity pro = launch(shadowOf(main).getNextStartedActivity());
        pro.findViewById(R.id.upgrade_button).performClick();
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));
        return main;
    }

    /** The home screen places a widget: binds the id; the system then enables the provider and updates it. */
    private void bindWidget(Class<? extends AppWidgetProvider> provider, int id, int renderedText) throws Exception {
        ComponentName component = new ComponentName(app, provider);
        // The id is bound on the shadow manager first; then ENABLED and UPDATE, the latter naming
        // this id, are delivered straight to a new provider instance.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, component);
        AppWidgetProvider receiver = provider.newInstance();
        receiver.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(component));
        receiver.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // renderedText names a view the widget fills when drawn; any text there shows that the
        // first update has rendered.
        waitFor(() -> text(id, renderedText).length() > 0);
    }

    private Intent configureIntent(Class<?> configure, int id) {
        // Clearing the started-activity queue means later getNextStartedActivity calls see only
        // what this screen starts.
        shadowOf(app).clearNextStartedActivities();
        return new Intent(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
    }

    private void chooseChild(Activity screen, String name) {
        ViewGroup list = screen.findViewById(R.id.list_childs_recycler_view);
        // Only the rows the list has laid out are searched; a missing name fails with the visible
        // texts in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.baby_name)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed: " + visibleTexts(list));
    }

    private void save(Activity screen) {
        screen.findViewById(R.id.save_button).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private View widget(int id) {
        // The view the shadow manager built from the widget's latest update.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    private String text(int id, int viewId) {
        CharSequence text = ((TextView) widget(id).findViewById(viewId)).getText();
        // An unset text reads as empty, so the waits never hit a null.
        return text == null ? "" : text.toString();
    }

    /** A tap on the widget's view fires the PendingIntent the widget set on it. */
    private void tap(int id, int viewId) {
        widget(id).findViewById(viewId).performClick();
    }

    private void assertOpensApp(int id, int body) {
        // The queue is cleared first so the check sees only the launch caused by this tap.
        shadowOf(app).clearNextStartedActivities();
        tap(id, body);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
    }
}
