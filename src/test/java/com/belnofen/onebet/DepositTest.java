/*
 * Drives the deposit tab of main_navigational_home from taps to stored results. Each test writes a
 * session and Firestore data, opens the hub, selects page_4 and works the views of that tab. The
 * tests check that an active user's deposit lands in deposit with its proof uploaded and an FCM
 * message sent, and that an inactive user's lands in pendingUsers. They also check that a Binance
 * amount is converted at the fetched rate, and that bad requests write nothing.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class DepositTest extends AppTest {
    private main_navigational_home hub;
    private View screen;

    private void openDeposit(int active) {
        session("Ali Khan", "03001234567", "03001234567", "u1", active, "bp_ali", "bp_pass");
        // user_blocked 0 is stored so the hub does not treat u1 as blocked.
        put("users", "u1", "user_id", "u1", "user_blocked", 0);
        // Account 1 is active, account 2 is not and account 7 is active. The first test checks
        // this through the pay_1 and pay_2 disabled overlays.
        put("app_data", "accounts",
                "account_active_1", 1, "account_bank_name_1", "EasyPaisa", "account_number_1", "03451234567",
                "account_title_1", "Onebet Payments", "account_desc_1", "EasyPaisa number", "account_type_1", 1,
                "account_active_2", 0,
                "account_active_7", 1, "account_bank_name_7", "Binance", "account_number_7", "BIN778899",
                "account_title_7", "Onebet", "account_desc_7", "Binance Pay ID", "account_type_7", 7);
        // setup() creates, starts and resumes the hub, and idle() then runs what those steps
        // queued.
        hub = Robolectric.buildActivity(main_navigational_home.class).setup().get();
        idle();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_4);
        idle();
        // All later lookups by id go through this view of the fragment in frame_container.
        screen = hub.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    private void submit(int amountViewId, String amount) {
        ((EditText) screen.findViewById(amountViewId)).setText(amount);
        screen.findViewById(R.id.submit_b2).performClick();
        // Idling is enough for checks that end before any network call. Uploads and writes need
        // waitFor.
        idle();
    }

    /**
     * Returns the data of the collection's single document. It fails if there are two and returns
     * null if there are none.
     */
    private Map<String, Object> only(String collection) {
        Map<String, Object> found = null;
        for (QueryDocumentSnapshot document : db.collection(collection).get().getResult()) {
            assertEquals(null, found);
            found = document.getData();
        }
        return found;
    }

    @Test
    public void activeUserDepositsThroughEasyPaisa() {
        openDeposit(1);
        assertEquals(View.GONE, screen.findViewById(R.id.pay_1_disble_btn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pay_2_disble_btn).getVisibility());
        screen.findViewById(R.id.w_easyp_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payment_card2).getVisibility());
        assertTrue(shows("03451234567"));

        screen.findViewById(R.id.account_copy_button2).performClick();
        assertEquals("03451234567", hub.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        pickProof(hub, screen.findViewById(R.id.add_photo2));
        // No amount is typed here. The stored 3000 shows what button_select_amount2 put in.
        screen.findViewById(R.id.button_select_amount2).performClick();
        screen.findViewById(R.id.submit_b2).performClick();
        // The upload and the Firestore write finish off the main thread, hence waitFor.
        waitFor(() -> db.collection("deposit").get().getResult().size() == 1);

        Map<String, Object> deposit = only("deposit");
        assertEquals(3000L, deposit.get("amount"));
        assertEquals("u1", deposit.get("user_id"));
        assertEquals(1L, deposit.get("acc_type"));
        assertEquals("03451234567", deposit.get("acc"));
        assertEquals("bp_ali", deposit.get("bet_pro_username"));
        assertEquals(0L, deposit.get("status"));
        assertTrue(deposit.get("date_and_time") instanceof com.google.firebase.Timestamp);
        assertNotNull(server.file("proof-1.jpg"));
        // The stored proof is the server's URL for the uploaded file, not the local content URI.
        assertEquals(server.url("/files/proof-1.jpg"), deposit.get("proof"));
        assertEquals(0, db.collection("pendingUsers").get().getResult().size());
        waitFor(() -> server.messages().size() == 1);
        assertTrue(server.messages().get(0).contains("\"body\":\"Deposit of Amount 3000\""));
        // JSON output escapes "/" as "\/", so this checks the message went to the topic
        // /topics/com.admin.onebet.
        assertTrue(server.messages().get(0).contains("\\/topics\\/com.admin.onebet"));
        assertTrue(shows("3,000"));
    }

    @Test
    public void newUserDepositIsAnActivationRequest() {
        // With active 0 the same steps write to pendingUsers instead of deposit, and the message
        // body adds For User Activation.
        openDeposit(0);
        screen.findViewById(R.id.w_easyp_btn).performClick();
        idle();
        pickProof(hub, screen.findViewById(R.id.add_photo2));
        // 800 is accepted here, while refusesBadRequests shows 400 refused.
        submit(R.id.amount_deposit_etv2, "800");
        waitFor(() -> db.collection("pendingUsers").get().getResult().size() == 1);
        assertEquals(800L, only("pendingUsers").get("amount"));
        assertEquals(0, db.collection("deposit").get().getResult().size());
        waitFor(() -> server.messages().size() == 1);
        assertTrue(server.messages().get(0).contains("Deposit of Amount 800 For User Activation"));
    }

    @Test
    public void binanceAmountIsConvertedAtTheFetchedRate() {
        openDeposit(1);
        // The fetched rate must be in place before the amount is entered, or the 280 set in
        // AppTest would be used.
        waitFor(() -> main_navigational_home.USDT_RATE_DEFAULT == 300.5);
        screen.findViewById(R.id.w_easyp_fast_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amount_card_binance).getVisibility());
        pickProof(hub, screen.findViewById(R.id.add_photo2));
        submit(R.id.amount_deposit_etv2_binance, "10");
        waitFor(() -> db.collection("deposit").get().getResult().size() == 1);
        // 10 x 300.5 = 3005, stored as a whole number, and usdt_rate_last records the rate used.
        assertEquals(3005L, only("deposit").get("amount"));
        assertEquals(300.5, only("deposit").get("usdt_rate_last"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void refusesBadRequests() {
        openDeposit(1);
        // The help button opens whatever YOUTUBE_LINK holds when it is clicked.
        main_navigational_home.YOUTUBE_LINK = "https://youtube.example/help";
        screen.findViewById(R.id.yt_btn).performClick();
        assertEquals("https://youtube.example/help", shadowOf(hub).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.w_jazz_btn).performClick();
        idle();
        assertTrue(shows("account is unavailable at the movement"));

        screen.findViewById(R.id.w_easyp_btn).performClick();
        idle();
        // Each refusal is checked in turn. 400 fails the amount check, 1000 without a proof fails
        // the image check, and then a proof that is not an image also writes no deposit.
        submit(R.id.amount_deposit_etv2, "400");
        assertTrue(shows("Please Enter Valid Amount.."));
        submit(R.id.amount_deposit_etv2, "1000");
        assertTrue(shows("Please Select Image First or enter valid sender details"));
        pickProof(hub, screen.findViewById(R.id.add_photo2), "not an image".getBytes());
        submit(R.id.amount_deposit_etv2, "1000");
        assertEquals(0, db.collection("deposit").get().getResult().size());

        // An entry of u1 in pendingUsers with status 0 stops the request before the upload, which
        // is why proof-1.jpg never reaches the server.
        put("pendingUsers", "p1", "user_id", "u1", "status", 0);
        pickProof(hub, screen.findViewById(R.id.add_photo2));
        submit(R.id.amount_deposit_etv2, "1000");
        assertTrue(shows("Your deposit request is already pending."));
        assertEquals(0, db.collection("deposit").get().getResult().size());
        assertEquals(null, server.file("proof-1.jpg"));
    }
}
