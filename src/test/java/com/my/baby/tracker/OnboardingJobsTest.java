/*
 * End-to-end Robolectric tests of onboarding and account handling: creating a first child or a
 * pregnancy from the intro screen, signing in with a Google account that already used the app,
 * keeping or linking an anonymous Firebase user, signing out, deleting all data and accepting a
 * caregiver invitation link. Each test drives real views through click, pickDate, chooseAccount
 * and the dialog helpers, which all idle the main looper after acting. Started screens are then
 * opened with follow. Results are checked in SharedPrefHelper, in Room (queried through db on the
 * database writer executor) and in Firestore (through serverDocs or readDocument). App setup,
 * launching and waiting come from AppTestCase.
 */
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
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildFirebase;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.invitations.Invitation;
import com.my.baby.tracker.delete.DeleteAccountActivity;
import com.my.baby.tracker.intro.IntroActivity;
import com.my.baby.tracker.invitation.InvitationActivity;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Onboarding and account. */
public class OnboardingJobsTest extends AppTestCase {

    /**
     * AndroidViewModelFactory keeps the first test's Application in a static and hands it to every
     * AndroidViewModel after; drop it so the view models of this test get this test's app.
     */
    @Test
    public void startTrackingABornBaby() throws Exception {
        // startApp opens the intro screen for an install that has no registration yet.
        Activity intro = startApp();
        click(intro, R.id.start_button);
        click(intro, R.id.born_button);

        EditText name = intro.findViewById(R.id.name_input);
        // A name made only of spaces must leave continue disabled; the name with a trailing space
        // is accepted and, as asserted below, stored without it.
        name.setText("   ");
        // idle runs queued main-looper work so the button state reflects the new text before it is
        // checked.
        idle();
        assertFalse(intro.findViewById(R.id.continue_button).isEnabled());
        name.setText("Mia ");
        idle();
        click(intro, R.id.continue_button);

        // The same intro activity now shows the birthday step, whose continue button stays
        // disabled until a date is picked.
        assertFalse(intro.findViewById(R.id.continue_button).isEnabled());
        pickDate(intro.findViewById(R.id.birthday_input), 2024, Calendar.MARCH, 5);
        click(intro, R.id.continue_button);

        // Registration finishes asynchronously, so follow waits until the intro has started
        // MainActivity and then opens it.
        follow(intro, MainActivity.class);
        // Room refuses direct queries on the main thread by default, so each read goes through db
        // on the writer executor.
        Child child = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        assertEquals("Mia", child.getName());
        // date() yields local midnight of the picked day, so equality proves the stored birthday
        // has no time-of-day part.
        assertEquals(date(2024, Calendar.MARCH, 5), child.getBirthday().getTime());
        assertTrue(child.isOwner());
        assertNull(child.getDueDate());
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        assertTrue(prefs.isRegistered());
        assertFalse(prefs.getUserId().isEmpty());
        // The stored user id must be exactly the uid of the Firebase user that onboarding signed
        // in.
        assertEquals(FirebaseAuth.getInstance().getUid(), prefs.getUserId());
        assertEquals(WeightUnit.Pounds, new WeightFactory(app).getUnit());
        // Onboarding writes exactly one row to user_table.
        assertEquals(1, (int) db(() -> count("SELECT COUNT(*) FROM user_table")));
    }

    @Test
    public void startTrackingAPregnancy() throws Exception {
        Activity intro = startApp();
        click(intro, R.id.start_button);
        click(intro, R.id.not_yet_button);

        // On the pregnancy path no name is asked; continue stays disabled until a due date is
        // picked.
        assertFalse(intro.findViewById(R.id.continue_button).isEnabled());
        pickDate(intro.findViewById(R.id.due_date_input), 2031, Calendar.JANUARY, 20);
        click(intro, R.id.continue_button);

        follow(intro, MainActivity.class);
        Child child = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        assertEquals(date(2031, Calendar.JANUARY, 20), child.getDueDate().getTime());
        // A pregnancy is stored with only a due date, never a birthday.
        assertNull(child.getBirthday());
        assertTrue(new SharedPrefHelper(app).isRegistered());
    }

