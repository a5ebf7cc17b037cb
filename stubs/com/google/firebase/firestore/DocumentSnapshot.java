// Stand-in for Cloud Firestore (com.google.firebase.firestore): the content of one document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> fields;   // null when the document does not exist

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return id;
    }

    /** A new bean filled through its setters from the fields, or null when there is no document. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : FieldMapper.toBean(fields, valueType);
    }
}
