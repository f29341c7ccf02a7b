package firestore;

/**
 * The field mask that DocumentReadRequest names; none of its members is read here.
 */
public final class DocumentMask {
}
