// Stand-in for Firebase Firestore: a document's data at one moment (absent documents have none).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

/**
 * A plain id and map; Firestore's snapshot also carries a reference and metadata, which are absent
 * here.
 */
public class DocumentSnapshot {

    private final String mId;
    private final Map<String, Object> mData;

    DocumentSnapshot(String id, Map<String, Object> data) {
        mId = id;
        mData = data;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    public boolean exists() {
        return mData != null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return mData == null ? null : (Map<String, Object>) FirebaseFirestore.copyValue(mData);
    }

    /** The value at a dotted field path: String, Boolean, Long, Double, Timestamp, Map or null. */
    @Nullable
    public Object get(@NonNull String field) {
        if (mData == null) {
            return null;
        }
        Object value = FirebaseFirestore.field(mData, field);
        return value == FirebaseFirestore.MISSING ? null : FirebaseFirestore.copyValue(value);
    }

    @Nullable
    public String getString(@NonNull String field) {
        return (String) get(field);
    }

    @Nullable
    public Boolean getBoolean(@NonNull String field) {
        return (Boolean) get(field);
    }

    @Nullable
    public Date getDate(@NonNull String field) {
        Timestamp timestamp = (Timestamp) get(field);
        return timestamp == null ? null : timestamp.toDate();
    }

    /**
     * Compares only id and data; Firestore's version also compares database, path and metadata.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot other = (DocumentSnapshot) o;
        return mId.equals(other.mId) && (mData == null ? other.mData == null : mData.equals(other.mData));
    }

    @Override
    public int hashCode() {
        return mId.hashCode() * 31 + (mData == null ? 0 : mData.hashCode());
    }
}