    @Test
    public void signInWithAnExistingGoogleAccountOnANewDevice() throws Exception {
        // returningAccount creates the Firebase user and signs out again, so the app starts signed
        // out while the account already exists.
        String uid = returningAccount("anna@example.com", "Anna");
        ChildFirebase server = new ChildFirebase();
        // uploadChild returns the new document id; both children are owned by the returning uid,
        // and the second is a pregnancy with an empty name and only a due date.
        String ben = server.uploadChild(new Child("Ben", new Date(date(2023, Calendar.MAY, 1)), null, false, true, null), uid, "Anna");
        String lea = server.uploadChild(new Child("", null, new Date(date(2031, Calendar.JUNE, 2)), false, true, null), uid, "Anna");
        // Lets the Firestore writes complete before the app starts reading them.
        idle();

        Activity intro = startApp();
        // The first tap shows a screen with its own sign_in_button; the second tap starts the
        // Google sign-in sheet that chooseAccount answers.
        click(intro, R.id.sign_in_button);
        click(intro, R.id.sign_in_button);
        chooseAccount(intro, "anna@example.com");

        follow(intro, MainActivity.class);
        // Both server children must be downloaded into Room after sign-in.
        List<Child> children = db(() -> ChildRepository.getInstance(app).getAllChildsDirect());
        assertEquals(2, children.size());
        Child active = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        assertNotNull(active);
        for (Child child : children) {
            // Every local child must carry one of the two uploaded document ids and be owned by
            // this user.
            assertTrue(child.getDocRef().equals(ben) || child.getDocRef().equals(lea));
            assertTrue(child.isOwner());
        }
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        assertEquals(uid, prefs.getUserId());
        assertEquals("Anna", prefs.getUserName());
        assertTrue(prefs.isRegistered());
    }

    @Test
    public void signInRefusesNewAccountsAndSendsAccountsWithoutChildrenToCreateBaby() throws Exception {
        // no Google account on the device
        Activity intro = startApp();
        // With no Google account on the device, the second tap produces the sign-in error toast
        // instead of a sheet.
        click(intro, R.id.sign_in_button);
        click(intro, R.id.sign_in_button);
        assertEquals(app.getString(R.string.error_sign_in), ShadowToast.getTextOfLatestToast());

        // a Google account that never used the app is refused and removed again
        GoogleAccountsStandIn.addAccount("new@example.com", "New");
        // The sign-in screen is already showing from the previous attempt, so one tap starts the
        // sheet.
        click(intro, R.id.sign_in_button);
        chooseAccount(intro, "new@example.com");
        assertEquals(app.getString(R.string.error_no_account), ShadowToast.getTextOfLatestToast());
        // The refused account leaves no Firebase user, no registration and no started screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(new SharedPrefHelper(app).isRegistered());
        assertNull(nextActivity(intro));

        // a returning account without children goes on to create one
        returningAccount("old@example.com", "Old");
        click(intro, R.id.sign_in_button);
        chooseAccount(intro, "old@example.com");
        // Existing but childless accounts count as registered and are sent on to create a baby.
        follow(intro, CreateBabyActivity.class);
        assertTrue(new SharedPrefHelper(app).isRegistered());
    }

    @Test
    public void keepAnAnonymousIdentity() throws Exception {
        // registerWithChild sets up a registered user with one local child.
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        String before = new SharedPrefHelper(app).getUserId();
        // the sign-in is gone (e.g. data restored on a new device): the app signs in anonymously again
        FirebaseAuth.getInstance().signOut();

        startAtHome();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertNotNull(user);
        assertTrue(user.isAnonymous());
        assertEquals(user.getUid(), new SharedPrefHelper(app).getUserId());
        // A fresh anonymous uid replaces the stored one, so the old id is not recovered.
        assertNotEquals(before, user.getUid());
    }

