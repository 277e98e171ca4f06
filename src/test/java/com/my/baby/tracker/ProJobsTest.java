/*
 * Robolectric tests of paid and engagement features: buying and restoring pro, the upload and
 * caregiver state that follows pro being gained or lost, ads for free users only, the in-app
 * rating prompts, syncing children shared by other caregivers, the connection banner for signed-in
 * pro users and migrating old chronometer preferences into a running food activity. Local state is
 * read on RoomDatabase.databaseWriteExecutor through children, latest, byRef and count. Server
 * state is read from FirebaseFirestore. Screens are checked through DialogFragments found by tag
 * and through started intents drained by nextStarted. App setup, launching and waiting come from
 * AppTestCase.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.billing.PremiumViewModel;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ProJobsTest extends AppTestCase {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; being long, products like 90 *
     * DAY are computed in long arithmetic.
     */
    private static final long DAY = 86400000L;
    /**
     * Short aliases for the entity's activity types, whose class name Activity clashes with
     * android.app.Activity.
     */
    private static final com.my.baby.tracker.database.activities.Activity.ActivityType DIAPER =
            com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper;
    private static final com.my.baby.tracker.database.activities.Activity.ActivityType FOOD =
            com.my.baby.tracker.database.activities.Activity.ActivityType.Food;

    @Test
    public void buyProOneTimeProduct() throws Exception {
        // The child is born 30 days before now.
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startAtHome();
        Activity pro = openProFromProfile(main);
        // remote config default: subscription=false → the one-time product
        assertTrue(visibleTexts(pro.getWindow().getDecorView()).contains(pro.getString(R.string.pro_become_pro)));

        // unpaid: the flow ends without pro
        pro.findViewById(R.id.upgrade_button).performClick();
        idle();
        assertFalse(pro.isFinishing());
        assertNull(FirebaseFirestore.getInstance().readDocument("purchases/token-1"));
        assertFalse(PremiumRepository.getInstance(app).isPremium().getValue());

        // bought: acknowledged, verified, recorded, pro
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-1");
        pro.findViewById(R.id.upgrade_button).performClick();
        // After a successful purchase ProActivity finishes with RESULT_OK.
        waitFor(pro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
        Map<String, Object> purchase = FirebaseFirestore.getInstance().readDocument("purchases/token-1");
        assertNotNull(purchase);
        // The server purchase record is keyed by the purchase token and stores the status and the
        // buyer's user id.
        assertEquals("COMPLETED", purchase.get("status"));
        assertEquals(new SharedPrefHelper(app).getUserId(), purchase.get("userId"));
        waitFor(() -> PremiumRepository.getInstance(app).isPremium().getValue());
        // Pro hides the upgrade panel on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.pro_update_panel).getVisibility());
    }

    @Test
    public void restorePurchasesFromTheRestoreSheet() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startAtHome();
        Activity pro = openProFromProfile(main);

        // nothing bought: each restore says so and nothing turns pro
        restore(pro, R.id.one_time);
        assertErrorShown(pro, pro.getString(R.string.error_purchase_not_found));
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-2");
        // A one-time purchase is now held, but restoring as a subscription still finds nothing, so
        // the two choices look up different product types.
        restore(pro, R.id.subscription);
        assertErrorShown(pro, pro.getString(R.string.error_purchase_not_found));
        assertFalse(pro.isFinishing());
        assertNull(FirebaseFirestore.getInstance().readDocument("purchases/token-2"));

        // the one-time purchase Play holds is verified and restored
        restore(pro, R.id.one_time);
        waitFor(pro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
        assertEquals("COMPLETED", FirebaseFirestore.getInstance().readDocument("purchases/token-2").get("status"));
        waitFor(() -> PremiumRepository.getInstance(app).isPremium().getValue());
    }

    @Test
    public void proStateKeptInSync() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        int mia = children().get(0).getID();
        // The diaper is added before sign-in and while free, so it exists only locally.
        addDiaper(mia, new Date());
        Activity main = startAtHome();
        signInWithGoogle(main);
        // Signing in as a free user uploads nothing, so the child has no document id yet.
        assertNull(children().get(0).getDocRef());

        // pro gained by the signed-in user: the banner shows while the local data goes up
        Activity pro = openProFromProfile(main);
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-3");
        View banner = main.findViewById(R.id.upload_msg);
        List<Integer> bannerSeen = new ArrayList<>();
        // Blocking the writer threads keeps the upload from finishing before the banner is seen
        // VISIBLE; the observer releases them once the state reaches Upload.
        CountDownLatch hold = holdDatabaseWriter();
        // records the banner each time the upload state changes (after the main screen's own observer)
        new ViewModelProvider((AppCompatActivity) main).get(PremiumViewModel.class).getPremiumUploadState().observeForever(state -> {
            bannerSeen.add(banner.getVisibility());
            if (state == PremiumViewModel.PremiumUpload.Upload) {
                hold.countDown();
            }
        });
        pro.findViewById(R.id.upgrade_button).performClick();
        // Three recordings are expected: hidden before, shown during and hidden after the upload.
        waitFor(() -> bannerSeen.size() == 3);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), bannerSeen);
        String childRef = children().get(0).getDocRef();
        Map<String, Object> childDoc = FirebaseFirestore.getInstance().readDocument("child/" + childRef);
        assertEquals("Mia", childDoc.get("name"));
        assertEquals(new SharedPrefHelper(app).getUserId(), childDoc.get("owner"));
        // A document id on the local diaper shows it was uploaded, and its server document must
        // exist.
        String activityRef = latest(mia, DIAPER).mDocRef;
        assertNotNull(FirebaseFirestore.getInstance().readDocument("child/" + childRef + "/activities/" + activityRef));

        // pro lost (Play and the server no longer hold the purchase): the dialog, the child goes local
        BillingStandIn.reset();
        FirebaseFirestore.getInstance().collection("purchases").document("token-3").delete();
        waitFor(() -> dialog(main, "purchase_verification") != null);
        assertFalse(PremiumRepository.getInstance(app).isPremium().getValue());
        assertTrue(visibleTexts(dialog(main, "purchase_verification").getDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.purchase_verification_msg)));
        // Going local sets the child's document id to an empty string, not null, and removes the
        // caregivers field on the server.
        waitFor(() -> children().get(0).getDocRef().isEmpty());
        assertNull(FirebaseFirestore.getInstance().readDocument("child/" + childRef).get("caregivers"));
        ((AlertDialog) dialog(main, "purchase_verification").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button leads to ProActivity.
        nextStarted(main, ProActivity.class);
    }

    private static void restore(Activity pro, int choice) {
        // The restore button opens a bottom sheet tagged restore_bottom_sheet; choice is the
        // one_time or subscription view in it.
        pro.findViewById(R.id.pro_restore).performClick();
        idle();
        Fragment sheet = ((AppCompatActivity) pro).getSupportFragmentManager().findFragmentByTag("restore_bottom_sheet");
        ((DialogFragment) sheet).getDialog().findViewById(choice).performClick();
        idle();
    }

    private static void assertErrorShown(Activity pro, String message) {
        Fragment error = ((AppCompatActivity) pro).getSupportFragmentManager().findFragmentByTag("billing_error_dialog_fragment");
        assertNotNull(error);
        assertTrue(visibleTexts(((DialogFragment) error).getDialog().getWindow().getDecorView()).contains(message));
        ((DialogFragment) error).dismiss();
        idle();
    }

    @Test
    public void adsForFreeUsersNoneForPro() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startAtHome();
        // free: the home's native ad slot shows the loaded ad, the fifth timeline view an interstitial
        waitFor(() -> main.findViewById(R.id.ad_view_content).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_template).getVisibility());
        // Four timeline visits show no interstitial; the fifth does, logged under the tag test.
        for (int view = 1; view <= 4; view++) {
            openTimelineAndBack(main);
        }
        assertFalse(ShadowLog.getLogsForTag("test").toString().contains("The ad was shown."));
        openTimelineAndBack(main);
        assertTrue(ShadowLog.getLogsForTag("test").toString().contains("The ad was shown."));

        // pro: no ad slot, no interstitial
        Activity pro = openProFromProfile(main);
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-4");
        pro.findViewById(R.id.upgrade_button).performClick();
        waitFor(() -> PremiumRepository.getInstance(app).isPremium().getValue());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.my_template).getVisibility());
        // For pro users the timeline counter in SharedPrefHelper stays unchanged over five visits
        // and no interstitial shows.
        int views = new SharedPrefHelper(app).getTimelineCount();
        // Clearing the log ensures an earlier message cannot satisfy the check below.
        ShadowLog.clear();
        for (int view = 1; view <= 5; view++) {
            openTimelineAndBack(main);
        }
        assertEquals(views, new SharedPrefHelper(app).getTimelineCount());
        assertFalse(ShadowLog.getLogsForTag("test").toString().contains("The ad was shown."));
    }

    @Test
    public void powerUserRatesInApp() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        int mia = children().get(0).getID();
        for (int i = 0; i < 30; i++) {
            // Thirty diapers spread over ten days, using i % 10 days back and one hour earlier;
            // for i = 13 that is 3 days and 1 hour ago.
            addDiaper(mia, new Date(System.currentTimeMillis() - (i % 10) * DAY - 3600000L));
        }
        Activity main = startAtHome();
        waitFor(() -> dialog(main, "rating_dialog") != null);
        // Choosing love it closes the rating dialog and opens the rate prompt.
        dialog(main, "rating_dialog").getDialog().findViewById(R.id.rating_love_it).performClick();
        idle();
        assertNull(dialog(main, "rating_dialog"));
        dialog(main, "rate_prompt_dialog").getDialog().findViewById(R.id.rate_button).performClick();
        idle();
        // The store page is opened with an implicit intent, so it is taken as the next activity
        // outside the app.
        Intent store = nextStarted(main, null);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.my.baby.tracker"), store.getData());
        // Qualifying for the prompt also sets the power-user flag.
        assertTrue(new SharedPrefHelper(app).isPowerUser());
    }

    @Test
    public void ratingAsksOnlyPowerUsersOnceAndMailsTheOthers() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        int mia = children().get(0).getID();
        for (int i = 0; i < 30; i++) {
            // 30 entries, but all of today: not yet a power user
            addDiaper(mia, new Date(System.currentTimeMillis() - i * 60000L));
        }
        Activity first = startAtHome();
        idle();
        assertNull(dialog(first, "rating_dialog"));
        assertFalse(new SharedPrefHelper(app).isPowerUser());

        // One entry eight days old spreads the usage over time, which makes the user a power user
        // on the next start.
        addDiaper(mia, new Date(System.currentTimeMillis() - 8 * DAY));
        Activity main = startAtHome();
        waitFor(() -> dialog(main, "rating_dialog") != null);
        // The okay rating leads to the email prompt instead of the store.
        dialog(main, "rating_dialog").getDialog().findViewById(R.id.rating_okay).performClick();
        idle();
        Dialog email = dialog(main, "email_prompt_dialog").getDialog();
        ((EditText) email.findViewById(R.id.email_feedback)).setText("More charts please");
        // Registering a mail app for ACTION_SENDTO with a mailto URI gives the package manager an
        // app to resolve the feedback intent to.
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        mailApp.activityInfo.applicationInfo.packageName = "mail.example";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        email.findViewById(R.id.email_button).performClick();
        idle();
        Intent sent = nextStarted(main, null);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The subject is the fixed prefix followed by the chosen rating label; the body is the
        // typed feedback.
        assertEquals("Baby Tracker App Feedback: " + main.getString(R.string.rating_okay), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More charts please", sent.getStringExtra(Intent.EXTRA_TEXT));

        // asked once
        Activity again = startAtHome();
        idle();
        assertNull(dialog(again, "rating_dialog"));
    }

    @Test
    public void syncWithOtherCaregiversOnStart() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        String me = new SharedPrefHelper(app).getUserId();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // another caregiver's child, shared with this user, with two diapers
        String ben = "ben-child";
        Map<String, Object> caregivers = new HashMap<>();
        // The caregivers map is keyed by user id; the owner has role owner, and this user has role
        // full with an empty name.
        caregivers.put("owner-id", caregiver("owner-id", "owner", "Olga"));
        caregivers.put(me, caregiver(me, "full", ""));
        Map<String, Object> child = new HashMap<>();
        child.put("owner", "owner-id");
        child.put("name", "Ben");
        child.put("birthday", new Date(System.currentTimeMillis() - 90 * DAY));
        child.put("caregivers", caregivers);
        child.put("last_updated", FieldValue.serverTimestamp());
        db.collection("child").document(ben).set(child);
        // Two diaper documents, of types 1 and 2, timed two hours and one hour ago.
        db.collection("child").document(ben).collection("activities").document("d1").set(diaperDoc(1, 2 * 3600000L));
        db.collection("child").document(ben).collection("activities").document("d2").set(diaperDoc(2, 3600000L));

        startAtHome();
        // Sync runs on start; the test waits until the shared child and one of its diapers are in
        // Room.
        waitFor(() -> childNamed("Ben") != null && latest(childNamed("Ben").getID(), DIAPER) != null);
        int benId = childNamed("Ben").getID();
        assertEquals(ben, childNamed("Ben").getDocRef());
        assertFalse(childNamed("Ben").isOwner());
        // Syncing a shared child does not change which child is active.
        assertTrue(childNamed("Mia").isActive());
        assertEquals(2, count(benId));

        // changed on the server meanwhile: renamed, one diaper deleted, one added
        db.collection("child").document(ben).update("name", "Benjamin", "last_updated", FieldValue.serverTimestamp());
        db.collection("child").document(ben).collection("activities").document("d1")
                .update("deleted", true, "last_updated", FieldValue.serverTimestamp());
        db.collection("child").document(ben).collection("activities").document("d3").set(diaperDoc(3, 60000L));
        startAtHome();
        waitFor(() -> childNamed("Benjamin") != null && count(benId) == 2 && byRef("d3") != null);
        assertNull(byRef("d1"));
        // Diaper type 3 arrives locally as WetAndDirty.
        assertEquals(Diaper.DiaperType.WetAndDirty, byRef("d3").mDiaper.mDiaperType);

        // removed from the child by its owner: the app says so and removes it here
        db.collection("child").document(ben).update("caregivers", FieldValue.delete());
        Activity main = startAtHome();
        waitFor(() -> dialog(main, "delete_alert_dialog_fragment") != null);
        ((AlertDialog) dialog(main, "delete_alert_dialog_fragment").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> childNamed("Benjamin") == null);
        assertEquals(1, children().size());
    }

    @Test
    public void connectionStatusForProSignedInUser() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startAtHome();
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // free and anonymous: nothing listens
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());

        signInWithGoogle(main);
        Activity pro = openProFromProfile(main);
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-5");
        pro.findViewById(R.id.upgrade_button).performClick();
        // Callbacks are registered once the signed-in user becomes pro.
        waitFor(() -> !connectivity.getNetworkCallbacks().isEmpty());

        // Any Network object will do; each registered callback is called with it directly.
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onLost(network);
        }
        // Losing the network shows the connection-lost text, and regaining it shows the
        // established text.
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.connection_lost)));
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.connection_established)));
    }

    @Test
    public void legacyTimersMigratedOnFirstStart() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        int mia = children().get(0).getID();
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        long started = System.currentTimeMillis() - 600000L;
        // A breastfeeding food activity started ten minutes ago (600,000 ms), stored through the
        // repository for the current user.
        ActivityRepository.getInstance(app).insert(new com.my.baby.tracker.database.activities.Activity(mia,
                new Date(started), null, "", FOOD, new Food(Food.FoodType.Breastfeed, "", 0, 0, 0, 0, null),
                new User(prefs.getUserId(), "")));
        idle();
        // what the previous version kept: left side running, the right one paused after two minutes
        app.getSharedPreferences(app.getString(R.string.preferences_key), Context.MODE_PRIVATE).edit()
                .putLong("chronometer_base_1_" + mia, started + 120000L)
                .putBoolean("chronometer_running_1_" + mia, true)
                .putLong("chronometer_base_2_" + mia, started)
                .putLong("chronometer_stopped_2_" + mia, 120000L)
                .apply();
        assertTrue(prefs.needsMigration());

        startAtHome();
        waitFor(() -> latest(mia, FOOD).mFood.mRunningBreast != null);
        Food food = latest(mia, FOOD).mFood;
        assertEquals(Food.Breast.Left, food.mRunningBreast);
        assertEquals(Food.Breast.Left, food.mLastBreast);
        // Migration copies each base; a running side gets stop time -1, and the stopped right side
        // gets base plus elapsed, the start plus 120,000 ms.
        assertEquals(started + 120000L, food.mLeftBaseTime);
        assertEquals(-1, food.mLeftStopTime);
        assertEquals(started, food.mRightBaseTime);
        assertEquals(started + 120000L, food.mRightStopTime);
        // The old preferences are cleared and the migration flag turns off.
        assertEquals(0, prefs.getChronometerBase(1, mia));
        assertFalse(prefs.isChronometerRunning(1, mia));
        assertFalse(prefs.needsMigration());
    }

    private void openTimelineAndBack(Activity main) {
        // the home ignores a second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.show_all_activities).performClick();
        idle();
        // The show-all button must navigate to the timeline destination before going back.
        assertEquals(R.id.timelineFragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        main.onBackPressed();
        idle();
    }

    /**
     * Builds a caregiver entry with the id, role and name fields the caregivers map holds.
     */
    private static Map<String, Object> caregiver(String id, String role, String name) {
        Map<String, Object> caregiver = new HashMap<>();
        caregiver.put("id", id);
        caregiver.put("role", role);
        caregiver.put("name", name);
        return caregiver;
    }

    /**
     * Builds a server activity document with a diaper type, a timestamp agoMillis before now, an
     * empty note and the owner as creator.
     */
    private static Map<String, Object> diaperDoc(int type, long agoMillis) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("activityType", 2);
        doc.put("timestamp", new Date(System.currentTimeMillis() - agoMillis));
        doc.put("note", "");
        doc.put("diaper", Collections.singletonMap("type", type));
        doc.put("creator", caregiver("owner-id", "", "Olga"));
        doc.put("last_updated", FieldValue.serverTimestamp());
        return doc;
    }

    private Child childNamed(String name) throws Exception {
        // Linear search over the local children; returns null when none has the name.
        for (Child child : children()) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    private com.my.baby.tracker.database.activities.Activity byRef(String docRef) throws Exception {
        // Looks up a local activity by its server document id, or null if none is stored.
        return RoomDatabase.databaseWriteExecutor.submit(() ->
                RoomDatabase.getDatabase(app).activityDAO().getActivityByRef(docRef)).get();
    }

    private int count(int childId) throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(() -> {
            // Counts the child's local activities with the id bound as a query argument.
            try (Cursor cursor = RoomDatabase.getDatabase(app).query(
                    "SELECT COUNT(*) FROM activity_table WHERE mActivityChildID = ?", new Object[]{childId})) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }).get();
    }

    /** Profile → account → sign in → the link screen's Google sign-in with an account on the device. */
    private void signInWithGoogle(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.profile).performClick();
        idle();
        // The first tap opens the sign-in screen, whose own sign_in_button starts the Google
        // sign-in for the account added just before.
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        GoogleAccountsStandIn.addAccount("anna@mail.example", "Anna");
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        // This path starts an activity for result, so the chosen account is delivered with
        // receiveResult.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, GoogleAccountsStandIn.chooseAccount("anna@mail.example"));
        // Waits until MyFirebase reports the user as no longer anonymous.
        waitFor(() -> !MyFirebase.getInstance().isAnonymous());
        // the link screen closes itself; back once more from the account screen to the profile
        main.onBackPressed();
        idle();
    }

    /** Keeps every database writer thread busy until the latch opens (at most ten seconds). */
    private static CountDownLatch holdDatabaseWriter() {
        CountDownLatch hold = new CountDownLatch(1);
        // Queues four blocking tasks, one for each writer thread this helper expects to occupy.
        for (int i = 0; i < 4; i++) {
            RoomDatabase.databaseWriteExecutor.execute(() -> {
                try {
                    // The ten-second timeout frees the threads even if the latch never opens.
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
        return hold;
    }

    private void addDiaper(int childId, Date when) {
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        // Inserts through the repository with the current user as creator; idle then runs the
        // queued work.
        ActivityRepository.getInstance(app).insert(new com.my.baby.tracker.database.activities.Activity(childId, when, "",
                com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Wet),
                new User(prefs.getUserId(), prefs.getUserName())));
        idle();
    }

    private List<Child> children() throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(() -> RoomDatabase.getDatabase(app).childDAO().getAllChildsDirect()).get();
    }

    private com.my.baby.tracker.database.activities.Activity latest(int childId,
            com.my.baby.tracker.database.activities.Activity.ActivityType type) throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(() ->
                RoomDatabase.getDatabase(app).activityDAO().getLatestActivityDirect(childId, type)).get();
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that was removed but is still referenced counts as absent, which lets tests
        // detect a dismissal.
        return fragment != null && fragment.isAdded() ? (DialogFragment) fragment : null;
    }

    /**
     * The next activity the app started of this class, or (type null) the next one outside the app;
     * a finished launcher may have started others meanwhile.
     */
    private static Intent nextStarted(Activity activity, Class<?> type) {
        // Drains started intents in order, discarding those that do not match, so earlier starts
        // by a finished launcher are skipped.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            // With type null, only implicit intents match, meaning screens outside the app.
            if (type == null ? next.getComponent() == null
                    : next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        // Fails the test when the queue runs out without a match.
        throw new AssertionError((type == null ? "outside activity" : type.getSimpleName()) + " not started");
    }

    /** Profile tab → the upgrade panel → ProActivity, as a free user reaches it. */
    private Activity openProFromProfile(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        // The upgrade panel is visible only to free users, so the test waits for it before
        // tapping.
        waitFor(() -> main.findViewById(R.id.pro_update_panel).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.pro_update_panel).performClick();
        // The started ProActivity intent is launched to get the live activity.
        return launch(nextStarted(main, ProActivity.class));
    }
}
