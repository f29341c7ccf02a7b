/*
 * Covers the hub's two withdraw forms for user u1, who starts with a balance of 20000 under an app
 * withdraw limit of 30000. openForm reaches the newer form from the profile page, while the older
 * form opens from the home page's button into a dialog. submit fills amount, account and title,
 * then clicks. onlyWithdrawal fails if the withdraw collection holds more than one document. The
 * tests check accepted requests, each refusal message and where the dialogs lead afterwards.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class WithdrawTest extends AppTest {
    private main_navigational_home hub;
    /**
     * Kept so that a test can take the hub through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<main_navigational_home> hubController;

    private Fragment shown() {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private View openHub(int active) {
        session("Ali Khan", "03001234567", "03001234567", "u1", active, "bp_ali", "bp_pass");
        put("users", "u1", "user_id", "u1", "user_blocked", 0, "user_amount", 20000);
        put("app_data", "status", "withdraw_limit", 30000, "status_on", 0);
        hubController = Robolectric.buildActivity(main_navigational_home.class).setup();
        hub = hubController.get();
        idle();
        return shown().getView();
    }

    /** Profile's withdraw button, as a user reaches the form. */
    private View openForm(int active) {
        openHub(active);
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_6);
        idle();
        shown().getView().findViewById(R.id.deposit_btn2).performClick();
        idle();
        assertTrue(shown() instanceof withdrawals_new);
        return shown().getView();
    }

    private static void submit(View form, String amount, String account, String name) {
        ((EditText) form.findViewById(R.id.amount_deposit_etv)).setText(amount);
        ((EditText) form.findViewById(R.id.sender_acc_num)).setText(account);
        ((EditText) form.findViewById(R.id.sender_acc_title)).setText(name);
        form.findViewById(R.id.submit_b).performClick();
        idle();
    }

    private Map<String, Object> onlyWithdrawal() {
        Map<String, Object> found = null;
        // Returns null when the collection is empty; a second document fails the null check on the
        // next pass.
        for (QueryDocumentSnapshot document : db.collection("withdraw").get().getResult()) {
            assertEquals(null, found);
            found = document.getData();
        }
        return found;
    }

    @Test
    public void withdrawsToABankAccount() {
        View form = openForm(1);
        assertEquals(30000, main_navigational_home.WITHDRAW_LIMIT);
        // The hub is expected to have written 25000 to the user's withdraw_limit, read back as a
        // Long because the store keeps whole numbers that way.
        assertEquals(25000L, get("users", "u1").get("withdraw_limit"));
        form.findViewById(R.id.w_bank_btn).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.bank_section).getVisibility());
        ((EditText) form.findViewById(R.id.bank_name)).setText("Meezan Bank");
        submit(form, "2500", "01234567890", "Ali Khan");

        Map<String, Object> withdrawal = onlyWithdrawal();
        assertEquals(2500L, withdrawal.get("amount"));
        assertEquals(3L, withdrawal.get("acc_type"));
        assertEquals("Meezan Bank", withdrawal.get("deposit_bank_name"));
        assertEquals("01234567890", withdrawal.get("acc"));
        assertEquals(0L, withdrawal.get("status"));
        // The amount is expected to show with a thousands separator, so 2500 appears as 2,500.
        assertTrue(shows("2,500"));
        waitFor(() -> server.messages().size() == 1);
        assertTrue(server.messages().get(0).contains("Withdraw of Amount 2500"));

        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        idle();
        // Closing the dialog starts the hub exactly once; the second read proves that no further
        // activity was started.
        assertEquals(main_navigational_home.class.getName(), org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity());

        // On the form, the same button id opens the history page.
        form.findViewById(R.id.deposit_btn2).performClick();
        idle();
        assertTrue(shown() instanceof transaction_screen);
    }

    @Test
    public void keepsToTheLimitsAndAPendingRequest() {
        View form = openForm(1);
        // Each of these three is refused before anything is written: 900 is under the minimum of
        // 1000, 1500.5 is not whole, and 30001 exceeds the limit of 30000, and the limit message
        // is the one shown even though the amount is also above the balance of 20000.
        submit(form, "900", "03001112223", "Ali Khan");
        assertTrue(shows("Minimum Amount PKR 1000..."));
        submit(form, "1500.5", "03001112223", "Ali Khan");
        assertTrue(shows("Please Enter Valid Amount.."));
        submit(form, "30001", "03001112223", "Ali Khan");
        assertTrue(shows("The amount is above your withdraw limit: OK"));
        assertEquals(null, onlyWithdrawal());

        // An open request (status 0) of u1 already exists, so the next submit must add nothing,
        // leaving one document.
        put("withdraw", "w0", "user_id", "u1", "status", 0);
        submit(form, "1500", "03001112223", "Ali Khan");
        assertTrue(shows("Your withdraw request is already pending."));
        assertEquals(1, db.collection("withdraw").get().getResult().size());
        put("users", "u1", "user_id", "u1", "withdraw_block", 1);
        // idle runs the posted snapshot events, so the form sees the new withdraw_block before the
        // next submit.
        idle();
        submit(form, "1500", "03001112223", "Ali Khan");
        assertTrue(shows("Something went wrong..."));
        put("users", "u1", "user_id", "u1", "withdraw_block", 0);
        idle();
        // The answer comes after the user has gone back and the screen is closed.
        ((EditText) form.findViewById(R.id.amount_deposit_etv)).setText("1500");
        form.findViewById(R.id.submit_b).performClick();
        form.findViewById(R.id.back_btn).performClick();
        // No assertion follows; the test passes as long as the late answer reaches the destroyed
        // screen without throwing.
        hubController.pause().stop().destroy();
        idle();
    }

    @Test
    public void inactiveAccountIsSentToDeposit() {
        // Passing 0 where the other tests pass 1 makes the account inactive, as the message
        // checked below shows.
        View form = openForm(0);
        submit(form, "1500", "03001112223", "Ali Khan");
        assertTrue(shows("Your account is not active yet: activate it with a first deposit"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        idle();
        assertTrue(shown() instanceof deposit_fragment);
        assertEquals(null, onlyWithdrawal());
    }

    @Test
    public void olderFormWithdrawsAndTakesTheBalance() {
        View home = openHub(1);
        home.findViewById(R.id.wthdraw_btn).performClick();
        idle();
        assertTrue(shown() instanceof withdrawals);
        shown().getView().findViewById(R.id.w_jazz_btn).performClick();
        // submit looks fields up under the view it is given, so it gets the dialog's root view
        // rather than the fragment's.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit_b).getRootView();
        submit(dialog, "16000", "03001112223", "Ali Khan");
        assertTrue(shows("Please Enter Valid Amount (Minimum 500 Maximum 15000)"));

        shown().getView().findViewById(R.id.w_jazz_btn).performClick();
        submit(dialog, "5000.5", "03001112223", "Ali Khan");
        assertTrue(shows("Please Enter Valid Amount (Minimum 500 Maximum 15000)"));

        shown().getView().findViewById(R.id.w_jazz_btn).performClick();
        submit(dialog, "5000", "03001112223", "Ali Khan");
        Map<String, Object> withdrawal = onlyWithdrawal();
        assertEquals(5000L, withdrawal.get("amount"));
        assertEquals("JazzCash", withdrawal.get("deposit_bank_name"));
        // The older form takes the amount from the balance at once: 20000 minus 5000 leaves 15000.
        assertEquals(15000L, get("users", "u1").get("user_amount"));
        assertTrue(shows("Withdraw request created successfully."));
        waitFor(() -> server.messages().size() == 1);

        shown().getView().findViewById(R.id.w_jazz_btn).performClick();
        submit(dialog, "1000", "03001112223", "Ali Khan");
        // A second request while the first is pending is refused with the older form's own
        // wording.
        assertTrue(shows("Withdraw Already in Pending..."));

        shown().getView().findViewById(R.id.deposit_btn2).performClick();
        idle();
        assertTrue(shown() instanceof transaction_screen);
    }
}
