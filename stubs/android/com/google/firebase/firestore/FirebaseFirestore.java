// Stand-in for com.google.firebase:firebase-firestore (not served): an in-memory document store
// with the calls the app makes (collection/document, addSnapshotListener). It starts empty, and only
// tests fill it, through document(...).set(map); listeners hear each change.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, DocumentReference> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Any path gives a document here; the real client rejects document paths with an odd number of
     * segments.
     */
    public DocumentReference document(String documentPath) {
        synchronized (documents) {
            DocumentReference ref = documents.get(documentPath);
            if (ref == null) {
                ref = new DocumentReference();
                documents.put(documentPath, ref);
            }
            return ref;
        }
    }

    /** Not part of the real API: empties the store (for tests). */
    public void clearPersistenceForTests() {
        synchronized (documents) {
            for (DocumentReference ref : documents.values()) ref.set(null);
        }
    }
}
