/*
 * Hosts the signed-in area of the app: a bottom navigation bar swaps fragments into one container,
 * while Firestore reads fill public static settings that other screens can read. onCreate reads
 * the first row of the local Database table, publishes the session flag and user id, and, for an
 * active session, asks Firestore whether the account is blocked. fetchURL runs from onCreate and
 * again from every onStart, and can send the user to updateScreen. SelectedScreen,
 * selectedFragment and activeFragment are the shared navigation state that the tab listener,
 * onFragmentChange, replaceFragment and onBackPressed all read or write.
 */
package com.belnofen.onebet;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class main_navigational_home extends AppCompatActivity implements profile_screen.FragmentChangeListener {
    /**
     * Set from the app_data/status document and stays empty until that read succeeds.
     */
    public static String YOUTUBE_LINK = "";
    public static String URL_WEBSITE = "";
    /**
     * URL_WEBSITE_2 keeps the fetched url so that leaving the web tab can restore URL_WEBSITE from
     * it.
     */
    public static String URL_WEBSITE_2 = "";
    /**
     * SESSION_LOGIN and USER_ID are set in onCreate only when the stored session column is 1;
     * being static, they otherwise keep whatever value they already had.
     */
    public static int SESSION_LOGIN = 0;
    public static String USER_ID;
    /**
     * Build number compared in fetchURL: a remote version_code above 15 opens updateScreen.
     */
    public static int versionCode = 15;
    public static double USDT_RATE_DEFAULT = 280;
    public static int WITHDRAW_LIMIT = 25000;

    /**
     * Reset to 0 together with URL_WEBSITE whenever a tab other than page_2 is opened.
     */
    public static int WEB_PAGE_NUMBER= 0;
    public static int MAIN_WEBPAGE_URL= 0;

    public static String Messaging_key= "";


    /**
     * Filled by fetchURL from package_name, empty when that field is missing; passed to
     * updateScreen and used by the dialog's store links.
     */
    private String finalPackage_name;

    /**
     * Created lazily on the first unblocked check and shut down in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private Dialog dialog;
    private CardView confrim_btn_from_dialog;
    private FragmentTransaction transaction;
    private FirebaseFirestore db;
    private BottomNavigationView bottomNavigationView;
    private FrameLayout container;

    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * Holds the web_page being shown and is null on every other screen; onBackPressed uses it to
     * choose between WebView history and screen navigation.
     */
    private Fragment selectedFragment = null;

    /**
     * Current screen code: 1 home, 2 web page, 3 deposit, 5 transactions, 6 profile, 0 for screens
     * with no tab. Starts at 1 because onCreate shows home.
     */
    private int SelectedScreen = 1;
    private FragmentManager fragmentManager;
    private Fragment activeFragment = null; // Store the active fragment

    // Check if the user's account is blocked
    private void checkUserBlocked(String userIdc) {
        db = FirebaseFirestore.getInstance();
        db.collection("users").document(userIdc).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // If the task is successful
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    // If the document exists
                    if (document.exists()) {
                        String user_id = document.getString("user_id");

                        // -1 marks a missing field, so neither branch below runs and such a user
                        // is left alone.
                        long user_blocked = -1;

                        if (document.get("user_blocked") != null) {
                            // Firestore returns whole numbers as Long, hence the cast.
                            user_blocked = (long) document.get("user_blocked");
                        }

                        // Handle different cases based on the user's block status
                        if (user_blocked == 0) {
                            if (scheduledExecutorService == null) {
                                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                            }
                            // Schedule a task to run after 5 minutes
                            scheduledExecutorService.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed task only writes a log line; 5 * 60 * 1000 ms is
                                    // 300000 ms, five minutes.
                                    Log.i("workinggggggg", "working_fine");
                                }
                            }, 5 * 60 * 1000, TimeUnit.MILLISECONDS);

                        } else if (user_blocked == 1) {
                                try {
                                    Database mDatabaseHelper = new Database(main_navigational_home.this);
                                    // Rewrites the stored row with these fixed values; only when
                                    // the update reports success does the activity hand over to
                                    // MainActivity and finish.
                                    boolean check_update_data = mDatabaseHelper.updateDataMethod("1", "", "", "", 0, "", "", 0, "", "");
                                    if (check_update_data) {

                                        Intent main_dashboard = new Intent(main_navigational_home.this, MainActivity.class);
                                        startActivity(main_dashboard);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    Log.e("Database-Error-122", e.getMessage());
                                }

                                // Shown whether or not the update and navigation happened; a
                                // database exception is only logged before reaching here.
                                Toast.makeText(main_navigational_home.this,"Your Account is Blocked",Toast.LENGTH_SHORT).show();

                        }

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed read is only logged, so the user stays on this screen unchecked.
                e.printStackTrace();
            }
        }); // Add failure listener
    }

    // Fetch additional information from the server
    private void fetchURL() {

        db = FirebaseFirestore.getInstance();
        db.collection("app_data").document("status").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // If the task is successful
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    // If the document exists
                    if (document.exists()) {
                        String youtube_link = document.getString("youtube_link");
                        // Stays 0 when version_code is missing, which the update check below
                        // treats as no update.
                        long version = 0;
                        if (document.get("version_code") != null) {
                            version = (long) document.get("version_code");
                        }
                        if (document.get("usdt_rate") != null) {
                            // The fetched rate replaces the built-in default of 280.
                            USDT_RATE_DEFAULT = document.getDouble("usdt_rate");
                        }
                        // Set the YouTube link
                        if (youtube_link != null) {
                            YOUTUBE_LINK = youtube_link;
                        }
                        String url = "";
                        if (document.getString("url") != null) {
                            url = document.getString("url");
                        }
                        // With no url field, url keeps its empty start value, so both website
                        // fields become the empty string.
                        if (url != null) {
                            URL_WEBSITE = url;
                            URL_WEBSITE_2 = url;
                        }
                        if (document.getString("messaging_key") != null) {
                            Messaging_key = document.getString("messaging_key");
                        }

                        String pacakge_stream = "";
                        if (document.getString("package_name") != null) {
                            pacakge_stream = document.getString("package_name");
                        }
                        // An empty value here yields store links ending in id= with no package.
                        finalPackage_name = pacakge_stream;

                        // If the version is not 0 and is greater than the current version
                        if (version != 0 && version > versionCode && !isFinishing()) {
                            Intent update_dashboard = new Intent(main_navigational_home.this, updateScreen.class);
                            update_dashboard.putExtra("pac_name", finalPackage_name);
                            startActivity(update_dashboard);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }


                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // On the web tab, back only walks WebView history; with no history left the press does
        // nothing and the user stays on the page.
        if(selectedFragment!= null) {
            if (selectedFragment instanceof web_page) {
                // Access the WebView from WebPageFragment
                WebView webView = ((web_page) selectedFragment).getWebView();
                if (webView != null && webView.canGoBack()) {
                    webView.goBack(); // Navigate back in WebView history
                }
            }
        }
        else{
            if(SelectedScreen == 1){
                // super may only pop an entry from the back stack that replaceFragment fills, so
                // finish() is what actually ends the activity.
                super.onBackPressed();
                finish();
            }
            else{
                // From any other screen, back starts a fresh instance, whose onCreate shows home,
                // and closes this one; the static settings carry over to it.
                Intent main_dashboard = new Intent(main_navigational_home.this, main_navigational_home.class);
                main_dashboard.putExtra("screen_selected", 1);
                startActivity(main_dashboard);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_navigational_home);
        // Clears Firestore's local cache before this activity issues its first query.
        FirebaseFirestore.getInstance().clearPersistence();
        String user_id = "";
        int session_login = 0;

        // Fetch user data from local database
        Cursor mCursor = new Database(main_navigational_home.this).viewMethod();
        // Only the first row is read; column 1 holds the session flag and column 9 the user id.
        // With no row, session stays 0 and no block check runs.
        if (mCursor.moveToNext()) {
            int TABLE_COLUMN_INDEX_SESSION = 1;
            session_login = mCursor.getInt(TABLE_COLUMN_INDEX_SESSION);
            int TABLE_COLUMN_INDEX_USER_ID = 9;
            user_id = mCursor.getString(TABLE_COLUMN_INDEX_USER_ID);
            // If session is active
            if (session_login == 1) {

                main_navigational_home.SESSION_LOGIN = session_login;
                main_navigational_home.USER_ID = user_id;
                // Check if user is blocked
                checkUserBlocked(main_navigational_home.USER_ID);

            }
        }
        mCursor.close();
        dialog = new Dialog(this);
        // The dialog fills the screen and cannot be dismissed by back or outside touches, leaving
        // the store button as its only action.
        dialog.setContentView(R.layout.update_dialog);
        confrim_btn_from_dialog = dialog.findViewById(R.id.submit_b);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.window_dialog_back_color);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Convert dp to pixels for the margin
        int marginInDp = 10;

        // Convert margin from dp to pixels
        int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp, getResources().getDisplayMetrics());

        ViewGroup.MarginLayoutParams layoutParams_margin = new ViewGroup.MarginLayoutParams(layoutParams);
        layoutParams_margin.setMargins(marginInPixels, 0, marginInPixels, 0); // Left, top, right, bottom margins
        window.setAttributes(layoutParams);
        // Make the dialog non-cancelable
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        transaction = getSupportFragmentManager().beginTransaction(); // Initialize transaction
        fragmentManager = getSupportFragmentManager();
        // Set click listener for the confirm button: open the store page of the package

        confrim_btn_from_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+finalPackage_name));
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+finalPackage_name));
                    startActivity(intent);
                }
            }
        });

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        container = findViewById(R.id.frame_container);
        // A null tint list keeps the icons' own colours instead of the navigation bar's default
        // tint.
        bottomNavigationView.setItemIconTintList(null);

        // Initialize with home fragment
        replaceFragment(new home());
        // Receives connectivity broadcasts for the activity's whole life; onDestroy unregisters
        // it, so the two calls must stay paired.
        mNetworkChangeReceiver = new NetworkChangeReceiver(this);
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);
        // Set item selection listener for bottom navigation


        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Tapping the tab already shown changes nothing but still returns true, keeping
                // that item selected.
                switch (item.getItemId()) {
                    case R.id.page_1:
                        // Check if the current screen is not home
                        if (SelectedScreen != 1) {
                            // Reset web page variables
                            selectedFragment = null;
                            // Restores URL_WEBSITE from the copy saved by fetchURL before leaving
                            // the web tab.
                            URL_WEBSITE = URL_WEBSITE_2;
                            WEB_PAGE_NUMBER = 0;
                            // Navigate to home page
                            replaceFragment(new home());
                        }
                        // Update current screen to home
                        SelectedScreen = 1;
                        break;


                    case R.id.page_2:

                        // Check if the current screen is not web page
                        if (SelectedScreen != 2) {
                            // Navigate to web page
                            selectedFragment = new web_page();
                            // selectedFragment is set only here and in onFragmentChange, which is
                            // what routes back presses to the WebView.
                            replaceFragment(selectedFragment);
                        }
                        // Update current screen to web page
                        SelectedScreen = 2;
                        break;

                    case R.id.page_4:
                        // Check if the current screen is not deposit page
                        if (SelectedScreen != 3) {
                            // Reset web page variables
                            selectedFragment = null;
                            URL_WEBSITE = URL_WEBSITE_2;
                            WEB_PAGE_NUMBER = 0;
                            // Navigate to deposit page
                            replaceFragment(new deposit_fragment());
                        }
                        // Update current screen to deposit page
                        SelectedScreen = 3;
                        break;

                    case R.id.page_5:

                        if (SelectedScreen != 5) {
                            selectedFragment = null;
                            URL_WEBSITE = URL_WEBSITE_2;
                            WEB_PAGE_NUMBER = 0;
                            // Navigate to transaction screen
                            replaceFragment(new transaction_screen());
                        }
                        // Update current screen to transaction screen
                        SelectedScreen = 5;
                        break;

                    case R.id.page_6:

                        if (SelectedScreen != 6) {
                            selectedFragment = null;
                            URL_WEBSITE = URL_WEBSITE_2;
                            WEB_PAGE_NUMBER = 0;
                            // Navigate to profile screen
                            replaceFragment(new profile_screen());
                        }
                        // Update current screen to profile screen
                        SelectedScreen = 6;
                        break;

                }

                return true;
            }
        });
        // Runs before onStart's own call, so a first launch issues two reads of the status
        // document.
        fetchURL();

    }

    // When the activity is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the BroadcastReceiver
        unregisterReceiver(mNetworkChangeReceiver);
        // shutdownNow cancels the five-minute task if it is still pending.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
    }

    // Callback method for fragment change
    @Override
    public void onFragmentChange(Fragment fragment) {
        // replaceFragment runs first so activeFragment already holds this fragment;
        // setSelectedItemId below fires the tab listener, whose own replaceFragment call then
        // finds the same class and returns. Example: a deposit_fragment passed in stays shown, and
        // the listener's new deposit_fragment is dropped.
        replaceFragment(fragment);

        if (fragment instanceof deposit_fragment) {
            bottomNavigationView.setSelectedItemId(R.id.page_4); // Highlight deposit tab
            SelectedScreen = 3;
        }
        if (fragment instanceof web_page) {
            bottomNavigationView.setSelectedItemId(R.id.page_2); // Highlight web tab
            SelectedScreen = 2;
            // The tab listener made a web_page that replaceFragment dropped; back walks the one shown.
            selectedFragment = fragment;
        }

        if (fragment instanceof withdrawals_new || fragment instanceof withdrawals) {
            // No tab shows these, so every tab leads away from them and back returns to home.
            SelectedScreen = 0;
        }

        if (fragment instanceof notifcation_panel) {
            bottomNavigationView.setSelectedItemId(R.id.page_1); // Highlight notification tab
            SelectedScreen = 0;
        }

        if (fragment instanceof transaction_screen) {
            bottomNavigationView.setSelectedItemId(R.id.page_5); // Highlight transaction tab
            SelectedScreen = 5;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the settings each time the activity becomes visible, so changes to the status
        // document reach the app when it returns to the foreground.
        fetchURL();
    }

    // Method to replace fragment in the container
    public void replaceFragment(Fragment fragment) {
        // Compares classes, not instances: a new home while home is shown is dropped even though
        // it is a different object. The tab listener and onFragmentChange both rely on this to
        // avoid a second transaction.
        if (activeFragment != null && activeFragment.getClass() == fragment.getClass()) {
            return; // Fragment is already in view, no need to replace
        } else {
            // Otherwise, proceed with replacing the fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            // Add current transaction to the back stack
            transaction.addToBackStack(null);
            // Commit the transaction
            transaction.commit();
            // Update the active fragment reference
            activeFragment = fragment;
        }
    }



}
