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
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ChildrenJobsTest extends AppTestCase {

    private static final long DAY = 86400000L;

    @Test
    public void job32_tappingAnotherChildMakesItActiveAndHomeShowsIt() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        ChildRepository.getInstance(app).insert(
                new Child("Leo", new Date(System.currentTimeMillis() - 300 * DAY), null, false, true, null), true, null);
        idle();
        Activity activity = startApp();

        openTab(activity, R.id.navigation_profile);
        rowWith(activity.findViewById(R.id.baby_recycler_view), "Leo").performClick();
        idle();

        assertEquals("Leo", activeChild().getName());
        openTab(activity, R.id.navigation_home);
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Leo"));
        assertFalse(texts.toString(), texts.contains("Mia"));
    }

    @Test
    public void job33_addAnotherChildRefusesEmptyNameAndMakesTheNewChildActive() throws Exception {
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30 * DAY));
        Activity activity = startApp();
        openTab(activity, R.id.navigation_profile);
        activity.findViewById(R.id.add_baby).performClick();
        idle();

        EditText name = ((TextInputLayout) activity.findViewById(R.id.name_input)).getEditText();
        name.requestFocus();
        name.setText("   ");
        activity.findViewById(R.id.birthday_click).requestFocus();
        idle();
        pickDate(2024, 4, 1);
        View save = activity.findViewById(R.id.save_button);
        assertFalse("empty name refused", save.isEnabled());

        name.requestFocus();
        name.setText("Leo");
        activity.findViewById(R.id.birthday_click).requestFocus();
        idle();
        pickDate(2024, 4, 1);
        assertTrue(save.isEnabled());
        save.performClick();
        idle();

        Child leo = activeChild();
        assertEquals("Leo", leo.getName());
        assertEquals(2, children().size());
        assertTrue(visibleTexts(activity.findViewById(R.id.baby_recycler_view)).contains("Leo"));
    }

    @Test
    public void job35_inviteForTheEditedChildAndManageCaregivers() throws Exception {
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
        waitFor(() -> children().stream().noneMatch(c -> c.getDocRef().isEmpty()));
        String leoRef = childNamed("Leo").getDocRef();

        main.onBackPressed();
        idle();
        editChild(main, "Leo");
        main.findViewById(R.id.add_caregiver).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.name_input)).getEditText().setText("Grandma");
        dialog.findViewById(R.id.send_button).performClick();
        idle();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("https://")));
        assertEquals(leoRef, link.getQueryParameter("child"));
        java.util.Map<String, Object> invitation = FirebaseFirestore.getInstance()
                .readDocument("invitations/" + link.getQueryParameter("id"));
        assertEquals("Grandma", invitation.get("name"));
        assertEquals(leoRef, invitation.get("child"));
        assertEquals("restricted", invitation.get("role"));

        // another caregiver joined Leo elsewhere
        java.util.Map<String, Object> opa = new java.util.HashMap<>();
        opa.put("id", "opa-id");
        opa.put("role", "full");
        opa.put("name", "Opa");
        FirebaseFirestore.getInstance().collection("child").document(leoRef).update("caregivers.opa-id", opa);
        main.onBackPressed();
        idle();
        editChild(main, "Leo");
        RecyclerView invitations = main.findViewById(R.id.invitation_recycler_view);
        RecyclerView members = main.findViewById(R.id.member_recycler_view);
        assertTrue(visibleTexts(invitations).toString(), visibleTexts(invitations).contains("Grandma"));
        assertTrue(visibleTexts(members).toString(), visibleTexts(members).contains("Opa"));

        rowWith(invitations, "Grandma").findViewById(R.id.delete_button).performClick();
        rowWith(members, "Opa").findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(null, FirebaseFirestore.getInstance().readDocument("invitations/" + link.getQueryParameter("id")));
        assertFalse(((java.util.Map<?, ?>) FirebaseFirestore.getInstance().readDocument("child/" + leoRef)
                .get("caregivers")).containsKey("opa-id"));
        assertFalse(visibleTexts(invitations).contains("Grandma"));
        assertFalse(visibleTexts(members).contains("Opa"));
    }

    // --- helpers ---

    private void editChild(Activity main, String name) {
        openTab(main, R.id.navigation_profile);
        rowWith(main.findViewById(R.id.baby_recycler_view), name).findViewById(R.id.baby_more).performClick();
        idle();
    }

    /** Buys pro in the ProActivity that main started: Play holds the purchase, the app verifies it. */
    private void buyProIn(Activity main) throws Exception {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "pro-token");
        Activity pro = launch(next);
        pro.findViewById(R.id.upgrade_button).performClick();
        waitFor(pro::isFinishing);
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));
    }

    /** On the link-account screen: signs in with a Google account on the device. */
    private void linkAccountIn(Activity main) throws Exception {
        GoogleAccountsStandIn.addAccount("anna@mail.example", "Anna");
        main.findViewById(R.id.sign_in_button).performClick();
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
                GoogleAccountsStandIn.chooseAccount("anna@mail.example"));
        waitFor(() -> !MyFirebase.getInstance().isAnonymous());
    }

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

    private static <T> T direct(Callable<T> query) throws Exception {
        return RoomDatabase.databaseWriteExecutor.submit(query).get();
    }
}
