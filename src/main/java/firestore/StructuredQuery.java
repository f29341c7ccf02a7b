/*
 * Holds only a private constructor, an empty Order class and the Direction enum, so it is never
 * instantiated. DIRECTION_UNSPECIFIED is listed first and so has ordinal 0.
 */
package firestore;

/**
 * The query whose ordering StructuredQueryOptions reads.
 */
public final class StructuredQuery {

    private StructuredQuery() {
    }

    /**
     * One ordering of the query; none of its members is read here.
     */
    public static final class Order {
    }

    public enum Direction {
        DIRECTION_UNSPECIFIED,
        ASCENDING,
        DESCENDING
    }
}
