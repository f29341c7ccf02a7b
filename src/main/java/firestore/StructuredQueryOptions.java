/*
 * Read access to query options: orders, a direction, a count, and a Cursor holding values and a
 * before flag, which hasCursor reports as set.
 */
package firestore;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface StructuredQueryOptions extends MessageLiteOrBuilder {

    public List<StructuredQuery.Order> getOrdersList();

    public StructuredQuery.Direction getDirection();

    public boolean hasCursor();

    public Cursor getCursor();

    public StructuredQuery.Order getOrders(int index);

    public int getCount();
}
