// Stand-in for Cloud Firestore (com.google.firebase.firestore): filtered, ordered view of a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Each call returns a new Query. A document matches when it has every filtered field with a value
 * of the same kind (number, string, boolean) that passes the comparison. Results are ordered by the
 * orderBy fields, else by the field of the range filter, then by document id.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> greaterThan;   // {field, value}
    private final List<Object[]> orderBy;       // {field, Direction}

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<Object[]>(), new ArrayList<Object[]>());
    }

    private Query(FirebaseFirestore firestore, String collectionPath,
                  List<Object[]> greaterThan, List<Object[]> orderBy) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.greaterThan = greaterThan;
        this.orderBy = orderBy;
    }

    public Query whereGreaterThan(String field, Object value) {
        List<Object[]> filters = new ArrayList<>(greaterThan);
        filters.add(new Object[]{field, FieldMapper.toValue(value)});
        return new Query(firestore, collectionPath, filters, orderBy);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> orders = new ArrayList<>(orderBy);
        orders.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, greaterThan, orders);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (String path : firestore.documentPaths(collectionPath)) {
            Map<String, Object> fields = firestore.read(path);
            if (fields != null && matches(fields)) {
                found.add(new QueryDocumentSnapshot(new DocumentReference(firestore, path), fields));
            }
        }
        final List<Object[]> orders = new ArrayList<>(orderBy);
        if (orders.isEmpty() && !greaterThan.isEmpty()) {
            orders.add(new Object[]{greaterThan.get(0)[0], Direction.ASCENDING});
        }
        Collections.sort(found, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (Object[] order : orders) {
                    Integer c = compareValues(a.get((String) order[0]), b.get((String) order[0]));
                    if (c != null && c != 0) {
                        return order[1] == Direction.DESCENDING ? -c : c;
                    }
                }
                return a.getId().compareTo(b.getId());
            }
        });
        // A field named in orderBy must exist in the document, as in Firestore.
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot snapshot : found) {
            boolean hasAll = true;
            for (Object[] order : orderBy) {
                hasAll &= snapshot.get((String) order[0]) != null;
            }
            if (hasAll) {
                result.add(snapshot);
            }
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] filter : greaterThan) {
            Integer c = compareValues(FieldMapper.getPath(fields, (String) filter[0]), filter[1]);
            if (c == null || c <= 0) {
                return false;
            }
        }
        return true;
    }

    /** Compares two values of the same kind; null when they cannot be compared. */
    static Integer compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Long) && (b instanceof Long)) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return null;
    }
}
