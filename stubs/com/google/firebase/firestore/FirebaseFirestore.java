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
 * after each write or delete of that document.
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
        String path = normalize(collectionPath);
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String documentPath) {
        String path = normalize(documentPath);
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference: " + documentPath);
        }
        return new DocumentReference(this, path);
    }

    static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Path must be a non-empty string");
        }
        String trimmed = path.replaceAll("^/+|/+$", "");
        if (trimmed.isEmpty() || trimmed.contains("//")) {
            throw new IllegalArgumentException("Invalid path: " + path);
        }
        return trimmed;
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> fields = documents.get(path);
        return fields == null ? null : FieldMapper.copy(fields);
    }

    void write(String path, Map<String, Object> fields) {
        synchronized (this) {
            if (fields == null) {
                documents.remove(path);
            } else {
                documents.put(path, FieldMapper.copy(fields));
            }
        }
        notifyChanged(path);
    }

    /** Documents directly inside the collection at collectionPath, by id order. */
    synchronized List<String> documentPaths(String collectionPath) {
        List<String> paths = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (String path : documents.keySet()) {
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                paths.add(path);
            }
        }
        return paths;
    }

    ListenerRegistration listen(final DocumentReference reference,
                                final EventListener<DocumentSnapshot> listener) {
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(reference.getPath());
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(reference.getPath(), list);
            }
            list.add(listener);
        }
        listener.onEvent(reference.snapshot(), null);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (FirebaseFirestore.this) {
                    List<EventListener<DocumentSnapshot>> list = listeners.get(reference.getPath());
                    if (list != null) {
                        list.remove(listener);
                    }
                }
            }
        };
    }

    private void notifyChanged(String path) {
        final List<EventListener<DocumentSnapshot>> targets;
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(path);
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        final DocumentReference reference = new DocumentReference(this, path);
        final DocumentSnapshot snapshot = reference.snapshot();
        Handler handler = new Handler(Looper.getMainLooper());
        for (final EventListener<DocumentSnapshot> listener : targets) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean registered;
                    synchronized (FirebaseFirestore.this) {
                        List<EventListener<DocumentSnapshot>> list = listeners.get(reference.getPath());
                        registered = list != null && list.contains(listener);
                    }
                    if (registered) {
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }
    }
}
