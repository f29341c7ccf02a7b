/*
 * Read access shared by ListCollectionIdsResponse and its Builder: collection ids by index, count
 * or list, and the next page token, whose byte forms are UTF-8 encodings.
 */
package firestore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListCollectionIdsResponseOrBuilder extends MessageLiteOrBuilder {

    public ByteString getCollectionIdsBytes(int index);

    public String getNextPageToken();

    public ByteString getNextPageTokenBytes();

    public int getCollectionIdsCount();

    public String getCollectionIds(int index);

    public List<String> getCollectionIdsList();
}
