package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.child.ChildFirebase;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.intro.IntroActivity;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 1-8 of reference/jobs.md: onboarding and account. */
public class OnboardingJobsTest extends AppTestCase {

    /**
     * AndroidViewModelFactory keeps the first test's Application in a static and hands it to every
     * AndroidViewModel after; drop it so the view models of this test get this test's app.
     */
    @Before
    public void dropViewModelFactory() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void job1_startTrackingABornBaby() throws Exception {
        Activity intro = startApp();
        click(intro, R.id.start_button);
        click(intro, R.id.born_button);

        EditText name = intro.findViewById(R.id.name_input);
        name.setText("   ");
        idle();
        assertFalse(intro.findViewById(R.id.continue_button).isEnabled());
        name.setText("Mia ");
        idle();
        click(intro, R.id.continue_button);

        assertFalse(intro.findViewById(R.id.continue_button).isEnabled());
        pickDate(intro.findViewById(R.id.birthday_input), 2024, Calendar.MARCH, 5);
        click(intro, R.id.continue_button);

        Activity main = follow(intro);
        assertTrue(main instanceof MainActivity);
        Child child = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        assertEquals("Mia", child.getName());
        assertEquals(date(2024, Calendar.MARCH, 5), child.getBirthday().getTime());
        assertTrue(child.isOwner());
        assertNull(child.getDueDate());
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        assertTrue(prefs.isRegistered());
        assertFalse(prefs.getUserId().isEmpty());
        assertEquals(FirebaseAuth.getInstance().getUid(), prefs.getUserId());
        assertEquals(WeightUnit.Pounds, new WeightFactory(app).getUnit());
        assertEquals(1, (int) db(() -> count("SELECT COUNT(*) FROM user_table")));
    }

    @Test
    public void job2_startTrackingAPregnancy() throws Exception {
        Activity intro = startApp();
        click(intro, R.id.start_button);
        click(intro, R.id.not_yet_button);

        assertFalse(intro.findViewById(R.id.continue_button).isEnabled());
        pickDate(intro.findViewById(R.id.due_date_input), 2031, Calendar.JANUARY, 20);
        click(intro, R.id.continue_button);

        Activity main = follow(intro);
        assertTrue(main instanceof MainActivity);
        Child child = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        assertEquals(date(2031, Calendar.JANUARY, 20), child.getDueDate().getTime());
        assertNull(child.getBirthday());
        assertTrue(new SharedPrefHelper(app).isRegistered());
    }

    @Test
    public void job3_signInWithAnExistingGoogleAccountOnANewDevice() throws Exception {
        String uid = returningAccount("anna@example.com", "Anna");
        ChildFirebase server = new ChildFirebase();
        String ben = server.uploadChild(new Child("Ben", new Date(date(2023, Calendar.MAY, 1)), null, false, true, null), uid, "Anna");
        String lea = server.uploadChild(new Child("", null, new Date(date(2031, Calendar.JUNE, 2)), false, true, null), uid, "Anna");
        idle();

        Activity intro = startApp();
        click(intro, R.id.sign_in_button);
        click(intro, R.id.sign_in_button);
        chooseAccount(intro, "anna@example.com");

        Activity main = follow(intro);
        assertTrue(main instanceof MainActivity);
        List<Child> children = db(() -> ChildRepository.getInstance(app).getAllChildsDirect());
        assertEquals(2, children.size());
        Child active = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        assertNotNull(active);
        for (Child child : children) {
            assertTrue(child.getDocRef().equals(ben) || child.getDocRef().equals(lea));
            assertTrue(child.isOwner());
        }
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        assertEquals(uid, prefs.getUserId());
        assertEquals("Anna", prefs.getUserName());
        assertTrue(prefs.isRegistered());
    }

