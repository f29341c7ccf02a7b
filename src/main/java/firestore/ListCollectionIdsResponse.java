package firestore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;

public final class ListCollectionIdsResponse extends GeneratedMessageLite<
        ListCollectionIdsResponse, ListCollectionIdsResponse.Builder> implements
        ListCollectionIdsResponseOrBuilder {
    public ListCollectionIdsResponse() {
        collectionIds_ = emptyProtobufList();
        nextPageToken_ = "";
    }

    public void setCollectionIds(int index, String value) {
        value.getClass();
        ensureCollectionIdsIsMutable();
        collectionIds_.set(index, value);
    }

    public void setNextPageToken(String value) {
        value.getClass();

        nextPageToken_ = value;
    }

    public static final int COLLECTION_IDS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<String> collectionIds_;
    public @Override java.util.List<String>
    getCollectionIdsList() {
        return collectionIds_;
    }

    public @Override
    int getCollectionIdsCount() {
        return collectionIds_.size();
    }

    public @Override
    String getCollectionIds(int index) {
        return collectionIds_.get(index);
    }

    public @Override
    ByteString
    getCollectionIdsBytes(int index) {
        return ByteString.copyFromUtf8(
                collectionIds_.get(index));
    }

    public void ensureCollectionIdsIsMutable() {
        Internal.ProtobufList<String> tmp = collectionIds_;
        if (!tmp.isModifiable()) {
            collectionIds_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
    private String nextPageToken_;
    public @Override
    String getNextPageToken() {
        return nextPageToken_;
    }

    public @Override
    ByteString
    getNextPageTokenBytes() {
        return ByteString.copyFromUtf8(nextPageToken_);
    }

    public static ListCollectionIdsResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ListCollectionIdsResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListCollectionIdsResponse parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListCollectionIdsResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListCollectionIdsResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListCollectionIdsResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListCollectionIdsResponse parseFrom(ByteBuffer input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListCollectionIdsResponse parseFrom(
            ByteBuffer input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListCollectionIdsResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ListCollectionIdsResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListCollectionIdsResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListCollectionIdsResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ListCollectionIdsResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ListCollectionIdsResponse, ListCollectionIdsResponse.Builder>
    implements
            ListCollectionIdsResponseOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setCollectionIds(
                int index, String value) {
            copyOnWrite();
            instance.setCollectionIds(index, value);
            return this;
        }
        public Builder setNextPageToken(
                String value) {
            copyOnWrite();
            instance.setNextPageToken(value);
            return this;
        }

        /**
         * <pre>
         * The collection ids.
         * </pre>
         *
         * <code>repeated string collection_ids = 1;</code>
         */
        public @Override java.util.List<String>
        getCollectionIdsList() {
            return Collections.unmodifiableList(
                    instance.getCollectionIdsList());
        }
        /**
         * <pre>
         * The collection ids.
         * </pre>
         *
         * <code>repeated string collection_ids = 1;</code>
         */
        public @Override int getCollectionIdsCount() {
            return instance.getCollectionIdsCount();
        }
        /**
         * <pre>
         * The collection ids.
         * </pre>
         *
         * <code>repeated string collection_ids = 1;</code>
         */
        public @Override String getCollectionIds(int index) {
            return instance.getCollectionIds(index);
        }
        /**
         * <pre>
         * The collection ids.
         * </pre>
         *
         * <code>repeated string collection_ids = 1;</code>
         */
        public @Override
        ByteString
        getCollectionIdsBytes(int index) {
            return instance.getCollectionIdsBytes(index);
        }

        public Builder addAllCollectionIds(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllCollectionIds(values);
            return this;
        }

        public Builder addCollectionIds(
                String value) {
            copyOnWrite();
            instance.addCollectionIds(value);
            return this;
        }

        public Builder clearCollectionIds() {
            copyOnWrite();
            instance.clearCollectionIds();
            return this;
        }

        /**
         * <pre>
         * The collection ids.
         * </pre>
         *
         * <code>repeated string collection_ids = 1;</code>
         * @param value The bytes of the collectionIds to add.
         */
        public Builder addCollectionIdsBytes(
                ByteString value) {
            copyOnWrite();
            instance.addCollectionIdsBytes(value);
            return this;
        }

        /**
         * <code>string next_page_token = 2;</code>
         */
        public @Override
        String getNextPageToken() {
            return instance.getNextPageToken();
        }
        /**
         * <code>string next_page_token = 2;</code>
         */
        public @Override
        ByteString
        getNextPageTokenBytes() {
            return instance.getNextPageTokenBytes();
        }

        public Builder clearNextPageToken() {
            copyOnWrite();
            instance.clearNextPageToken();
            return this;
        }

        /**
         * <code>string next_page_token = 2;</code>
         * @param value The bytes of the nextPageToken to set.
         */
        public Builder setNextPageTokenBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNextPageTokenBytes(value);
            return this;
        }
    }

    public void clearNextPageToken() {

        nextPageToken_ = getDefaultInstance().getNextPageToken();
    }

    public void addCollectionIdsBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureCollectionIdsIsMutable();
        collectionIds_.add(value.toStringUtf8());
    }

    public void addAllCollectionIds(
            Iterable<String> values) {
        ensureCollectionIdsIsMutable();
        AbstractMessageLite.addAll(values, collectionIds_);
    }

    public void clearCollectionIds() {
        collectionIds_ = emptyProtobufList();
    }

    public void addCollectionIds(
            String value) {
        value.getClass();
        ensureCollectionIdsIsMutable();
        collectionIds_.add(value);
    }

    public void setNextPageTokenBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        nextPageToken_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ListCollectionIdsResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "collectionIds_",
                        "nextPageToken_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u021a" +
                                "\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ListCollectionIdsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ListCollectionIdsResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ListCollectionIdsResponse DEFAULT_INSTANCE;
    static {
        ListCollectionIdsResponse defaultInstance = new ListCollectionIdsResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(
                ListCollectionIdsResponse.class, defaultInstance);
    }

    public static ListCollectionIdsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ListCollectionIdsResponse> PARSER;

    public static Parser<ListCollectionIdsResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
