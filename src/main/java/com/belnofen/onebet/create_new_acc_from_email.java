/*
 * Runs the sign-up screen for a new account with a name, email, WhatsApp number and password. A
 * tap on the create button is checked first on the device: empty fields, email shape, number
 * length and password length. It then reads every document in the Firestore "users" collection and
 * compares email and number with each one. If nothing matches, createNewAccount writes a row to
 * the local Database, reads that table back, and only then writes the new Firestore document. The
 * Checked flag is shared across these steps and stays true while a submission is running.
 */
package com.belnofen.onebet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener for the login link and the create button, and onClick
 * tells them apart by view id.
 */
public class create_new_acc_from_email extends AppCompatActivity implements View.OnClickListener{
    private EditText email_etv, full_name, whatsapp_num, pass_etv;
    private Button back_btn;
    private ConstraintLayout parentLayout;
    /**
     * Guards against a second submission: onClick sets it true before validating, and every failed
     * check, duplicate match or Firestore failure sets it back to false.
     */
    private boolean Checked = false;
    private TextView inc_email, inc_pass, inc_name, inc_wtapp, login_btn;
    private LoadingDialog loadingDialog;
    private FirebaseFirestore db;
    private AppCompatButton btn_login, newAccount_btn;
    private ImageView passwordToggle;
    /**
     * Recomputed from the field's input type on every toggle tap, so its earlier value never
     * matters.
     */
    boolean visible =false;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        full_name=findViewById(R.id.full_name);
        email_etv=findViewById(R.id.number_etv);
        whatsapp_num=findViewById(R.id.whatsapp_num);
        pass_etv=findViewById(R.id.pass_etv);
        login_btn=findViewById(R.id.btn_login);
        newAccount_btn=findViewById(R.id.newAcc);
        back_btn=findViewById(R.id.button);
        // Goes through onBackPressed so that its loading-dialog check runs, then calls finish.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        passwordToggle = findViewById(R.id.password_toggle_imageview);
        parentLayout = findViewById(R.id.parentLayout);
        inc_email = findViewById(R.id.inc_email);
        inc_pass = findViewById(R.id.inc_password);
        inc_name = findViewById(R.id.inc_name);
        inc_wtapp = findViewById(R.id.inc_phone);
        loadingDialog=new LoadingDialog(this,"Creating New Account...");
        db = FirebaseFirestore.getInstance();
        full_name.requestFocus();
        // Each field's focus listener gives itself the active background and gives the other three
        // the inactive one, so exactly one field looks highlighted.
        full_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                email_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                full_name.setBackground(getResources().getDrawable(R.drawable.etv_bck_new_active));
                // The eye icon hides when focus leaves the password field while it is still empty,
                // and stays visible once some password has been typed.
                if(pass_etv.getText().toString().equals("")){
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });
        email_etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                full_name.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                email_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new_active));
                if(pass_etv.getText().toString().equals("")){
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });
        whatsapp_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                full_name.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                email_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.etv_bck_new_active));
                if(pass_etv.getText().toString().equals("")){
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });
        pass_etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                full_name.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                email_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new2));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.etv_bck_new_active));
                // Focusing the password field tints the eye icon and always shows it, even while
                // the field is empty.
                passwordToggle.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.edit_tv_stroke_color)));
                passwordToggle.setVisibility(View.VISIBLE);
            }
        });
        // Built once and reapplied after every input-type change, so the hidden and visible
        // password states show the same font.
        Typeface userTypeFace = Typeface.create("opensans_regular", Typeface.NORMAL);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the input type changes so that the cursor can be put back where it
                // was afterwards.
                int originalSelectionStart = pass_etv.getSelectionStart();
                // true while the password is currently hidden
                visible = pass_etv.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pass_etv.requestFocus();
                if (visible) {
                    pass_etv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pass_etv.setTypeface(userTypeFace);
                    passwordToggle.setImageResource(R.drawable.ic_password_toggle_off);
                } else {
                    pass_etv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pass_etv.setTypeface(userTypeFace);
                    passwordToggle.setImageResource(R.drawable.ic_password_toggle);
                }
                // Puts the cursor back at its saved position after the input type is switched.
                pass_etv.setSelection(originalSelectionStart);
            }
        });
        // Both buttons go to the shared onClick below.
        newAccount_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);

    }
    /**
     * Fetches the whole users collection and looks for a document whose stored email equals the
     * typed email in lowercase, or whose stored WhatsApp number equals the typed number exactly.
     * Only documents with user_type "1", "2" or "3" are compared, and those two branches do the
     * same thing. Documents with any other type are still counted toward the last-index test. Any
     * match ends the loop before createNewAccount can run.
     */
    private void checkAlreadyCreatedAccount() {
        db.collection("users").get().addOnCompleteListener(task -> {
            // The failure listener below handles a failed query.
            if (!task.isSuccessful()) return;
            // Counts the documents seen. With three documents and no match, i reaches 2 on the
            // third one, which equals size() - 1, so the account is created exactly once.
            int i = 0;
            for (QueryDocumentSnapshot document : task.getResult() ) {
                if (document.exists()) {
                       if (document.getString("user_type")!=null && (document.getString("user_type").equals("2") || document.getString("user_type").equals("3"))){
                           String emailCheck2=document.getString("user_email");
                           String wtappCheck2=document.getString("user_whatsapp");
                           // The email is compared in lowercase because createNewAccount stores
                           // emails lowercased, while the WhatsApp number is compared exactly as
                           // typed.
                           if (emailCheck2.equals(email_etv.getText().toString().toLowerCase()) && wtappCheck2.equals(whatsapp_num.getText().toString())){
                               showSnackbar("User Already Created");
                               showSnackbar("Please Enter Another email and whatsapp number");
                               loadingDialog.dismiss();
                               // Resetting the flag and breaking here skips the last-index test,
                               // so no account is created and the user can submit again with other
                               // details.
                               Checked=false;
                               break;
                           }else if(emailCheck2.equals(email_etv.getText().toString().toLowerCase())){
                               showSnackbar("User Already Created");
                               showSnackbar("Please Enter Another Email");
                               loadingDialog.dismiss();
                               Checked = false;
                               break;
                           } else if (wtappCheck2.equals(whatsapp_num.getText().toString())) {
                               showSnackbar("User Already Created");
                               showSnackbar("Please Enter Another Whatsapp Number");
                               loadingDialog.dismiss();
                               Checked = false;
                               break;
                           }
                       }else  if (document.getString("user_type")!=null && document.getString("user_type").equals("1")){
                           String emailCheck3=document.getString("user_email");
                           String wtappCheck3=document.getString("user_whatsapp");
                           if (emailCheck3.equals(email_etv.getText().toString().toLowerCase()) && wtappCheck3.equals(whatsapp_num.getText().toString())){
                               showSnackbar("User Already Created");
                               showSnackbar("Please Enter Another email and whatsapp number");
                               loadingDialog.dismiss();
                               Checked=false;
                               break;
                           }else if(emailCheck3.equals(email_etv.getText().toString().toLowerCase())){
                               showSnackbar("User Already Created");
                               showSnackbar("Please Enter Another Email");
                               loadingDialog.dismiss();
                               Checked = false;
                               break;
                           } else if (wtappCheck3.equals(whatsapp_num.getText().toString())) {
                               showSnackbar("User Already Created");
                               showSnackbar("Please Enter Another Whatsapp Number");
                               loadingDialog.dismiss();
                               Checked = false;
                               break;
                           }
                       }
                }
                // no duplicate found after checking the last document
                if (i == task.getResult().size() - 1) {
                    createNewAccount();
                }
                i++;
            }
            // An empty collection never enters the loop, so there is nothing to compare against.
            if (task.getResult().isEmpty()) {
                createNewAccount();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                Checked = false;
            }
        });


    }
    /**
     * Builds the new user's Firestore fields, with user_type "3", zero balance, zero blocked and
     * active flags, a withdraw limit of 25000 and empty betpro credentials. It saves a local row
     * through Database and checks that row before writing to Firestore. The email is lowercased
     * for Firestore but passed to the local row as typed.
     */
    private void createNewAccount() {
        Map<String, Object> data = new HashMap<>();
        data.put("user_amount", 0);
        data.put("user_betpro_password", "");
        data.put("user_betpro_username", "");
        data.put("user_blocked", 0);
        data.put("user_active", 0);
        data.put("user_email", email_etv.getText().toString().toLowerCase());
        data.put("user_fullname", full_name.getText().toString());
        data.put("user_number", whatsapp_num.getText().toString());
        // The password is passed through HashPassword before it is put in the map, so this method
        // never puts the typed text into the map.
        data.put("user_password", new HashPassword().hashPassword(pass_etv.getText().toString()));
        data.put("user_type", "3");
        data.put("user_whatsapp", whatsapp_num.getText().toString());
        data.put("withdraw_limit", 25000);
        // document() with no argument gives a new document ID before anything is written, so the
        // same ID can be stored as user_id and in the local row.
        DocumentReference docref=db.collection("users").document();
        data.put("user_id",docref.getId());
        String strname=full_name.getText().toString();
        String withname=whatsapp_num.getText().toString();
        String refe = docref.getId();
        String useremail = email_etv.getText().toString();
        try {
            // A failure in the local update is only logged, and the method goes on to read the
            // table anyway.
            Database db = new Database(create_new_acc_from_email.this);
            db.updateDataMethod("1", strname, withname, useremail,1,"", refe, 0,"","");
        }catch (Exception d){
            Log.e("Database-Error-122", d.getMessage());
        }
        Cursor data2 = new Database(create_new_acc_from_email.this).viewMethod();
        // Firestore is written only when the table has a first row whose column 1 holds 1.
        // Otherwise nothing is sent and no listener is attached.
        if (data2.moveToNext() && data2.getInt(1) == 1) {
            docref.set(data).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // After a successful write the email and password fields are cleared, the
                    // loading dialog closes, and the user is sent to the home screen.
                    email_etv.requestFocus();
                    email_etv.setText("");
                    pass_etv.setText("");
                    loadingDialog.dismiss();
                    Intent i = new Intent(create_new_acc_from_email.this, main_navigational_home.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // finish removes this screen, so pressing back from home does not come back to
                    // the sign-up form.
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    Checked = false;
                }
            });
        }
        // Closed right after the write is started, because the asynchronous callbacks never read
        // the cursor.
        data2.close();

    }

    /**
     * Shows a long snackbar with a black background and white 14sp text. On API 26 and above the
     * font is loaded from resources, because Resources.getFont only exists from that level. Below
     * it the text keeps its current typeface.
     */
    private void showSnackbar(String txtMsg) {
        Snackbar snackbar = Snackbar.make(parentLayout, txtMsg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.BLACK);
        // Set text color and size
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // Set custom typeface (font) and style
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface customTypeface = getResources().getFont(R.font.opensans_semibold);
            textView.setTypeface(customTypeface, Typeface.NORMAL);
        } else {
            Typeface typeface = textView.getTypeface();
            textView.setTypeface(typeface, Typeface.NORMAL);
        }

        // Slide in from below
        snackbarView.setTranslationY(500);
        // The view starts 500 pixels down and moves up to its resting place over 500 ms.
        snackbarView.animate().translationY(0).setDuration(500).start();
        snackbar.show();
    }

    /**
     * Fades an error label in from fully transparent to fully opaque over 500 ms.
     */
    private void visibleIncTxtWithAnim(View vw) {
        vw.setVisibility(View.VISIBLE);
        vw.setAlpha(0f); // Set alpha to 0 for initial state

        // setListener(null) removes any listener left on the view's shared animator from an
        // earlier animation.
        vw.animate()
                .alpha(1f) // Set alpha to 1 for final state
                .setDuration(500) // Duration in milliseconds
                .setListener(null);
    }

    /**
     * When the loading dialog is not showing, finish is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!loadingDialog.isShowing()){
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The login link just closes this screen with a fade, which returns to whatever screen
            // opened it.
            case R.id.btn_login:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.newAcc:
                // All four error labels are hidden first, so only the checks that fail on this tap
                // show a label.
                inc_email.setVisibility(View.GONE);
                inc_pass.setVisibility(View.GONE);
                inc_name.setVisibility(View.GONE);
                inc_wtapp.setVisibility(View.GONE);
                // While a submission is running, Checked is true and further taps do nothing.
                if (!Checked) {
                    Checked = true;
                    // If any field is empty, every empty field gets its label. The WhatsApp label
                    // also appears when the number is shorter than 11 characters: "0300" with an
                    // empty name marks both.
                    if (full_name.getText().toString().equals("") || email_etv.getText().toString().equals("") || whatsapp_num.getText().toString().equals("") || pass_etv.getText().toString().equals("")) {

                        if (full_name.getText().toString().isEmpty()) {
                            visibleIncTxtWithAnim(inc_name);
                        }
                        if (email_etv.getText().toString().isEmpty()) {
                            visibleIncTxtWithAnim(inc_email);
                        }
                        if (whatsapp_num.getText().toString().isEmpty() || whatsapp_num.getText().length() < 11) {
                            visibleIncTxtWithAnim(inc_wtapp);
                        }
                        if (pass_etv.getText().toString().isEmpty()) {
                            visibleIncTxtWithAnim(inc_pass);
                        }
                        showSnackbar("Please Enter Valid Details");
                        Checked = false;
                    } else if (full_name.getText().toString().isEmpty()) {
                        visibleIncTxtWithAnim(inc_name);
                    } else if (!email_etv.getText().toString().contains("@")) {
                        visibleIncTxtWithAnim(inc_email);
                        showSnackbar("Please Enter Valid Email");
                        Checked = false;
                        loadingDialog.dismiss();
                    } else if (whatsapp_num.getText().length() < 11 || whatsapp_num.getText().length() > 20) {
                        visibleIncTxtWithAnim(inc_wtapp);
                        showSnackbar("Please Enter Valid WhatsApp Number");
                        Checked = false;
                    } else if (pass_etv.getText().toString().length() <= 7) {
                        visibleIncTxtWithAnim(inc_pass);
                        showSnackbar("Please Enter Password 7 - 8 Letters");
                        showSnackbar("Password Invalid");
                        Checked = false;
                    } else if (!email_etv.getText().toString().contains(".com") &&
                            !email_etv.getText().toString().contains("Com") &&
                            !email_etv.getText().toString().contains("COM")) {
                        visibleIncTxtWithAnim(inc_email);
                        showSnackbar("login failed please enter valid Email");
                        Checked = false;
                    } else if (!email_etv.getText().toString().contains("gmail")
                            && !email_etv.getText().toString().contains("Gmail")
                            && !email_etv.getText().toString().contains("GMAIL")
                    ) {
                        visibleIncTxtWithAnim(inc_email);
                        showSnackbar("login failed please enter valid Email");
                        Checked = false;
                    } else {
                        // Reached only after every check passes, and Checked stays true until the
                        // duplicate check or the write finishes or fails.
                        loadingDialog.show();
                        checkAlreadyCreatedAccount();
                    }
                }
        }
    }
}
