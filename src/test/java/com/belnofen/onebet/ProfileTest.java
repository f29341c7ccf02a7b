/*
 * Robolectric tests for the profile and website tabs of main_navigational_home. openTab seeds a
 * session whose active flag decides whether site credentials are stored, adds the user and status
 * documents, builds the hub and selects a tab. The tests then read profile fields, the clipboard,
 * started intents and the session row. They also call the web view client's callbacks directly and
 * check the injected login script and the loading dialog.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


public class ProfileTest extends AppTest {
    /**
     * Set by openTab and read by shown, so every test must call openTab first.
     */
    private main_navigational_home hub;

    private Fragment shown() {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private View openTab(int active, int page) {
        // An active account (1) gets site credentials; an inactive one gets empty strings, which
        // later show as an empty user_txt and no injected script.
        session("Ali Khan", "03001234567", "ali@gmail.com", "u1", active, active == 1 ? "bp_ali" : "", active == 1 ? "bp_pass" : "");
        put("users", "u1", "user_id", "u1", "user_blocked", 0);
        put("app_data", "status", "url", "https://bets.example/login", "status_on", 1, "status_msg", "923001112223");
        hub = Robolectric.buildActivity(main_navigational_home.class).setup().get();
        idle();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(page);
        idle();
        return shown().getView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void activatedProfileShowsAndCopiesTheSiteLogin() {
        View profile = openTab(1, R.id.page_6);
        assertEquals("Ali Khan", text(profile, R.id.fullname));
        assertEquals("ali@gmail.com", text(profile, R.id.username));
        assertEquals("03001234567", text(profile, R.id.whatsapp));
        assertEquals("bp_ali", text(profile, R.id.user_txt));
        // For an active account the activate button is hidden and the website button shown; the
        // inactive test expects the reverse.
        assertEquals(View.GONE, profile.findViewById(R.id.activate_btn).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.website).getVisibility());

        // copy_pass puts the session's stored site password on the clipboard and confirms with a
        // toast.
        profile.findViewById(R.id.copy_pass).performClick();
        idle();
        assertEquals("bp_pass", hub.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows("Password Copied..."));

        profile.findViewById(R.id.whatsapp_btn).performClick();
        android.content.Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/923001112223", chat.getDataString());

        // WEB_PAGE_NUMBER is static; setting it to 2 first lets the later assert prove the website
        // button resets it to 0.
        main_navigational_home.WEB_PAGE_NUMBER = 2;
        profile.findViewById(R.id.website).performClick();
        idle();
        assertTrue(shown() instanceof web_page);
        assertEquals(0, main_navigational_home.WEB_PAGE_NUMBER);
    }

    @Test
    public void newProfileOffersActivationAndLogsOut() {
        View profile = openTab(0, R.id.page_6);
        assertEquals("", text(profile, R.id.user_txt));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.activate_btn).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.website).getVisibility());
        // activate_btn sends an inactive user to deposit_fragment inside the hub.
        profile.findViewById(R.id.activate_btn).performClick();
        idle();
        assertTrue(shown() instanceof deposit_fragment);

        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_6);
        idle();
        // Logout starts login and resets the session row: column 1 becomes 0 and column 9 (the
        // user id) an empty string.
        shown().getView().findViewById(R.id.logout).performClick();
        assertEquals(login.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        Cursor row = new Database(hub).viewMethod();
        row.moveToNext();
        assertEquals(0, row.getInt(1));
        assertEquals("", row.getString(9));
    }

    @Test
    public void websiteTabLoadsTheSiteAndFillsTheLogin() {
        View web = openTab(1, R.id.page_2);
        WebView page = web.findViewById(R.id.webview);
        // The tab loads the url field from the status document.
        assertEquals("https://bets.example/login", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://bets.example/login");
        // Advances the main looper two seconds so posted or delayed work from onPageFinished runs
        // before the script is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The script writes the stored username into user_Username, carries the stored password
        // and targets the login button selector.
        assertTrue(script.contains("document.getElementById('user_Username').value = \"bp_ali\""));
        assertTrue(script.contains("\"bp_pass\""));
        assertTrue(script.contains(".login100-form .login100-form-btn"));

        // Another site's page gets no saved login, and its wait ends.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://other.example/login", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://other.example/login");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Compared against the first script rather than null, because the shadow keeps the last
        // script ever evaluated.
        assertEquals(script, shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void websiteOfANewAccountEndsEachPageWait() {
        View web = openTab(0, R.id.page_2);
        WebView page = web.findViewById(R.id.webview);
        // For an inactive account every page start shows the loading dialog and every finish
        // dismisses it; with no credentials no script is ever evaluated.
        for (String url : new String[]{"https://bets.example/login", "https://bets.example/games"}) {
            shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            shadowOf(page).getWebViewClient().onPageFinished(page, url);
            assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(null, shadowOf(page).getLastEvaluatedJavascript());
    }
}
