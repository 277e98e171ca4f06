// Stand-in for Firebase Firestore: in-memory store, written for this app's calls.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The database: documents kept by path ("child/{id}/activities/{id}"), each a map of normalised values
 * (whole numbers as Long, fractions as Double, dates as Timestamp, nested maps). Writes apply at once;
 * snapshot listeners and Task results are delivered on the main looper.
 */
public class FirebaseFirestore {

    static final Object MISSING = new Object();

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, Map<String, Object>> mDocuments = new TreeMap<>();
    private final List<Registration<?>> mListeners = new ArrayList<>();
    private Timestamp mLastServerTime;

    private FirebaseFirestore() {
    }

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Test hook: empties the store and drops every snapshot listener. */
    public static void reset() {
        synchronized (INSTANCE) {
            for (Registration<?> registration : INSTANCE.mListeners) {
                registration.mRemoved = true;
            }
            INSTANCE.mListeners.clear();
            INSTANCE.mDocuments.clear();
            INSTANCE.mLastServerTime = null;
        }
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Hook for the server side (the callables of FirebaseFunctions): a copy of the document's data, null when absent. */
    @Nullable
    public synchronized Map<String, Object> readDocument(@NonNull String documentPath) {
        Map<String, Object> data = mDocuments.get(documentPath);
        return data == null ? null : copy(data);
    }

    // ---- operations of the references

    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> values = normalizeMap(data, serverNow());
        Map<String, Object> document = merge ? mDocuments.get(path) : null;
        if (document == null) {
            document = new LinkedHashMap<>();
        }
        // FieldValue.delete() in a set without merge just leaves the key out here, whereas real
        // Firestore rejects it with IllegalArgumentException.
        mergeInto(document, values);
        mDocuments.put(path, document);
        notifyListeners();
    }

    /** Sets each dotted field path; false when the document does not exist. */
    synchronized boolean update(String path, Map<String, Object> fieldPaths) {
        Map<String, Object> document = mDocuments.get(path);
        if (document == null) {
            return false;
        }
        Timestamp now = serverNow();
        for (Map.Entry<String, Object> entry : fieldPaths.entrySet()) {
            String[] segments = entry.getKey().split("\\.");
            Map<String, Object> parent = document;
            for (int i = 0; i < segments.length - 1; i++) {
                Object child = parent.get(segments[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    parent.put(segments[i], child);
                }
                parent = asMap(child);
            }
            // the value replaces the field (a map is not merged into the old one); delete() removes it
            String last = segments[segments.length - 1];
            parent.remove(last);
            mergeInto(parent, Collections.singletonMap(last, normalize(entry.getValue(), now)));
        }
        notifyListeners();
        return true;
    }

    synchronized void delete(String path) {
        mDocuments.remove(path);
        notifyListeners();
    }

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = mDocuments.get(path);
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), data == null ? null : copy(data));
    }

    synchronized QuerySnapshot run(Query query) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        String prefix = query.mPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : mDocuments.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            String id = path.substring(prefix.length());
            if (id.indexOf('/') < 0 && query.matches(entry.getValue())) {
                documents.add(new QueryDocumentSnapshot(id, copy(entry.getValue())));
            }
        }
        Collections.sort(documents, query.comparator());
        return new QuerySnapshot(documents);
    }

    synchronized <T> ListenerRegistration listen(Query query, String documentPath, EventListener<T> listener) {
        Registration<T> registration = new Registration<>(query, documentPath, listener);
        mListeners.add(registration);
        registration.deliverIfChanged();
        return registration;
    }

    private void notifyListeners() {
        for (Registration<?> registration : new ArrayList<>(mListeners)) {
            registration.deliverIfChanged();
        }
    }

    /** Server time of a write: now, kept strictly increasing as the server's commit times are. */
    private Timestamp serverNow() {
        Timestamp now = Timestamp.now();
        if (mLastServerTime != null && now.compareTo(mLastServerTime) <= 0) {
            long nanos = mLastServerTime.getNanoseconds() + 1000L;
            now = new Timestamp(mLastServerTime.getSeconds() + nanos / 1000000000L, (int) (nanos % 1000000000L));
        }
        mLastServerTime = now;
        return now;
    }

    private final class Registration<T> implements ListenerRegistration {
        private final Query mQuery;
        private final String mDocumentPath;
        private final EventListener<T> mListener;
        private Object mLast;
        volatile boolean mRemoved;

        Registration(Query query, String documentPath, EventListener<T> listener) {
            mQuery = query;
            mDocumentPath = documentPath;
            mListener = listener;
        }

        @SuppressWarnings("unchecked")
        void deliverIfChanged() {
            Object current = mQuery != null ? run(mQuery) : snapshot(mDocumentPath);
            if (current.equals(mLast)) {
                return;
            }
            mLast = current;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!mRemoved) {
                    mListener.onEvent((T) current, null);
                }
            });
        }

        @Override
        public void remove() {
            mRemoved = true;
            synchronized (FirebaseFirestore.this) {
                mListeners.remove(this);
            }
        }
    }

    // ---- values

    /** Stored form of a written value; FieldValue.delete() stays as a marker for mergeInto. */
    static Object normalize(Object value, Timestamp now) {
        if (value == FieldValue.SERVER_TIMESTAMP) {
            // The local clock is stored at once here, whereas real Firestore stores the server's
            // commit time and, by default, local snapshots show null for that field until the
            // write is acknowledged.
            return now;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            return normalizeMap((Map<?, ?>) value, now);
        }
        // Any other object, lists included, is stored as given here, so numbers inside a list are
        // not widened; real Firestore converts lists and custom objects and rejects unsupported
        // types.
        return value;
    }

    private static Map<String, Object> normalizeMap(Map<?, ?> map, Timestamp now) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), normalize(entry.getValue(), now));
        }
        return result;
    }

    /** Deep merge of normalised values: nested maps merge, FieldValue.delete() removes the key. */
    private static void mergeInto(Map<String, Object> target, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            Object old = target.get(entry.getKey());
            if (value == FieldValue.DELETE) {
                target.remove(entry.getKey());
            } else if (value instanceof Map) {
                Map<String, Object> nested = old instanceof Map ? asMap(old) : new LinkedHashMap<>();
                mergeInto(nested, asMap(value));
                target.put(entry.getKey(), nested);
            } else {
                target.put(entry.getKey(), value);
            }
        }
    }

    /** The value at a dotted field path, or MISSING. */
    static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String segment : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !asMap(value).containsKey(segment)) {
                return MISSING;
            }
            value = asMap(value).get(segment);
        }
        return value;
    }

    static Object copyValue(Object value) {
        return value instanceof Map ? copy(asMap(value)) : value;
    }

    private static Map<String, Object> copy(Map<String, Object> data) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            result.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }
}
