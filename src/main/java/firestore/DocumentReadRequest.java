/*
 * Read-only view of a document request: parent, name and id strings with byte forms, plus a
 * document and a mask that the has methods report as set or not.
 */
package firestore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DocumentReadRequest extends MessageLiteOrBuilder {

    public String getDocumentId();

    public boolean hasMask();

    public ByteString getParentBytes();

    public ByteString getNameBytes();

    public Document getDocument();

    public DocumentMask getMask();

    public String getParent();

    public boolean hasDocument();

    public String getName();

    public ByteString getMaskBytes();
}
