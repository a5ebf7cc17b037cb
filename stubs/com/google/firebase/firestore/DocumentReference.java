// Stand-in for Cloud Firestore (com.google.firebase.firestore): reference to one document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + FirebaseFirestore.normalize(collectionPath));
    }

    /** Replaces the whole document with the fields of data (a Map or a bean). */
    public Task<Void> set(Object data) {
        firestore.write(path, FieldMapper.toFields(data));
        return Tasks.forResult(null);
    }

    /** Changes the given fields of an existing document; fails with NOT_FOUND when it is absent. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = firestore.read(path);
        if (fields == null) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        for (Map.Entry<String, Object> change : data.entrySet()) {
            FieldMapper.putPath(fields, change.getKey(), FieldMapper.toValue(change.getValue()));
        }
        firestore.write(path, fields);
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value for the last field");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, listener);
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(path));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
