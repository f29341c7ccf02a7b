/*
 * Checks the history page that the hub shows on page_5: it lists only the signed-in user's records
 * from pendingUsers, deposit and withdraw, newest first, and its rows follow later changes. Rows
 * are read by binding each adapter position into a new holder. The expected texts tie acc_type 1,
 * 2 and 3 to EasyPaisa, JazzCash and Bank, and status 0, 1 and 2 to Pending, Accepted and
 * Rejected.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionsTest extends AppTest {
    private View screen;

    private void openHistory() {
        session("Ali Khan", "03001234567", "03001234567", "u1", 1, "bp_ali", "bp_pass");
        put("users", "u1", "user_id", "u1", "user_blocked", 0);
        main_navigational_home hub = Robolectric.buildActivity(main_navigational_home.class).setup().get();
        // Snapshot listeners get their first event through posts to the main looper, so the page
        // is only filled after this idle.
        idle();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_5);
        idle();
        screen = hub.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    private void record(String collection, String id, String user, int accType, int amount, int status, int minutesAgo) {
        // For example, minutesAgo 30 dates the record 1,800,000 ms before now; the long literal
        // keeps the product in long arithmetic.
        put(collection, id, "user_id", user, "acc_type", accType, "amount", amount, "status", status, "docID", id,
                "to", "Onebet Payments", "acc", "03451234567",
                "date_and_time", new Timestamp(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
    }

    private List<String> rows() {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder for each position, always of view type 0, reads every item whether or
            // not the RecyclerView has laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.deposit_bank_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsTheUsersRecordsNewestFirst() {
        record("pendingUsers", "p1", "u1", 1, 800, 0, 30);
        record("deposit", "d1", "u1", 2, 1500, 1, 20);
        record("withdraw", "w1", "u1", 3, 2000, 2, 10);
        // The newest record belongs to u2 and must be left out of u1's list.
        record("deposit", "d2", "u2", 1, 9999, 1, 5);
        openHistory();
        List<String> expected = new ArrayList<>();
        expected.add("Withdraw of amount 2000 PKR via Bank (Rejected)");
        expected.add("Deposit of amount 1500 PKR via JazzCash (Accepted)");
        expected.add("Deposit of amount 800 PKR via EasyPaisa (Pending)");
        assertEquals(expected, rows());
        assertEquals(View.GONE, screen.findViewById(R.id.transaction_txt_not_found).getVisibility());

        // Only the status of p1 changes; its row, still the oldest at index 2, must change in
        // place without a refresh.
        put("pendingUsers", "p1", "user_id", "u1", "acc_type", 1, "amount", 800, "status", 1, "docID", "p1");
        idle();
        assertEquals("Deposit of amount 800 PKR via EasyPaisa (Accepted)", rows().get(2));
    }

    @Test
    public void pullToRefreshShowsNewRecords() throws Exception {
        record("deposit", "d1", "u1", 1, 1500, 0, 20);
        openHistory();
        // This record is written after the page loaded, so it shows only if the refresh reads the
        // collections again.
        record("withdraw", "w1", "u1", 3, 2000, 0, 1);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter;
        // calling onRefresh directly does what a pull gesture would.
        java.lang.reflect.Field listener = refresh.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        assertEquals("Withdraw of amount 2000 PKR via Bank (Pending)", rows().get(0));
        assertEquals(2, rows().size());
        // Three status listeners for each of the two pending records, none left from earlier draws.
        assertEquals(6, listeners());

        record("deposit", "d1", "u1", 1, 1500, 1, 20);
        idle();
        assertEquals("Withdraw of amount 2000 PKR via Bank (Pending)", rows().get(0));
        assertEquals("Deposit of amount 1500 PKR via EasyPaisa (Accepted)", rows().get(1));
        ((BottomNavigationView) screen.getRootView().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_1);
        idle();
        assertEquals(0, listeners());
    }

    @Test
    public void emptyHistorySaysSo() {
        record("deposit", "d2", "u2", 1, 9999, 1, 5);
        // Unlike the records written by record, this p1 has no date_and_time, to or acc fields,
        // and the list is expected to leave it out.
        put("pendingUsers", "p1", "user_id", "u1", "acc_type", 1, "amount", 800, "status", 0, "docID", "p1");
        openHistory();
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transaction_txt_not_found).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transaction_icon_not_found).getVisibility());
    }
}
