/*
 * Stores caregiver invitations as documents in the Firestore "invitations" collection and reads
 * them back as Caregiver lists. createInvitation writes one document built by getInvitationAsMap
 * and returns its id. getInvitations keeps at most one live query per instance, filtered by child
 * and inviter, and turns each snapshot into Caregiver objects for an InvitationListener.
 * removeInvite deletes a document by that same id.
 */
package com.my.baby.tracker.database.invitations;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.my.baby.tracker.profile.child.invitation.AccessLevel;
import com.my.baby.tracker.profile.child.invitation.Caregiver;
import com.my.baby.tracker.utilities.MyFirebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Invitation{
    final FirebaseFirestore db = MyFirebase.getInstance().getFirestore();

    private final String INVITATIONS = "invitations";

    /**
     * Active subscription from getInvitations, or null before the first call; kept so a later call
     * can detach it.
     */
    private ListenerRegistration invitationsRegistration;

    public String createInvitation(String inviterEmail, String inviterDocRef, String inviterName, String role, String childRef){
        // document() with no argument makes a reference with a new random id on the client, so the
        // id is known before the write reaches the server.
        DocumentReference docRef = db.collection(INVITATIONS).document();
        // The write is not awaited, so the returned id may name a document that is still being
        // written.
        docRef.set(getInvitationAsMap(inviterEmail, inviterDocRef, inviterName, role, childRef));

        return docRef.getId();
    }

    public void getInvitations(String inviterDocRef, String childRef, final InvitationListener listener){
        // Dropping the previous registration first keeps one listener per instance; otherwise
        // every call would stack another listener delivering to an older callback.
        if (invitationsRegistration != null) {
            invitationsRegistration.remove();
        }
        // Both filters are equality matches on the stored id strings. Every later change to a
        // matching document fires onEvent again with the whole current result set.
        invitationsRegistration = db.collection(INVITATIONS)
                .whereEqualTo("child", childRef)
                .whereEqualTo("inviter",inviterDocRef)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value,
                                        @Nullable FirebaseFirestoreException e) {
                        // On a listen error the listener is not called, so the caller keeps the
                        // last list it received.
                        if (e != null) {
                            Log.w("test", "Listen failed.", e);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            return;
                        }

                        if(value != null) {
                            // The list is rebuilt for each snapshot, so no matches reach the
                            // listener as an empty list.
                            List<Caregiver> invites = new ArrayList<>();
                            for (QueryDocumentSnapshot invite : value) {
                                String roleVal = (String) invite.get("role");
                                AccessLevel assignedRole;
                                switch (roleVal) {
                                    case "full":
                                        assignedRole = AccessLevel.Full;
                                        break;
                                    case "owner":
                                        assignedRole = AccessLevel.Owner;
                                        break;
                                    // default sits above "restricted" and falls through to it, so
                                    // any other role string, e.g. "viewer", becomes Restricted.
                                    default:
                                    case "restricted":
                                        assignedRole = AccessLevel.Restricted;
                                        break;
                                }
                                // "name" holds the inviter email written by getInvitationAsMap.
                                String email = invite.getString("name");
                                // Passes the document id, the same key removeInvite takes.
                                invites.add(new Caregiver(email, assignedRole, true, invite.getId()));
                            }
                            listener.invites(invites);
                        }
                    }
                });
    }

    private Map<String, Object> getInvitationAsMap(String inviterEmail, String inviterDocRef, String inviterName, String role, String childRef){
        Map<String, Object> fields = new HashMap<>();
        fields.put("inviter", inviterDocRef);
        fields.put("inviter_name", inviterName);
        fields.put("name", inviterEmail);
        fields.put("role", role);
        fields.put("child", childRef);
        // Filled in by the server on write, not by the device clock.
        fields.put("last_updated", FieldValue.serverTimestamp());

        return fields;
    }

    public void removeInvite(String invite){
        db.collection(INVITATIONS).document(invite).delete();
    }

    /**
     * Receives the complete current invitation list on each change.
     */
    public interface InvitationListener{
        void invites(List<Caregiver> invites);
    }
}