    @Test
    public void job3_signInRefusesNewAccountsAndSendsAccountsWithoutChildrenToCreateBaby() throws Exception {
        // no Google account on the device
        Activity intro = startApp();
        click(intro, R.id.sign_in_button);
        click(intro, R.id.sign_in_button);
        assertEquals(app.getString(R.string.error_sign_in), ShadowToast.getTextOfLatestToast());

        // a Google account that never used the app is refused and removed again
        GoogleAccountsStandIn.addAccount("new@example.com", "New");
        click(intro, R.id.sign_in_button);
        chooseAccount(intro, "new@example.com");
        assertEquals(app.getString(R.string.error_no_account), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(new SharedPrefHelper(app).isRegistered());
        assertNull(nextActivity(intro));

        // a returning account without children goes on to create one
        returningAccount("old@example.com", "Old");
        click(intro, R.id.sign_in_button);
        chooseAccount(intro, "old@example.com");
        Activity next = follow(intro);
        assertTrue(String.valueOf(next), next instanceof CreateBabyActivity);
        assertTrue(new SharedPrefHelper(app).isRegistered());
    }

    @Test
    public void job4_keepAnAnonymousIdentity() throws Exception {
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        String before = new SharedPrefHelper(app).getUserId();
        // the sign-in is gone (e.g. data restored on a new device): the app signs in anonymously again
        FirebaseAuth.getInstance().signOut();

        assertTrue(startApp() instanceof MainActivity);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertNotNull(user);
        assertTrue(user.isAnonymous());
        assertEquals(user.getUid(), new SharedPrefHelper(app).getUserId());
        assertNotEquals(before, user.getUid());
    }

    @Test
    public void job5_linkTheAnonymousAccountFromAChildsCaregiversAsProUser() throws Exception {
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        Activity main = startApp();
        String uid = FirebaseAuth.getInstance().getUid();
        Child mia = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        ActivityRepository.getInstance(app).insert(new com.my.baby.tracker.database.activities.Activity(mia.getID(), new Date(), "",
                com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Wet), null));
        openEditChild(main);

        // a free user is sent to buy pro first
        click(main, R.id.add_caregiver);
        buyPro(follow(main));
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));

        // now the anonymous pro user is asked to sign in, and links the Google account
        click(main, R.id.add_caregiver);
        GoogleAccountsStandIn.addAccount("anna@example.com", "Anna");
        click(main, R.id.sign_in_button);
        chooseAccount(main, "anna@example.com");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(uid, user.getUid());
        assertFalse(user.isAnonymous());
        assertEquals("Anna", new SharedPrefHelper(app).getUserName());
        waitFor(() -> serverDocs("child").size() == 1);
        DocumentSnapshot child = serverDocs("child").get(0);
        assertEquals("Mia", child.getString("name"));
        assertEquals(uid, child.getString("owner"));
        waitFor(() -> serverDocs("child/" + child.getId() + "/activities").size() == 1);
        assertEquals(child.getId(), db(() -> ChildRepository.getInstance(app).getActiveChildDirect()).getDocRef());
    }

    // --- helpers ---

    private static void openEditChild(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        RecyclerView children = main.findViewById(R.id.baby_recycler_view);
        children.measure(0, 0);
        children.layout(0, 0, 1000, 2000);
        assertTrue(children.getChildAt(0).findViewById(R.id.baby_more).performClick());
        idle();
    }

    /** The user buys pro in ProActivity; Play holds the purchase, the app acknowledges and verifies it. */
    private static void buyPro(Activity pro) throws Exception {
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "purchase-token-1");
        idle();
        click(pro, R.id.upgrade_button);
        waitFor(pro::isFinishing);
    }

    private static List<DocumentSnapshot> serverDocs(String collectionPath) throws Exception {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collectionPath).get();
        idle();
        return task.getResult().getDocuments();
    }

    /** A Google account that signed in to the app on an earlier device; returns its user id. */
    private static String returningAccount(String email, String name) {
        String token = GoogleAccountsStandIn.addAccount(email, name);
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    /** The user picks this account in the Google sign-in sheet the activity opened. */
    private static void chooseAccount(Activity activity, String email) {
        idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull("no sign-in sheet opened", request);
        ((ComponentActivity) activity).getActivityResultRegistry()
                .dispatchResult(request.requestCode, Activity.RESULT_OK, GoogleAccountsStandIn.chooseAccount(email));
        idle();
    }

    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** The activity the given one started, launched and followed as startApp does. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next = nextActivity(activity);
        assertNotNull("no activity started from " + activity, next);
        return launch(next);
    }

    /** The next app activity the given one started (sign-in sheets skipped), or null. */
    private static Intent nextActivity(Activity activity) {
        idle();
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static void pickDate(EditText input, int year, int month, int day) {
        input.requestFocus();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static long date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    private static <T> T db(Callable<T> query) throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(query).get();
    }

    private int count(String sql) {
        android.database.Cursor cursor = RoomDatabase.getDatabase(app).query(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
