/*
 * Robolectric tests for the main_navigational_home activity. Each test seeds a signed-in session
 * and the user's document, builds the activity through setup, and calls idle so pending work
 * finishes. It then drives the bottom navigation or screen buttons and reads which fragment sits
 * in R.id.frame_container. The tests check that status settings reach the activity's static
 * fields, that every swap stays inside the container, that back goes through web history first,
 * and that a blocked account or a connectivity change is reported by toast.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HubTest extends AppTest {

    /**
     * Session and user document are seeded before setup so the startup lookups see an unblocked
     * user; idle lets those lookups deliver before the caller inspects screens.
     */
    private main_navigational_home openHub() {
        session("Ali Khan", "03001234567", "03001234567", "u1", 1, "bp_ali", "bp_pass");
        put("users", "u1", "user_id", "u1", "user_blocked", 0, "withdraw_limit", 25000);
        main_navigational_home hub = Robolectric.buildActivity(main_navigational_home.class).setup().get();
        idle();
        return hub;
    }

    /**
     * Reads the container rather than remembering what was requested, so assertions follow what
     * the hub really shows.
     */
    private static Fragment shown(main_navigational_home hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void switchesEveryTab() {
        // Seeded before the hub starts; the asserts below show url, messaging_key and usdt_rate
        // copied into static fields.
        put("app_data", "status", "youtube_link", "https://youtube.example/help", "usdt_rate", 290.5, "url", "https://bets.example/",
                "messaging_key", "server-key", "version_code", 15, "status_on", 0);
        main_navigational_home hub = openHub();
        assertEquals("u1", main_navigational_home.USER_ID);
        assertEquals("https://bets.example/", main_navigational_home.URL_WEBSITE);
        assertEquals("server-key", main_navigational_home.Messaging_key);
        assertEquals(290.5, main_navigational_home.USDT_RATE_DEFAULT, 0);
        assertTrue(shown(hub) instanceof home);

        BottomNavigationView tabs = hub.findViewById(R.id.bottom_navigation);
        // Parallel arrays: selecting pages[i] must show exactly screens[i], and ending on page_1
        // proves the way back to home.
        int[] pages = {R.id.page_2, R.id.page_4, R.id.page_5, R.id.page_6, R.id.page_1};
        Class<?>[] screens = {web_page.class, deposit_fragment.class, transaction_screen.class, profile_screen.class, home.class};
        for (int i = 0; i < pages.length; i++) {
            tabs.setSelectedItemId(pages[i]);
            idle();
            assertEquals(screens[i], shown(hub).getClass());
        }
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void tabsLeadBackFromScreensOpenedByOthers() {
        main_navigational_home hub = openHub();
        BottomNavigationView tabs = hub.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.page_6);
        idle();
        // deposit_btn2 on the profile opens withdrawals_new, which no tab owns; reselecting page_6
        // must still replace it.
        shown(hub).getView().findViewById(R.id.deposit_btn2).performClick();
        idle();
        assertTrue(shown(hub) instanceof withdrawals_new);
        tabs.setSelectedItemId(R.id.page_6);
        idle();
        assertTrue(shown(hub) instanceof profile_screen);

        shown(hub).getView().findViewById(R.id.website).performClick();
        idle();
        android.webkit.WebView page = ((web_page) shown(hub)).getWebView();
        // Two history entries let the web view go back, so onBackPressed should call goBack once
        // and start no activity.
        shadowOf(page).pushEntryToHistory("https://bets.example/a");
        shadowOf(page).pushEntryToHistory("https://bets.example/b");
        hub.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void homeOpensTheNotificationPanel() {
        put("notifications", "n1", "title", "Bonus", "notification_msg", "Deposit today for a 10% bonus");
        main_navigational_home hub = openHub();
        shown(hub).getView().findViewById(R.id.notification_btn).performClick();
        idle();
        Fragment panel = shown(hub);
        assertTrue(panel instanceof notifcation_panel);
        RecyclerView list = panel.getView().findViewById(R.id.recycler_view);
        // RecyclerView creates child views only after measure and layout; without them
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Deposit today for a 10% bonus",
                ((TextView) list.getChildAt(0).findViewById(R.id.noti_msg)).getText().toString());
        assertEquals(View.GONE, panel.getView().findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void emptyNotificationPanelSaysSo() {
        main_navigational_home hub = openHub();
        // Opened directly with no notifications seeded, so the empty-state textView must be
        // visible.
        hub.onFragmentChange(new notifcation_panel());
        idle();
        assertEquals(View.VISIBLE, shown(hub).getView().findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void blockedUserIsSignedOutToLogin() {
        session("Ali Khan", "03001234567", "03001234567", "u1", 1, "bp_ali", "bp_pass");
        put("users", "u1", "user_id", "u1", "user_blocked", 1);
        // Built by hand instead of through openHub because this user document has user_blocked set
        // to 1.
        main_navigational_home hub = Robolectric.buildActivity(main_navigational_home.class).setup().get();
        idle();
        assertTrue(ShadowToast.showedToast("Your Account is Blocked"));
        Cursor row = new Database(hub).viewMethod();
        row.moveToNext();
        // Column 1 of the session row reads 0 after the block, the same value a logout leaves.
        assertEquals(0, row.getInt(1));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Feeds the hub's intent to MainActivity to check the second hop: it starts login and
        // finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tellsWhenTheConnectionGoesAndComesBack() {
        main_navigational_home hub = openHub();
        android.net.ConnectivityManager connectivity = hub.getSystemService(android.net.ConnectivityManager.class);
        // A null network plus the broadcast gives the offline toast; a connected Wi-Fi network
        // plus a second broadcast gives the back-online toast, so the receiver must stay
        // registered between them.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        hub.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(ShadowToast.showedToast("No internet connection"));
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        hub.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(ShadowToast.showedToast("Back online"));
    }
}
