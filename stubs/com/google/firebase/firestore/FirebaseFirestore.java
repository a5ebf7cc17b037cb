// Stand-in for Cloud Firestore (com.google.firebase.firestore): one in-memory store per process.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Documents are kept as field maps keyed by their full path ("users/u1/weights/3"). Snapshot
 * listeners of a document get the current snapshot at once, then one more on the main looper
 * after each write or delete of that document, until their registration is removed.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    DocumentSnapshot read(String path) {
        Map<String, Object> fields = documents.get(path);
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1),
                fields == null ? null : new LinkedHashMap<>(fields));
    }

    void write(String path, Map<String, Object> fields) {
        if (fields == null) {
            documents.remove(path);
        } else {
            documents.put(path, fields);
        }
        final DocumentSnapshot snapshot = read(path);
        List<EventListener<DocumentSnapshot>> list = listeners.get(path);
        for (final EventListener<DocumentSnapshot> listener : list == null ? new ArrayList<EventListener<DocumentSnapshot>>() : list) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.get(path).contains(listener)) listener.onEvent(snapshot, null);
            });
        }
    }

    /** Documents directly inside the collection at collectionPath, by path order. */
    List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> found = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (String path : documents.keySet()) {
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                found.add(read(path));
            }
        }
        return found;
    }

    ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<EventListener<DocumentSnapshot>>());
        }
        listeners.get(path).add(listener);
        listener.onEvent(read(path), null);
        return () -> listeners.get(path).remove(listener);
    }
}
