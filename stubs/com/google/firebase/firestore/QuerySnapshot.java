// Stand-in for Firebase Firestore: the documents of a query result, in query order.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a read-only list of documents; unlike Firestore's snapshot, it has no metadata or document
 * changes.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> mDocuments;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        mDocuments = Collections.unmodifiableList(documents);
    }

    @NonNull
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<DocumentSnapshot>(mDocuments);
    }

    public boolean isEmpty() {
        return mDocuments.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return mDocuments.iterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QuerySnapshot && mDocuments.equals(((QuerySnapshot) o).mDocuments);
    }

    @Override
    public int hashCode() {
        return mDocuments.hashCode();
    }
}
