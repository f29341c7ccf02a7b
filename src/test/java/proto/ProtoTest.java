/*
 * Round-trips generated protobuf messages, both the proto.names ones and some firestore ones,
 * through byte arrays, ByteStrings and length-delimited streams. It also checks that malformed
 * bytes raise InvalidProtocolBufferException rather than yielding a message.
 */
package proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import firestore.Cursor;
import firestore.ListCollectionIdsResponse;
import firestore.Value;
import proto.names.NameHolder;
import proto.names.NameRecord;
import proto.names.NameValue;

public class ProtoTest {

    @Test
    public void messagesRoundTrip() throws IOException {
        NameValue value = NameValue.newBuilder().setName("Ali Khan").build();
        // Generated messages compare by field values, so equality shows that nothing was lost in
        // encoding.
        assertEquals(value, NameValue.parseFrom(value.toByteArray()));
        NameHolder holder = NameHolder.newBuilder().setName("holder").build();
        assertEquals("holder", NameHolder.parseFrom(holder.toByteString()).getName());
        NameRecord record = NameRecord.newBuilder().setName("record").build();
        assertEquals(record, NameRecord.parseFrom(record.toByteArray()));

        ListCollectionIdsResponse response = ListCollectionIdsResponse.newBuilder()
                .addCollectionIds("users").addCollectionIds("deposit").setNextPageToken("page-2").build();
        ListCollectionIdsResponse parsed = ListCollectionIdsResponse.parseFrom(response.toByteArray());
        assertEquals(response, parsed);
        // Repeated fields keep their order: index 1 is the second id added.
        assertEquals("deposit", parsed.getCollectionIds(1));

        // Both overloads of addValues are used, one taking a builder and one a built message; two
        // empty Values encode to no content yet still count as two entries.
        Cursor cursor = Cursor.newBuilder().addValues(Value.newBuilder()).addValues(Value.newBuilder().build()).setBefore(true).build();
        Cursor back = Cursor.parseFrom(cursor.toByteArray());
        assertEquals(cursor, back);
        assertEquals(2, back.getValuesCount());
        assertTrue(back.getBefore());

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Each message is written with its length first, so two messages of different types can
        // share one stream and each parse stops at its own end. They must be read back in the
        // order they were written.
        value.writeDelimitedTo(stream);
        response.writeDelimitedTo(stream);
        ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());
        assertEquals(value, NameValue.parseDelimitedFrom(in));
        assertEquals(response, ListCollectionIdsResponse.parseDelimitedFrom(in));
    }

    @Test
    public void refusesBytesThatAreNoMessage() {
        // A name field that claims five bytes but holds one.
        assertThrows(InvalidProtocolBufferException.class, () -> NameValue.parseFrom(new byte[]{0x0A, 0x05, 'a'}));
        // A string field that is not UTF-8.
        assertThrows(InvalidProtocolBufferException.class, () -> NameHolder.parseFrom(new byte[]{0x0A, 0x01, (byte) 0xFF}));
        // A cursor value list entry cut short.
        assertThrows(InvalidProtocolBufferException.class, () -> Cursor.parseFrom(new byte[]{0x0A, 0x03, 0x00}));
    }
}
