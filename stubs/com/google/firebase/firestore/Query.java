// Stand-in for Firestore's Query (Firebase is not served here): equality filters and one ordering,
// run over the in-memory store when get() is called.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, String orderField, Direction direction) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, FirebaseFirestore.stored(value)});
        return new Query(firestore, collectionPath, more, orderField, direction);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionPath, filters, field, direction);
    }

    /**
     * The task is already complete when returned, with no cache or server step; without orderBy,
     * documents come in store order, not Firestore's document-ID order.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents(collectionPath).entrySet()) {
                if (matches(entry.getValue())) {
                    found.add(new QueryDocumentSnapshot(new DocumentReference(firestore, collectionPath, entry.getKey()), entry.getValue()));
                }
            }
        }
        if (orderField != null) {
            // As in Firestore, a document without the ordering field is left out.
            found.removeIf(document -> document.get(orderField) == null);
            // Equal values keep store order, whereas Firestore breaks ties by document ID.
            found.sort((a, b) -> compare(a.get(orderField), b.get(orderField)) * (direction == Direction.DESCENDING ? -1 : 1));
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] filter : filters) {
            Object value = fields.get((String) filter[0]);
            if (value == null || compare(value, filter[1]) != 0) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // When kinds differ they are ranked by Java class name, unlike Firestore's fixed order of
        // value types.
        if (a.getClass() == b.getClass()) {
            return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : (a.equals(b) ? 0 : 1);
        }
        // Values of different kinds never equal each other; they are ordered by kind.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
