/*
 * Drives the app through its settings and profile screens under Robolectric, checking what the
 * user sees and what is stored or shared. The tests cover unit choice, theme choice, CSV export,
 * the about pages and feedback mail. Each test registers a child, starts the app and walks the UI
 * through the same helpers; `openSettings`, `chooseInSheet`, `tap` and `enter` each end by idling
 * the main looper, so the next step sees a settled screen. Database reads go through `direct`, and
 * `restoreLocaleAndNightMode` undoes the process-wide locale and night mode that a test changed.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.database.RoomDatabase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Growth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class SettingsJobsTest extends AppTestCase {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000); the child's birth date is set 30 of these
     * before now.
     */
    private static final long DAY = 86400000L;

    @Test
    public void chosenUnitsAreShownAndEnteredWhileStoredValuesStayMetric() throws Exception {
        // a user in Germany starts with metric units
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        android.app.Activity main = startApp();
        openSettings(main);
        // The assert message prints the dropdown's visible texts, so a failure shows which unit
        // was shown in place of Kilograms.
        assertTrue(visibleTexts(main.findViewById(R.id.weight_dropdown)).toString(),
                visibleTexts(main.findViewById(R.id.weight_dropdown)).contains("Kilograms"));
        chooseInSheet(main, R.id.weight_dropdown, R.id.pounds);
        chooseInSheet(main, R.id.height_dropdown, R.id.inch);
        chooseInSheet(main, R.id.liquid_dropdown, R.id.us_ounce);
        List<String> settings = visibleTexts(main.findViewById(R.id.export_csv).getRootView());
        assertTrue(settings.toString(), settings.containsAll(Arrays.asList("Pounds", "Inches", "Fluid ounces (US)")));
        main.onBackPressed();
        idle();

        // a bottle of 4 fl oz from the home shortcut
        openTab(main, R.id.navigation_home);
        tap(main, R.id.add_bottle);
        idle();
        ((TextInputLayout) ShadowDialog.getLatestDialog().findViewById(R.id.bottle_amount)).getEditText().setText("4");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // growth of 11 lb and 20 in from the add screen
        tap(main, R.id.fab_add);
        idle();
        main.findViewById(R.id.growth).performClick();
        idle();
        enter(main, R.id.growth_weight, "11");
        enter(main, R.id.growth_size, "20");
        main.findViewById(R.id.note_input).requestFocus();
        idle();
        main.findViewById(R.id.action_button).performClick();
        idle();
        main.findViewById(R.id.close_fab).performClick();
        idle();

        Activity bottle = latest(Activity.ActivityType.Food);
        Activity growth = latest(Activity.ActivityType.Growth);
        // The entered values come back in metric: 4 US fl oz × 29.57 ≈ 118.29 ml, 11 lb × 0.4536 ≈
        // 4.99 kg, and 20 in × 2.54 = 50.8 cm.
        assertEquals(118.29, bottle.mFood.mFoodAmount, 0.1);
        assertEquals(4.99, growth.mGrowth.mWeight, 0.01);
        assertEquals(50.8, growth.mGrowth.mSize, 0.01);
        // Reading the stored metric values back in the chosen units must give the figures that
        // were typed, as "20 in" and "11 lb" on the home card.
        List<String> home = visibleTexts(main.findViewById(R.id.recently_growth).getRootView());
        assertTrue(home.toString(), home.contains("20 in • 11 lb • "));
        tap(main, R.id.show_all_activities);
        List<String> timeline = visibleTexts(main.getWindow().getDecorView());
        assertTrue(timeline.toString(), timeline.containsAll(Arrays.asList("20 in • 11 lb", "4 oz")));
    }

    @Test
    public void chosenThemeIsAppliedAndHoldsAfterARestart() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        android.app.Activity main = startApp();
        openSettings(main);
        chooseInSheet(main, R.id.theme_dropdown, R.id.theme_dark);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The theme change recreates the activity, so the old `main` is stale and the newest entry
        // in `started` is used instead.
        main = started.get(started.size() - 1).get(); // the screen is recreated in the new theme
        assertTrue(visibleTexts(main.findViewById(R.id.theme_dropdown)).contains("Dark"));

        // the app is closed; a new process starts with the system default until the app sets its own
        closeApp();
        // Resetting the static night mode mimics a fresh process, so only the app's saved choice
        // can make the later assert see MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        main = startAtHome();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        openSettings(main);
        assertTrue(visibleTexts(main.findViewById(R.id.theme_dropdown)).contains("Dark"));
    }

    @Test
    public void exportCsvIsForProAndHasOneRowPerActivityInTheRightColumns() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        // The times ascend in the same order as the inserts: bottle 3 h ago, diaper 2 h ago,
        // growth now. The CSV rows are expected in that order.
        Date bottleTime = new Date(System.currentTimeMillis() - 3 * 3600000L);
        Date diaperTime = new Date(System.currentTimeMillis() - 2 * 3600000L);
        com.my.baby.tracker.database.activities.User me = new com.my.baby.tracker.database.activities.User("me", "Me");
        ActivityRepository activities = ActivityRepository.getInstance(app);
        activities.insert(new Activity(1, bottleTime, bottleTime, "", Activity.ActivityType.Food,
                new Food(Food.FoodType.Bottle, "", 118.29f, 0, 0, 0, null), me));
        idle(); // the rows are written one after the other, as the user adds them
        // This constructor takes a single date, unlike the bottle's; the diaper row is later
        // expected to have an empty column 3.
        activities.insert(new Activity(1, diaperTime, "very wet", Activity.ActivityType.Diaper,
                new Diaper(Diaper.DiaperType.Wet), me));
        idle();
        activities.insert(new Activity(1, new Date(), "", Activity.ActivityType.Growth, new Growth(50.8f, 4.99f, -1), me));
        idle();
        android.app.Activity main = startApp();
        openSettings(main);

        // a free user is offered pro; after buying it the export runs
        main.findViewById(R.id.export_csv).performClick();
        idle();
        buyProIn(main);
        main.findViewById(R.id.export_csv).performClick();
        // The share intent is not there right after the click, so the test polls until an activity
        // start has been recorded.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/csv", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        List<String> lines = java.nio.file.Files.readAllLines(
                new java.io.File(app.getCacheDir(), "activities_csv_files/BabyTracker.csv").toPath());
        // One header line plus one line per inserted activity, so 4 lines for 3 activities.
        assertEquals(4, lines.size());
        String[] header = csvFields(lines.get(0));
        assertEquals(19, header.length);
        assertEquals("Amount (lb, oz)", header[8]);
        String[] bottle = csvFields(lines.get(1));
        String[] diaper = csvFields(lines.get(2));
        String[] growth = csvFields(lines.get(3));
        for (String[] row : Arrays.asList(bottle, diaper, growth)) {
            assertEquals(19, row.length);
            assertEquals("Mia", row[1]);
        }
        assertEquals("Bottle", bottle[6]);
        // The stored 118.29 ml is exported as 4 in the amount column, 50.8 cm as 20 and 4.99 kg as
        // 11, matching the units the header names.
        assertEquals(4.0, Float.parseFloat(bottle[8]), 0.01);
        assertEquals(bottleTime.toString(), bottle[2]);
        assertEquals(diaperTime.toString(), diaper[2]);
        assertEquals("", diaper[3]);
        assertEquals("very wet", diaper[4]);
        assertEquals("Diaper", diaper[5]);
        assertEquals("Wet", diaper[13]);
        assertEquals(20.0, Float.parseFloat(growth[14]), 0.01);
        assertEquals(11.0, Float.parseFloat(growth[15]), 0.01);
    }

    @Test
    public void aboutShowsVersionAndUserIdAndOpensPrivacyPolicyAndTerms() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        android.app.Activity main = startApp();
        openTab(main, R.id.navigation_profile);
        main.findViewById(R.id.about).performClick();
        idle();
        List<String> about = visibleTexts(main.findViewById(R.id.about_toolbar).getRootView());
        assertTrue(about.toString(), about.contains("Version 3.0.3"));
        assertTrue(about.toString(), about.contains(new com.my.baby.tracker.utilities.SharedPrefHelper(app).getUserId()));

        main.findViewById(R.id.privacy_policy).performClick();
        idle();
        assertEquals(R.id.privacyPolicyFragment, currentDestination(main));
        assertEquals("https://app-site.example/privacy_policiy.html",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        main.onBackPressed();
        idle();
        main.findViewById(R.id.privacy_terms).performClick();
        idle();
        assertEquals(R.id.privacyTermsFragment, currentDestination(main));
        assertNotNull(shadowOf((android.webkit.WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        main.onBackPressed();
        idle();
        assertEquals(R.id.aboutFragment, currentDestination(main));
    }

    @Test
    public void feedbackOpensAMailWithVersionAndUserIdOrSaysThereIsNoMailApp() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        android.app.Activity main = startApp();
        openTab(main, R.id.navigation_profile);
        // With this on, Robolectric's startActivity throws when no activity resolves the intent,
        // which is what makes the first feedback tap fail.
        shadowOf(app).checkActivities(true);

        // no mail app on the device
        main.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals("No email app found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // with a mail app
        android.content.ComponentName mail = new android.content.ComponentName("com.example.mail", "com.example.mail.Compose");
        // Registering a component with a SENDTO filter for the mailto scheme lets the feedback
        // intent resolve, so the second tap starts it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        main.findViewById(R.id.feedback).performClick();
        idle();
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("App version: 3.0.3"));
        assertTrue(text, text.contains("ID: " + new com.my.baby.tracker.utilities.SharedPrefHelper(app).getUserId()));
    }

    // --- helpers ---

    private static int currentDestination(android.app.Activity main) {
        // Returns the id of the nav graph destination now shown in the main nav host, to compare
        // with fragment ids from R.
        return androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The fields of a CSV line (a quoted field may hold commas; "" is a quote). */
    private static String[] csvFields(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                // The quoted check matters: outside quotes, two quotes in a row toggle twice and
                // add nothing.
                if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The last field has no comma after it, so it is added here. An empty line yields one
        // empty field, and a trailing comma yields a trailing empty field.
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }

    /** Buys pro in the ProActivity that main started: Play holds the purchase, the app verifies it. */
    private void buyProIn(android.app.Activity main) throws Exception {
        // Consumes the ProActivity intent queued by the first export click, so the later peek in
        // the export test sees only the share intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "pro-token");
        android.app.Activity pro = launch(next);
        pro.findViewById(R.id.upgrade_button).performClick();
        waitFor(pro::isFinishing);
        // Drops the finished ProActivity from `started` and runs it to destroyed, leaving `main`
        // as the last started screen.
        started.remove(started.size() - 1).pause().stop().destroy();
        // Premium is set asynchronously after the purchase, so the test waits for the LiveData to
        // hold true before exporting.
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));
    }

    private void openSettings(android.app.Activity main) {
        openTab(main, R.id.navigation_profile);
        main.findViewById(R.id.settings).performClick();
        idle();
    }

    /** Taps a settings row and picks an option in the bottom sheet it opens. */
    private static void chooseInSheet(android.app.Activity main, int row, int option) {
        main.findViewById(row).performClick();
        idle();
        // Options live in the latest dialog, the bottom sheet the row click just opened, not in
        // the activity's own views.
        View sheet = ShadowDialog.getLatestDialog().findViewById(option);
        sheet.performClick();
        idle();
    }

    /** A tap a second after the last one (the home screen ignores taps closer than that). */
    private static void tap(android.app.Activity main, int view) {
        // Advancing the main looper's clock by one second also runs any posted work that falls due
        // in that span.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        main.findViewById(view).performClick();
        idle();
    }

    private static void enter(android.app.Activity main, int inputLayout, String text) {
        EditText input = ((TextInputLayout) main.findViewById(inputLayout)).getEditText();
        // Focus is given before the text is set, as a user's typing would do.
        input.requestFocus();
        input.setText(text);
        idle();
    }

    private static void openTab(android.app.Activity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        idle();
    }

    private Activity latest(Activity.ActivityType type) throws Exception {
        // Reads the newest row of the given type through the DAO's direct query, so the test does
        // not need to observe LiveData.
        return direct(() -> RoomDatabase.getDatabase(app).activityDAO().getLatestActivityDirect(1, type));
    }

    private static <T> T direct(Callable<T> query) throws Exception {
        // Runs the query on the database write executor and blocks on `get`; an exception from the
        // query comes back wrapped in an ExecutionException.
        return RoomDatabase.databaseWriteExecutor.submit(query).get();
    }

    // --- the host's part as Android does it (see ChildrenJobsTest) ---

    private final java.util.Locale mLocale = java.util.Locale.getDefault();

    /** The locale and night mode a test changed are put back. */
    @After
    public void restoreLocaleAndNightMode() {
        java.util.Locale.setDefault(mLocale);
        // Follow-system is also the value the theme test uses to mimic a fresh process, so each
        // test starts from it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

}
