/*
 * Robolectric tests for the login activity. Each seeds the users collection, types into number_etv
 * and pass_etv, clicks btn_login, then reads the started intent, the error views and the local
 * session row. They cover sign-in by phone, by mixed-case email and by WhatsApp number, and
 * refusal of blocked users, unknown users and wrong passwords. They also cover input checks, the
 * password eye, skipping the form when a session exists, and the update and WhatsApp help buttons
 * driven by the status document.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    private void seedUser(long blocked) {
        // The password is stored as HashPassword's hash of the plain text, so sign-in must hash
        // what is typed the same way to match; blocked becomes user_blocked.
        put("users", "u1", "user_id", "u1", "user_type", "3", "user_number", "03001234567", "user_whatsapp", "03001234567",
                "user_email", "ali@gmail.com", "user_password", new HashPassword().hashPassword("secret123"), "user_fullname", "Ali Khan", "user_blocked", blocked,
                "user_active", 1, "user_betpro_username", "bp_ali", "user_betpro_password", "bp_pass");
    }

    private login signIn(String id, String password) {
        // A fresh activity per attempt keeps earlier attempts from leaking state; idle lets the
        // lookup finish before the caller reads the outcome.
        login activity = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) activity.findViewById(R.id.number_etv)).setText(id);
        ((EditText) activity.findViewById(R.id.pass_etv)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        idle();
        return activity;
    }

    @Test
    public void signsInAndStoresTheSession() {
        seedUser(0);
        login activity = signIn("03001234567", "secret123");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(main_navigational_home.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Session row layout as asserted: column 1 is the signed-in flag (1), 2 the full name, 9
        // the user id, 5 the user_active value and 6 the user_betpro_username.
        Cursor row = new Database(activity).viewMethod();
        assertTrue(row.moveToNext());
        assertEquals(1, row.getInt(1));
        assertEquals("Ali Khan", row.getString(2));
        assertEquals("u1", row.getString(9));
        assertEquals(1, row.getInt(5));
        assertEquals("bp_ali", row.getString(6));
    }

    @Test
    public void signsInByGmailAndByWhatsAppNumber() {
        seedUser(0);
        put("users", "u2", "user_id", "u2", "user_type", "3", "user_number", "", "user_whatsapp", "03119876543",
                "user_email", "sara@gmail.com", "user_password", new HashPassword().hashPassword("pass4567"), "user_fullname", "Sara", "user_blocked", 0,
                "user_active", 0, "user_betpro_username", "", "user_betpro_password", "");
        // The typed email differs in case from the stored one, so the email match must ignore
        // case.
        login first = signIn("Ali@Gmail.com", "secret123");
        assertEquals(main_navigational_home.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Logs out as the profile does, so the next start shows the sign-in form again.
        new Database(first).updateDataMethod("1", "", "", "", 0, "", "", 0, "", "");
        // u2 has an empty user_number, so this match can only come from user_whatsapp.
        assertEquals(main_navigational_home.class.getName(),
                shadowOf(signIn("03119876543", "pass4567")).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesBlockedAndUnknownUsers() {
        seedUser(1);
        login blocked = signIn("03001234567", "secret123");
        assertTrue(shows("Your Account is Blocked"));
        assertEquals(null, shadowOf(blocked).getNextStartedActivity());

        // Changing one character of the password leaves the user on the form with inc_password
        // shown.
        login wrongPassword = signIn("03001234567", "secret124");
        assertEquals(View.VISIBLE, wrongPassword.findViewById(R.id.inc_password).getVisibility());
        assertEquals(null, shadowOf(wrongPassword).getNextStartedActivity());

        login unknown = signIn("03009999999", "secret123");
        assertTrue(shows("User Not Registered"));
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void flagsBadInput() {
        // A four-digit identifier and an empty password show both errors; with an 11-digit number
        // and the three-character "abc" only the password error shows, so the two checks run
        // independently.
        login activity = signIn("0300", "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inc_email_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inc_password).getVisibility());

        login shortPassword = signIn("03001234567", "abc");
        assertEquals(View.GONE, shortPassword.findViewById(R.id.inc_email_phone).getVisibility());
        assertEquals(View.VISIBLE, shortPassword.findViewById(R.id.inc_password).getVisibility());
    }

    @Test
    public void passwordEyeTogglesVisibility() {
        login activity = Robolectric.buildActivity(login.class).setup().get();
        EditText password = activity.findViewById(R.id.pass_etv);
        // Set explicitly so the toggle starts from a known hidden state; each click flips between
        // the password and visible-password variations.
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        activity.findViewById(R.id.password_toggle_imageview).performClick();
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        activity.findViewById(R.id.password_toggle_imageview).performClick();
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void remembersTheSession() {
        // With a session stored before setup, the activity forwards to the hub and finishes
        // without waiting for input.
        session("Ali Khan", "03001234567", "03001234567", "u1", 1, "bp_ali", "bp_pass");
        login activity = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(main_navigational_home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOpensTheUpdateAndHelpOpensWhatsApp() {
        // A version_code of 16 leads the activity to updateScreen with package_name passed as the
        // pac_name extra; status_msg is the number the help button opens a WhatsApp chat with.
        put("app_data", "status", "version_code", 16, "status_on", 1, "status_msg", "923001112223", "package_name", "http://127.0.0.1/app.apk");
        login activity = Robolectric.buildActivity(login.class).setup().get();
        idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(updateScreen.class.getName(), update.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", update.getStringExtra("pac_name"));

        activity.findViewById(R.id.whatsapp_btn).performClick();
        assertEquals("https://wa.me/923001112223", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
