/*
 * Drives MainActivity's home screen end to end under Robolectric, the way a user would. Each test
 * registers a user with a child and sometimes seeds activities straight into ActivityRepository.
 * It then starts the app, taps, types and picks dates, and checks both the screen and what
 * stored() reads back from the repository. Time moves in two ways. tap and settle advance the
 * Robolectric system clock so that tap guards and animations pass. minutesPass rewrites every
 * stored time backwards, so timers that measure against System.currentTimeMillis() see minutes go
 * by.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;



import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityDAO;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Growth;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.ui.elements.ListOneLineSwitch;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.LiquidUnit;
import com.my.baby.tracker.utilities.units.SizeUnit;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Uses app, registerWithChild, startApp, idle, waitFor and value from AppTestCase. idle must be
 * static, since the static helpers below call it.
 */
public class HomeJobsTest extends AppTestCase {

    /**
     * One minute in milliseconds (60 × 1000). Every time shift in this class is built from it.
     */
    private static final long MINUTE = 60000L;

    /**
     * The view-model factory keeps the first test's Application in a static; without this every later test's
     * AndroidViewModels would read the earlier test's preferences.
     */
    @Test
    public void dashboardShowsChildLatestOfEachTypeAndRunningCards() throws Exception {
        // Birth date ten days back: 10 × 86400000 = 864,000,000 ms. The age line must then read
        // exactly "10 days".
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        int child = activeChildId();
        // Rows are inserted through the repository before the app starts, so the home screen finds
        // them on its first load rather than through a later update.
        ActivityRepository repository = ActivityRepository.getInstance(app);
        User me = new User("u", "Me");
        repository.insert(new Activity(child, ago(120), null, Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Wet), me));
        // Two diapers: Wet two hours ago and Dirty thirty minutes ago. Only the newer Dirty one
        // may appear on the recent diaper line.
        repository.insert(new Activity(child, ago(30), null, Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Dirty), me));
        repository.insert(new Activity(child, ago(50), null, Activity.ActivityType.Potty, new Potty(Potty.PottyType.PEEANDPOO), me));
        // Growth row five hours old; -1f is the third Growth value, as in the growth form test
        // below where no head size is entered.
        repository.insert(new Activity(child, ago(300), null, Activity.ActivityType.Growth, new Growth(55f, 4.5f, -1f), me));
        // A Sleep row with a null stop time counts as running, which is what makes
        // sleep_notification visible.
        repository.insert(new Activity(child, ago(25), null, null, Activity.ActivityType.Sleep, me));
        // A breastfeed still in progress. The left side runs from a base time four minutes back.
        // -1L marks each side time that is unset, the same marker minutesPass leaves untouched.
        Food feeding = new Food(Food.FoodType.Breastfeed, null, 0f, 0, 0, 0, Food.Breast.Left);
        feeding.mRunningBreast = Food.Breast.Left;
        feeding.mLeftBaseTime = ago(4).getTime();
        feeding.mLeftStopTime = -1L;
        feeding.mRightBaseTime = -1L;
        feeding.mRightStopTime = -1L;
        repository.insert(new Activity(child, ago(4), null, null, Activity.ActivityType.Food, feeding, me));
        // Lets the repository's background inserts finish before startApp reads the database.
        idle();

        MainActivity main = (MainActivity) startApp();
        View home = main.findViewById(R.id.nav_host_fragment);
        List<String> texts = visibleTexts(home);
        assertTrue(texts.contains("Mia"));
        assertEquals("10 days", text(home, R.id.age).trim());
        assertTrue(home.findViewById(R.id.sleep_notification).isShown());
        assertTrue(home.findViewById(R.id.card_feeding).isShown());
        // mRunningBreast is Left, so only the left timer is selected.
        assertTrue(home.findViewById(R.id.timer_left).isSelected());
        assertFalse(home.findViewById(R.id.timer_right).isSelected());
        assertTrue(visibleTexts(home.findViewById(R.id.recently_sleep)).contains("Sleeping"));
        assertTrue(visibleTexts(home.findViewById(R.id.recently_food)).contains("Breastfeeding in progress"));
        // The whole string, including the bullet and trailing space, must appear as one visible
        // text for the newest diaper.
        assertTrue(visibleTexts(home.findViewById(R.id.recently_diaper)).contains("Dirty \u2022 "));
        assertTrue(visibleTexts(home.findViewById(R.id.recently_potty)).contains("Pee and poo \u2022 "));
    }

    @Test
    public void bannerPhotoIsPickedRotatedSavedAndShown() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        int child = activeChildId();
        MainActivity main = (MainActivity) startApp();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        // With no custom picture saved, the banner offers to add one.
        assertTrue(visibleTexts(main.findViewById(R.id.banner)).contains("Add a picture"));

        // The picker is left without a choice: home stays as it was.
        tap(main.findViewById(R.id.banner));
        // Tapping the banner starts an ACTION_OPEN_DOCUMENT picker for a result. The intent is
        // read back so a result can be fed to it.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // A cancelled pick with null data must leave the app on home and not open the image
        // editor.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());

        // A landscape photo of 800 x 600 is picked, turned once to the right and saved.
        File photo = new File(app.getCacheDir(), "photo.png");
        // Writes a real 800 × 600 PNG into the cache directory, so the app decodes an actual
        // landscape bitmap from a file Uri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(main.findViewById(R.id.banner));
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // RESULT_OK with the file Uri as data leads to adjustImageFragment.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals(R.id.adjustImageFragment, nav.getCurrentDestination().getId());
        ImageView preview = main.findViewById(R.id.preview_image);
        // The rotate button is only tapped once the preview holds a drawable, so the rotation acts
        // on a loaded image.
        waitFor(() -> preview.getDrawable() != null);
        tap(main.findViewById(R.id.rotate_right_button));
        // action_button saves the adjusted picture and returns home.
        tap(main.findViewById(R.id.action_button));

        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        // The saved picture is named after the child id, for example child 1 gives
        // "1profilepic.jpg" in the files directory.
        File saved = new File(app.getFilesDir(), child + "profilepic.jpg");
        waitFor(saved::exists);
        Bitmap stored = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // Turned once to the right, 800 × 600 becomes 600 × 800. The stored file is expected at
        // half of that on each side: 300 × 400.
        assertEquals(300, stored.getWidth());
        assertEquals(400, stored.getHeight());
        // banner_custom_image may not exist until home has reloaded the picture, so both its
        // presence and its drawable are waited for.
        waitFor(() -> main.findViewById(R.id.banner_custom_image) != null
                && ((ImageView) main.findViewById(R.id.banner_custom_image)).getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.banner_custom_image)).getDrawable()).getBitmap();
        // The bitmap shown on home has the same size as the file.
        assertEquals(300, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void quickAddDiapersAndPottyFromHomeShortcuts() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        // The potty shortcut is switched on before start. By default, as checked in
        // chosenShortcutsAreExactlyTheOnesHomeShows, add_potty is hidden.
        new SharedPrefHelper(app).setShortcutPotty(true);
        MainActivity main = (MainActivity) startApp();

        tap(main.findViewById(R.id.add_diaper));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // each choice shows its word under its circle
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Dry", "Wet", "Dirty", "Wet and dirty")));
        // Picking a choice saves at once and closes the dialog; no confirm button is involved.
        tap(dialog.findViewById(R.id.wetandstuhl_button));
        assertFalse(dialog.isShowing());
        assertEquals("Diaper saved", snackbar(main));
        tap(main.findViewById(R.id.add_diaper));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.wet_button));
        tap(main.findViewById(R.id.add_potty));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.poo_button));
        assertEquals("Potty saved", snackbar(main));

        // Three rows: two diapers and one potty, all made through the shortcuts.
        List<Activity> saved = stored();
        assertEquals(3, saved.size());
        int child = activeChildId();
        for (Activity activity : saved) {
            assertEquals(child, activity.mActivityChildID);
            // Shortcut entries are stamped with the active child and the user id kept in
            // SharedPrefHelper.
            assertEquals(new SharedPrefHelper(app).getUserId(), activity.mCreatedBy.mUserId);
        }
        // Index 1 is the older diaper, the first tap (wet and dirty). Index 0 is the newer Wet
        // one.
        assertEquals(Diaper.DiaperType.WetAndDirty, only(saved, Activity.ActivityType.Diaper, 1).mDiaper.mDiaperType);
        assertEquals(Diaper.DiaperType.Wet, only(saved, Activity.ActivityType.Diaper, 0).mDiaper.mDiaperType);
        assertEquals(Potty.PottyType.POO, only(saved, Activity.ActivityType.Potty, 0).mPotty.mPottyType);
        // The recent lines update after the save, so the diaper line is waited for before the
        // potty line is read.
        waitFor(() -> visibleTexts(main.findViewById(R.id.recently_diaper)).contains("Wet \u2022 "));
        assertTrue(visibleTexts(main.findViewById(R.id.recently_potty)).contains("Poo \u2022 "));
    }

    @Test
    public void quickAddBottleInTheUsersUnitIsRefusedWhileBreastfeeding() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        // Bottle amounts are entered in US fluid ounces for this test.
        new LiquidFactory(app).setUnit(LiquidUnit.USfl);
        MainActivity main = (MainActivity) startApp();

        // Save without an amount: nothing is saved.
        tap(main.findViewById(R.id.add_bottle));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty amount stores nothing.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(stored().isEmpty());

        tap(main.findViewById(R.id.add_bottle));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.bottle_amount)).getEditText().setText("4");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Bottle saved", snackbar(main));
        // The save finishes in the background, so the count is awaited before the row is read.
        waitFor(() -> stored().size() == 1);
        Activity bottle = stored().get(0);
        assertEquals(Food.FoodType.Bottle, bottle.mFood.mFoodType);
        // The amount is stored converted at 29.57353 per fluid ounce: 4 × 29.57353 ≈ 118.294,
        // checked to within 0.01.
        assertEquals(4 * 29.57353f, bottle.mFood.mFoodAmount, 0.01f);

        tap(main.findViewById(R.id.add_food));
        Dialog breast = ShadowDialog.getLatestDialog();
        // start_left in the feeding dialog starts a live breastfeed right away.
        tap(breast.findViewById(R.id.start_left));
        waitFor(() -> main.findViewById(R.id.card_feeding).isShown());
        tap(main.findViewById(R.id.add_bottle));
        // While a breastfeed runs, the bottle shortcut only shows a snackbar. No new dialog opens:
        // the latest dialog is still the breastfeed one. The count of 2 is the earlier bottle plus
        // the running feed.
        assertEquals("Breastfeeding is already running", snackbar(main));
        assertTrue(ShadowDialog.getLatestDialog() == breast);
        assertEquals(2, stored().size());
    }

    @Test
    public void liveBreastfeedingTimerStoresMinutesPerSide() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        MainActivity main = (MainActivity) startApp();
        TextView chronometer = main.findViewById(R.id.chronometer);

        tap(main.findViewById(R.id.add_food));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.start_left));
        waitFor(() -> main.findViewById(R.id.card_feeding).isShown() && main.findViewById(R.id.timer_left).isSelected());
        // add_food stays disabled while a feed runs, so a second live feed can't be started.
        assertFalse(main.findViewById(R.id.add_food).isEnabled());

        // Five minutes pass on the stored times. The "05:0" prefix allows the few real seconds the
        // test itself takes.
        minutesPass(5);
        waitFor(() -> chronometer.getText().toString().startsWith("05:0"));
        // Tapping the idle side switches the running side to Right. The stored row is polled until
        // the switch is written.
        tap(main.findViewById(R.id.timer_right));
        waitFor(() -> stored().get(0).mFood.mRunningBreast == Food.Breast.Right);
        assertTrue(main.findViewById(R.id.timer_right).isSelected());
        assertFalse(main.findViewById(R.id.timer_left).isSelected());

        minutesPass(3);
        waitFor(() -> chronometer.getText().toString().startsWith("08:0"));
        // Tapping the running side again pauses the feed, and mRunningBreast becomes null.
        tap(main.findViewById(R.id.timer_right));
        waitFor(() -> stored().get(0).mFood.mRunningBreast == null);
        assertFalse(main.findViewById(R.id.timer_right).isSelected());

        minutesPass(2);
        // Two minutes pass while paused. The start then lies more than nine minutes back (5 + 3 +
        // 2 = 10), which shows every shift has been written before finishing.
        waitFor(() -> stored().get(0).mTimestamp.getTime() < System.currentTimeMillis() - 9 * MINUTE);
        tap(main.findViewById(R.id.feeding_finish));
        assertEquals("Breastfeeding saved", snackbar(main));
        waitFor(() -> stored().get(0).mTimestampStop != null);
        Activity feeding = stored().get(0);
        // Only running time counts: 5 left plus 3 right gives 8. The paused 2 minutes are not
        // counted.
        assertEquals(5, feeding.mFood.mFoodDurationLeft);
        assertEquals(3, feeding.mFood.mFoodDurationRight);
        assertEquals(8, feeding.mFood.mFoodDurationTotal);
        assertEquals(Food.Breast.Right, feeding.mFood.mLastBreast);
        // The stop time is start plus the 8 counted minutes, not the 10 minutes that passed on the
        // clock.
        assertEquals(feeding.mTimestamp.getTime() + 8 * MINUTE, feeding.mTimestampStop.getTime());
        // The feeding card hides through an animation, so it is checked only after settle.
        settle(main);
        assertFalse(main.findViewById(R.id.card_feeding).isShown());
        assertTrue(main.findViewById(R.id.add_food).isEnabled());
        // The recent line names both sides and marks Right as the last one used.
        assertTrue(visibleTexts(main.findViewById(R.id.recently_food)).contains("Left & Right (last) \u2022 "));
    }

    @Test
    public void liveSleepTimerStoresTheSleepWithItsStopTime() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        MainActivity main = (MainActivity) startApp();

        tap(main.findViewById(R.id.add_sleep));
        // add_sleep starts a live sleep at once, with no form.
        waitFor(() -> main.findViewById(R.id.sleep_notification).isShown());
        assertFalse(main.findViewById(R.id.add_sleep).isEnabled());
        // The running sleep is stored with a null stop time.
        assertNull(stored().get(0).mTimestampStop);

        minutesPass(45);
        TextView chronometer = main.findViewById(R.id.sleep_chronometer);
        // 45 minutes pass. The chronometer prefix leaves room for real seconds.
        waitFor(() -> chronometer.getText().toString().startsWith("45:0"));
        tap(main.findViewById(R.id.sleep_notification_wokeup));
        assertEquals("Sleep saved", snackbar(main));
        waitFor(() -> stored().get(0).mTimestampStop != null);
        Activity sleep = stored().get(0);
        assertEquals(Activity.ActivityType.Sleep, sleep.mActivityType);
        // Start-to-stop length is rounded to whole minutes, so small real-time drift still gives
        // 45.
        assertEquals(45, Math.round((sleep.mTimestampStop.getTime() - sleep.mTimestamp.getTime()) / (float) MINUTE));
        // The stop is set to the moment "woke up" was tapped, within 30 seconds of now.
        assertTrue(System.currentTimeMillis() - sleep.mTimestampStop.getTime() < 30000L);
        // Ending the sleep records the current user as editor.
        assertEquals(new SharedPrefHelper(app).getUserId(), sleep.mEditedBy.mUserId);
        settle(main);
        assertFalse(main.findViewById(R.id.sleep_notification).isShown());
        assertTrue(main.findViewById(R.id.add_sleep).isEnabled());
        // The recent line shows the duration in minutes.
        assertTrue(visibleTexts(main.findViewById(R.id.recently_sleep)).contains("45min \u2022 "));
    }

    @Test
    public void chosenShortcutsAreExactlyTheOnesHomeShows() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        MainActivity main = (MainActivity) startApp();
        // shownShortcuts checks ids in a fixed order, so this compares which shortcuts are
        // visible, not their order on screen. By default potty is not among them.
        waitFor(() -> shownShortcuts(main).equals(Arrays.asList(R.id.add_sleep, R.id.add_food, R.id.add_bottle, R.id.add_diaper)));
        assertFalse(main.findViewById(R.id.recently_potty).isShown());

        tap(main.findViewById(R.id.shortcut_more_button));
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.shortcutsFragment, nav.getCurrentDestination().getId());
        ListOneLineSwitch potty = main.findViewById(R.id.switch_potty);
        ListOneLineSwitch sleep = main.findViewById(R.id.switch_sleep);
        // The switches load their saved state asynchronously: sleep on, potty off.
        waitFor(() -> sleep.isSwitchEnabled() && !potty.isSwitchEnabled());
        // Turns sleep and bottle off and potty on.
        tap(sleep);
        tap(main.findViewById(R.id.switch_bottle));
        tap(potty);
        waitFor(() -> potty.isSwitchEnabled() && !sleep.isSwitchEnabled());
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();

        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        // Back on home, exactly food, diaper and potty are visible. A recent potty line appears
        // with no data yet.
        waitFor(() -> shownShortcuts(main).equals(Arrays.asList(R.id.add_food, R.id.add_diaper, R.id.add_potty)));
        assertTrue(visibleTexts(main.findViewById(R.id.recently_potty)).contains("No recent data"));
        // A fresh activity shows the same set, so the choice outlives the screen it was made on.
        MainActivity again = (MainActivity) startApp();
        waitFor(() -> shownShortcuts(again).equals(Arrays.asList(R.id.add_food, R.id.add_diaper, R.id.add_potty)));
    }

    @Test
    public void eachKindIsAddedThroughTheChooserInTheUsersUnits() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        // All three unit settings are non-default, so each form converts what is typed before
        // storing it.
        new LiquidFactory(app).setUnit(LiquidUnit.USfl);
        new WeightFactory(app).setUnit(WeightUnit.Pounds);
        new SizeFactory(app).setUnit(SizeUnit.Inch);
        MainActivity main = (MainActivity) startApp();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);

        openForm(main, R.id.diaper);
        assertEquals(R.id.addDiaperFragment, nav.getCurrentDestination().getId());
        // The diaper form can't be saved until a type is chosen.
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        pickDate(field(main, R.id.date_input), at(-1, 7, 30));
        tap(main.findViewById(R.id.stuhl_button));
        // type ends with a touch elsewhere, so the form sees the field lose focus as a user would
        // leave it.
        type(main, field(main, R.id.note_input), "after breakfast");
        save(main);

        openForm(main, R.id.potty);
        pickDate(field(main, R.id.date_input), at(-1, 8, 0));
        tap(main.findViewById(R.id.peeandpoo_button));
        save(main);

        // Temperature: a value with a comma is no number; it is marked on the field and not taken.
        openForm(main, R.id.temp);
        // "36,5" is not taken as a number. The field shows the error and save stays disabled.
        type(main, field(main, R.id.temp), "36,5");
        assertEquals("Please enter a number", ((TextInputLayout) main.findViewById(R.id.temp)).getError().toString());
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        // A valid number clears the error on the same field.
        type(main, field(main, R.id.temp), "38.2");
        assertNull(((TextInputLayout) main.findViewById(R.id.temp)).getError());
        pickDate(field(main, R.id.date_input), at(-1, 9, 0));
        save(main);

        openForm(main, R.id.sleep);
        // Sleep has separate start and end fields, each with its own picker.
        pickDate(field(main, R.id.fell_asleep_input), at(-1, 10, 0));
        pickDate(field(main, R.id.woke_up_input), at(-1, 11, 15));
        save(main);

        openForm(main, R.id.food);
        tap(main.findViewById(R.id.button_bottle));
        // The bottle form needs an amount before it can be saved.
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        type(main, field(main, R.id.food_amount), "5");
        pickDate(field(main, R.id.date_input), at(-1, 12, 0));
        save(main);

        openForm(main, R.id.food);
        tap(main.findViewById(R.id.button_breastfeeding));
        // timer_switcher opens a dialog; "manual" switches the form to typed minutes instead of a
        // live timer.
        tap(main.findViewById(R.id.timer_switcher));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.manual));
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        // 7 left and 4 right must be stored as durations with a total of 11. The stop time is
        // checked against at(-1, 13, 11).
        type(main, field(main, R.id.breastfeed_duration_left), "7");
        type(main, field(main, R.id.breastfeed_duration_right), "4");
        pickDate(field(main, R.id.date_input), at(-1, 13, 0));
        save(main);

        // Growth: a value that is no number is marked on its own field, and nothing at all can't be saved.
        openForm(main, R.id.growth);
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        type(main, field(main, R.id.growth_weight), "10,5");
        // The weight error stays on the weight field; the size field shows none.
        assertEquals("Please enter a number", ((TextInputLayout) main.findViewById(R.id.growth_weight)).getError().toString());
        assertNull(((TextInputLayout) main.findViewById(R.id.growth_size)).getError());
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        type(main, field(main, R.id.growth_weight), "10");
        // 10 pounds and 22 inches, converted on save: 10 × 0.45359237 = 4.5359237 and 22 × 2.54 =
        // 55.88. Head is left empty.
        type(main, field(main, R.id.growth_size), "22");
        assertNull(((TextInputLayout) main.findViewById(R.id.growth_weight)).getError());
        pickDate(field(main, R.id.date_input), at(-1, 14, 0));
        save(main);
        openForm(main, R.id.growth);
        // A fresh growth form with nothing entered can't be saved. Back leaves without storing, so
        // the total stays at seven.
        assertFalse(main.findViewById(R.id.action_button).isEnabled());
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // Seven rows: diaper, potty, temperature, sleep, bottle, breastfeed and growth.
        waitFor(() -> stored().size() == 7);
        List<Activity> saved = stored();
        Activity diaper = only(saved, Activity.ActivityType.Diaper, 0);
        assertEquals(Diaper.DiaperType.Dirty, diaper.mDiaper.mDiaperType);
        assertEquals(at(-1, 7, 30), diaper.mTimestamp);
        assertEquals("after breakfast", diaper.mNote);
        Activity potty = only(saved, Activity.ActivityType.Potty, 0);
        assertEquals(Potty.PottyType.PEEANDPOO, potty.mPotty.mPottyType);
        assertEquals(at(-1, 8, 0), potty.mTimestamp);
        Activity temperature = only(saved, Activity.ActivityType.Temperature, 0);
        assertEquals(38.2f, temperature.mTemperature.mTemperature, 0.001f);
        assertEquals(at(-1, 9, 0), temperature.mTimestamp);
        Activity sleep = only(saved, Activity.ActivityType.Sleep, 0);
        assertEquals(at(-1, 10, 0), sleep.mTimestamp);
        assertEquals(at(-1, 11, 15), sleep.mTimestampStop);
        // With two Food rows, index 0 is the newer by mTimestamp and index 1 the older; the
        // asserts expect the breastfeed newer.
        Activity breastfeed = only(saved, Activity.ActivityType.Food, 0);
        assertEquals(Food.FoodType.Breastfeed, breastfeed.mFood.mFoodType);
        assertEquals(7, breastfeed.mFood.mFoodDurationLeft);
        assertEquals(4, breastfeed.mFood.mFoodDurationRight);
        assertEquals(11, breastfeed.mFood.mFoodDurationTotal);
        assertEquals(at(-1, 13, 11), breastfeed.mTimestampStop);
        Activity bottle = only(saved, Activity.ActivityType.Food, 1);
        assertEquals(Food.FoodType.Bottle, bottle.mFood.mFoodType);
        assertEquals(5 * 29.57353f, bottle.mFood.mFoodAmount, 0.01f);
        assertEquals(at(-1, 12, 0), bottle.mTimestamp);
        Activity growth = only(saved, Activity.ActivityType.Growth, 0);
        assertEquals(10 * 0.45359237f, growth.mGrowth.mWeight, 0.001f);
        assertEquals(22 * 2.54f, growth.mGrowth.mSize, 0.01f);
        // An empty head field is stored as -1.
        assertEquals(-1f, growth.mGrowth.mHead, 0f);
        assertEquals(at(-1, 14, 0), growth.mTimestamp);
    }

    @Test
    public void aSleepOverlappingTheRunningSleepIsRefused() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        int child = activeChildId();
        // A finished sleep already in the database, to be edited later.
        ActivityRepository.getInstance(app).insert(new Activity(child, at(-1, 10, 0), at(-1, 11, 0), null,
                Activity.ActivityType.Sleep, new User("u", "Me")));
        idle();
        MainActivity main = (MainActivity) startApp();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        // Starts a running sleep, giving two Sleep rows.
        tap(main.findViewById(R.id.add_sleep));
        waitFor(() -> stored().size() == 2);
        // The running sleep now began twenty minutes ago, so ago(5) falls inside it.
        minutesPass(20);
        // Index 1 is the older, seeded sleep; its end is kept to show that a refused edit leaves
        // it unchanged.
        Date earlierEnd = only(stored(), Activity.ActivityType.Sleep, 1).mTimestampStop;

        // The earlier sleep is edited from the timeline: its end can't reach into the running sleep.
        tap(main.findViewById(R.id.recently_sleep));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        // The second timeline row is opened through its more button and edited.
        tap(list.getChildAt(1).findViewById(R.id.list_date__more_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit));
        assertEquals(R.id.addSleepFragment, nav.getCurrentDestination().getId());
        // Moving the earlier sleep's end to five minutes ago would overlap the running sleep.
        pickDate(field(main, R.id.woke_up_input), ago(5));
        tap(main.findViewById(R.id.action_button));
        // The refusal is a dialog with the overlap message. The form stays open and the stored end
        // is unchanged.
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(visibleTexts(refusal.getWindow().getDecorView())
                .contains(app.getString(R.string.error_overlapping_sleep_time)));
        assertEquals(R.id.addSleepFragment, nav.getCurrentDestination().getId());
        assertEquals(earlierEnd, only(stored(), Activity.ActivityType.Sleep, 1).mTimestampStop);

        tap(((AlertDialog) refusal).getButton(DialogInterface.BUTTON_POSITIVE));
        // A later end that stays clear of the running sleep is accepted. The app returns to the
        // timeline, and the running sleep keeps its null stop.
        pickDate(field(main, R.id.woke_up_input), at(-1, 11, 30));
        tap(main.findViewById(R.id.action_button));
        assertEquals(R.id.timelineFragment, nav.getCurrentDestination().getId());
        waitFor(() -> at(-1, 11, 30).equals(only(stored(), Activity.ActivityType.Sleep, 1).mTimestampStop));
        assertNull(only(stored(), Activity.ActivityType.Sleep, 0).mTimestampStop);
    }

    @Test
    public void freeUsersHomeLeavesOutEntriesBeforeTheWindowAndTheFeedingDialogMarksTheLastSide() throws Exception {
        // A thirty-day-old child, so entries ten days back still fall after birth.
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30L * 86400000L));
        int child = activeChildId();
        ActivityRepository repository = ActivityRepository.getInstance(app);
        User me = new User("u", "Me");
        // Diaper and growth rows ten days back (10 × 24 × 60 = 14,400 minutes) lie before the
        // window home shows for this user. The diaper line says there is no data, and the growth
        // line is hidden.
        repository.insert(new Activity(child, ago(10 * 24 * 60), null, Activity.ActivityType.Diaper,
                new Diaper(Diaper.DiaperType.Wet), me));
        repository.insert(new Activity(child, ago(10 * 24 * 60), null, Activity.ActivityType.Growth,
                new Growth(55f, 4.5f, -1f), me));
        // A finished breastfeed whose last side is Right.
        Food feeding = new Food(Food.FoodType.Breastfeed, null, 0f, 12, 0, 12, Food.Breast.Right);
        // It ran from 90 to 78 minutes ago, twelve minutes in all.
        repository.insert(new Activity(child, ago(90), ago(78), null, Activity.ActivityType.Food, feeding, me));
        idle();

        MainActivity main = (MainActivity) startApp();
        assertTrue(visibleTexts(main.findViewById(R.id.recently_diaper)).contains("No recent data"));
        assertFalse(main.findViewById(R.id.recently_growth).isShown());
        assertTrue(visibleTexts(main.findViewById(R.id.recently_food)).contains("Right \u2022 "));

        tap(main.findViewById(R.id.add_food));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The feeding dialog marks Right, not Left, as the last side.
        assertTrue(dialog.findViewById(R.id.last_breast_right).isShown());
        assertFalse(dialog.findViewById(R.id.last_breast_left).isShown());
    }

    // --- helpers ---

    private int activeChildId() throws Exception {
        // The active child is read directly on the database executor; get() blocks until the read
        // returns.
        return RoomDatabase.databaseWriteExecutor.submit(
                () -> ChildRepository.getInstance(app).getActiveChildDirect().getID()).get();
    }

    private static Date ago(int minutes) {
        // minutes is widened to long by the multiplication with MINUTE, so 14,400 minutes gives
        // 864,000,000 ms without int overflow.
        return new Date(System.currentTimeMillis() - minutes * MINUTE);
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A user's tap on a view on screen that takes taps; the user takes more than the home screen's one-second
     * double-tap guard between taps.
     */
    private static void tap(View view) {
        // A hidden or disabled view fails the test instead of taking a click no user could make.
        assertTrue(view.isShown() && view.isEnabled());
        // 1100 ms is more than the 1000 ms guard, so consecutive taps are never swallowed as
        // double taps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        // Runs posted work, so navigation and dialogs caused by the click are in place when the
        // next line looks.
        idle();
    }

    /**
     * Filters to one type, sorts newest first and returns the given index: 0 is the newest, 1 the
     * one before. Asking past the end throws IndexOutOfBoundsException.
     */
    private static Activity only(List<Activity> all, Activity.ActivityType type, int newest) {
        List<Activity> ofType = new java.util.ArrayList<>();
        for (Activity activity : all) {
            if (activity.mActivityType == type) {
                ofType.add(activity);
            }
        }
        // b is compared to a, giving descending time order.
        ofType.sort((a, b) -> b.mTimestamp.compareTo(a.mTimestamp));
        return ofType.get(newest);
    }

    private static String snackbar(android.app.Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // null when no snackbar is on screen, so an assertEquals on the text fails with a message
        // instead of a crash.
        return text == null ? null : text.getText().toString();
    }

    /**
     * Minutes pass on the clock the app measures with (System.currentTimeMillis()): every stored time moves back
     * by as much, as seen from now.
     */
    private void minutesPass(int minutes) throws Exception {
        long shift = minutes * MINUTE;
        // The list is read before the executor task starts and then modified and written back row
        // by row.
        List<Activity> all = stored();
        ActivityDAO dao = RoomDatabase.getDatabase(app).activityDAO();
        RoomDatabase.databaseWriteExecutor.submit(() -> {
            for (Activity activity : all) {
                activity.mTimestamp = new Date(activity.mTimestamp.getTime() - shift);
                if (activity.mTimestampStop != null) {
                    activity.mTimestampStop = new Date(activity.mTimestampStop.getTime() - shift);
                }
                if (activity.mFood != null) {
                    Food food = activity.mFood;
                    // -1L marks an unset side time and is kept as is. Any real time moves back by
                    // the shift, for example 5 minutes = 300,000 ms.
                    food.mLeftBaseTime = food.mLeftBaseTime == -1L ? -1L : food.mLeftBaseTime - shift;
                    food.mLeftStopTime = food.mLeftStopTime == -1L ? -1L : food.mLeftStopTime - shift;
                    food.mRightBaseTime = food.mRightBaseTime == -1L ? -1L : food.mRightBaseTime - shift;
                    food.mRightStopTime = food.mRightStopTime == -1L ? -1L : food.mRightStopTime - shift;
                }
                // Each row is written back through the DAO, so observers of the database see the
                // older times.
                dao.updateActivity(activity);
            }
        }).get();
        idle();
    }

    /** The user looks at the screen for a moment: running animations end. */
    private static void settle(android.app.Activity activity) {
        // One second of clock time is the delay this class gives running animations to finish.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        idle();
    }

    private static List<Integer> shownShortcuts(android.app.Activity activity) {
        List<Integer> shown = new java.util.ArrayList<>();
        // The fixed id order makes the result comparable with Arrays.asList in the tests.
        for (int id : new int[]{R.id.add_sleep, R.id.add_food, R.id.add_bottle, R.id.add_diaper, R.id.add_potty}) {
            if (activity.findViewById(id).isShown()) {
                shown.add(id);
            }
        }
        return shown;
    }

    private static EditText field(android.app.Activity activity, int layout) {
        // The ids passed here are TextInputLayout containers; their inner EditText is what takes
        // input and focus.
        return ((TextInputLayout) activity.findViewById(layout)).getEditText();
    }

    /** From home: the add button, then the kind's bubble in the chooser. */
    private static void openForm(android.app.Activity activity, int bubble) {
        // fab_add opens the chooser, and the bubble picks the form to open.
        tap(activity.findViewById(R.id.fab_add));
        tap(activity.findViewById(bubble));
    }

    /** Saves the form; the chooser it was opened from shows again and is closed. */
    private static void save(android.app.Activity activity) {
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        tap(activity.findViewById(R.id.action_button));
        // After a save from the chooser, the chooser shows again; close_fab returns home.
        assertEquals(R.id.addChooserFragment, nav.getCurrentDestination().getId());
        tap(activity.findViewById(R.id.close_fab));
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
    }

    /** Taps the date field, chooses the date in the picker that opens and confirms it. */
    private static void pickDate(EditText field, Date date) {
        // Gaining focus is what opens the picker; idle lets that happen before the dialog is
        // looked up.
        assertTrue(field.requestFocus());
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((SingleDateAndTimePicker) picker.findViewById(SingleDateAndTimePickerDialog.PICKER_ID)).setDate(date);
        picker.findViewById(SingleDateAndTimePickerDialog.OK_BUTTON_ID).performClick();
        idle();
        // The picker must be closed once the date is confirmed.
        assertFalse(picker.isShowing());
    }

    /**
     * Taps the field, types the text and touches the screen elsewhere: MainActivity hides the keyboard and clears
     * the focus on any touch. (Robolectric's Activity.getCurrentFocus() only reports what the test sets.)
     */
    private static void type(android.app.Activity activity, EditText field, String text) {
        assertTrue(field.requestFocus());
        // Reported as the current focus so that the touch that follows has a field to clear.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        touchScreen(activity);
        // Reset so a later type or touch doesn't see a field that no longer has focus.
        shadowOf(activity).setCurrentFocus(null);
    }

    private static void touchScreen(android.app.Activity activity) {
        long now = android.os.SystemClock.uptimeMillis();
        // A down followed by a cancel at the top-left corner reaches MainActivity's touch handling
        // without completing a click on anything.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0);
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(cancel);
        // Both events are recycled once dispatched.
        down.recycle();
        cancel.recycle();
        idle();
    }

    private List<Activity> stored() {
        // Reads every stored activity through value.
        return value(ActivityRepository.getInstance(app).getAllActivities());
    }
}
