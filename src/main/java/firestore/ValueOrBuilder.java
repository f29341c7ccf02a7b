package firestore;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by Value and its Builder.
 */
public interface ValueOrBuilder extends MessageLiteOrBuilder {
}
