// Stand-in for Cloud Firestore (com.google.firebase.firestore): a document found by a query.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        super(reference, fields);
    }
}
