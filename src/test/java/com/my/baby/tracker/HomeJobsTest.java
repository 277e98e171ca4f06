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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;


import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HomeJobsTest extends AppTestCase {

    private static final long MINUTE = 60000L;

    /**
     * The view-model factory keeps the first test's Application in a static; without this every later test's
     * AndroidViewModels would read the earlier test's preferences.
     */
    @Before
    public void dropStaleViewModelFactory() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void dashboardShowsChildLatestOfEachTypeAndRunningCards() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        int child = activeChildId();
        ActivityRepository repository = ActivityRepository.getInstance(app);
        User me = new User("u", "Me");
        repository.insert(new Activity(child, ago(120), null, Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Wet), me));
        repository.insert(new Activity(child, ago(30), null, Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Dirty), me));
        repository.insert(new Activity(child, ago(50), null, Activity.ActivityType.Potty, new Potty(Potty.PottyType.PEEANDPOO), me));
        repository.insert(new Activity(child, ago(300), null, Activity.ActivityType.Growth, new Growth(55f, 4.5f, -1f), me));
        repository.insert(new Activity(child, ago(25), null, null, Activity.ActivityType.Sleep, me));
        Food feeding = new Food(Food.FoodType.Breastfeed, null, 0f, 0, 0, 0, Food.Breast.Left);
        feeding.mRunningBreast = Food.Breast.Left;
        feeding.mLeftBaseTime = ago(4).getTime();
        feeding.mLeftStopTime = -1L;
        feeding.mRightBaseTime = -1L;
        feeding.mRightStopTime = -1L;
        repository.insert(new Activity(child, ago(4), null, null, Activity.ActivityType.Food, feeding, me));
        idle();

        MainActivity main = (MainActivity) startApp();
        View home = main.findViewById(R.id.nav_host_fragment);
        List<String> texts = visibleTexts(home);
        System.out.println(texts);
        assertTrue(texts.contains("Mia"));
        assertEquals("10 days", text(home, R.id.age).trim());
        assertTrue(home.findViewById(R.id.sleep_notification).isShown());
        assertTrue(home.findViewById(R.id.card_feeding).isShown());
        assertTrue(home.findViewById(R.id.timer_left).isSelected());
        assertFalse(home.findViewById(R.id.timer_right).isSelected());
        assertTrue(visibleTexts(home.findViewById(R.id.recently_sleep)).contains("Sleeping"));
        assertTrue(visibleTexts(home.findViewById(R.id.recently_food)).contains("Breastfeeding in progress"));
        assertTrue(visibleTexts(home.findViewById(R.id.recently_diaper)).contains("Dirty \u2022 "));
        assertTrue(visibleTexts(home.findViewById(R.id.recently_potty)).contains("Pee and poo \u2022 "));
    }

    @Test
    public void bannerPhotoIsPickedRotatedSavedAndShown() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        int child = activeChildId();
        MainActivity main = (MainActivity) startApp();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertTrue(visibleTexts(main.findViewById(R.id.banner)).contains("Add a picture"));

        // The picker is left without a choice: home stays as it was.
        tap(main.findViewById(R.id.banner));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());

        // A landscape photo of 800 x 600 is picked, turned once to the right and saved.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(main.findViewById(R.id.banner));
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals(R.id.adjustImageFragment, nav.getCurrentDestination().getId());
        ImageView preview = main.findViewById(R.id.preview_image);
        waitFor(() -> preview.getDrawable() != null);
        tap(main.findViewById(R.id.rotate_right_button));
        tap(main.findViewById(R.id.action_button));

        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        File saved = new File(app.getFilesDir(), child + "profilepic.jpg");
        waitFor(saved::exists);
        Bitmap stored = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(300, stored.getWidth());
        assertEquals(400, stored.getHeight());
        waitFor(() -> main.findViewById(R.id.banner_custom_image) != null
                && ((ImageView) main.findViewById(R.id.banner_custom_image)).getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.banner_custom_image)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void quickAddDiapersAndPottyFromHomeShortcuts() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        new SharedPrefHelper(app).setShortcutPotty(true);
        MainActivity main = (MainActivity) startApp();

        tap(main.findViewById(R.id.add_diaper));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.wetandstuhl_button));
        assertFalse(dialog.isShowing());
        assertEquals("Diaper saved", snackbar(main));
        tap(main.findViewById(R.id.add_diaper));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.wet_button));
        tap(main.findViewById(R.id.add_potty));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.poo_button));
        assertEquals("Potty saved", snackbar(main));

        List<Activity> saved = stored();
        assertEquals(3, saved.size());
        int child = activeChildId();
        for (Activity activity : saved) {
            assertEquals(child, activity.mActivityChildID);
            assertEquals(new SharedPrefHelper(app).getUserId(), activity.mCreatedBy.mUserId);
        }
        assertEquals(Diaper.DiaperType.WetAndDirty, only(saved, Activity.ActivityType.Diaper, 1).mDiaper.mDiaperType);
        assertEquals(Diaper.DiaperType.Wet, only(saved, Activity.ActivityType.Diaper, 0).mDiaper.mDiaperType);
        assertEquals(Potty.PottyType.POO, only(saved, Activity.ActivityType.Potty, 0).mPotty.mPottyType);
        waitFor(() -> visibleTexts(main.findViewById(R.id.recently_diaper)).contains("Wet \u2022 "));
        assertTrue(visibleTexts(main.findViewById(R.id.recently_potty)).contains("Poo \u2022 "));
    }

    @Test
    public void quickAddBottleInTheUsersUnitIsRefusedWhileBreastfeeding() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        new LiquidFactory(app).setUnit(LiquidUnit.USfl);
        MainActivity main = (MainActivity) startApp();

        // Save without an amount: nothing is saved.
        tap(main.findViewById(R.id.add_bottle));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(stored().isEmpty());

        tap(main.findViewById(R.id.add_bottle));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.bottle_amount)).getEditText().setText("4");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Bottle saved", snackbar(main));
        waitFor(() -> stored().size() == 1);
        Activity bottle = stored().get(0);
        assertEquals(Food.FoodType.Bottle, bottle.mFood.mFoodType);
        assertEquals(4 * 29.57353f, bottle.mFood.mFoodAmount, 0.01f);

        tap(main.findViewById(R.id.add_food));
        Dialog breast = ShadowDialog.getLatestDialog();
        tap(breast.findViewById(R.id.start_left));
        waitFor(() -> main.findViewById(R.id.card_feeding).isShown());
        tap(main.findViewById(R.id.add_bottle));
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
        assertFalse(main.findViewById(R.id.add_food).isEnabled());

        minutesPass(5);
        waitFor(() -> chronometer.getText().toString().startsWith("05:0"));
        tap(main.findViewById(R.id.timer_right));
        waitFor(() -> stored().get(0).mFood.mRunningBreast == Food.Breast.Right);
        assertTrue(main.findViewById(R.id.timer_right).isSelected());
        assertFalse(main.findViewById(R.id.timer_left).isSelected());

        minutesPass(3);
        waitFor(() -> chronometer.getText().toString().startsWith("08:0"));
        tap(main.findViewById(R.id.timer_right));
        waitFor(() -> stored().get(0).mFood.mRunningBreast == null);
        assertFalse(main.findViewById(R.id.timer_right).isSelected());

        minutesPass(2);
        waitFor(() -> stored().get(0).mTimestamp.getTime() < System.currentTimeMillis() - 9 * MINUTE);
        tap(main.findViewById(R.id.feeding_finish));
        assertEquals("Breastfeeding saved", snackbar(main));
        waitFor(() -> stored().get(0).mTimestampStop != null);
        Activity feeding = stored().get(0);
        assertEquals(5, feeding.mFood.mFoodDurationLeft);
        assertEquals(3, feeding.mFood.mFoodDurationRight);
        assertEquals(8, feeding.mFood.mFoodDurationTotal);
        assertEquals(Food.Breast.Right, feeding.mFood.mLastBreast);
        assertEquals(feeding.mTimestamp.getTime() + 8 * MINUTE, feeding.mTimestampStop.getTime());
        settle(main);
        assertFalse(main.findViewById(R.id.card_feeding).isShown());
        assertTrue(main.findViewById(R.id.add_food).isEnabled());
        assertTrue(visibleTexts(main.findViewById(R.id.recently_food)).contains("Left & Right (last) \u2022 "));
    }

    @Test
    public void liveSleepTimerStoresTheSleepWithItsStopTime() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        MainActivity main = (MainActivity) startApp();

        tap(main.findViewById(R.id.add_sleep));
        waitFor(() -> main.findViewById(R.id.sleep_notification).isShown());
        assertFalse(main.findViewById(R.id.add_sleep).isEnabled());
        assertNull(stored().get(0).mTimestampStop);

        minutesPass(45);
        TextView chronometer = main.findViewById(R.id.sleep_chronometer);
        waitFor(() -> chronometer.getText().toString().startsWith("45:0"));
        tap(main.findViewById(R.id.sleep_notification_wokeup));
        assertEquals("Sleep saved", snackbar(main));
        waitFor(() -> stored().get(0).mTimestampStop != null);
        Activity sleep = stored().get(0);
        assertEquals(Activity.ActivityType.Sleep, sleep.mActivityType);
        assertEquals(45, Math.round((sleep.mTimestampStop.getTime() - sleep.mTimestamp.getTime()) / (float) MINUTE));
        assertTrue(System.currentTimeMillis() - sleep.mTimestampStop.getTime() < 30000L);
        assertEquals(new SharedPrefHelper(app).getUserId(), sleep.mEditedBy.mUserId);
        settle(main);
        assertFalse(main.findViewById(R.id.sleep_notification).isShown());
        assertTrue(main.findViewById(R.id.add_sleep).isEnabled());
        assertTrue(visibleTexts(main.findViewById(R.id.recently_sleep)).contains("45min \u2022 "));
    }

    @Test
    public void chosenShortcutsAreExactlyTheOnesHomeShows() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 10L * 86400000L));
        MainActivity main = (MainActivity) startApp();
        waitFor(() -> shownShortcuts(main).equals(Arrays.asList(R.id.add_sleep, R.id.add_food, R.id.add_bottle, R.id.add_diaper)));
        assertFalse(main.findViewById(R.id.recently_potty).isShown());

        tap(main.findViewById(R.id.shortcut_more_button));
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.shortcutsFragment, nav.getCurrentDestination().getId());
        ListOneLineSwitch potty = main.findViewById(R.id.switch_potty);
        ListOneLineSwitch sleep = main.findViewById(R.id.switch_sleep);
        waitFor(() -> sleep.isSwitchEnabled() && !potty.isSwitchEnabled());
        tap(sleep);
        tap(main.findViewById(R.id.switch_bottle));
        tap(potty);
        waitFor(() -> potty.isSwitchEnabled() && !sleep.isSwitchEnabled());
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();

        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        waitFor(() -> shownShortcuts(main).equals(Arrays.asList(R.id.add_food, R.id.add_diaper, R.id.add_potty)));
        assertTrue(visibleTexts(main.findViewById(R.id.recently_potty)).contains("No recent data"));
        MainActivity again = (MainActivity) startApp();
        waitFor(() -> shownShortcuts(again).equals(Arrays.asList(R.id.add_food, R.id.add_diaper, R.id.add_potty)));
    }

    // --- helpers ---

    private int activeChildId() throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(
                () -> ChildRepository.getInstance(app).getActiveChildDirect().getID()).get();
    }

    private static Date ago(int minutes) {
        return new Date(System.currentTimeMillis() - minutes * MINUTE);
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** A user's tap; the user takes more than the home screen's one-second double-tap guard between taps. */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        assertTrue(view.performClick());
        idle();
    }

    private static Activity only(List<Activity> all, Activity.ActivityType type, int newest) {
        List<Activity> ofType = new java.util.ArrayList<>();
        for (Activity activity : all) {
            if (activity.mActivityType == type) {
                ofType.add(activity);
            }
        }
        ofType.sort((a, b) -> b.mTimestamp.compareTo(a.mTimestamp));
        return ofType.get(newest);
    }

    private static String snackbar(android.app.Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Minutes pass on the clock the app measures with (System.currentTimeMillis()): every stored time moves back
     * by as much, as seen from now.
     */
    private void minutesPass(int minutes) throws Exception {
        long shift = minutes * MINUTE;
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
                    food.mLeftBaseTime = food.mLeftBaseTime == -1L ? -1L : food.mLeftBaseTime - shift;
                    food.mLeftStopTime = food.mLeftStopTime == -1L ? -1L : food.mLeftStopTime - shift;
                    food.mRightBaseTime = food.mRightBaseTime == -1L ? -1L : food.mRightBaseTime - shift;
                    food.mRightStopTime = food.mRightStopTime == -1L ? -1L : food.mRightStopTime - shift;
                }
                dao.updateActivity(activity);
            }
        }).get();
        idle();
    }

    /** The user looks at the screen for a moment: running animations end. */
    private static void settle(android.app.Activity activity) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        idle();
    }

    private static List<Integer> shownShortcuts(android.app.Activity activity) {
        List<Integer> shown = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.add_sleep, R.id.add_food, R.id.add_bottle, R.id.add_diaper, R.id.add_potty}) {
            if (activity.findViewById(id).isShown()) {
                shown.add(id);
            }
        }
        return shown;
    }

    private List<Activity> stored() throws Exception {
        LiveData<List<Activity>> all = ActivityRepository.getInstance(app).getAllActivities();
        Observer<List<Activity>> observer = list -> { };
        all.observeForever(observer);
        waitFor(() -> all.getValue() != null);
        all.removeObserver(observer);
        return all.getValue();
    }
}
