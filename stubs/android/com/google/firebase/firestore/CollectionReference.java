// Stand-in for com.google.firebase:firebase-firestore (not served): CollectionReference of the
// in-memory store in FirebaseFirestore.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(path + "/" + documentPath);
    }
}