    @Test
    public void linkTheAnonymousAccountFromAChildsCaregiversAsProUser() throws Exception {
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        Activity main = startAtHome();
        String uid = FirebaseAuth.getInstance().getUid();
        Child mia = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        // One local diaper activity is inserted so the later upload can be shown to include
        // activities as well as the child.
        ActivityRepository.getInstance(app).insert(new com.my.baby.tracker.database.activities.Activity(mia.getID(), new Date(), "",
                com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper, new Diaper(Diaper.DiaperType.Wet), null));
        openEditChild(main);

        // a free user is sent to buy pro first
        click(main, R.id.add_caregiver);
        // A free user tapping add caregiver is sent to ProActivity; buyPro completes the purchase
        // there.
        buyPro(follow(main, ProActivity.class));
        // waitFor polls until the premium LiveData turns true, which happens after verification.
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));

        // now the anonymous pro user is asked to sign in, and links the Google account
        click(main, R.id.add_caregiver);
        GoogleAccountsStandIn.addAccount("anna@example.com", "Anna");
        click(main, R.id.sign_in_button);
        chooseAccount(main, "anna@example.com");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Linking keeps the same uid: the anonymous user gains the Google identity rather than
        // being replaced.
        assertEquals(uid, user.getUid());
        assertFalse(user.isAnonymous());
        assertEquals("Anna", new SharedPrefHelper(app).getUserName());
        // As a signed-in pro user the child and its one activity are uploaded, and the local child
        // then records the new document id.
        waitFor(() -> serverDocs("child").size() == 1);
        DocumentSnapshot child = serverDocs("child").get(0);
        assertEquals("Mia", child.getString("name"));
        assertEquals(uid, child.getString("owner"));
        waitFor(() -> serverDocs("child/" + child.getId() + "/activities").size() == 1);
        assertEquals(child.getId(), db(() -> ChildRepository.getInstance(app).getActiveChildDirect()).getDocRef());
    }

    @Test
    public void linkFromTheAccountScreenAsFreeUserRefusesAnotherUsersAccount() throws Exception {
        // The other account is created first; returningAccount signs it out, so registerWithChild
        // then creates a separate anonymous user.
        returningAccount("other@example.com", "Other");
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        Activity main = startAtHome();
        String uid = FirebaseAuth.getInstance().getUid();
        openAccount(main);
        // The first tap on the account screen opens the screen whose own sign_in_button starts the
        // sheet.
        click(main, R.id.sign_in_button);

        // an account that already belongs to another user cannot be linked
        click(main, R.id.sign_in_button);
        chooseAccount(main, "other@example.com");
        // An account already belonging to another Firebase user is rejected, and the current user
        // stays anonymous.
        assertEquals(app.getString(R.string.error_account_exists_already), ShadowToast.getTextOfLatestToast());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        GoogleAccountsStandIn.addAccount("anna@example.com", "Anna");
        click(main, R.id.sign_in_button);
        chooseAccount(main, "anna@example.com");
        // Linking a new account keeps the uid and shows the account's name and email on screen.
        assertEquals(uid, FirebaseAuth.getInstance().getUid());
        assertEquals("Anna", new SharedPrefHelper(app).getUserName());
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Anna") && texts.contains("anna@example.com"));
        // a free user's data stays on the device
        assertTrue(serverDocs("child").isEmpty());
        assertNull(db(() -> ChildRepository.getInstance(app).getActiveChildDirect()).getDocRef());
    }

    @Test
    public void signOutWarnsAboutLocalOnlyChildrenThenClearsEverything() throws Exception {
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        Activity main = startAtHome();
        openAccount(main);
        linkGoogleAccount(main, "anna@example.com", "Anna");
        // a second visit of the account screen
        main.onBackPressed();
        idle();
        click(main, R.id.profile);

        // The child exists only on this device (free user), so sign-out first shows the local-data
        // warning.
        click(main, R.id.sign_out_button);
        assertEquals(app.getString(R.string.alert_sign_out_info), dialogMessage());
        // Confirming signs out, returns to the intro and clears preferences and the Child and user
        // tables.
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        follow(main, IntroActivity.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        assertFalse(prefs.isRegistered());
        // Cleared preferences read as empty strings, not null.
        assertEquals("", prefs.getUserId());
        assertEquals("", prefs.getUserName());
        assertEquals(0, (int) db(() -> count("SELECT COUNT(*) FROM Child")));
        assertEquals(0, (int) db(() -> count("SELECT COUNT(*) FROM user_table")));
    }

    @Test
    public void signOutOffersToUploadActivitiesMissingOnlineThenSignsOutWithoutWarning() throws Exception {
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        Activity main = startAtHome();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        click(main, R.id.pro_update_panel);
        buyPro(follow(main, ProActivity.class));
        click(main, R.id.profile);
        // Linking as a pro user uploads the local data and confirms with the success toast.
        linkGoogleAccount(main, "anna@example.com", "Anna");
        assertEquals(app.getString(R.string.save_online_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> serverDocs("child").size() == 1);
        String childRef = serverDocs("child").get(0).getId();
        // an activity whose upload did not happen
        Child mia = db(() -> ChildRepository.getInstance(app).getActiveChildDirect());
        // Inserting through the DAO bypasses ActivityRepository, so no upload is triggered and the
        // activity exists only locally.
        db(() -> RoomDatabase.getDatabase(app).activityDAO().insertActivity(new com.my.baby.tracker.database.activities.Activity(
                mia.getID(), new Date(), "", com.my.baby.tracker.database.activities.Activity.ActivityType.Diaper,
                new Diaper(Diaper.DiaperType.Dirty), null)));

        click(main, R.id.sign_out_button);
        // Sign-out finds the activity missing online and offers to upload it instead of signing
        // out.
        assertEquals(app.getString(R.string.alert_unsaved_activities_info), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button uploads the activity and leaves the user signed in.
        waitFor(() -> serverDocs("child/" + childRef + "/activities").size() == 1);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        // Nothing is missing online any more, so this sign-out shows no dialog and goes straight
        // to the intro.
        click(main, R.id.sign_out_button);
        follow(main, IntroActivity.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void deleteAccountAndAllData() throws Exception {
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        Activity main = startAtHome();
        String uid = FirebaseAuth.getInstance().getUid();
        openAccount(main);

        click(main, R.id.delete_data_button);
        // The negative button cancels: the user and data stay.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(uid, FirebaseAuth.getInstance().getUid());
        click(main, R.id.delete_data_button);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // DeleteAccountActivity removes the data and then starts the intro on its own.
        Activity deleting = follow(main, DeleteAccountActivity.class);

        follow(deleting, IntroActivity.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(new SharedPrefHelper(app).isRegistered());
        assertEquals(0, (int) db(() -> count("SELECT COUNT(*) FROM Child")));
    }

    @Test
    public void acceptACaregiverInvitationFromItsLink() throws Exception {
        String anna = returningAccount("anna@example.com", "Anna");
        String ben = new ChildFirebase().uploadChild(new Child("Ben", new Date(date(2023, Calendar.MAY, 1)), null, false, true, null), anna, "Anna");
        // createInvitation returns the invitation document id; the role granted is full.
        String invite = new Invitation().createInvitation("Tom", anna, "Anna", "full", ben);
        // Registering after the invitation was created makes the current anonymous uid the invited
        // user's id.
        registerWithChild("Mia", new Date(date(2024, Calendar.MARCH, 5)));
        String tom = FirebaseAuth.getInstance().getUid();

        Activity invitation = openLink(invite, ben);
        // The progress bar appears only while an acceptance is running.
        assertFalse("nothing is being accepted yet", invitation.findViewById(R.id.progress_bar).isShown());
        click(invitation, R.id.accept_button);
        // no name stored: it is asked; saving an empty name does nothing
        nameDialog("");
        assertTrue(invitation.findViewById(R.id.accept_button).isShown());
        click(invitation, R.id.accept_button);
        nameDialog("Tom");

        follow(invitation, MainActivity.class);
        // The child document's caregivers map is keyed by uid and must now hold the invited user
        // with the granted role.
        Map<?, ?> caregivers = (Map<?, ?>) FirebaseFirestore.getInstance().readDocument("child/" + ben).get("caregivers");
        Map<?, ?> caregiver = (Map<?, ?>) caregivers.get(tom);
        assertEquals("Tom", caregiver.get("name"));
        assertEquals("full", caregiver.get("role"));
        // An accepted invitation document is deleted from the server.
        assertNull(FirebaseFirestore.getInstance().readDocument("invitations/" + invite));
        assertEquals("Tom", new SharedPrefHelper(app).getUserName());
        // the shared child arrives by sync
        waitFor(() -> db(() -> ChildRepository.getInstance(app).getAllChildsDirect()).size() == 2);
        // Index 1 relies on the user's own child being listed first.
        Child shared = db(() -> ChildRepository.getInstance(app).getAllChildsDirect()).get(1);
        assertEquals("Ben", shared.getName());
        assertEquals(ben, shared.getDocRef());
        assertFalse(shared.isOwner());
    }

    @Test
    public void invitationOnANewDeviceClosesToIntroReportsAMissingInviteAndSignsInToAccept() throws Exception {
        String anna = returningAccount("anna@example.com", "Anna");
        String ben = new ChildFirebase().uploadChild(new Child("Ben", new Date(date(2023, Calendar.MAY, 1)), null, false, true, null), anna, "Anna");
        String invite = new Invitation().createInvitation("Tom", anna, "Anna", "restricted", ben);

        // A link to a missing invitation still opens the invitation screen; closing it goes to the
        // intro because nobody is registered.
        Activity invitation = openLink("no-such-invite", ben);
        click(invitation, R.id.close_button);
        follow(invitation, IntroActivity.class);

        invitation = openLink("no-such-invite", ben);
        // Accepting asks for the name first, then reports the missing invitation and returns to
        // the idle state.
        click(invitation, R.id.accept_button);
        nameDialog("Tom");
        assertTrue(visibleTexts(invitation.getWindow().getDecorView()).contains(app.getString(R.string.invite_not_found)));
        assertTrue(invitation.findViewById(R.id.accept_button).isShown());
        assertFalse(invitation.findViewById(R.id.progress_bar).isShown());

        // the name is kept and the user was signed in anonymously: the right link is accepted at once
        invitation = openLink(invite, ben);
        // The kept name means no name dialog; the user owns no child, so acceptance leads on to
        // CreateBabyActivity.
        click(invitation, R.id.accept_button);
        follow(invitation, CreateBabyActivity.class);
        String tom = FirebaseAuth.getInstance().getUid();
        assertEquals(tom, new SharedPrefHelper(app).getUserId());
        assertTrue(new SharedPrefHelper(app).isRegistered());
        Map<?, ?> caregivers = (Map<?, ?>) FirebaseFirestore.getInstance().readDocument("child/" + ben).get("caregivers");
        // The caregiver entry carries the restricted role from the invitation.
        assertEquals("restricted", ((Map<?, ?>) caregivers.get(tom)).get("role"));
    }

    // --- helpers ---

    private Activity openLink(String inviteId, String childRef) throws Exception {
        // The invitation screen reads the invitation id and the child document id from the link's
        // query parameters.
        Uri link = Uri.parse("https://invite-links.example/invitation?id=" + inviteId + "&child=" + childRef);
        // An explicit intent with ACTION_VIEW and the link as data reaches InvitationActivity as a
        // tapped link would.
        Activity activity = launch(new Intent(Intent.ACTION_VIEW, link, app, InvitationActivity.class));
        assertTrue(activity instanceof InvitationActivity);
        return activity;
    }

    private static void nameDialog(String name) {
        // The latest dialog must be the name prompt, an AlertDialog with the name_edittext field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.name_edittext)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void openAccount(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        // The profile tab shows a profile entry that opens the account screen.
        click(main, R.id.profile);
    }

    /** From the account screen: sign in, pick the (new) Google account; the anonymous user is linked to it. */
    private static void linkGoogleAccount(Activity main, String email, String name) {
        GoogleAccountsStandIn.addAccount(email, name);
        // Two taps as in the account flow: the account screen's button, then the sign-in screen's
        // button that starts the sheet.
        click(main, R.id.sign_in_button);
        click(main, R.id.sign_in_button);
        chooseAccount(main, email);
        // A successful link replaces the anonymous state while keeping the same user.
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the TextView AlertDialog uses for its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void dialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's button is clicked directly; idle then runs what the click posted.
        dialog.getButton(which).performClick();
        idle();
    }

    private static void openEditChild(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        // Robolectric performs no layout pass here, so the RecyclerView is measured and laid out
        // by hand; without it getChildAt(0) would be null.
        RecyclerView children = main.findViewById(R.id.baby_recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs, then layout gives the list a fixed 1000 by 2000
        // area to place items in.
        children.measure(0, 0);
        children.layout(0, 0, 1000, 2000);
        // The first item's more button opens the child's edit screen; performClick returns true
        // only if a listener handled it.
        assertTrue(children.getChildAt(0).findViewById(R.id.baby_more).performClick());
        idle();
    }

    /** The user buys pro in ProActivity; Play holds the purchase, the app acknowledges and verifies it. */
    private static void buyPro(Activity pro) throws Exception {
        // setPurchase makes the billing flow return a purchase of product pro_first with this
        // token.
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "purchase-token-1");
        idle();
        click(pro, R.id.upgrade_button);
        // ProActivity finishes once the purchase is acknowledged and verified.
        waitFor(pro::isFinishing);
    }

    private static List<DocumentSnapshot> serverDocs(String collectionPath) throws Exception {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collectionPath).get();
        // Task.getResult throws while the task is incomplete, so idle lets the query finish first.
        idle();
        return task.getResult().getDocuments();
    }

    /** A Google account that signed in to the app on an earlier device; returns its user id. */
    private static String returningAccount(String email, String name) {
        // addAccount returns a token that serves as the Google ID token for the Firebase
        // credential.
        String token = GoogleAccountsStandIn.addAccount(email, name);
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        // Signing out leaves the Firebase user in existence, as after use on an earlier device.
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    /** The user picks this account in the Google sign-in sheet the activity opened. */
    private static void chooseAccount(Activity activity, String email) {
        // idle lets the activity launch its IntentSender request before it is read.
        idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull("no sign-in sheet opened", request);
        ((ComponentActivity) activity).getActivityResultRegistry()
                .dispatchResult(request.requestCode, Activity.RESULT_OK, GoogleAccountsStandIn.chooseAccount(email));
        idle();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message names the view's resource entry, so a failure shows which view was hidden.
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", view.isShown());
        // performClick is true only when the view has a click listener.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Starts the activity of this type that the given one started (waiting for it, as for a Room query).
     * Other started activities are skipped and nothing further is followed: under the host a finished
     * activity is not destroyed, so LaunchActivity's observer starts MainActivity again whenever the
     * child rows change, which AppTestCase.launch would follow.
     */
    private static <T extends Activity> T follow(Activity activity, Class<T> type) throws Exception {
        // A one-element array lets the predicate hand the matched intent out of the lambda.
        Intent[] next = new Intent[1];
        // Each poll takes one started intent from the queue; non-matching ones are dropped, so
        // repeated polls move forward until the wanted type appears.
        waitFor(() -> (next[0] = nextActivity(activity)) != null && next[0].getComponent().getClassName().equals(type.getName()));
        // open, from AppTestCase, creates the activity from that intent.
        T started = open(type, next[0]);
        idle();
        return started;
    }

    /** The next app activity the given one started (sign-in sheets skipped), or null. */
    private static Intent nextActivity(Activity activity) {
        idle();
        Intent next;
        do {
            // Intents without a component are implicit, such as sign-in sheets, and are skipped;
            // the loop returns null once the queue is empty.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static void pickDate(EditText input, int year, int month, int day) {
        // Focusing the date input opens its DatePickerDialog.
        input.requestFocus();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as in Calendar.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static long date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field including the time of day, so the result is local midnight of
        // the given day.
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    private static <T> T db(Callable<T> query) throws Exception {
        // get() blocks until the query finishes and wraps any failure in an ExecutionException.
        return RoomDatabase.databaseWriteExecutor.submit(query).get();
    }

    private int count(String sql) {
        // Callers run this inside db, off the main thread; the count is the first column of the
        // only row.
        android.database.Cursor cursor = RoomDatabase.getDatabase(app).query(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            // finally closes the cursor even if reading it throws.
            cursor.close();
        }
    }
}
