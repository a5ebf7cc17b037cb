// Stand-in for Cloud Firestore (com.google.firebase.firestore): the content of one document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> fields;   // null when the document does not exist

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return fields == null ? null : FieldMapper.copy(fields);
    }

    /** The value of a field (dots walk into nested maps), or null. */
    public Object get(String field) {
        return fields == null ? null : FieldMapper.getPath(fields, field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    /** A new bean filled through its setters from the fields, or null when there is no document. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : FieldMapper.toBean(fields, valueType);
    }
}
