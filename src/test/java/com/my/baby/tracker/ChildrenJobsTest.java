/*
 * Drives the children screens of the profile tab as a user would: switching the active child,
 * adding, editing, deleting and leaving children, inviting and removing caregivers, and how the
 * sync treats children removed on the server. Each test registers a user with registerWithChild
 * and starts the app through startApp. It then taps views, fills fields and answers dialogs
 * through the private helpers, calling idle after each step so that database work and main-looper
 * posts finish before the next check. Local state is read with blocking queries on the database
 * writer executor, and server state with FirebaseFirestore's readDocument. Helpers that open a
 * screen assume the screen before it is showing, so their order within a test matters.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.MyFirebase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ChildrenJobsTest extends AppTestCase {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000. Being a long keeps 300 * DAY,
     * about 25.9 billion, from overflowing int.
     */
    private static final long DAY = 86400000L;

    /**
     * Tapping a row itself, not its baby_more button (which editChild uses), makes that child
     * active, and home then shows only its name.
     */
    @Test
    public void tappingAnotherChildMakesItActiveAndHomeShowsIt() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        ChildRepository.getInstance(app).insert(
                new Child("Leo", new Date(System.currentTimeMillis() - 300 * DAY), null, false, true, null), true, null);
        // Lets the second insert finish, so the profile list already holds a Leo row when the app
        // starts.
        idle();
        Activity activity = startApp();

        openTab(activity, R.id.navigation_profile);
        rowWith(activity.findViewById(R.id.baby_recycler_view), "Leo").performClick();
        idle();

        // Read straight from the database, so the active child is checked apart from what the
        // screens show.
        assertEquals("Leo", activeChild().getName());
        openTab(activity, R.id.navigation_home);
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Leo"));
        // Mia must be gone from home too, so the new active child replaced the old one rather than
        // being shown beside it.
        assertFalse(texts.toString(), texts.contains("Mia"));
    }

    @Test
    public void addAnotherChildRefusesEmptyNameAndMakesTheNewChildActive() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity activity = startApp();
        openTab(activity, R.id.navigation_profile);
        activity.findViewById(R.id.add_baby).performClick();
        idle();
        // With no name and no date entered, saving is not yet offered.
        assertFalse("nothing entered", activity.findViewById(R.id.save_button).isEnabled());

        EditText name = ((TextInputLayout) activity.findViewById(R.id.name_input)).getEditText();
        name.requestFocus();
        // Three spaces count as an empty name: even with a date picked, save must stay disabled.
        name.setText("   ");
        // Moving focus to the birthday field opens the date picker that pickDate answers; pickDate
        // fails if no dialog is showing.
        activity.findViewById(R.id.birthday_click).requestFocus();
        idle();
        // Months are zero-based as in Calendar, so 4 is May and the birthday becomes 1 May 2024.
        pickDate(2024, 4, 1);
        View save = activity.findViewById(R.id.save_button);
        assertFalse("empty name refused", save.isEnabled());

        name.requestFocus();
        name.setText("Leo");
        activity.findViewById(R.id.birthday_click).requestFocus();
        idle();
        pickDate(2024, 4, 1);
        // A photo is chosen before saving, so the new child's picture can be checked below.
        choosePhoto(activity);
        save = activity.findViewById(R.id.save_button);
        assertTrue(save.isEnabled());
        save.performClick();
        idle();

        Child leo = activeChild();
        assertEquals("Leo", leo.getName());
        // The picture is stored under the new child's database ID.
        assertNotNull(com.my.baby.tracker.utilities.ImageStorage.getProfilePic(leo.getID(), app));
        // Mia and Leo both remain: adding a child does not replace the first one.
        assertEquals(2, children().size());
        assertTrue(visibleTexts(activity.findViewById(R.id.baby_recycler_view)).contains("Leo"));
    }

    /**
     * Inviting a caregiver needs pro and a linked account. The first two taps on add_caregiver
     * therefore lead through the purchase and then the sign-in, instead of opening the invitation
     * dialog.
     */
    @Test
    public void inviteForTheEditedChildAndManageCaregivers() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        ChildRepository.getInstance(app).insert(
                new Child("Leo", new Date(System.currentTimeMillis() - 300 * DAY), null, false, true, null), true, null);
        idle();
        Activity main = startApp();

        // a free user is offered pro
        editChild(main, "Leo");
        main.findViewById(R.id.add_caregiver).performClick();
        idle();
        buyProIn(main);
        // a pro user who is not signed in is asked to sign in; the children then go online
        main.findViewById(R.id.add_caregiver).performClick();
        idle();
        linkAccountIn(main);
        // Linking the account uploads the children. Each one has a non-empty document reference
        // once it is online, and Leo's reference is what the invitation must name.
        waitFor(() -> children().stream().noneMatch(c -> c.getDocRef().isEmpty()));
        String leoRef = childNamed("Leo").getDocRef();

        main.onBackPressed();
        idle();
        editChild(main, "Leo");
        main.findViewById(R.id.add_caregiver).performClick();
        idle();
        // The third tap, now as a pro user who is signed in, opens the invitation dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.name_input)).getEditText().setText("Grandma");
        dialog.findViewById(R.id.send_button).performClick();
        idle();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share chooser wraps the intent that carries the message text in EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("https://")));
        // The link's child parameter is Leo's reference, and its id parameter names the document
        // under invitations.
        assertEquals(leoRef, link.getQueryParameter("child"));
        java.util.Map<String, Object> invitation = FirebaseFirestore.getInstance()
                .readDocument("invitations/" + link.getQueryParameter("id"));
        assertEquals("Grandma", invitation.get("name"));
        assertEquals(leoRef, invitation.get("child"));
        // An invitation made here carries the role restricted.
        assertEquals("restricted", invitation.get("role"));

        // another caregiver joined Leo elsewhere
        java.util.Map<String, Object> opa = new java.util.HashMap<>();
        opa.put("id", "opa-id");
        opa.put("role", "full");
        opa.put("name", "Opa");
        // A dotted field path sets one entry of the caregivers map and leaves the other entries in
        // place.
        FirebaseFirestore.getInstance().collection("child").document(leoRef).update("caregivers.opa-id", opa);
        // Going back and opening the editor again makes both lists show the server's new state.
        main.onBackPressed();
        idle();
        editChild(main, "Leo");
        RecyclerView invitations = main.findViewById(R.id.invitation_recycler_view);
        RecyclerView members = main.findViewById(R.id.member_recycler_view);
        assertTrue(visibleTexts(invitations).toString(), visibleTexts(invitations).contains("Grandma"));
        assertTrue(visibleTexts(members).toString(), visibleTexts(members).contains("Opa"));

        // Both deletions are tapped before a single idle; each must then be gone from the server
        // and from its list.
        rowWith(invitations, "Grandma").findViewById(R.id.delete_button).performClick();
        rowWith(members, "Opa").findViewById(R.id.delete_button).performClick();
        idle();
        // readDocument gives null for a document that no longer exists.
        assertEquals(null, FirebaseFirestore.getInstance().readDocument("invitations/" + link.getQueryParameter("id")));
        assertFalse(((java.util.Map<?, ?>) FirebaseFirestore.getInstance().readDocument("child/" + leoRef)
                .get("caregivers")).containsKey("opa-id"));
        assertFalse(visibleTexts(invitations).contains("Grandma"));
        assertFalse(visibleTexts(members).contains("Opa"));
    }

    /**
     * Editing a child that is online must also change its server document.
     */
    @Test
    public void editAnOnlineChildsNameDatesAndPhoto() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startApp();
        goProAndSignIn(main);
        // Waits until Mia is uploaded, so ref names her server document.
        String ref = waitForDocRef("Mia");

        editChild(main, "Mia");
        EditText name = ((TextInputLayout) main.findViewById(R.id.name_input)).getEditText();
        name.requestFocus();
        name.setText("Mila");
        ((TextInputLayout) main.findViewById(R.id.birthday_input)).getEditText().requestFocus();
        idle();
        // January is month 0, so the birthday becomes 15 January 2025 and the due date below 20
        // January 2025.
        pickDate(2025, 0, 15);
        ((TextInputLayout) main.findViewById(R.id.due_date_input)).getEditText().requestFocus();
        idle();
        pickDate(2025, 0, 20);
        choosePhoto(main);

        // No save is tapped: each change is expected to be stored as it is made.
        Child mila = childNamed("Mila");
        assertNotNull(mila);
        // GregorianCalendar(2025, 0, 15) is midnight of that day in local time, so the stored date
        // must carry no time of day.
        assertEquals(new java.util.GregorianCalendar(2025, 0, 15).getTime(), mila.getBirthday());
        assertEquals(new java.util.GregorianCalendar(2025, 0, 20).getTime(), mila.getDueDate());
        assertNotNull(com.my.baby.tracker.utilities.ImageStorage.getProfilePic(mila.getID(), app));
        java.util.Map<String, Object> doc = FirebaseFirestore.getInstance().readDocument("child/" + ref);
        assertEquals("Mila", doc.get("name"));
        // The server keeps dates as Timestamp; toDate makes them comparable with the local Date.
        assertEquals(mila.getBirthday(), ((com.google.firebase.Timestamp) doc.get("birthday")).toDate());
        assertEquals(mila.getDueDate(), ((com.google.firebase.Timestamp) doc.get("due_date")).toDate());
        main.onBackPressed();
        idle();
        assertTrue(visibleTexts(main.findViewById(R.id.baby_recycler_view)).contains("Mila"));
    }

    /**
     * An own child can be deleted, a child shared by another owner can only be left, and once the
     * last child is gone the app hands over to CreateBabyActivity.
     */
    @Test
    public void deleteAChildLeaveASharedOneAndTheLastGoesToCreateBaby() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        ChildRepository.getInstance(app).insert(
                new Child("Leo", new Date(System.currentTimeMillis() - 300 * DAY), null, false, true, null), true, null);
        String myId = new com.my.baby.tracker.utilities.SharedPrefHelper(app).getUserId();
        // Noah exists on the server before the app starts, so the first sync brings Noah in as a
        // shared child.
        shareChildWithMe("noah-ref", "Noah", myId);
        Activity main = startApp();
        waitFor(() -> childNamed("Noah") != null);

        editChild(main, "Leo");
        main.findViewById(R.id.delete_button).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> childNamed("Leo") == null);

        editChild(main, "Noah");
        // Noah is owned by owner-id, so this user is offered leave_button and no delete button.
        assertFalse(main.findViewById(R.id.delete_button).isShown());
        main.findViewById(R.id.leave_button).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> childNamed("Noah") == null);
        // Leaving removes only this user's entry from Noah's caregivers; the document itself
        // stays.
        assertFalse(((java.util.Map<?, ?>) FirebaseFirestore.getInstance().readDocument("child/noah-ref")
                .get("caregivers")).containsKey(myId));
        // With Leo deleted and Noah left, Mia is the only child and is still active.
        assertEquals("Mia", activeChild().getName());
        assertEquals(1, children().size());

        editChild(main, "Mia");
        main.findViewById(R.id.delete_button).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> children().isEmpty());
        // Deleting the last child starts CreateBabyActivity and finishes MainActivity, just as
        // LaunchActivity does when no child exists.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateBabyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * The next sync after the app comes back finds children whose server entries changed. OK on a
     * shared child this user was removed from deletes it. OK on an own child removed online keeps
     * it as a local copy only.
     */
    @Test
    public void childrenRemovedElsewhereAreDeletedOrKeptLocallyOnTheNextSync() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        String myId = new com.my.baby.tracker.utilities.SharedPrefHelper(app).getUserId();
        shareChildWithMe("noah-ref", "Noah", myId);
        Activity main = startApp();
        waitFor(() -> childNamed("Noah") != null);
        // Signs in only after Noah has arrived; Mia is then uploaded and gets her own reference.
        goProAndSignIn(main);
        String miaRef = waitForDocRef("Mia");

        // the owner of Noah removed this user; the next sync (the app comes back) says so, OK deletes Noah
        FirebaseFirestore.getInstance().collection("child").document("noah-ref")
                .update("caregivers." + myId, com.google.firebase.firestore.FieldValue.delete());
        leaveAndComeBack();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> childNamed("Noah") == null);

        // Mia was removed online on another device: keep a local copy
        FirebaseFirestore.getInstance().collection("child").document(miaRef)
                .update("caregivers", com.google.firebase.firestore.FieldValue.delete());
        leaveAndComeBack();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // An empty docRef marks Mia as kept only locally; she stays active and MainActivity stays
        // open.
        waitFor(() -> childNamed("Mia").getDocRef().isEmpty());
        assertTrue(childNamed("Mia").isActive());
        assertFalse(main.isFinishing());
    }

    /**
     * A child with only a due date can be saved without a name. When online, it is uploaded with
     * this user as owner, and deleting it clears its caregivers on the server.
     */
    @Test
    public void proSignedInUser_addsAnExpectedChildOnlineAndDeletingItTakesItOffline() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startApp();
        goProAndSignIn(main);
        waitForDocRef("Mia");

        // a child still expected: due date only, no name needed
        main.findViewById(R.id.add_baby).performClick();
        idle();
        // Focusing the due date field opens the date picker; no name or birthday is given.
        main.findViewById(R.id.due_date_input).requestFocus();
        idle();
        // Month 5 is June, so the due date becomes 1 June 2030.
        pickDate(2030, 5, 1);
        assertTrue(main.findViewById(R.id.save_button).isEnabled());
        main.findViewById(R.id.save_button).performClick();
        // The unnamed child is stored with the empty string as its name, so it is looked up by
        // that.
        String ref = waitForDocRef("");
        assertTrue(childNamed("").isActive());
        java.util.Map<String, Object> doc = FirebaseFirestore.getInstance().readDocument("child/" + ref);
        assertEquals(new com.my.baby.tracker.utilities.SharedPrefHelper(app).getUserId(), doc.get("owner"));

        // In the list the unnamed child shows the no_name string, not its empty stored name.
        editChild(main, app.getString(R.string.no_name));
        main.findViewById(R.id.delete_button).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> childNamed("") == null);
        // The server document is kept but has no caregivers left; the local child is gone and Mia
        // is active again.
        assertEquals(null, FirebaseFirestore.getInstance().readDocument("child/" + ref).get("caregivers"));
        assertEquals("Mia", activeChild().getName());
    }

    /**
     * Same removal online as above, but with the negative button: Mia, the only child, is deleted
     * locally too, so the app hands over to CreateBabyActivity.
     */
    @Test
    public void ownOnlyChildRemovedElsewhere_deletingItLeadsToCreateBaby() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity main = startApp();
        goProAndSignIn(main);
        String miaRef = waitForDocRef("Mia");

        FirebaseFirestore.getInstance().collection("child").document(miaRef)
                .update("caregivers", com.google.firebase.firestore.FieldValue.delete());
        leaveAndComeBack();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> children().isEmpty());
        assertEquals(CreateBabyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // --- helpers ---

    /** The user leaves the app and comes back to it (MainActivity stops and starts again). */
    private void leaveAndComeBack() {
        // The last controller in started is MainActivity's; buyProIn takes the ProActivity
        // controller off again so that this holds.
        ActivityController<? extends Activity> main = started.get(started.size() - 1);
        main.pause().stop();
        idle();
        // Android calls onRestart before onStart when a stopped activity comes back; the tests
        // rely on this return to run the next sync.
        main.restart().start().resume();
        idle();
    }

    /** Another user's child, shared with this user (the server state after an accepted invitation). */
    private static void shareChildWithMe(String ref, String name, String myId) throws Exception {
        // The document an accepted invitation leaves on the server: owner-id as owner and this
        // user as a full caregiver, each entry keyed by its own id within caregivers.
        java.util.Map<String, Object> child = new java.util.HashMap<>();
        child.put("name", name);
        child.put("birthday", new Date(System.currentTimeMillis() - 100 * DAY));
        child.put("owner", "owner-id");
        java.util.Map<String, Object> caregivers = new java.util.HashMap<>();
        caregivers.put("owner-id", caregiver("owner-id", "owner", "Olga"));
        caregivers.put(myId, caregiver(myId, "full", "Me"));
        child.put("caregivers", caregivers);
        // set writes the whole document, replacing any document under the same reference.
        FirebaseFirestore.getInstance().collection("child").document(ref).set(child);
        idle();
    }

    private static java.util.Map<String, Object> caregiver(String id, String role, String name) {
        java.util.Map<String, Object> caregiver = new java.util.HashMap<>();
        caregiver.put("id", id);
        caregiver.put("role", role);
        caregiver.put("name", name);
        return caregiver;
    }

    /**
     * The latest dialog must be an AppCompat AlertDialog; the cast fails for other dialogs, such
     * as the date picker.
     */
    private static void clickDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** From the profile: buys pro (pro panel), then links a Google account (account screen). */
    private void goProAndSignIn(Activity main) throws Exception {
        // The pro panel starts ProActivity. The profile row then leads to the account screen,
        // whose sign_in_button opens the link-account screen. Back returns to the profile.
        openTab(main, R.id.navigation_profile);
        main.findViewById(R.id.pro_update_panel).performClick();
        idle();
        buyProIn(main);
        main.findViewById(R.id.profile).performClick();
        idle();
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        linkAccountIn(main);
        main.onBackPressed();
        idle();
    }

    private String waitForDocRef(String name) throws Exception {
        // An empty reference means the child is not yet uploaded. childNamed must already find the
        // child, since a null there throws out of waitFor.
        waitFor(() -> childNamed(name).getDocRef() != null && !childNamed(name).getDocRef().isEmpty());
        return childNamed(name).getDocRef();
    }

    /** Taps the picture, picks an image file in the document picker, saves it on the adjust screen. */
    private void choosePhoto(Activity main) throws Exception {
        // A 40 × 30 PNG written to the cache directory is the image the picker returns.
        java.io.File file = new java.io.File(app.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.change_profile_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // Only the document picker is accepted as the image source.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The preview gets a drawable only once the picked file is loaded, so the tap on
        // action_button waits until then.
        waitFor(() -> ((android.widget.ImageView) main.findViewById(R.id.preview_image)).getDrawable() != null);
        main.findViewById(R.id.action_button).performClick();
        idle();
    }

    private void editChild(Activity main, String name) {
        openTab(main, R.id.navigation_profile);
        // baby_more on a row opens the child's editor, whereas tapping the row itself makes the
        // child active.
        rowWith(main.findViewById(R.id.baby_recycler_view), name).findViewById(R.id.baby_more).performClick();
        idle();
    }

    /** Buys pro in the ProActivity that main started: Play holds the purchase, the app verifies it. */
    private void buyProIn(Activity main) throws Exception {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());
        // The purchase is set before ProActivity starts, under product pro_first as a one-time
        // in-app product.
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "pro-token");
        Activity pro = launch(next);
        pro.findViewById(R.id.upgrade_button).performClick();
        waitFor(pro::isFinishing);
        // Removes ProActivity's controller, the last one started, so started ends with
        // MainActivity again.
        started.remove(started.size() - 1).pause().stop().destroy();
        // The purchase counts only once the app has verified it and isPremium turns true.
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));
    }

    /** On the link-account screen: signs in with a Google account on the device. */
    private void linkAccountIn(Activity main) throws Exception {
        // The account must exist before sign_in_button opens the chooser; chooseAccount builds the
        // chooser's result for that address.
        GoogleAccountsStandIn.addAccount("anna@mail.example", "Anna");
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
                GoogleAccountsStandIn.chooseAccount("anna@mail.example"));
        // Linking is done once the Firebase user is no longer anonymous.
        waitFor(() -> !MyFirebase.getInstance().isAnonymous());
    }

    /**
     * Returns the first child whose name equals the given name exactly, or null; the unnamed child
     * matches only the empty string.
     */
    private Child childNamed(String name) throws Exception {
        for (Child child : children()) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    private static void openTab(Activity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        idle();
    }

    private static View rowWith(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out count as its children, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + visibleTexts(list));
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // updateDate sets the picker, and the positive button hands the date to the app as a
        // user's tap would.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Child activeChild() throws Exception {
        return direct(() -> ChildRepository.getInstance(app).getActiveChildDirect());
    }

    private List<Child> children() throws Exception {
        return direct(() -> ChildRepository.getInstance(app).getAllChildsDirect());
    }

    /**
     * Runs the query on the database writer executor and blocks for its result, keeping the query
     * off the main thread.
     */
    private static <T> T direct(Callable<T> query) throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(query).get();
    }
}
