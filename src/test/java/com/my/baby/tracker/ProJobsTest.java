package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.billing.PremiumViewModel;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ProJobsTest extends AppTestCase {

    private static final long DAY = 86400000L;

    /**
     * The host keeps one AndroidViewModelFactory for the JVM, holding the first test's Application, so
     * every later test's view models would read the first test's preferences and database. Drop it.
     */
    @Before
    public void dropCachedViewModelFactory() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void buyProOneTimeProduct() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startApp();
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
        waitFor(pro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
        Map<String, Object> purchase = FirebaseFirestore.getInstance().readDocument("purchases/token-1");
        assertNotNull(purchase);
        assertEquals("COMPLETED", purchase.get("status"));
        assertEquals(new SharedPrefHelper(app).getUserId(), purchase.get("userId"));
        waitFor(() -> PremiumRepository.getInstance(app).isPremium().getValue());
        assertEquals(View.GONE, main.findViewById(R.id.pro_update_panel).getVisibility());
    }

    @Test
    public void restorePurchasesFromTheRestoreSheet() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startApp();
        Activity pro = openProFromProfile(main);

        // nothing bought: each restore says so and nothing turns pro
        restore(pro, R.id.one_time);
        assertErrorShown(pro, pro.getString(R.string.error_purchase_not_found));
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-2");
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
        addDiaper(mia, new Date());
        Activity main = startApp();
        signInWithGoogle(main);
        assertNull(children().get(0).getDocRef());

        // pro gained by the signed-in user: the banner shows while the local data goes up
        Activity pro = openProFromProfile(main);
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-3");
        View banner = main.findViewById(R.id.upload_msg);
        List<Integer> bannerSeen = new ArrayList<>();
        CountDownLatch hold = holdDatabaseWriter();
        new ViewModelProvider((AppCompatActivity) main).get(PremiumViewModel.class).getPremiumUploadState().observeForever(state -> {
            bannerSeen.add(banner.getVisibility());
            if (state == PremiumViewModel.PremiumUpload.Upload) {
                hold.countDown();
            }
        });
        pro.findViewById(R.id.upgrade_button).performClick();
        waitFor(() -> bannerSeen.size() == 3);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), bannerSeen);
        String childRef = children().get(0).getDocRef();
        Map<String, Object> childDoc = FirebaseFirestore.getInstance().readDocument("child/" + childRef);
        assertEquals("Mia", childDoc.get("name"));
        assertEquals(new SharedPrefHelper(app).getUserId(), childDoc.get("owner"));
        String activityRef = latest(mia, com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper).mDocRef;
        assertNotNull(FirebaseFirestore.getInstance().readDocument("child/" + childRef + "/activities/" + activityRef));

        // pro lost (Play and the server no longer hold the purchase): the dialog, the child goes local
        BillingStandIn.reset();
        FirebaseFirestore.getInstance().collection("purchases").document("token-3").delete();
        waitFor(() -> dialog(main, "purchase_verification") != null);
        assertFalse(PremiumRepository.getInstance(app).isPremium().getValue());
        assertTrue(visibleTexts(dialog(main, "purchase_verification").getDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.purchase_verification_msg)));
        waitFor(() -> children().get(0).getDocRef().isEmpty());
        assertNull(FirebaseFirestore.getInstance().readDocument("child/" + childRef).get("caregivers"));
        ((AlertDialog) dialog(main, "purchase_verification").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        nextStarted(main, ProActivity.class);
    }

    private static void restore(Activity pro, int choice) {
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

    /** Profile → account → sign in → the link screen's Google sign-in with an account on the device. */
    private void signInWithGoogle(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.profile).performClick();
        idle();
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        GoogleAccountsStandIn.addAccount("anna@mail.example", "Anna");
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, GoogleAccountsStandIn.chooseAccount("anna@mail.example"));
        waitFor(() -> !MyFirebase.getInstance().isAnonymous());
        // the link screen closes itself; back once more from the account screen to the profile
        main.onBackPressed();
        idle();
    }

    /** Keeps every database writer thread busy until the latch opens (at most ten seconds). */
    private static CountDownLatch holdDatabaseWriter() {
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            RoomDatabase.databaseWriteExecutor.execute(() -> {
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        return hold;
    }

    private void addDiaper(int childId, Date when) {
        SharedPrefHelper prefs = new SharedPrefHelper(app);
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
        return fragment != null && fragment.isAdded() ? (DialogFragment) fragment : null;
    }

    /** The next activity the app started of this class (a finished launcher may have started others meanwhile). */
    private static Intent nextStarted(Activity activity, Class<?> type) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Profile tab → the upgrade panel → ProActivity, as a free user reaches it. */
    private Activity openProFromProfile(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        waitFor(() -> main.findViewById(R.id.pro_update_panel).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.pro_update_panel).performClick();
        return launch(nextStarted(main, ProActivity.class));
    }
}
