/*
 * Robolectric tests for the deposit path from tranfer_deposit into Tranfer_funds2. openTransfer
 * seeds an accounts document with slot 1 active and slot 3 inactive, checks that a refused method
 * starts nothing, then follows the started intent into the transfer form. The tests submit amounts
 * with a picked proof and read the deposit and pendingUsers collections, storage, and
 * server.messages().
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class OlderDepositTest extends AppTest {

    /** From the method list to the transfer form, as a user goes. */
    private Tranfer_funds2 openTransfer(int active) {
        // active becomes the session's active flag; with 0 the submit files an activation request
        // in pendingUsers instead of a deposit.
        session("Ali Khan", "03001234567", "03001234567", "u1", active, "bp_ali", "bp_pass");
        put("app_data", "accounts", "account_active_1", 1, "account_bank_name_1", "EasyPaisa", "account_number_1", "03451234567",
                "account_title_1", "Onebet Payments", "account_type_1", 1, "account_active_3", 0);
        tranfer_deposit methods = Robolectric.buildActivity(tranfer_deposit.class).setup().get();
        // w_bank_btn is refused with the unavailable toast, so the first intent read below must
        // come from w_easyp_btn.
        methods.findViewById(R.id.w_bank_btn).performClick();
        idle();
        assertTrue(shows("account is unavailable at the movement"));
        methods.findViewById(R.id.w_easyp_btn).performClick();
        idle();
        Intent next = shadowOf(methods).getNextStartedActivity();
        assertEquals(Tranfer_funds2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Tranfer_funds2.class, next).setup().get();
    }

    @Test
    public void depositsWithTheProofInStorage() {
        Tranfer_funds2 form = openTransfer(1);
        assertEquals("03451234567", ((TextView) form.findViewById(R.id.deposit_acc_number)).getText().toString());
        pickProof(form, form.findViewById(R.id.add_photo));
        ((TextView) form.findViewById(R.id.amount_deposit_etv)).setText("1500.5");
        // 1500.5 is refused with the valid-amount toast; the stored record shows that
        // button_select_amount3 sets the amount to 5000.
        form.findViewById(R.id.submit_b).performClick();
        idle();
        assertTrue(shows("Please Enter Valid Amount.."));
        // p_model is static and shared with the form; blanking its account title stops the submit
        // at the banking-details check, so the title must be restored before the real submit.
        String title = Tranfer_funds2.p_model.getAcc_title();
        Tranfer_funds2.p_model.setAcc_title("");
        form.findViewById(R.id.button_select_amount3).performClick();
        form.findViewById(R.id.submit_b).performClick();
        idle();
        assertTrue(shows("Banking details not available right now."));
        Tranfer_funds2.p_model.setAcc_title(title);
        form.findViewById(R.id.submit_b).performClick();
        idle();

        // Only one deposit exists; docID repeats the document's own id, and the last path segment
        // of proof is the storage path under images/.
        QueryDocumentSnapshot deposit = db.collection("deposit").get().getResult().iterator().next();
        assertEquals(5000L, deposit.get("amount"));
        assertEquals("u1", deposit.get("user_id"));
        assertEquals(deposit.getId(), deposit.get("docID"));
        String path = Uri.parse(deposit.getString("proof")).getLastPathSegment();
        assertTrue(path.startsWith("images/"));
        // Reads up to 1 << 20 bytes (1 MiB) of the uploaded object and checks its first two bytes,
        // proving content reached storage.
        byte[] stored = FirebaseStorage.getInstance().getReference().child(path).getBytes(1 << 20).getResult();
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
        assertTrue(shows("Deposit request created successfully."));
        // The server message arrives asynchronously, so waitFor polls until exactly one is
        // recorded.
        waitFor(() -> server.messages().size() == 1);
        assertTrue(server.messages().get(0).contains("Deposit of Amount 5000"));
    }

    @Test
    public void refusesASecondActivationRequest() {
        Tranfer_funds2 form = openTransfer(0);
        // A status 0 request for u1 already exists, so the submit is refused and the collection
        // keeps a single document.
        put("pendingUsers", "p1", "user_id", "u1", "status", 0, "date_and_time", com.google.firebase.Timestamp.now());
        pickProof(form, form.findViewById(R.id.add_photo));
        ((TextView) form.findViewById(R.id.amount_deposit_etv)).setText("2000");
        form.findViewById(R.id.submit_b).performClick();
        idle();
        assertTrue(shows("Your request is already in pending"));
        assertEquals(1, db.collection("pendingUsers").get().getResult().size());

        // With p1 at status 2 nothing is pending, so the resubmit adds a new status 0 request
        // carrying 2000.
        put("pendingUsers", "p1", "user_id", "u1", "status", 2, "date_and_time", com.google.firebase.Timestamp.now());
        ((TextView) form.findViewById(R.id.amount_deposit_etv)).setText("2000");
        form.findViewById(R.id.submit_b).performClick();
        idle();
        Map<String, Object> request = null;
        for (QueryDocumentSnapshot document : db.collection("pendingUsers").whereEqualTo("status", 0).get().getResult()) {
            request = document.getData();
        }
        assertEquals(2000L, request.get("amount"));
    }
}
