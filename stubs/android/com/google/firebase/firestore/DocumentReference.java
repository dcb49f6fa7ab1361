// Stand-in for com.google.firebase:firebase-firestore (not served): one document of the in-memory
// store. set() replaces its fields and tells every snapshot listener; a listener hears the
// current snapshot right after it is added, as with the real client.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class DocumentReference {
    private Map<String, Object> data;
    private final List<Registration> listeners = new ArrayList<>();

    public Task<Void> set(Map<String, Object> fields) {
        synchronized (this) {
            // A null map deletes the document here; the real set() rejects null data.
            data = fields == null ? null : new HashMap<>(fields);
        }
        notifyListeners();
        // Already complete; the real task completes only when the server acknowledges the write.
        return Tasks.forResult(null);
    }

    synchronized DocumentSnapshot snapshot() {
        return new DocumentSnapshot(data == null ? null : new HashMap<>(data));
    }

    public ListenerRegistration addSnapshotListener(Executor executor, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(executor, listener);
        synchronized (listeners) {
            listeners.add(registration);
        }
        registration.deliver(snapshot());
        return registration;
    }

    private void notifyListeners() {
        List<Registration> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        DocumentSnapshot snapshot = snapshot();
        for (Registration registration : current) registration.deliver(snapshot);
    }

    private class Registration implements ListenerRegistration {
        private final Executor executor;
        private final EventListener<DocumentSnapshot> listener;
        private volatile boolean removed;

        Registration(Executor executor, EventListener<DocumentSnapshot> listener) {
            this.executor = executor;
            this.listener = listener;
        }

        void deliver(DocumentSnapshot snapshot) {
            if (removed) return;
            executor.execute(() -> {
                if (!removed) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (listeners) {
                listeners.remove(this);
            }
        }
    }
}
