/*
 * Robolectric UI tests drive the check-up feature through the bottom navigation, its list, detail,
 * info and settings screens, and the home screen's reminder cards. Each test first calls start(),
 * which registers one child, with or without a birthday, and launches the app. The test then acts
 * through helpers that tap views, open tabs and pick dates in the picker dialog. It asserts on
 * both the views and the Room rows for the active child. Those rows are indexed as appointment
 * number minus one, so the check-up with number 3 is checkUps().get(2).
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MutterKindJobsTest extends AppTestCase {

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    /**
     * Set by start(); every helper looks up views through it, so each test must call start()
     * before any other helper.
     */
    private Activity activity;

    /**
     * The view models' factory keeps the first test's Application in a static; drop it so this test's app is used.
     * Room's queries run on the database executor, so that idle() also waits for them.
     */
    @Test
    public void tabShowsAndFirstOpenCreatesTenCheckUps() throws Exception {
        Date birthday = daysAgo(30);
        start("Mia", birthday);
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        assertTrue(bar.getMenu().findItem(R.id.navigation_mutterkind).isVisible());

        openTab(R.id.navigation_mutterkind);
        // The first open of the tab must create the ten rows. Row 0 (number 1) is pending at the
        // birthday, and rows 1 to 9 carry numbers 2 to 10 with state None and no date.
        List<MutterKind> rows = checkUps();
        assertEquals(10, rows.size());
        assertEquals(MutterKind.AppointmentState.Pending, rows.get(0).mState);
        assertEquals(birthday, rows.get(0).mDate);
        for (int i = 1; i < 10; i++) {
            assertEquals(i + 1, rows.get(i).mAppointmentNum);
            assertEquals(MutterKind.AppointmentState.None, rows.get(i).mState);
            assertNull(rows.get(i).mDate);
        }
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        assertEquals(10, cards.getAdapter().getItemCount());
        List<String> texts = visibleTexts(cards);
        assertTrue(texts.contains("First check-up"));
        assertTrue(texts.contains("Check-up U1"));
        // card(n) finds a card by its tag, which is the appointment number. Here the image is
        // shown on card 1 but not on card 2.
        assertTrue(card(1).findViewById(R.id.card_image).isShown());
        assertFalse(card(2).findViewById(R.id.card_image).isShown());

        // a second open creates no more rows
        openTab(R.id.navigation_home);
        openTab(R.id.navigation_mutterkind);
        // Reopening the tab must find the existing rows rather than adding another ten.
        assertEquals(10, checkUps().size());
    }

    @Test
    public void childWithoutBirthdayGetsTheBirthdayDialogInsteadOfTheCheckUp() throws Exception {
        start("Ben", null);
        openTab(R.id.navigation_mutterkind);
        // Without a birthday, tapping card 3 leaves navigation on the tab and shows a dialog
        // instead.
        tap(card(3));
        assertEquals(R.id.navigation_mutterkind, nav().getCurrentDestination().getId());
        // The dialog is looked up by tag in the nav host's child fragment manager, because that
        // manager is where the current screen's fragments live.
        Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentByTag("birthday_required_dialog_fragment");
        assertTrue(dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog().isShowing());
    }

    @Test
    public void oneCheckUpShowsItsRangeAndItsDateIsSetDoneResetAndDeleted() throws Exception {
        Date birthday = daysAgo(30);
        start("Mia", birthday);
        openTab(R.id.navigation_mutterkind);
        // Card 3 is appointment number 3, which is stored at row index 2.
        tap(card(3));
        assertEquals(R.id.appointmentFragment, nav().getCurrentDestination().getId());
        View screen = fragmentView();
        // The expected window runs from birthday + 22 days to birthday + 49 days. Both ends are
        // formatted with getDay() and joined by " - ", the same way the screen shows them.
        Calendar from = calendar(birthday);
        from.add(Calendar.DAY_OF_YEAR, 22);
        Calendar to = calendar(birthday);
        to.add(Calendar.DAY_OF_YEAR, 49);
        DateFormatter format = new DateFormatter();
        assertEquals(format.getDay(from.getTime()) + " - " + format.getDay(to.getTime()),
                ((TextView) screen.findViewById(R.id.appointment_timeframe)).getText().toString());

        // Three days ahead, cut down to a whole hour: integer division by 3,600,000 and
        // multiplying back drops the minutes, seconds and milliseconds, so 10:47:12.345 becomes
        // 10:00:00.000. The stored date is compared to this exact value.
        Date appointment = new Date(((System.currentTimeMillis() + 3 * DAY) / 3600000) * 3600000);
        pickDate(screen, appointment);
        MutterKind row = checkUps().get(2);
        assertEquals(MutterKind.AppointmentState.Pending, row.mState);
        assertEquals(appointment, row.mDate);
        String shown = new DateFormatter(activity).getDateAndTime(appointment);
        assertEquals(shown, ((TextView) screen.findViewById(R.id.appointment_date)).getText().toString());

        // folded and opened again, the pending step still offers done
        tap(screen.findViewById(R.id.stepper_indicator_second));
        tap(screen.findViewById(R.id.stepper_indicator_second));
        assertTrue(screen.findViewById(R.id.appointment_done_button).isShown());
        tap(screen.findViewById(R.id.appointment_done_button));
        assertEquals(MutterKind.AppointmentState.Done, checkUps().get(2).mState);

        // The second step is opened again so that its reset button is on screen before the tap.
        tap(screen.findViewById(R.id.stepper_indicator_second));
        tap(screen.findViewById(R.id.appointment_reset_button));
        assertEquals(MutterKind.AppointmentState.Pending, checkUps().get(2).mState);

        // The delete control sits in the first step; deleting sets the state back to None and
        // clears the date.
        tap(screen.findViewById(R.id.stepper_indicator_first));
        tap(screen.findViewById(R.id.delete_date));
        row = checkUps().get(2);
        assertEquals(MutterKind.AppointmentState.None, row.mState);
        assertNull(row.mDate);
        // the other check-ups are untouched
        assertEquals(MutterKind.AppointmentState.None, checkUps().get(3).mState);
    }

    @Test
    public void homeRemindsOfNearAppointmentAndOpenBookingWindowWhileTheirSettingsAreOn() throws Exception {
        start("Mia", daysAgo(30));
        openTab(R.id.navigation_mutterkind);
        openTab(R.id.navigation_home);
        View home = fragmentView();
        // U0 is pending at the birthday; the booking window of U2 (number 3) opened a week before day 22
        assertTrue(home.findViewById(R.id.mk_appointment).isShown());
        assertTrue(home.findViewById(R.id.mk_make_appointment).isShown());
        assertEquals("Check-up U2", ((TextView) home.findViewById(R.id.mk_make_appointment_title)).getText().toString());

        // Tapping done on the reminder marks row 0 (U0) as done, and the reminder card then hides.
        tap(home.findViewById(R.id.mk_notification_done));
        assertEquals(MutterKind.AppointmentState.Done, checkUps().get(0).mState);
        assertFalse(home.findViewById(R.id.mk_appointment).isShown());

        tap(home.findViewById(R.id.mk_add_date));
        assertEquals(R.id.appointmentFragment, nav().getCurrentDestination().getId());
        // Picks a date twelve whole hours ahead: the current time in whole hours plus 12, times
        // 3,600,000.
        pickDate(fragmentView(), new Date((System.currentTimeMillis() / 3600000 + 12) * 3600000));
        // Going back returns to home, whose view is looked up again before asserting.
        activity.onBackPressed();
        idle();
        home = fragmentView();
        // Once U2 has a date, the booking reminder hides and the appointment reminder names U2
        // instead.
        assertFalse(home.findViewById(R.id.mk_make_appointment).isShown());
        assertTrue(home.findViewById(R.id.mk_appointment).isShown());
        assertEquals("Check-up U2", ((TextView) home.findViewById(R.id.appointment_notification_title)).getText().toString());
    }

    @Test
    public void homeRemindsToBookTheLastCheckUpInItsWindow() throws Exception {
        // five years old: U9 (number 10) is booked from 57 months on
        start("Mia", daysAgo(5 * 365 + 1));
        openTab(R.id.navigation_mutterkind);
        openTab(R.id.navigation_home);
        View home = fragmentView();
        assertTrue(home.findViewById(R.id.mk_make_appointment).isShown());
        assertEquals("Check-up U9", ((TextView) home.findViewById(R.id.mk_make_appointment_title)).getText().toString());
    }

    @Test
    public void infoScreenOpensFromTheToolbarMenu() throws Exception {
        start("Mia", daysAgo(30));
        openTab(R.id.navigation_mutterkind);
        Toolbar toolbar = fragmentView().findViewById(R.id.mk_toolbar);
        // performIdentifierAction returns true only when the menu item was found and its action
        // ran.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.mkp_info_menu, 0));
        idle();
        assertEquals(R.id.mutterKindInfoFragment, nav().getCurrentDestination().getId());
        List<String> texts = visibleTexts(fragmentView());
        assertTrue(texts.contains("Sozialministerium"));
    }

    @Test
    public void settingsSwitchesTurnTheHomeRemindersOff() throws Exception {
        start("Mia", daysAgo(30));
        openTab(R.id.navigation_mutterkind);
        openTab(R.id.navigation_home);
        assertTrue(fragmentView().findViewById(R.id.mk_appointment).isShown());
        assertTrue(fragmentView().findViewById(R.id.mk_make_appointment).isShown());

        openTab(R.id.navigation_profile);
        tap(fragmentView().findViewById(R.id.settings));
        assertEquals(R.id.settingsFragment, nav().getCurrentDestination().getId());
        View settings = fragmentView();
        assertTrue(settings.findViewById(R.id.mkp_caption).isShown());
        // Each setting row is a layout holding an inner view with id switcher. That view is read
        // as a Checkable for its state and cast back to View to tap it.
        Checkable doctorVisit = settings.findViewById(R.id.appointment_switcher).findViewById(R.id.switcher);
        Checkable makeAppointment = settings.findViewById(R.id.make_appointment_switcher).findViewById(R.id.switcher);
        assertTrue(doctorVisit.isChecked() && makeAppointment.isChecked());
        tap((View) doctorVisit);
        tap((View) makeAppointment);
        // Reads the preferences directly to check that the switch taps were stored, not only
        // shown.
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        assertFalse(prefs.isAppointmentNotificationEnabled());
        assertFalse(prefs.isMakeAppointmentNotificationEnabled());
        activity.onBackPressed();
        idle();

        openTab(R.id.navigation_home);
        View home = fragmentView();
        assertFalse(home.findViewById(R.id.mk_appointment).isShown());
        assertFalse(home.findViewById(R.id.mk_make_appointment).isShown());

        // one back on: only its card returns
        openTab(R.id.navigation_profile);
        tap(fragmentView().findViewById(R.id.settings));
        // Only the doctor-visit switch is turned back on, so the make-appointment card must stay
        // hidden.
        tap(fragmentView().findViewById(R.id.appointment_switcher).findViewById(R.id.switcher));
        openTab(R.id.navigation_home);
        home = fragmentView();
        assertTrue(home.findViewById(R.id.mk_appointment).isShown());
        assertFalse(home.findViewById(R.id.mk_make_appointment).isShown());
    }

    private void start(String name, Date birthday) throws Exception {
        registerWithChild(name, birthday);
        activity = startApp();
        assertTrue(activity instanceof MainActivity);
    }

    private void openTab(int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        idle();
    }

    /**
     * Uses the NavController of the nav host inside the activity to read the current destination.
     */
    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /**
     * The primary navigation fragment of the nav host is the screen currently shown, so this
     * returns that destination's root view.
     */
    private View fragmentView() {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    /**
     * The RecyclerView only holds views for positions that have been laid out. If no view has the
     * tag yet, the list scrolls to position number - 1 and looks again; the result can still be
     * null.
     */
    private View card(int number) {
        View card = activity.findViewById(R.id.recycler_view).findViewWithTag(number);
        if (card == null) {
            RecyclerView cards = activity.findViewById(R.id.recycler_view);
            cards.scrollToPosition(number - 1);
            idle();
            card = cards.findViewWithTag(number);
        }
        return card;
    }

    /**
     * Asserting isShown first makes a test fail on a hidden or collapsed view instead of clicking
     * a view the user could not reach.
     */
    private static void tap(View view) {
        assertTrue("not on screen", view.isShown());
        view.performClick();
        idle();
    }

    /**
     * Focusing the date field opens the picker dialog, which ShadowDialog returns as the latest
     * dialog. The date is set on its picker and confirmed with OK, then idle() lets the save
     * finish.
     */
    private void pickDate(View screen, Date date) {
        EditText input = ((TextInputLayout) screen.findViewById(R.id.date_input)).getEditText();
        assertTrue(input.isShown());
        input.requestFocus();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SingleDateAndTimePicker) dialog.findViewById(SingleDateAndTimePickerDialog.PICKER_ID)).setDate(date);
        dialog.findViewById(SingleDateAndTimePickerDialog.OK_BUTTON_ID).performClick();
        idle();
    }

    /**
     * Reads the active child from the repository; its id selects which rows checkUps() returns.
     */
    private int childId() {
        return value(ChildRepository.getInstance(app).getActiveChild()).getID();
    }

    /**
     * All check-up rows of the active child, read again from the database on each call, so every
     * assertion sees the current stored state.
     */
    private List<MutterKind> checkUps() {
        return value(RoomDatabase.getDatabase(app).mutterkindDAO().getAllEntries(childId()));
    }

    /**
     * Passes the day count as a negative offset to at(), with both other arguments 0.
     */
    private static Date daysAgo(int days) {
        return at(-days, 0, 0);
    }

    /**
     * A calendar in the default time zone, so adding DAY_OF_YEAR steps whole calendar days from
     * the given date.
     */
    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
