/*
 * Drives the update screen that login starts when app_data/status carries version_code 16, with
 * the test server holding the download. One test downloads the APK and checks that it reaches the
 * package installer through the app's FileProvider. The other checks that, without the install
 * permission, the click opens the system setting instead.
 */
package com.belnofen.onebet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class UpdateTest extends AppTest {

    /** The update screen as login opens it for a newer version_code. */
    private updateScreen openUpdate() {
        // The download URL is stored in package_name and points at the test server's files path.
        put("app_data", "status", "version_code", 16, "status_on", 0, "package_name", server.url("/files/app.apk"));
        login start = Robolectric.buildActivity(login.class).setup().get();
        idle();
        // The intent that login started is passed to a new controller, so the update screen gets
        // whatever extras login put in it.
        return Robolectric.buildActivity(updateScreen.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            // Each byte is i*31 cut to eight bits; for example, i = 9 gives 279, stored as 23. A
            // lost or shifted chunk therefore fails the byte comparison.
            apk[i] = (byte) (i * 31);
        }
        updateScreen update = openUpdate();
        shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(true);
        // The server has no APK yet: nothing goes to the installer, and the button comes back.
        update.findViewById(R.id.submit_b).performClick();
        waitFor(() -> update.findViewById(R.id.submit_b).getVisibility() == View.VISIBLE);
        // Runs main-thread work due within three seconds, so an installer start would already be
        // recorded if one had been queued.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(update).getNextStartedActivity());

        server.put("app.apk", apk);
        update.findViewById(R.id.submit_b).performClick();
        waitFor(() -> "100%".equals(((TextView) update.findViewById(R.id.textView2)).getText().toString()));
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressBar)).getProgress());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.belnofen.onebet.fileprovider", install.getData().getAuthority());
        // Reading back through the content resolver proves that the provider serves the downloaded
        // file byte for byte.
        try (InputStream downloaded = update.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, downloaded.readAllBytes());
        }
        assertEquals("com.belnofen.onebet.CUSTOM_PACKAGE_INSTALL_ACTION", shadowOf(update.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void asksForTheInstallPermissionFirst() {
        updateScreen update = openUpdate();
        shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(false);
        update.findViewById(R.id.submit_b).performClick();
        Intent settings = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.belnofen.onebet", settings.getDataString());
    }
}
