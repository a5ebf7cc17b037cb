// Stand-in for Cloud Firestore (com.google.firebase.firestore): reference to one document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the whole document with the fields of the bean. */
    public Task<Void> set(Object data) {
        firestore.write(path, FieldMapper.toFields(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    /**
     * The returned task is already complete, whereas a Firestore get may still be pending or fail.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
