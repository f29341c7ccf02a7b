/*
 * Robolectric tests for account creation. The email form is reached through login's newAcc button
 * and filled by fill; results are read from the users collection, the session row and started
 * intents. The tests cover a successful sign-up, refusal of a taken email or WhatsApp number,
 * field checks and the back button. A last test drives create_new_acc_copy, which records accounts
 * in the users/user_data counter document under fields suffixed with a slot number.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class RegistrationTest extends AppTest {

    /** Opens the form the way a user does: login's "new account" button. */
    private create_new_acc_from_email openForm() {
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.newAcc).performClick();
        Intent form = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(create_new_acc_from_email.class, form).setup().get();
    }

    /**
     * Both forms share these view ids, so the helper takes any Activity; calling it again on one
     * activity overwrites the earlier values.
     */
    private static void fill(android.app.Activity activity, String name, String email, String whatsapp, String password) {
        ((EditText) activity.findViewById(R.id.full_name)).setText(name);
        ((EditText) activity.findViewById(R.id.number_etv)).setText(email);
        ((EditText) activity.findViewById(R.id.whatsapp_num)).setText(whatsapp);
        ((EditText) activity.findViewById(R.id.pass_etv)).setText(password);
        activity.findViewById(R.id.newAcc).performClick();
        idle();
    }

    /**
     * Returns the first matching user's fields, or null when none exists, which the refusal tests
     * use to prove nothing was written.
     */
    private Map<String, Object> userByEmail(String email) {
        for (QueryDocumentSnapshot user : db.collection("users").whereEqualTo("user_email", email).get().getResult()) {
            return user.getData();
        }
        return null;
    }

    @Test
    public void registersByEmailAndSignsIn() {
        create_new_acc_from_email activity = openForm();
        fill(activity, "Sara Ahmed", "sara@gmail.com", "03112223334", "longpass1");

        Map<String, Object> user = userByEmail("sara@gmail.com");
        assertEquals("Sara Ahmed", user.get("user_fullname"));
        assertEquals("03112223334", user.get("user_whatsapp"));
        // The password is stored only as the HashPassword hash, with no user_real_pass field, and
        // withdraw_limit defaults to 25000.
        assertEquals(new HashPassword().hashPassword("longpass1"), user.get("user_password"));
        assertFalse(user.containsKey("user_real_pass"));
        assertEquals(25000L, user.get("withdraw_limit"));
        Cursor row = new Database(activity).viewMethod();
        assertTrue(row.moveToNext());
        assertEquals(1, row.getInt(1));
        // The session row is signed in and holds the new document's user_id in column 9.
        assertEquals(user.get("user_id"), row.getString(9));
        assertEquals(main_navigational_home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesATakenEmailOrNumber() {
        // The old user holds both values, so each is refused in turn; the second fill changes the
        // email so only the number collides.
        put("users", "old", "user_id", "old", "user_type", "3", "user_email", "sara@gmail.com", "user_whatsapp", "03112223334");
        create_new_acc_from_email activity = openForm();
        fill(activity, "Sara Two", "sara@gmail.com", "03998887776", "longpass1");
        assertTrue(shows("Please Enter Another Email"));
        fill(activity, "Sara Two", "new@gmail.com", "03112223334", "longpass1");
        assertTrue(shows("Please Enter Another Whatsapp Number"));
        assertNull(userByEmail("new@gmail.com"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flagsBadFieldsAndGoesBack() {
        create_new_acc_from_email activity = openForm();
        // A non-Gmail address, a four-digit WhatsApp number and a five-character password each
        // stop the form, and none creates a user.
        fill(activity, "Sara", "sara@yahoo.com", "03112223334", "longpass1");
        assertTrue(shows("login failed please enter valid Email"));
        fill(activity, "Sara", "sara@gmail.com", "0311", "longpass1");
        assertTrue(shows("Please Enter Valid WhatsApp Number"));
        fill(activity, "Sara", "sara@gmail.com", "03112223334", "short");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.inc_password).getVisibility());
        assertNull(userByEmail("sara@gmail.com"));

        // R.id.button finishes the form.
        activity.findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void counterFormAdvancesTheCounter() {
        // count is 1 and slot 1 already holds 03000000001, so typing that number collides and
        // count stays 1.
        put("users", "user_data", "count", 1, "user_type_1", "1", "user_number_1", "03000000001", "user_whatsapp_1", "03000000002");
        new Database(Robolectric.buildActivity(login.class).setup().get()).viewMethod();
        create_new_acc_copy activity = Robolectric.buildActivity(create_new_acc_copy.class).setup().get();
        fill(activity, "Bilal", "03000000001", "03111111111", "pass1234");
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Please Enter Another Number"));
        assertEquals(1L, get("users", "user_data").get("count"));

        ((EditText) activity.findViewById(R.id.number_etv)).setText("03222222222");
        // A fresh number takes slot 2: count rises to 2 and user_number_2, the hashed
        // user_password_2 and user_id_2 are written, and user_id_2 points to a users document
        // whose fullname field holds the typed name.
        activity.findViewById(R.id.newAcc).performClick();
        idle();
        Map<String, Object> counter = get("users", "user_data");
        assertEquals(2L, counter.get("count"));
        assertEquals("03222222222", counter.get("user_number_2"));
        assertEquals(new HashPassword().hashPassword("pass1234"), counter.get("user_password_2"));
        assertEquals("Bilal", get("users", (String) counter.get("user_id_2")).get("fullname"));
        // Exactly one activity, the hub, is started, and the local session now has a row.
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(main_navigational_home.class.getName(), hub.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new Database(activity).viewMethod().isAfterLast());
    }
}
