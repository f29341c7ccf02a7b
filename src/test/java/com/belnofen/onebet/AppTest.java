/*
 * Base for the Robolectric tests of the app. Before each test it clears the Firestore and Storage
 * singletons, starts a StandInServer, and points the app's URLs and main_navigational_home's
 * statics at known values. After each test it stops the server. Helpers drive the main looper,
 * search shown views for text, answer the document picker, seed and read Firestore, and write a
 * local session.
 */
package com.belnofen.onebet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Fresh stores, a fresh stand-in server and the app's settings pointed at it, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected FirebaseFirestore db;

    @Before
    public void freshWorld() throws Exception {
        // The private static field instance of each class is set to null before the getInstance()
        // call below, so that call does not hand back an object left by an earlier test.
        for (Class<?> type : new Class<?>[]{FirebaseFirestore.class, FirebaseStorage.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        db = FirebaseFirestore.getInstance();
        // DepositTest expects the app to fetch 300.5 from USDT_RATE_URL and store it in
        // USDT_RATE_DEFAULT.
        server = new StandInServer(300.5);
        // The upload, rate and FCM URLs are aimed at the server, so tests can inspect results
        // through server.file and server.messages.
        deposit_fragment.UPLOAD_URL = server.url("/upload_image_to_storage.php");
        deposit_fragment.USDT_RATE_URL = server.url("/api/v3/simple/price?ids=tether&vs_currencies=pkr");
        FcmSender2.FCM_URL = server.url("/fcm/send");
        // Static values outlive a test in the same process, so each is reset. The rate starts at
        // 280, so a test can tell when a fetch has replaced it with 300.5.
        main_navigational_home.USER_ID = null;
        main_navigational_home.USDT_RATE_DEFAULT = 280;
        main_navigational_home.WITHDRAW_LIMIT = 25000;
        main_navigational_home.WEB_PAGE_NUMBER = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what the main thread has queued, until the condition holds (Volley answers from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10000 ms, running queued main-thread work before each check and sleeping
        // 20 ms between rounds, which allows at most about 500 rounds before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets callbacks that Volley threads posted to the main thread run before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Runs only the main-looper work already queued, without waiting for other threads.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown view of the activity's windows (dialogs and snackbars included) has this text. */
    protected static boolean shows(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // Each root window is searched in turn, and the search stops at the first match.
        for (String name : windows.getViewRootNames()) {
            if (has(windows.getRootView(name), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(android.view.View view, String text) {
        // A view that is not shown, whether it or an ancestor is hidden, is skipped with
        // everything under it, so text in a GONE card never counts.
        if (!view.isShown()) {
            return false;
        }
        // Matching is exact on the whole text: shows("3,000") finds a TextView reading "3,000" but
        // not one reading "Rs 3,000".
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            // The search is depth first over the children.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (has(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the picker and answers the document picker with a small PNG, as a user picking a screenshot. */
    protected static void pickProof(androidx.appcompat.app.AppCompatActivity activity, android.view.View picker) {
        // An 8x8 blue bitmap compressed to PNG gives a small file that decodes as an image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        pickProof(activity, picker, png.toByteArray());
    }

    /** The same, answering with a file of these bytes. */
    protected static void pickProof(androidx.appcompat.app.AppCompatActivity activity, android.view.View picker, byte[] file) {
        picker.performClick();
        // If the click started no activity for a result, this line fails the test.
        android.content.Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        // Files of different lengths get different URIs.
        android.net.Uri proof = android.net.Uri.parse("content://com.example.photos/proof" + file.length);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(proof, () -> new java.io.ByteArrayInputStream(file));
        // The result goes back to the same request, so the activity reads the bytes through its
        // ContentResolver from the registered supplier.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, new android.content.Intent().setData(proof));
    }

    /**
     * Keys and values alternate, so fields("a", 1, "b", 2) gives {a=1, b=2} and a repeated key
     * keeps its later value. An odd count throws ArrayIndexOutOfBoundsException, and a non-String
     * key throws ClassCastException.
     */
    protected static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected void put(String collection, String id, Object... keysAndValues) {
        db.collection(collection).document(id).set(fields(keysAndValues));
    }

    /** How many snapshot listeners the in-memory Firestore holds. */
    protected int listeners() throws Exception {
        // Reads the private field watches by reflection, so this throws NoSuchFieldException on a
        // Firestore class without that field.
        java.lang.reflect.Field watches = db.getClass().getDeclaredField("watches");
        watches.setAccessible(true);
        return ((java.util.Collection<?>) watches.get(db)).size();
    }

    protected Map<String, Object> get(String collection, String id) {
        // getResult() is called without waiting, so the task must already be complete.
        return db.collection(collection).document(id).get().getResult().getData();
    }

    /** Stores a signed-in session in the local database, as login does. */
    protected static Database session(String name, String whatsapp, String username, String userId, int active, String bpUser, String bpPass) {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // The row "1" is inserted with blanks and then overwritten by the update, which sets
        // session flag 1. EXTRA keeps the insert's value because updates never write it. If the
        // row already exists, the insert returns false and the update still applies.
        database.insertData("1", "", "", "", 0, "", "", "", 0, "", "");
        database.updateDataMethod("1", name, whatsapp, "", 1, username, userId, active, bpUser, bpPass);
        return database;
    }
}
