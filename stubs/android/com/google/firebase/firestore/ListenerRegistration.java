// Stand-in for com.google.firebase:firebase-firestore (not served): handle of a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
