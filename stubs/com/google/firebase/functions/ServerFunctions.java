// Stand-in for this app's Cloud Functions (server side), working on the in-memory Firestore store.
package com.google.firebase.functions;

import com.android.billingclient.api.BillingStandIn;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

final class ServerFunctions {

    // acceptInvite answers, as InvitationViewModel reads them
    static final int ACCEPTED = 0;
    static final int UNAUTHENTICATED = -1;
    static final int NOT_FOUND = -2;
    static final int UNEXPECTED_ERROR = -3;

    private static final String SUBSCRIPTION_PRODUCT = "pro_yearly";

    private ServerFunctions() {
    }

    static Object run(String name, Object data) throws FirebaseException {
        switch (name) {
            case "acceptInvite":
                try {
                    return acceptInvite((Map<?, ?>) data);
                } catch (RuntimeException e) {
                    return UNEXPECTED_ERROR;
                }
            case "verifyPurchase":
                return verifyPurchase((Map<?, ?>) data);
            default:
                throw new FirebaseException("NOT_FOUND: no function " + name);
        }
    }

    /**
     * data: userID, userName, childRef, inviteRef. Makes the user a caregiver of the invitation's child
     * (child/{childRef}.caregivers.{userID} = {id, role, name}, role taken from the invitation) and
     * removes the invitation.
     */
    private static int acceptInvite(Map<?, ?> data) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String userId = (String) data.get("userID");
        if (user == null || !user.getUid().equals(userId)) {
            return UNAUTHENTICATED;
        }
        String childRef = (String) data.get("childRef");
        String inviteRef = (String) data.get("inviteRef");
        if (childRef == null || inviteRef == null) {
            return NOT_FOUND;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> invitation = db.readDocument("invitations/" + inviteRef);
        Map<String, Object> child = db.readDocument("child/" + childRef);
        if (invitation == null || child == null || !childRef.equals(invitation.get("child"))
                || !(child.get("caregivers") instanceof Map)) {
            return NOT_FOUND;
        }
        // a caregiver already on the child (e.g. its owner) keeps the role they have
        if (!((Map<?, ?>) child.get("caregivers")).containsKey(userId)) {
            Map<String, Object> caregiver = new HashMap<>();
            caregiver.put("id", userId);
            caregiver.put("role", invitation.get("role"));
            caregiver.put("name", data.get("userName"));
            db.collection("child").document(childRef)
                    .update("caregivers." + userId, caregiver, "last_updated", FieldValue.serverTimestamp());
        }
        db.collection("invitations").document(inviteRef).delete();
        return ACCEPTED;
    }

    /**
     * data: source "google_play", verificationData (purchase token), productId. Confirms only a purchase
     * that Play (the billing stand-in) holds, and records it in purchases/{token} for the signed-in user,
     * the documents PremiumRepository listens to.
     */
    private static Object verifyPurchase(Map<?, ?> data) throws FirebaseException {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            throw new FirebaseException("UNAUTHENTICATED: verifyPurchase needs a signed-in user");
        }
        String token = (String) data.get("verificationData");
        String productId = (String) data.get("productId");
        if (!"google_play".equals(data.get("source")) || token == null || productId == null
                || !BillingStandIn.holds(token)) {
            throw new FirebaseException("NOT_FOUND: no such Google Play purchase");
        }
        boolean subscription = SUBSCRIPTION_PRODUCT.equals(productId);
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("userId", user.getUid());
        purchase.put("productId", productId);
        purchase.put("purchaseToken", token);
        purchase.put("type", subscription ? "SUBSCRIPTION" : "NON_SUBSCRIPTION");
        purchase.put("status", subscription ? "ACTIVE" : "COMPLETED");
        FirebaseFirestore.getInstance().collection("purchases").document(token).set(purchase);
        return null;
    }
}
