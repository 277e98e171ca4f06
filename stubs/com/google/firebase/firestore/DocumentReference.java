// Stand-in for Firebase Firestore: a document of the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore mFirestore;
    private final String mPath;

    DocumentReference(FirebaseFirestore firestore, String path) {
        mFirestore = firestore;
        mPath = path;
    }

    @NonNull
    public String getId() {
        return mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(mFirestore, mPath + "/" + collectionPath);
    }

    /** Replaces the document with the map's fields (creates it when absent). */
    @NonNull
    @SuppressWarnings("unchecked")
    public Task<Void> set(@NonNull Object data) {
        // Only a Map works here, because any other object fails the cast, whereas real Firestore
        // also maps custom objects to fields.
        mFirestore.write(mPath, (Map<String, Object>) data, false);
        return MainLooperTasks.completed(null, null);
    }

    /** With SetOptions.merge(): merges the map's fields into the document (creates it when absent). */
    @NonNull
    @SuppressWarnings("unchecked")
    public Task<Void> set(@NonNull Object data, @NonNull SetOptions options) {
        mFirestore.write(mPath, (Map<String, Object>) data, true);
        return MainLooperTasks.completed(null, null);
    }

    /** Sets fields by dotted path; fails when the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // An unpaired trailing field is dropped here, whereas real Firestore throws
        // IllegalArgumentException for an odd count of fields and values.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        if (!mFirestore.update(mPath, fields)) {
            return MainLooperTasks.completed(null,
                    new FirebaseFirestoreException("NOT_FOUND: No document to update: " + mPath));
        }
        return MainLooperTasks.completed(null, null);
    }

    @NonNull
    public Task<Void> delete() {
        mFirestore.delete(mPath);
        return MainLooperTasks.completed(null, null);
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return mFirestore.listen(null, mPath, listener);
    }
}
