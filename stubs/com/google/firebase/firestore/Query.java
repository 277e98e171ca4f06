// Stand-in for Firebase Firestore: a query over one collection of the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore mFirestore;
    final String mPath;
    private final List<Object[]> mFilters;   // {field, Boolean greaterThan, value}
    private final List<Object[]> mOrders;    // {field, Direction}

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders) {
        mFirestore = firestore;
        mPath = path;
        mFilters = filters;
        mOrders = orders;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        return withFilter(field, false, value);
    }

    @NonNull
    public Query whereGreaterThan(@NonNull String field, @NonNull Object value) {
        return withFilter(field, true, value);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<Object[]> orders = new ArrayList<>(mOrders);
        orders.add(new Object[]{field, direction});
        return new Query(mFirestore, mPath, mFilters, orders);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        return MainLooperTasks.completed(mFirestore.run(this), null);
    }

    /** There is no cache here: every source reads the store. */
    @NonNull
    public Task<QuerySnapshot> get(@NonNull Source source) {
        return get();
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return mFirestore.listen(this, null, listener);
    }

    private Query withFilter(String field, boolean greaterThan, Object value) {
        List<Object[]> filters = new ArrayList<>(mFilters);
        // FieldValue.serverTimestamp() as a filter value becomes null here, whereas real Firestore
        // rejects FieldValue sentinels in queries.
        filters.add(new Object[]{field, greaterThan, FirebaseFirestore.normalize(value, null)});
        return new Query(mFirestore, mPath, filters, mOrders);
    }

    /** Filters hold, and every ordered field is present (Firestore leaves out documents without it). */
    boolean matches(Map<String, Object> data) {
        for (Object[] filter : mFilters) {
            Object value = FirebaseFirestore.field(data, (String) filter[0]);
            if (value == FirebaseFirestore.MISSING || rank(value) != rank(filter[2])) {
                return false;
            }
            int order = compare(value, filter[2]);
            if ((Boolean) filter[1] ? order <= 0 : order != 0) {
                return false;
            }
        }
        for (Object[] order : mOrders) {
            if (FirebaseFirestore.field(data, (String) order[0]) == FirebaseFirestore.MISSING) {
                return false;
            }
        }
        return true;
    }

    /** The ordered fields, then the document id in the direction of the last one. */
    Comparator<DocumentSnapshot> comparator() {
        return (a, b) -> {
            boolean descending = false;
            for (Object[] order : mOrders) {
                descending = order[1] == Direction.DESCENDING;
                String field = (String) order[0];
                int result = compare(a.get(field), b.get(field));
                if (result != 0) {
                    return descending ? -result : result;
                }
            }
            int result = a.getId().compareTo(b.getId());
            return descending ? -result : result;
        };
    }

    /** Firestore's value order: null, booleans, numbers, timestamps, strings, maps. */
    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Timestamp) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        // Every other type shares one rank here, and unequal values of that rank are ordered by
        // hash code, whereas real Firestore gives bytes, references, geopoints, arrays and maps
        // their own ranks and compares arrays and maps by content.
        return 5;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a == null || a.equals(b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
    }

    static List<Object[]> none() {
        return Collections.emptyList();
    }
}
