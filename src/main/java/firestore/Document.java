package firestore;

/**
 * The document that DocumentReadRequest names; none of its members is read here.
 */
public final class Document {
}
