/*
 * Reads and writes child documents in the Firestore "child" collection, each holding owner, name,
 * dates, a server-set last_updated timestamp and a caregivers map keyed by user id. Children are
 * found by matching the caller's own entry in that map, then converted to inactive Child objects
 * that carry the document id as their ref and are handed back through ChildListener. Most updates
 * change a single field, while updateChild replaces the whole document. One snapshot listener at a
 * time feeds the caregiver list, and all results arrive asynchronously through the callbacks.
 */
package com.my.baby.tracker.database.child;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.my.baby.tracker.profile.child.invitation.AccessLevel;
import com.my.baby.tracker.profile.child.invitation.Caregiver;
import com.my.baby.tracker.utilities.MyFirebase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildFirebase {
    public interface ChildListener {
        void newChilds(List<Child> childs);
    }

    public interface CaregiverListener {
        void caregivers(List<Caregiver> caregivers);
    }

    final FirebaseFirestore db = MyFirebase.getInstance().getFirestore();
    private final String CHILD = "child";
    private final String LAST_UPDATED = "last_updated";
    /**
     * Registration of the current caregiver snapshot listener, kept so the next getCaregivers call
     * can remove it.
     */
    private ListenerRegistration caregiverRegistration;

    /**
     * Forces a server read; on failure the listener receives null, unlike queryAllChilds, which
     * does not call it at all.
     */
    public void getChildRefList(String userId, ChildListener listener) {

        Log.d("test", "userId: " + userId);

        // Filters on the nested path caregivers.<userId>.id, so only documents where this user has
        // a caregiver entry are returned.
        db.collection("child")
                .whereEqualTo("caregivers." + userId + ".id", userId)
                .get(Source.SERVER)
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            List<Child> foundChilds = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                foundChilds.add(getChild(document, userId));
                            }
                            listener.newChilds(foundChilds);
                        } else {
                            listener.newChilds(null);
                        }
                    }
                });
    }

    /**
     * Uses the default source, so Firestore may answer from its cache when the server is
     * unreachable.
     */
    public void queryAllChilds(String userId, ChildListener listener) {
        final Query query = db
                .collection(CHILD)
                .whereEqualTo("caregivers." + userId + ".id", userId);

        query.get().addOnCompleteListener(task -> onChildResult(task, userId, listener));
    }

    private void onChildResult(Task<QuerySnapshot> task, String userId, ChildListener listener) {
        if (task.isSuccessful()) {
            List<Child> foundChilds = new ArrayList<>();
            // An empty result only adds a log line; the listener still receives an empty list.
            if(task.getResult().getDocuments().size() > 0) {
                for (QueryDocumentSnapshot document : task.getResult()) {
                    foundChilds.add(getChild(document, userId));
                }
            } else {
                Log.d("test", "no childs saved online");
            }
            listener.newChilds(foundChilds);
        } else {
            // On failure the listener is never called, so callers waiting on it receive no answer.
            if (task.getException() != null)
                FirebaseCrashlytics.getInstance().recordException(task.getException());
            Log.d("test", "Error getting documents: ", task.getException());
        }
    }

    /**
     * Builds a local Child that is inactive and is an owner only when the document's owner field
     * equals userId. A missing name becomes "", and the document id is stored as the child's ref.
     */
    private Child getChild(QueryDocumentSnapshot document, String userId) {
        String name = document.getString("name");
        Date birthday = document.getDate("birthday");
        Date dueDate = document.getDate("due_date");
        boolean owner = userId.equals(document.getString("owner"));

        if(name == null) {
            name = "";
        }

        Child child = new Child(name, birthday, dueDate, false, owner, null);
        child.setDocRef(document.getId());
        return child;
    }

    /* upload / updating */
    public String getNewChildRef() {
        // Generates a new document id on the client without writing anything, so the id can be
        // stored locally before the upload.
        return db.collection(CHILD).document().getId();
    }

    /**
     * The write is started but not awaited, so the returned id is known before the document exists
     * on the server.
     */
    public String uploadChild(Child baby, String userID, String userName) {
        final DocumentReference ref = db.collection(CHILD).document();
        ref.set(getChildAsMap(baby, userID, userName));
        return ref.getId();
    }

    /**
     * set without merge replaces the whole document, so afterwards its caregivers map holds only
     * the given user as owner. The optional callback receives docRef on success or an empty string
     * on failure.
     */
    public void updateChild(Child baby, String userID, String userName, String docRef, ChildRepository.ChildAddedToFirebase viewModel) {
        db.collection(CHILD).document(docRef).set(getChildAsMap(baby, userID, userName))
                .addOnSuccessListener((Void v) -> {
                    if(viewModel != null) {
                        viewModel.childAdded(docRef);
                    }
                })
                .addOnFailureListener(e -> {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if(viewModel != null) {
                        viewModel.childAdded("");
                    }
                });
    }

    private Map<String, Object> getChildAsMap(Child baby, String userID, String userName) {
        // build the child document
        Map<String, Object> childMap = new HashMap<>();
        childMap.put("owner", userID);
        childMap.put("name", baby.getName());
        childMap.put("birthday", baby.getBirthday());
        childMap.put("due_date", baby.getDueDate());
        // The timestamp is filled in by the server when the write is applied, not taken from the
        // device clock.
        childMap.put(LAST_UPDATED, FieldValue.serverTimestamp());

        // add current user as caregiver
        Map<String, Object> caregivers = new HashMap<>();
        Map<String, String> caregiver = new HashMap<>();
        caregiver.put("id", userID);
        caregiver.put("role", "owner");
        caregiver.put("name", userName);
        caregivers.put(userID, caregiver);
        childMap.put("caregivers", caregivers);
        return childMap;
    }

    /**
     * These updates change one field plus last_updated. They need an existing document and a
     * non-null doc ref, and their outcome is not reported back.
     */
    public void updateName(Child child, String name) {
        db.collection(CHILD)
                .document(child.getDocRef())
                .update("name", name, LAST_UPDATED, FieldValue.serverTimestamp());
    }

    public void updateBirthday(Child child, Date date) {
        db.collection(CHILD)
                .document(child.getDocRef())
                .update("birthday", date, LAST_UPDATED, FieldValue.serverTimestamp());
    }

    public void updateDueDate(Child child, Date date) {
        db.collection(CHILD)
                .document(child.getDocRef())
                .update("due_date", date, LAST_UPDATED, FieldValue.serverTimestamp());
    }

    /* delete */
    public void deleteChild(Child child) {
        // Removes the document itself, unlike makeChildUnavailable, which keeps it.
        db.collection(CHILD).document(child.getDocRef()).delete();
    }

    public void makeChildUnavailable(String docRef) {
        // Deleting the whole caregivers field means no user's caregiver query matches the document
        // any more, while its other fields stay.
        db.collection(CHILD).document(docRef).update("caregivers", FieldValue.delete(), LAST_UPDATED, FieldValue.serverTimestamp());
    }

    /**
     * Only one listener is kept per instance, and any previous one is removed first, so watching a
     * second child stops updates for the first. The listener fires on every change to the
     * document.
     */
    public void getCaregivers(String userId, String docRef, CaregiverListener listener) {
        if (caregiverRegistration != null) {
            caregiverRegistration.remove();
        }
        caregiverRegistration = db.collection(CHILD).document(docRef).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("test", "Listen failed.", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }

                List<Caregiver> caregivers = new ArrayList<>();

                // When the document or its caregivers field is missing, the listener is not
                // called.
                if (snapshot != null && snapshot.exists() && snapshot.get("caregivers") != null) {
                    Map<String, Map<String, String>> cngs = (Map<String, Map<String, String>>) snapshot.get("caregivers");
                    // The requesting user is skipped, so the list holds only the other caregivers.
                    for(String key : cngs.keySet()) {
                        if(key.equals(userId)) {
                            continue;
                        }
                        Map<String, String> cg = cngs.get(key);
                        AccessLevel accessLevel;
                        // Role "owner" maps to Owner, "full" to Full, and any other value to
                        // Restricted.
                        if(cg.get("role").equals("owner")) {
                            accessLevel = AccessLevel.Owner;
                        } else if(cg.get("role").equals("full")) {
                            accessLevel = AccessLevel.Full;
                        } else {
                            accessLevel = AccessLevel.Restricted;
                        }
                        caregivers.add(new Caregiver(cg.get("name"), accessLevel, false, key));
                    }
                    listener.caregivers(caregivers);
                } else {
                    Log.d("test", "data: null");
                }
            }
        });
    }

    public void removeCaregiver(String docRef, String id) {
        // The dotted path deletes only this user's entry in the caregivers map.
        db.collection(CHILD).document(docRef).update("caregivers."+id, FieldValue.delete(), LAST_UPDATED, FieldValue.serverTimestamp());
    }

}
