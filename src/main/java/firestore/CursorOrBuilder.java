/*
 * Declares the reads that both Cursor and Cursor.Builder serve: the values list, its size, one
 * value by index and the before flag.
 */
package firestore;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read view shared by Cursor and its Builder.
 */
public interface CursorOrBuilder extends MessageLiteOrBuilder {

    public List<Value> getValuesList();

    public int getValuesCount();

    public Value getValues(int index);

    public boolean getBefore();
}
