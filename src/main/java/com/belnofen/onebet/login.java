/*
 * Sign-in screen that either jumps straight to main_navigational_home when the local Database row
 * already records a login, or lets the user sign in by phone number or email against the Firestore
 * "users" collection. Input flows from the login button through vaildation, which picks the lookup
 * field, into loginCheck. loginCheck falls back to checkAccountOnWhatsappnumber when its query
 * finds nothing or fails. A successful match writes the profile into local row "1", re-reads that
 * row and opens the home screen. Alongside this, fetchURL reads app_data/status to set the support
 * WhatsApp number and to redirect to updateScreen when a newer version is published.
 */
package com.belnofen.onebet;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

public class login extends AppCompatActivity {


    /**
     * Only results carrying this request code are acted on in onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 11;
    private EditText number_etv, pass_etv;
    private ConstraintLayout parentLayout;
    private TextView inc_email, inc_pass;
    private AppCompatButton login_btn;
    private ImageView whatsapp_btn;
    /**
     * Stays empty, and the WhatsApp button does nothing, until fetchURL finds status_on equal to 1
     * with a non-null status_msg.
     */
    private String whatsAppPhoneNumber = "";


    private Button newAccount_btn, back_btn;
    /**
     * Set by the password toggle; true means the field was masked just before the tap.
     */
    boolean visible = false;
    private ImageView passwordToggle;


    /**
     * Created in onCreate only after the logged-in check, and kept on screen for the whole span of
     * a login query.
     */
    private LoadingDialog loading;

    private FirebaseFirestore db;
    private Snackbar snackbar;


    //variables for update floating activity....................................

    public static String finalPackage_name;

    private Dialog dialog;
    private CardView installBtn;
    private ProgressBar progressBar;
    private CardView confrim_btn_from_dialog;
    private boolean downloading;


