// Stand-in for com.google.firebase:firebase-firestore (not served): error passed to listeners.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * The real constructor also takes an error Code; this one takes only the message.
     */
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
