/*
 * Runs a sign-up screen that checks four text fields and registers a new user in Firestore. A
 * click on the create button is checked locally first. It then triggers
 * checkAlreadyCreatedAccount, which reads the shared users/user_data document, where every user is
 * stored as numbered fields plus a count. If no stored number or WhatsApp number matches,
 * createNewAccount reads the count again, writes the next numbered set of fields and bumps count.
 * It then records the user through Database and moves to the home screen. The Checked flag and the
 * loading dialog are shared by all these steps and are reset on every rejection or failure path.
 */
package com.belnofen.onebet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class create_new_acc_copy extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Input fields read by both the click validation and the Firestore callbacks; their text is
     * read again inside each callback rather than captured once, so edits made while a request is
     * pending change what is compared and stored.
     */
    private EditText full_name,number_etv,whatsapp_num,pass_etv;
    private Button newAccount_btn;
    /**
     * One dialog instance shown before the duplicate check and dismissed on every rejection or
     * failure, and on the successful hand-off to the home screen.
     */
    private LoadingDialog loadingDialog;
    /**
     * Guards against a second submission while one is in flight. onClick sets it to true and
     * ignores clicks while it stays true, and every rejection or failure branch sets it back to
     * false so the user can try again.
     */
    private boolean Checked = false;
    /**
     * Firestore handle used by both checkAlreadyCreatedAccount and createNewAccount; assigned in
     * onCreate, so neither may run before it.
     */
    private FirebaseFirestore db;

    private TextView login_btn;
    private ImageView back_btn;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_acc);

        full_name = findViewById(R.id.full_name);
        number_etv = findViewById(R.id.number_etv);
        whatsapp_num = findViewById(R.id.whatsapp_num);
        pass_etv = findViewById(R.id.pass_etv);
        newAccount_btn = findViewById(R.id.newAcc);
        back_btn = findViewById(R.id.back_btn);
        // The back arrow behaves like the system back action rather than opening another screen.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        loadingDialog = new LoadingDialog(create_new_acc_copy.this,"Creating New Account...");
        db = FirebaseFirestore.getInstance();



        // Focus is requested before the focus listeners are attached, so this first focus does not
        // repaint any backgrounds; the layout's own drawables apply until focus next moves.
        full_name.requestFocus();

        // hasFocus is not checked, so this runs on both gaining and losing focus and repaints all
        // four fields either way, marking full_name as the enabled one.
        full_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                number_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                full_name.setBackground(getResources().getDrawable(R.drawable.edit_tv_enable));
            }
        });

        // Same repaint pattern as the full_name listener, with number_etv marked enabled and the
        // other three disabled.
        number_etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                full_name.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                number_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_enable));
            }
        });

        // Same repaint pattern, with whatsapp_num marked enabled.
        whatsapp_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                full_name.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                number_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.edit_tv_enable));
            }
        });

        // Same repaint pattern, with pass_etv marked enabled.
        pass_etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                full_name.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                whatsapp_num.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                number_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_disable));
                pass_etv.setBackground(getResources().getDrawable(R.drawable.edit_tv_enable));
            }
        });



        // The activity itself is the click listener, so onClick must filter by view id.
        newAccount_btn.setOnClickListener(this);

    }

    /**
     * Validates the form in a fixed order: all fields non-empty, then phone length, then WhatsApp
     * length, then password length. The first failing rule shows its toast and clears Checked.
     * Only a fully valid form starts the Firestore check.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.newAcc)
        {

            // Checked is set before any validation, so a rapid second tap is ignored even while
            // the toasts are still showing.
            if(!Checked)
            {
                Checked = true;
                // Emptiness is tested with equals(""), so a field holding only spaces counts as
                // filled and passes this step.
                if(!full_name.getText().toString().equals("") &&
                !number_etv.getText().toString().equals("") &&
                !whatsapp_num.getText().toString().equals("") &&
                !pass_etv.getText().toString().equals("")
                )
                {
                    // Exact length, not digit content: "12345678901" (11 chars) passes, while a
                    // 10- or 12-character entry is rejected.
                    if(number_etv.getText().length() == 11)
                    {
                        if(whatsapp_num.getText().length() == 11)
                        {
                            // Only a lower bound is enforced: "abcdef" (6) is rejected and
                            // "abcdefg" (7) or any longer text is accepted.
                            if(pass_etv.getText().toString().length() >= 7)
                            {
                                // The dialog is shown before the asynchronous read starts; from
                                // here on, the callbacks are responsible for dismissing it and
                                // clearing Checked.
                                loadingDialog.show();
                                checkAlreadyCreatedAccount();
                            }
                            else
                            {
                                Toast.makeText(this, "Please Enter Password 7 - 8 Letters", Toast.LENGTH_SHORT).show();
                                Toast.makeText(this, "Password Invalid", Toast.LENGTH_SHORT).show();
                                Checked = false;
                            }
                        }
                        else
                        {
                            Toast.makeText(this, "Please Enter Valid WhatsApp Number", Toast.LENGTH_SHORT).show();
                            Checked = false;
                        }
                    }
                    else
                    {
                        Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                        Checked = false;
                    }
                }
                else
                {
                    Toast.makeText(this, "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                    Checked = false;
                }
            }

        }

    }


    /**
     * Reads users/user_data and compares the entered phone and WhatsApp numbers with every stored
     * user_number_i and user_whatsapp_i for i from 1 to count. It stops at the first match with a
     * toast, or calls createNewAccount once the last record has passed. A missing document is
     * first created with count 0.
     */
    private void checkAlreadyCreatedAccount()
    {
        // All users live as numbered fields in this one document, so a single read covers every
        // existing account.
        db.collection("users").document("user_data").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task)
                    {
                        // An unsuccessful task does nothing here; the failure listener attached
                        // below resets the dialog and Checked.
                        if(task.isSuccessful())
                        {
                                DocumentSnapshot documentSnapshot = task.getResult();
                                if(documentSnapshot.exists())
                                {
                                    long count;
                                    // A document without a count field is treated as holding zero
                                    // users, which sends the flow straight to createNewAccount.
                                    if(documentSnapshot.get("count") == null)
                                    {
                                        count = 0;
                                    }
                                    else
                                    {
                                        // Firestore returns whole numbers as Long, which is why
                                        // the value is unboxed to long here.
                                        count = (long) documentSnapshot.get("count");
                                    }

                                    if(count != 0)
                                    {
                                        // Fields are numbered from 1, so the loop runs to count
                                        // inclusive; with count 3 it checks suffixes 1, 2 and 3.
                                        for(int i = 1; i <= count; i++)
                                        {
                                            // Both branches of this test run the same three
                                            // comparisons with the same messages, so a stored user
                                            // of any type blocks a reused number the same way.
                                            if(documentSnapshot.getString("user_type_"+String.valueOf(i)).equals("1"))
                                            {
                                                String user_number = documentSnapshot.getString("user_number_" + String.valueOf(i));
                                                String user_whatsapp = documentSnapshot.getString("user_whatsapp_" + String.valueOf(i));
                                                // The combined match is tested first so that a
                                                // record matching both numbers gets the plural
                                                // message instead of one of the single-field ones.
                                                if(user_number.equals(number_etv.getText().toString()) && user_whatsapp.equals(whatsapp_num.getText().toString()))
                                                {
                                                    Toast.makeText(create_new_acc_copy.this, "User Already Created", Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(create_new_acc_copy.this, "Please Enter Another Numbers", Toast.LENGTH_SHORT).show();
                                                    loadingDialog.dismiss();
                                                    Checked = false;
                                                    // break stops the scan at the first conflict, so
                                                    // later records are not examined and
                                                    // createNewAccount is never reached.
                                                    break;
                                                }
                                                else if(user_number.equals(number_etv.getText().toString()))
                                                {
                                                    Toast.makeText(create_new_acc_copy.this, "User Already Created", Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(create_new_acc_copy.this, "Please Enter Another Number", Toast.LENGTH_SHORT).show();
                                                    loadingDialog.dismiss();
                                                    Checked = false;
                                                    break;
                                                }
                                                else if(user_whatsapp.equals(whatsapp_num.getText().toString()))
                                                {
                                                    Toast.makeText(create_new_acc_copy.this, "User Already Created", Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(create_new_acc_copy.this, "Please Enter Another Whatsapp Number", Toast.LENGTH_SHORT).show();
                                                    loadingDialog.dismiss();
                                                    Checked = false;
                                                    break;
                                                }
                                                else
                                                {
                                                    // No stored user matched, so create the new one
                                                    if(i == count)
                                                    {
                                                        // Because this runs only when i equals count,
                                                        // creation waits until the last record has been
                                                        // compared; with count 3 and no match at i 1 and 2,
                                                        // it fires at i 3.
                                                        createNewAccount();
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // This branch handles any user_type other than "1"
                                                // with the same lookups and comparisons.
                                                String user_number = documentSnapshot.getString("user_number_" + String.valueOf(i));
                                                String user_whatsapp = documentSnapshot.getString("user_whatsapp_" + String.valueOf(i));

                                                if(user_number.equals(number_etv.getText().toString()) && user_whatsapp.equals(whatsapp_num.getText().toString()))
                                                {
                                                    Toast.makeText(create_new_acc_copy.this, "User Already Created", Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(create_new_acc_copy.this, "Please Enter Another Numbers", Toast.LENGTH_SHORT).show();
                                                    loadingDialog.dismiss();
                                                    Checked = false;
                                                    break;
                                                }
                                                else if(user_number.equals(number_etv.getText().toString()))
                                                {
                                                    Toast.makeText(create_new_acc_copy.this, "User Already Created", Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(create_new_acc_copy.this, "Please Enter Another Number", Toast.LENGTH_SHORT).show();
                                                    loadingDialog.dismiss();
                                                    Checked = false;
                                                    break;
                                                }
                                                else if(user_whatsapp.equals(whatsapp_num.getText().toString()))
                                                {
                                                    Toast.makeText(create_new_acc_copy.this, "User Already Created", Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(create_new_acc_copy.this, "Please Enter Another Whatsapp Number", Toast.LENGTH_SHORT).show();
                                                    loadingDialog.dismiss();
                                                    Checked = false;
                                                    break;
                                                }
                                                else
                                                {
                                                    // Same last-record rule as the type "1" branch:
                                                    // creation only after suffix count has been compared
                                                    // without a match.
                                                    if(i == count)
                                                    {
                                                        createNewAccount();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // count of 0 means there are no records to compare, so
                                        // creation starts immediately.
                                        createNewAccount();
                                    }
                                }
                                else
                                {
                                    // Create the counter document, then check again
                                    Map<String,Object> user_data_count = new HashMap<>();
                                    // Starts the counter at 0 so the next pass finds an existing
                                    // document and takes the count == 0 path.
                                    user_data_count.put("count",0);
                                    db.collection("users").document("user_data").set(user_data_count);
                                    // The re-check is issued right after set() is started, without
                                    // waiting for that write to finish or attaching any listener
                                    // to it.
                                    checkAlreadyCreatedAccount();
                                }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        Checked = false;
                    }
                });
    }
    /**
     * Reads count again, builds a map of fields suffixed with count+1 for the new user and writes
     * them together with the new count in one update. On success, it stores the user through
     * Database, then checks the first local row before creating the per-user document and opening
     * the home screen.
     */
    private void createNewAccount()
    {
        db.collection("users").document("user_data").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task)
                    {
                        if(task.isSuccessful())
                        {
                            // The count is read fresh here rather than passed from the duplicate
                            // check, so the suffix reflects the document as it is now.
                            DocumentSnapshot documentSnapshot = task.getResult();
                            if(documentSnapshot.exists())
                            {
                                long current_count;
                                if(documentSnapshot.get("count") == null)
                                {
                                    current_count = 0;
                                }
                                else
                                {
                                    current_count = (long) documentSnapshot.get("count");
                                }

                                Map<String, Object> new_user_data = new HashMap<>();
                                // With current_count 3 every key gets suffix 4, for example
                                // user_active_4 and user_number_4, matching the names the
                                // duplicate check reads.
                                new_user_data.put("user_active_"+ String.valueOf(current_count+1),0);
                                new_user_data.put("user_amount_"+ String.valueOf(current_count+1),0);
                                new_user_data.put("user_betpro_password_"+ String.valueOf(current_count+1),"");
                                new_user_data.put("user_betpro_username_"+ String.valueOf(current_count+1),"");
                                new_user_data.put("user_blocked_"+ String.valueOf(current_count+1),0);
                                new_user_data.put("user_email_"+ String.valueOf(current_count+1), "");
                                new_user_data.put("user_fullname_"+ String.valueOf(current_count+1), full_name.getText().toString());
                                new_user_data.put("user_number_"+ String.valueOf(current_count+1), number_etv.getText().toString());
                                // Only the result of HashPassword goes into the map; the raw text
                                // from pass_etv is never written to Firestore.
                                String user_password = new HashPassword().hashPassword(pass_etv.getText().toString());
                                new_user_data.put("user_password_"+ String.valueOf(current_count+1), user_password);

                                new_user_data.put("user_type_"+ String.valueOf(current_count+1), "1");
                                new_user_data.put("user_whatsapp_"+ String.valueOf(current_count+1), whatsapp_num.getText().toString());
                                // document() with no argument only creates a reference with a
                                // generated id; nothing is written until docRef.set runs later,
                                // but the id is already stored as user_id_N.
                                final DocumentReference docRef = db.collection("users").document();
                                new_user_data.put("user_id_"+ String.valueOf(current_count+1), docRef.getId());

                                // Body of the per-user document at docRef; it holds only the full
                                // name.
                                Map<String,Object> user_data = new HashMap<>();
                                user_data.put("fullname",full_name.getText().toString());

                                // Writing count in the same update as the new fields means the
                                // record and the counter change together in one write.
                                new_user_data.put("count",current_count+1);

                                // update() merges these keys into the existing user_data document
                                // and leaves every other user's fields untouched.
                                db.collection("users").document("user_data")
                                        .update(new_user_data)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid)
                                            {
                                                String user_name = full_name.getText().toString();
                                                String user_phone = whatsapp_num.getText().toString();
                                                String doc_id = docRef.getId();
                                                String user_number = number_etv.getText().toString();
                                                // A failure inside updateDataMethod is logged and
                                                // swallowed, so execution still goes on to read the
                                                // local database below.
                                                try {
                                                    new Database(create_new_acc_copy.this).updateDataMethod(
                                                            "1",
                                                            user_name,
                                                            user_phone,
                                                            "",
                                                            1,
                                                            user_number,
                                                            doc_id,
                                                            0,"","");
                                                }catch (Exception e)
                                                {
                                                    Log.e("Database-Error-122",e.getMessage());

                                                }
                                                // Only the first row is read; column index 1 must
                                                // equal 1 before the user document is written and
                                                // the screen changes.
                                                Cursor check = new Database(create_new_acc_copy.this).viewMethod();
                                                if (check.moveToNext()) {
                                                    int user_check = check.getInt(1);
                                                    if(user_check == 1)
                                                    {
                                                        // The per-user document is written only after the
                                                        // shared update has succeeded and the local check
                                                        // has passed; this write is not awaited.
                                                        docRef.set(user_data);
                                                        number_etv.requestFocus();
                                                        number_etv.setText("");
                                                        pass_etv.setText("");
                                                        loadingDialog.dismiss();
                                                        Intent intent = new  Intent(create_new_acc_copy.this, main_navigational_home.class);
                                                        startActivity(intent);
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        // finish() removes the sign-up screen from the back
                                                        // stack, so back from the home screen does not
                                                        // return to this form.
                                                        finish();
                                                    }
                                                }
                                                // The cursor is closed whether or not the first row
                                                // passed the check.
                                                check.close();

                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                // A failed update leaves count and the numbered
                                                // fields unchanged, so the dialog is dismissed and
                                                // Checked is cleared to allow another attempt.
                                                e.printStackTrace();
                                                loadingDialog.dismiss();
                                                Checked = false;
                                            }
                                        });
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed read of user_data gets the same reset as the other failure
                        // paths: the dialog is dismissed and Checked is cleared.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        Checked = false;
                    }
                });
    }
}