    /**
     * For MY_REQUEST_CODE a non-OK result closes this screen; any other request code is ignored
     * after the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != MY_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Adds an explicit finish on top of the default back handling, but not while a login query
        // has the loading dialog showing.
        if (!loading.isShowing())
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first so the local table always holds a row before viewMethod reads it below.
        onetimeDataBase();

        //SUBS TO TOPIC IN FIREBASE MESSAGING AND NOTIFICATION....................
        FirebaseMessaging.getInstance().subscribeToTopic("com.belnofen.onebet").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The subscription only logs its outcome; sign-in neither waits for it nor depends
                // on it.
                if (task.isSuccessful())
                    Log.d("ContentValues", "Topic subscription successful " + getPackageName());
                else
                    Log.e("ContentValues", "Topic subscription failed", task.getException());
            }
        });

        // A stored row whose column 1 equals 1 means a session already exists. In that case the
        // home screen opens and this activity finishes before any layout is inflated, so none of
        // the views below exist on that path.
        Cursor cursor = new Database(this).viewMethod();
        if (cursor.moveToNext()) {
            int loggedIn = cursor.getInt(1);
            if (loggedIn == 1) {
                startActivity(new Intent(login.this, main_navigational_home.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                cursor.close();
                finish();
                return;
            }
        }
        cursor.close();

        setContentView(R.layout.activity_signin_page);
        number_etv = findViewById(R.id.number_etv);
        pass_etv = findViewById(R.id.pass_etv);
        parentLayout = findViewById(R.id.parentLayout);
        inc_email = findViewById(R.id.inc_email_phone);
        inc_pass = findViewById(R.id.inc_password);
        login_btn = findViewById(R.id.btn_login);
        newAccount_btn = findViewById(R.id.newAcc);
        whatsapp_btn = findViewById(R.id.whatsapp_btn);

        back_btn = findViewById(R.id.button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });


        number_etv.requestFocus();

        passwordToggle = findViewById(R.id.password_toggle_imageview);
        db = FirebaseFirestore.getInstance();
        loading = new LoadingDialog(login.this, "login please wait...");

        // Reapplied after every input-type change, because switching the field to a password input
        // type resets its typeface.
        Typeface customTypeface = Typeface.create("opensans_regular", Typeface.NORMAL);


        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor position is saved here because setInputType moves the selection; it
                // is restored at the end.
                int pos = pass_etv.getSelectionStart();

                // The check matches the exact hidden-password flags, so visible is true when the
                // text is currently masked, and the branch below unmasks it.
                visible = pass_etv.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pass_etv.requestFocus();
                if (visible) {
                    pass_etv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pass_etv.setTypeface(customTypeface);
                    passwordToggle.setImageResource(R.drawable.ic_password_toggle_off);

                } else {
                    pass_etv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pass_etv.setTypeface(customTypeface);
                    passwordToggle.setImageResource(R.drawable.ic_password_toggle);
                }
                pass_etv.setSelection(pos);


            }
        });

        // The focus flag b is ignored, so this runs on both gaining and losing focus. It marks the
        // number field as active and hides the eye icon while the password is empty.
        number_etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                pass_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                number_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new_active));
                passwordToggle.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.edit_tv_stroke_color)));

                if (pass_etv.getText().toString().equals("")) {
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });


        // Also ignores the focus flag: any focus change here shows the eye icon and moves the
        // active background to the password field.
        pass_etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                passwordToggle.setVisibility(View.VISIBLE);
                number_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new_active));
                passwordToggle.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.edit_tv_stroke_color)));

            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Old error labels are hidden first so only the errors from this attempt appear.
                inc_pass.setVisibility(View.GONE);
                inc_email.setVisibility(View.GONE);

                vaildation(number_etv.getText().toString(), pass_etv.getText().toString());

            }
        });

        newAccount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent register = new Intent(login.this, create_new_acc_from_email.class);
                startActivity(register);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        // Runs after the views exist, because its callback may fill whatsAppPhoneNumber or finish
        // this activity for an update.
        fetchURL();


        whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The number is empty until fetchURL's callback fills it, so taps before then are
                // ignored.
                if (!whatsAppPhoneNumber.isEmpty()) {
                    openWhatsAppChat(whatsAppPhoneNumber);
                }
            }
        });



        // Builds a full-screen dialog from update_dialog and looks up its install button, progress
        // bar and confirm button.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.update_dialog);
        installBtn = dialog.findViewById(R.id.install);
        progressBar = dialog.findViewById(R.id.progressBar);
        confrim_btn_from_dialog = dialog.findViewById(R.id.submit_b);

// Get the window and set its attributes
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.window_dialog_back_color);

// Set the dialog layout parameters
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width and height change when they
        // are written back.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

// Set margins for the dialog window
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        marginLayoutParams.setMargins(margin, 0, margin, 0);
        window.setAttributes(layoutParams);
// Make the dialog non-cancelable

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        confrim_btn_from_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    /**
     * Reads the single app_data/status document once. A failed task or a missing document leaves
     * the WhatsApp number empty, leaves finalPackage_name unchanged and skips the update check.
     */
    private void fetchURL() {
        db = FirebaseFirestore.getInstance();
        db.collection("app_data").document("status").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {

                    DocumentSnapshot data = task.getResult();
                    if (data.exists()) {
                        long version_code = 0L;
                        // version_code is optional and defaults to 0, which turns off the update
                        // check below.
                        if (data.get("version_code") != null) {
                            version_code = (long) data.get("version_code");
                        }
                        long status_on = 0L;
                        String status_msg = data.getString("status_msg");

                        // status_on is read without a null check, so the document is expected to
                        // hold it as an integer, which Firestore returns as a Long.
                        status_on = (long) data.get("status_on");


                        if (status_on == 1L) {
                            if (status_msg != null) {
                                whatsAppPhoneNumber = status_msg;
                            }
                        }

                        // Kept in a static field as well as passed to updateScreen; it becomes an
                        // empty string when package_name is absent.
                        finalPackage_name = (data.getString("package_name") != null) ? data.getString("package_name") : "";


                        // Example: a remote version_code of 12 against a local versionCode of 11
                        // opens updateScreen with the package name and finishes this screen; a
                        // value of 11 or 0 does nothing.
                        if (version_code != 0L && version_code > main_navigational_home.versionCode) {
                            Intent intentUpdate = new Intent(login.this, updateScreen.class);
                            intentUpdate.putExtra("pac_name", finalPackage_name);
                            startActivity(intentUpdate);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Inserts a default row keyed "1" only when the table is empty, so later viewMethod reads and
     * updateDataMethod calls with id "1" have a row to work on.
     */
    private void onetimeDataBase() {
        Cursor cursor = new Database(this).viewMethod();
        if (!cursor.moveToNext())
            new Database(this).insertData("1", "", "", "", 0, "", "",
                    "", 0, "", "");
        cursor.close();
    }

    /**
     * Fallback lookup by WhatsApp number used by loginCheck; it relies on the loading dialog that
     * loginCheck already showed.
     */
    private void checkAccountOnWhatsappnumber(String number, String password) {
        db.collection("users")
                .whereEqualTo("user_whatsapp", number)
                .get()
                .addOnCompleteListener(task -> {
                    // The failure listener below handles a failed query.
                    if (!task.isSuccessful()) return;

                    // No user has this WhatsApp number, so that is reported here; the loop and the
                    // final check below do nothing on an empty result.
                    if (task.getResult().isEmpty()) {
                        showSnackbar("User Not Registered");
                        loading.dismiss();
                    }

                    for (QueryDocumentSnapshot data : task.getResult()) {

                        if (data.exists()) {
                            // Documents without user_type are skipped and count as no match.
                            if (data.getString("user_type") != null) {

                                String user_number = data.getString("user_whatsapp");
                                String user_password = data.getString("user_password");


                                // The WhatsApp field is compared case-insensitively. The typed
                                // password is hashed with HashPassword and compared with the
                                // stored user_password hash.
                                if (user_number.toLowerCase().equals(number.toLowerCase()) && new HashPassword().hashPassword(password).equals(user_password)) {


                                    // user_blocked must be present as a number. A value of 0 lets
                                    // the login proceed; any other value shows the blocked
                                    // message.
                                    if ((long) data.get("user_blocked") == 0L) {
                                        String nm = data.getString("user_fullname");
                                        String userNumber = data.getString("user_whatsapp");
                                        String user_id = data.getString("user_id");
                                        String email = data.getString("user_email");
                                        long is_active = (long) data.get("user_active");

                                        String betpro_username = data.getString("user_betpro_username");
                                        String betpro_pass = data.getString("user_betpro_password");

                                        // Writes the profile into local row "1" with 1 as the
                                        // fifth argument. A failed write is only logged, and the
                                        // read-back below decides whether to navigate.
                                        try {
                                            new Database(login.this).updateDataMethod("1",
                                                    nm, userNumber, "", 1, email,
                                                    user_id, (int) is_active, betpro_username, betpro_pass);

                                        } catch (Exception e) {
                                            Log.e("Database-Error-122", e.getMessage());
                                        }

                                        // Navigation depends on the stored row, not only on the
                                        // query: the home screen opens only if column 1 of the
                                        // re-read row is 1.
                                        Cursor cursor = new Database(login.this).viewMethod();
                                        if (cursor.moveToNext()) {
                                            if (cursor.getInt(1) == 1) {

                                                number_etv.requestFocus();
                                                number_etv.setText("");
                                                pass_etv.setText("");


                                                startActivity(new Intent(login.this, main_navigational_home.class));

                                                loading.dismiss();
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                cursor.close();
                                                finish();
                                            }

                                        }
                                        cursor.close();

                                    } else {

                                        loading.dismiss();
                                        showSnackbar("Your Account is Blocked");
                                        return;

                                    }


                                    // Stops at the first matching document, so later documents
                                    // with the same number are never checked.
                                    return;

                                }

                            }
                        }

                    }
                    // Every match returns above, so a user was found but the password is wrong.
                    if (!task.getResult().isEmpty()) {
                        loading.dismiss();
                        visibleIncTxtWithAnim(inc_pass);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed query is also reported as an unregistered user.
                        loading.dismiss();
                        showSnackbar("User Not Registered");
                    }
                });
    }

    /**
     * Opens a wa.me chat link with ACTION_VIEW; any exception, such as no app handling the link,
     * is caught and only printed.
     */
    private void openWhatsAppChat(String phoneNumber) {
        try {
            String uri = "https://wa.me/" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Despite its name, the email parameter holds the text of number_etv, which may be a phone
     * number or an email. Every path returns false, so the outcome shows only through the error
     * labels and the async login.
     */
    private boolean vaildation(String email, String pass) {

        // Phone path: 11 to 20 characters, no "@" and a non-empty password. Example: "12345678901"
        // with "secret12" reaches loginCheck with type 1.
        if (email.length() >= 11 && email.length() <= 20 && !email.contains("@") && !pass.isEmpty()) {
            // Any password of 7 or more characters passes this gate.
            if (pass.length() < 7) {
                visibleIncTxtWithAnim(inc_pass);
                return false;
            }
            try {

                // On this path loginCheck shows the loading dialog itself.
                loginCheck(email, pass, 1);
            } catch (Exception e) {

            }

        } else {
            // Text with no "@" that failed the phone rules, or any empty password, ends here with
            // false. Text shorter than 11, or longer than 11 without "@", shows the email error,
            // and a password under 8 characters shows the password error. Example: "1234567890"
            // with an empty password shows both labels.
            if (!email.contains("@") || pass.isEmpty()) {
                if (email.length() > 11) {
                    if (email.contains("@")) {

                        if (email.contains(".com") || email.contains(".Com") || email.contains(".COM")) {

                            if (email.contains("gmail") || email.contains("Gmail") || email.contains("GMAIL")) {

                            } else if (email.contains("gmail") || email.contains("Gmail") || email.contains("GMAIL")) {

                            }
                        } else {

                        }
                    } else {
                        visibleIncTxtWithAnim(inc_email);
                    }
                } else if (email.length() < 11) {
                    visibleIncTxtWithAnim(inc_email);
                }
                if (pass.isEmpty() || pass.length() < 8) {
                    visibleIncTxtWithAnim(inc_pass);
                }
                return false;
            }
            // Email path from here: the text must contain ".com" in one of three casings and
            // "gmail" in one of three casings, or the email error shows.
            if (!email.contains(".com") && !email.contains(".Com") && !email.contains(".COM")) {
                visibleIncTxtWithAnim(inc_email);

                if (pass.isEmpty() || pass.length() < 8) {
                    visibleIncTxtWithAnim(inc_pass);
                }
                return false;
            }
            if (!email.contains("gmail") && !email.contains("Gmail") && !email.contains("GMAIL")) {
                visibleIncTxtWithAnim(inc_email);
                if (pass.isEmpty() || pass.length() < 8) {
                    visibleIncTxtWithAnim(inc_pass);
                }
                return false;
            }
            // An email login also needs at least 7 password characters.
            if (pass.length() < 7) {
                visibleIncTxtWithAnim(inc_pass);

                if (pass.isEmpty() || pass.length() < 8) {
                    visibleIncTxtWithAnim(inc_pass);
                }
                return false;
            }


            loading.show();
            try {
                loginCheck(email.toLowerCase(), pass, 2);
            } catch (Exception e) {
                e.printStackTrace();
                loading.dismiss();
            }

        }

        return false;
    }

    /**
     * Looks up users by user_number for type 1 or by user_email for type 2, then checks the
     * password hash. An empty result or a failed query retries the same value and password against
     * user_whatsapp.
     */
    private void loginCheck(String value, String password, int v_type) {

        // Shown again even if vaildation already showed it; the dialog stays up until a callback
        // dismisses it.
        loading.show();


        String user_type = "";
        if (v_type == 1)
            user_type = "user_number";
        else if (v_type == 2)
            user_type = "user_email";
        else
            user_type = "";


        db.collection("users")
                .whereEqualTo(user_type, value)
                .get()
                .addOnCompleteListener(task -> {
                    // The failure listener below handles a failed query.
                    if (!task.isSuccessful()) return;

                    // No match on the chosen field hands over to the WhatsApp lookup. The loop and
                    // the final check below do nothing on an empty result, so only the fallback
                    // responds.
                    if (task.getResult().isEmpty()) {
                        checkAccountOnWhatsappnumber(value, password);
                    }

                    for (QueryDocumentSnapshot data : task.getResult()) {

                        if (data.exists()) {
                            if (data.getString("user_type") != null) {

                                String user_value = "";
                                if (v_type == 1)
                                    user_value = data.getString("user_number");
                                else if (v_type == 2)
                                    user_value = data.getString("user_email");
                                else
                                    user_value = "";
                                String user_number = data.getString("user_whatsapp");
                                String user_password = data.getString("user_password");


                                // First branch: the chosen field matches case-insensitively and
                                // the password hash equals user_password.
                                if (user_value.toLowerCase().equals(value.toLowerCase()) && new HashPassword().hashPassword(password).equals(user_password)) {


                                    if ((long) data.get("user_blocked") == 0L) {
                                        String nm = data.getString("user_fullname");
                                        String userNumber = data.getString("user_whatsapp");
                                        String user_id = data.getString("user_id");
                                        long is_active = (long) data.get("user_active");

                                        String betpro_username = data.getString("user_betpro_username");
                                        String betpro_pass = data.getString("user_betpro_password");

                                        try {
                                            new Database(login.this).updateDataMethod("1",
                                                    nm, userNumber, "", 1, data.getString("user_email"),
                                                    user_id, (int) is_active, betpro_username, betpro_pass);

                                        } catch (Exception e) {
                                            Log.e("Database-Error-122", e.getMessage());
                                        }

                                        // As in checkAccountOnWhatsappnumber, the re-read row, not
                                        // the query, decides whether the home screen opens.
                                        Cursor cursor = new Database(login.this).viewMethod();
                                        if (cursor.moveToNext()) {
                                            if (cursor.getInt(1) == 1) {

                                                number_etv.requestFocus();
                                                number_etv.setText("");
                                                pass_etv.setText("");


                                                startActivity(new Intent(login.this, main_navigational_home.class));

                                                loading.dismiss();
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                cursor.close();
                                                finish();
                                            }

                                        }
                                        cursor.close();

                                    } else {

                                        loading.dismiss();
                                        showSnackbar("Your Account is Blocked");
                                        return;

                                    }


                                    // Returns after the first document that passes, whether it
                                    // logged in or was blocked.
                                    return;
                                } else if (user_number.toLowerCase().equals(value.toLowerCase()) && new HashPassword().hashPassword(password).equals(user_password)) {

                                    // Same steps as the first branch, taken when the document's
                                    // user_whatsapp equals the typed value and the password hash
                                    // matches.
                                    if ((long) data.get("user_blocked") == 0L) {
                                        String nm = data.getString("user_fullname");
                                        String userNumber = data.getString("user_whatsapp");
                                        String user_id = data.getString("user_id");
                                        long is_active = (long) data.get("user_active");

                                        String betpro_username = data.getString("user_betpro_username");
                                        String betpro_pass = data.getString("user_betpro_password");

                                        try {
                                            new Database(login.this).updateDataMethod("1",
                                                    nm, userNumber, "", 1, data.getString("user_email"),
                                                    user_id, (int) is_active, betpro_username, betpro_pass);

                                        } catch (Exception e) {
                                            Log.e("Database-Error-122", e.getMessage());
                                        }

                                        Cursor cursor = new Database(login.this).viewMethod();
                                        if (cursor.moveToNext()) {
                                            if (cursor.getInt(1) == 1) {

                                                number_etv.requestFocus();
                                                number_etv.setText("");
                                                pass_etv.setText("");


                                                startActivity(new Intent(login.this, main_navigational_home.class));

                                                loading.dismiss();
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                cursor.close();
                                                finish();
                                            }

                                        }
                                        cursor.close();

                                    } else {

                                        loading.dismiss();
                                        showSnackbar("Your Account is Blocked");
                                        return;

                                    }


                                    return;
                                }


                            }
                        }

                    }
                    // Every match returns above, so a user was found but the password is wrong.
                    if (!task.getResult().isEmpty()) {
                        loading.dismiss();
                        visibleIncTxtWithAnim(inc_pass);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The failure is not reported here; the WhatsApp lookup runs instead and
                        // reports its own result.
                        checkAccountOnWhatsappnumber(value, password);
                    }
                });

    }

    /**
     * Builds a styled snackbar anchored to parentLayout; this local variable shadows the field of
     * the same name.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(parentLayout, msg, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.BLACK);

        // snackbar_text is the message view inside the Material Snackbar layout.
        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setTextSize(14);

        // Resources.getFont exists only from API 26, so older devices keep the current typeface
        // with normal style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            snackbarText.setTypeface(this.getResources().getFont(R.font.opensans_semibold), Typeface.NORMAL);
        else
            snackbarText.setTypeface(snackbarText.getTypeface(), Typeface.NORMAL);


        // The snackbar starts 500 px below its place and slides up over 500 ms.
        snackbarView.setTranslationY(500);
        snackbarView.animate().translationY(0).setDuration(500).start();

        snackbar.show();
    }


    /**
     * Fades a hidden label in over 500 ms. setListener(null) clears any listener a previous
     * animation on the same view left behind, and the animation starts on its own without a start
     * call.
     */
    private void visibleIncTxtWithAnim(View tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setAlpha(0f);

        tv.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null);
    }
}
