// Stand-in for Cloud Firestore (com.google.firebase.firestore): the documents of a collection, all or those past a number.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * whereGreaterThan returns a new Query of the documents whose field holds a whole number greater
 * than the given one; results come by document path.
 */
public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String field;   // null: every document
    private final long minimum;

    Query(FirebaseFirestore firestore, String collectionPath, String field, long minimum) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.field = field;
        this.minimum = minimum;
    }

    public Query whereGreaterThan(String field, Object value) {
        return new Query(firestore, collectionPath, field, (Long) value);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documentsIn(collectionPath)) {
            Object value = document.fields.get(field);
            if (field == null || value instanceof Long && (Long) value > minimum) {
                found.add(document);
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
