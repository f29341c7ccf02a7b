/*
 * Runs a deposit screen that shows the receiving account from the static payment model, lets the
 * user pick or type an amount and attach a proof image, then files a deposit request in Firestore.
 * A submit tap parses the amount. deposit() reads the local user row.
 * uploadImageToFirebaseStorage() scans pendingUsers for an open request, then compresses and
 * uploads the image to Firebase Storage. saveImageDownloadUrlToFirestore() writes the request
 * document and sends a notification. The Checked flag, amount and proofUri are shared across these
 * asynchronous steps. The loading dialog shown on submit is dismissed from within them as the
 * request succeeds or fails.
 */
package com.belnofen.onebet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reads the static p_model in onCreate without a null check, so callers must assign it before
 * starting this activity.
 */
public class Tranfer_funds2 extends AppCompatActivity {
    /**
     * Busy flag for submit. It is set true when a submission starts and cleared on validation
     * failures, on the error paths that reset it, and after an activation request is saved. A tap
     * while it is already true only clears it.
     */
    private boolean Checked = false;
    /**
     * Deposit amount in whole units. It is reset to 0 and re-parsed from the text field on each
     * submit tap that starts a submission, so the preset buttons matter only through the text they
     * write.
     */
    private int amount = 0;

    /**
     * Receiving account details: bank name, account number, title, and an account type number.
     * That number picks the dialog icon and is stored as acc_type. The field is static and is read
     * directly in onCreate and later, so it must be set before launch.
     */
    public static paymentModel p_model;

    /**
     * Request code matched in onRequestPermissionsResult to reopen the image picker once storage
     * access is granted.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    private ImageView back_btn, cancel_btn_from_dialog2, top_icon_from_dialog2,copy_acc;
    private CardView submit_btn, button_select_amount1, button_select_amount2, button_select_amount3, button_select_amount4;
    private ImageView pictureView;
    private LinearLayout imagePicker;

    private EditText amount_etv;
    /**
     * URI of the chosen proof image, set only by the document-picker result. It stays null until a
     * picture is picked; in that case the request is saved with an empty proof URL.
     */
    private Uri proofUri;
    private LoadingDialog loadingDialog;
    private TextView bank_name, acc_num, acc_title, msg_txt_from_dialog2;
    /**
     * One message dialog is reused for all status messages. Its views are bound once in onCreate,
     * and its icon and text are swapped by Dialog2_create.
     */
    private Dialog dialog2;
    /**
     * Firestore handle set in onCreate and used by the duplicate scan. It is reassigned to the
     * same default instance before each request write.
     */
    private FirebaseFirestore db;
    private final String TAG = "select_account";
    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * Registered during construction, as result launchers must be registered before the activity
     * starts. The image picker uses activityResultLauncher instead.
     */
    private ActivityResultLauncher<String> selectImageLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> {
            });

    /**
     * Receives the document picker result. On success it keeps long-term access to the chosen URI,
     * previews it, stores it as proofUri and enables the submit button.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @SuppressLint("WrongConstant")
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                // The result Intent carries the picked URI in its data; a result without one
                // changes nothing on screen.
                if (data.getData() != null) {
                    Uri singeleImage = data.getData();
                    // Keeps only the read and write grant bits of the returned flags, since only
                    // those may be persisted. For example, flags 0x43 (read, write, persistable)
                    // become 0x3.
                    int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        // Lets the URI stay readable after this activity or process ends. A
                        // failure is only printed, so the image can still be used for this
                        // session.
                        getContentResolver().takePersistableUriPermission(singeleImage, takeFlags);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    if (singeleImage != null) {
                        pictureView.setImageURI(singeleImage);
                        proofUri = singeleImage;
                        // Re-enables submit once a proof image has been chosen.
                        submit_btn.setEnabled(true);
                        submit_btn.setClickable(true);
                    }
                }
            }
        }
    });

    /**
     * Sets the dialog icon from the account type number (1 to 4) and shows the message. Any other
     * number, such as -1, matches no case, sets nothing and shows no dialog.
     */
    private void Dialog2_create(String txt_msg, int i) {
        switch (i) {
            case 1:
                top_icon_from_dialog2.setImageDrawable(this.getDrawable(R.drawable.easypaisa_svg));
                msg_txt_from_dialog2.setText(txt_msg);
                dialog2.show();
                break;

            case 2:
                top_icon_from_dialog2.setImageDrawable(this.getDrawable(R.drawable.jazz_cash_logo_vector_1));
                msg_txt_from_dialog2.setText(txt_msg);
                dialog2.show();
                break;

            case 3:
                top_icon_from_dialog2.setImageDrawable(this.getDrawable(R.drawable.bank_tranfer2));
                msg_txt_from_dialog2.setText(txt_msg);
                dialog2.show();
                break;

            case 4:
                top_icon_from_dialog2.setImageDrawable(this.getDrawable(R.drawable.cash_maal));
                msg_txt_from_dialog2.setText(txt_msg);
                dialog2.show();
                break;
        }
    }

    /**
     * Reads the first row of the local Database to get the user's id, name, initial-deposit flag
     * and WhatsApp number. If the payment model is complete and an amount is set, it starts the
     * duplicate check and upload. Each stop path closes the cursor, dismisses the loading dialog
     * and clears Checked.
     */
    private void deposit() {
        Database db = new Database(Tranfer_funds2.this);
        Cursor cursor = db.viewMethod();

        String id = "";
        String name = "";
        String whatsapp = "";
        int initial_deposit = 0;


        // Column 9 holds the user id, 2 the name, 5 the initial-deposit flag (0 or 1, as used when
        // saving) and 3 the WhatsApp number.
        if (cursor.moveToNext()) {
            id = cursor.getString(9);
            name = cursor.getString(2);
            initial_deposit = cursor.getInt(5);
            whatsapp = cursor.getString(3);
            // Closed here, before any branching, because each branch below either returns or hands
            // off to asynchronous work that no longer needs the cursor.
            cursor.close();
            // A blank id means there is no usable local user, so the submission stops without a
            // message.
            if (id.equals("")) {
                loadingDialog.dismiss();
                Checked = false;
                return;
            } else {
                // Both branches apply the same completeness test and make the same call. A null
                // proofUri is passed on and leads to a request saved with an empty proof URL.
                if (proofUri != null) {
                    if (!p_model.getAcc_title().isEmpty() && p_model.getBank_img_num() != -1 && !p_model.getBank_name().isEmpty() && amount != 0) {
                        uploadImageToFirebaseStorage(proofUri, id, name, initial_deposit, whatsapp);
                    } else {
                        // If the failing check is bank_img_num being -1, Dialog2_create matches no
                        // case, so only the loading dialog is dismissed and nothing is shown.
                        Dialog2_create("Banking details not available right now.", p_model.getBank_img_num());
                        loadingDialog.dismiss();
                        Checked = false;
                    }
                } else if (!p_model.getAcc_title().isEmpty() && p_model.getBank_img_num() != -1 && !p_model.getBank_name().isEmpty() && amount != 0) {
                    uploadImageToFirebaseStorage(proofUri, id, name, initial_deposit, whatsapp);
                } else {
                    Dialog2_create("Banking details not available right now.", p_model.getBank_img_num());
                    loadingDialog.dismiss();
                    Checked = false;
                }
            }
        } else {
            cursor.close();
            loadingDialog.dismiss();
            Checked = false;
        }
    }

    /**
     * Writes the request document. For a user whose initial-deposit flag is 0, it goes to
     * pendingUsers as an activation request; for 1, it goes to the deposit collection. Any other
     * flag value writes nothing. Both documents carry the same fields, with status 0.
     */
    private void saveImageDownloadUrlToFirestore(String imageUrl, String id, String name, int initial_deposit, String whatsapp) {

        Database db_data = new Database(this);
        Cursor dbcursor = db_data.viewMethod();

        // The email comes from column 6 of the same local row and is stored as bet_pro_username.
        // It stays empty if the table has no row.
        String email = "";

        if (dbcursor.moveToNext()) {
            email = dbcursor.getString(6);
        }
        dbcursor.close();


        // Selects the target collection by the initial-deposit flag read from column 5 of the
        // local row.
        switch (initial_deposit) {
            case 0:
                this.db = FirebaseFirestore.getInstance();
                if (amount >= 1000) {
                    // document() creates the id locally before writing, so the id can be stored
                    // inside the document as docID in the same write.
                    DocumentReference pendingUserRef = this.db.collection("pendingUsers").document();
                    String documentId = pendingUserRef.getId();
                    Map<String, Object> pendingUserData = new HashMap<>();
                    pendingUserData.put("user_id", id);
                    pendingUserData.put("username", name);
                    pendingUserData.put("acc_type", p_model.getBank_img_num());
                    pendingUserData.put("amount", amount);
                    pendingUserData.put("to", p_model.getAcc_title());
                    pendingUserData.put("acc", p_model.getAcc_num());
                    pendingUserData.put("deposit_bank_name", p_model.getBank_name());
                    // Sender account fields are written as empty strings in both request types.
                    pendingUserData.put("sender_acc_num", "");
                    pendingUserData.put("sender_acc_name", "");
                    pendingUserData.put("sender_acc_trx_id", "");
                    pendingUserData.put("bet_pro_username", email);
                    pendingUserData.put("proof", imageUrl);
                    pendingUserData.put("docID", documentId);
                    pendingUserData.put("status", 0);
                    pendingUserData.put("whatsapp", whatsapp);
                    // A server-side timestamp, which the duplicate scan in
                    // uploadImageToFirebaseStorage orders by.
                    pendingUserData.put("date_and_time", FieldValue.serverTimestamp());

                    pendingUserRef.set(pendingUserData)
                            .addOnSuccessListener(aVoid -> {
                                // On success the admin topic is notified, the busy flag is cleared
                                // and the success dialog is shown. Closing that dialog leaves the
                                // screen through its dismiss listener.
                                sendNotification("Deposit", "Deposit of Amount " + amount + " For User Activation");
                                loadingDialog.dismiss();
                                Checked = false;
                                Dialog2_create("Deposit request created successfully.", p_model.getBank_img_num());
                            })
                            .addOnFailureListener(e -> {
                                loadingDialog.dismiss();
                                // A failed write dismisses the loading dialog, leaves the screen
                                // and logs the Firestore error message.
                                onBackPressed();
                                Log.e(TAG, "Error saving image download URL to Firestore: " + e.getMessage());
                            });
                } else {
                    // An amount under 1000 writes nothing and leaves the screen after the
                    // snackbar.
                    showSnackbar("Something Wrong Please Check Your Internet Connection");
                    onBackPressed();
                }
                break;

            case 1:
                this.db = FirebaseFirestore.getInstance();
                if (amount >= 1000) {
                    // Same fields as the activation request; only the collection and the
                    // notification text differ.
                    DocumentReference depositDocumentRef = this.db.collection("deposit").document();
                    String depositId = depositDocumentRef.getId();

                    Map<String, Object> depositData = new HashMap<>();

                    depositData.put("user_id", id);
                    depositData.put("username", name);
                    depositData.put("acc_type", p_model.getBank_img_num());
                    depositData.put("amount", amount);
                    depositData.put("to", p_model.getAcc_title());
                    depositData.put("acc", p_model.getAcc_num());
                    depositData.put("deposit_bank_name", p_model.getBank_name());
                    depositData.put("sender_acc_num", "");
                    depositData.put("sender_acc_name", "");
                    depositData.put("sender_acc_trx_id", "");
                    depositData.put("bet_pro_username", email);
                    depositData.put("proof", imageUrl);
                    depositData.put("docID", depositId);
                    depositData.put("status", 0);
                    depositData.put("whatsapp", whatsapp);
                    depositData.put("date_and_time", FieldValue.serverTimestamp());

                    depositDocumentRef.set(depositData)
                            .addOnSuccessListener(aVoid -> {
                                // Notifies with the plain deposit text and shows the success
                                // dialog, whose dismissal leaves the screen.
                                sendNotification("Deposit", "Deposit of Amount " + amount);
                                loadingDialog.dismiss();
                                Dialog2_create("Deposit request created successfully.", p_model.getBank_img_num());
                            })
                            .addOnFailureListener(e -> {
                                loadingDialog.dismiss();
                                Checked = false;
                                onBackPressed();
                                Log.e(TAG, "Error saving image download URL to Firestore: " + e.getMessage());
                            });
                } else {
                    showSnackbar("Something Wrong Please Check Your Internet Connection");
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Opens the system document picker limited to openable images. The chosen URI arrives in
     * activityResultLauncher, which can persist access because ACTION_OPEN_DOCUMENT grants
     * persistable permissions.
     */
    private void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activityResultLauncher.launch(intent);
    }

    private void sendNotification(String title, String message) {
        // Hands the title and message to FcmSender2, addressed to a fixed topic path rather than a
        // device token.
        FcmSender2.sendDataMessageToDevice(Tranfer_funds2.this, "/topics/com.admin.onebet", title, message);
    }

    /**
     * Shows a long snackbar on parentLayout, which must be a ConstraintLayout for the cast to
     * succeed. It is styled black with white text and started with the slide_up animation.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make((ConstraintLayout) findViewById(R.id.parentLayout), message, Snackbar.LENGTH_LONG);
        View customSnackView = snackbar.getView();
        customSnackView.setBackgroundColor(Color.BLACK);
        TextView textView = customSnackView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        customSnackView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        snackbar.show();
    }

    /**
     * Binds views and fills the account fields from p_model. Builds the reusable message dialog
     * and wires the amount presets, submit, image picker and copy buttons. Registers the network
     * receiver that onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tranfer_funds2);
        back_btn = findViewById(R.id.back_btn);
        submit_btn = findViewById(R.id.submit_b);
        copy_acc = findViewById(R.id.account_copy_button);
        imagePicker = findViewById(R.id.add_photo);
        pictureView = findViewById(R.id.imageView6);
        bank_name = findViewById(R.id.deposit_bank_name);
        acc_num = findViewById(R.id.deposit_acc_number);
        acc_title = findViewById(R.id.deposit_acc_title);

        button_select_amount1 = findViewById(R.id.button_select_amount1);
        button_select_amount2 = findViewById(R.id.button_select_amount2);
        button_select_amount3 = findViewById(R.id.button_select_amount3);
        button_select_amount4 = findViewById(R.id.button_select_amount4);


        amount_etv = findViewById(R.id.amount_deposit_etv);
        amount_etv.requestFocus();

        // Allows at most one decimal point in the amount
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                if (dest.toString().contains(".") && source.toString().equals(".")) {
                    return "";
                }

                return null;
            }
        };

        // setFilters replaces any filters set in the layout, such as a maximum length, with this
        // single filter.
        amount_etv.setFilters(new InputFilter[]{filter});
        loadingDialog = new LoadingDialog(this, "");
        db = FirebaseFirestore.getInstance();

        // Displayed values come straight from the static model, so it must be filled before this
        // screen opens.
        bank_name.setText(p_model.getBank_name());
        acc_num.setText(p_model.getAcc_num());
        acc_title.setText(p_model.getAcc_title());

        dialog2 = new Dialog(this);
        dialog2.setContentView(R.layout.message_dialog);

        cancel_btn_from_dialog2 = dialog2.findViewById(R.id.cancel_button);

        top_icon_from_dialog2 = dialog2.findViewById(R.id.msg_icon);

        msg_txt_from_dialog2 = dialog2.findViewById(R.id.msg_txt);

        // Dismissing first also fires the dismiss listener set below, which itself calls
        // onBackPressed.
        cancel_btn_from_dialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                onBackPressed();
            }
        });

        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(R.color.window_dialog_back_color);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        // Sizes the dialog window to fill the screen in both directions.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        int marginInDp = 10;
        // Converts 10 dp to pixels using the display density and truncates. For example, 10 dp at
        // density 2.75 gives 27.5, stored as 27.
        int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp,
                getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        marginLayoutParams.setMargins(marginInPx, 0, marginInPx, 0);

        // Only the full-size width and height are applied to the window.
        window.setAttributes(layoutParams);

        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        // Every way the dialog closes, including back, an outside touch and the cancel button,
        // ends in leaving this screen.
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });


        // Each preset writes both the text and the field. Submit re-parses the text, so a later
        // edit in the field wins over the preset.
        button_select_amount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_etv.setText("1000");
                amount = 1000;
            }
        });

        button_select_amount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_etv.setText("3000");
                amount = 3000;
            }
        });

        button_select_amount3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_etv.setText("5000");
                amount = 5000;
            }
        });

        button_select_amount4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_etv.setText("10000");
                amount = 10000;
            }
        });

        switch (p_model.getBank_img_num()) {

            case 1:

                break;

            case 2:

                break;

            case 3:

                break;

            case 4:

                break;
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Guards against double submission with Checked, validates the typed amount and starts
        // deposit(). The loading dialog is shown before validation and dismissed again on each
        // rejected input.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.setMessage("Sending Deposit...");
                loadingDialog.show();

                if (!Checked) {
                    Checked = true;
                    // Cleared first so a failed parse never leaves an earlier amount behind.
                    amount = 0;
                    // A whole number of up to nine digits, so it parses as an int.
                    if (amount_etv.getText().toString().matches("\\d{1,9}")) {
                        amount = Integer.parseInt(amount_etv.getText().toString());
                        // The minimum deposit is 1000, so "999" is rejected and "1000" passes.
                        // Decimals such as "12.5" fail the pattern above and get the same
                        // snackbar.
                        if (amount >= 1000) {
                            deposit();
                        } else {
                            Checked = false;
                            loadingDialog.dismiss();
                            showSnackbar("Please Enter Valid Amount..");
                        }
                    } else {
                        Checked = false;
                        loadingDialog.dismiss();
                        showSnackbar("Please Enter Valid Amount..");
                    }
                } else {
                    // A tap while the flag is set clears it without starting another submission.
                    Checked = false;
                }
            }
        });

        // Registered here and unregistered in onDestroy, so the pair must stay in these two
        // lifecycle methods.
        mNetworkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, intentFilter);

        imagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });

        copy_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cp_manger = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the raw account number as plain text under the label "Account Number".
                ClipData clipData = ClipData.newPlainText("Account Number", p_model.getAcc_num());
                cp_manger.setPrimaryClip(clipData);

                showSnackbar("Account Number Copied");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Unregistering a receiver that was never registered
        // throws, so both calls must stay paired.
        unregisterReceiver(mNetworkChangeReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this screen's storage request code is handled. A grant reopens the picker; a denial
        // or an empty result shows a snackbar.
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImageFromGallery();
            } else {
                showSnackbar("Read external storage permission required");
            }
        }
    }

    /**
     * Before uploading, fetches every pendingUsers document in ascending date_and_time order and
     * looks for one with this user's id. If none blocks, the proof image is decoded, compressed to
     * JPEG and stored under images/ with a random name. Its download URL then goes to
     * saveImageDownloadUrlToFirestore; without an image, the request is saved with an empty proof.
     * A failed query logs, dismisses the loading dialog and leaves the screen.
     */
    private void uploadImageToFirebaseStorage(Uri imageUri, String id, String name, int initial_deposit, String whatsapp) {
        db.collection("pendingUsers")
                .orderBy("date_and_time", Query.Direction.ASCENDING)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            boolean is_User_already_Exist = false;
                            boolean are_u_not = false;
                            int i = 0;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String user_name = document.getString("user_id");

                                // Later matches overwrite earlier ones, so with ascending dates
                                // the newest request for this user decides. For example, statuses
                                // 0 then 2 leave is_User_already_Exist false, while 2 then 0 leave
                                // it true.
                                if (user_name != null && user_name.equals(id)) {
                                    // Firestore returns whole numbers as Long, hence the long
                                    // cast.
                                    long status = (long) document.get("status");
                                    switch (initial_deposit) {
                                        case 0:
                                            // For flag 0, status 2 on the match means there is no
                                            // open request; any other status blocks a new
                                            // activation request.
                                            are_u_not = status == 2;
                                            is_User_already_Exist = !are_u_not;
                                            break;

                                        case 1:
                                            // A match does not block users whose flag is 1.
                                            is_User_already_Exist = false;
                                            break;
                                    }
                                }

                                // Decide once the last document has been checked
                                if (i == task.getResult().size() - 1) {
                                    // Runs only on the final iteration; with 3 documents, that is
                                    // when i is 2. An empty result never enters the loop and is
                                    // handled after it.
                                    if (is_User_already_Exist) {
                                        loadingDialog.dismiss();
                                        Dialog2_create("Your request is already in pending", p_model.getBank_img_num());
                                        // Clears both the field and the amount, so another submit
                                        // needs a newly entered amount.
                                        amount_etv.setText("");
                                        amount = 0;
                                        Checked = false;
                                    } else {
                                        if (imageUri != null) {
                                            // Get a reference to Firebase Storage
                                            StorageReference storageRef = FirebaseStorage.getInstance().getReference();

                                            // Generate a unique filename for the image
                                            String fileName = UUID.randomUUID().toString() + ".jpg";

                                            // Create a reference to the image file in Firebase Storage
                                            StorageReference imageRef = storageRef.child("images/" + fileName);

                                            // Compress the image to 10% quality
                                            Bitmap bitmap = null;
                                            // Decodes the whole picture before compressing. An
                                            // unreadable stream escapes this listener as a
                                            // RuntimeException.
                                            try {
                                                InputStream inputStream = getContentResolver().openInputStream(imageUri);
                                                bitmap = BitmapFactory.decodeStream(inputStream);
                                                inputStream.close();
                                            } catch (FileNotFoundException e) {
                                                throw new RuntimeException(e);
                                            } catch (IOException e) {
                                                throw new RuntimeException(e);
                                            }
                                            if (bitmap == null) {
                                                // The picked file is not an image.
                                                loadingDialog.dismiss();
                                                Dialog2_create("Something wrong request failed...", p_model.getBank_img_num());
                                                return;
                                            }

                                            // The JPEG bytes are held in memory and sent with
                                            // putBytes, so the upload size is the compressed size.
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos); // 10% quality

                                            // Upload the compressed image to Firebase Storage
                                            StorageTask<UploadTask.TaskSnapshot> uploadTask = imageRef.putBytes(baos.toByteArray());

                                            // Register observers to listen for upload success or failure
                                            uploadTask.addOnSuccessListener(taskSnapshot -> fetchDownloadUrlAndSave(imageRef, id, name, initial_deposit, whatsapp, taskSnapshot))
                                                    .addOnFailureListener(e -> {
                                                        // Image upload failed
                                                        Log.e(TAG, "Error uploading image: " + e.getMessage());
                                                        loadingDialog.dismiss();
                                                        Dialog2_create("Something wrong request failed...", p_model.getBank_img_num());
                                                    });
                                        } else {
                                            // If no image URI provided, directly save the image download URL to Firestore
                                            String downloadUrl = "";
                                            // With no proof URI, the write gets an empty proof
                                            // string. This branch is reached because deposit()
                                            // forwards a null proofUri.
                                            saveImageDownloadUrlToFirestore(downloadUrl, id, name, initial_deposit, whatsapp);
                                        }
                                    }
                                }
                                i++;
                            }
                            // An empty pendingUsers collection skips the loop, so the same upload
                            // path runs here. If the download URL cannot be fetched, this path
                            // leaves the screen instead of showing the error dialog used above.
                            if (task.getResult().isEmpty()) {
                                if (imageUri != null) {
                                    // Get a reference to Firebase Storage
                                    StorageReference storageRef = FirebaseStorage.getInstance().getReference();

                                    // Generate a unique filename for the image
                                    String fileName = UUID.randomUUID().toString() + ".jpg";

                                    // Create a reference to the image file in Firebase Storage
                                    StorageReference imageRef = storageRef.child("images/" + fileName);

                                    // Compress the image to 10% quality
                                    Bitmap bitmap = null;
                                    try {
                                        InputStream inputStream = getContentResolver().openInputStream(imageUri);
                                        bitmap = BitmapFactory.decodeStream(inputStream);
                                        inputStream.close();
                                    } catch (FileNotFoundException e) {
                                        throw new RuntimeException(e);
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }
                                    if (bitmap == null) {
                                        // The picked file is not an image.
                                        loadingDialog.dismiss();
                                        Dialog2_create("Something wrong request failed...", p_model.getBank_img_num());
                                        return;
                                    }

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos); // 10% quality

                                    // Upload the compressed image to Firebase Storage
                                    imageRef.putBytes(baos.toByteArray())
                                            .addOnSuccessListener(taskSnapshot -> {
                                                // Image upload successful
                                                // Get the download URL (or reference) for the uploaded image
                                                imageRef.getDownloadUrl().addOnSuccessListener(uri -> {
                                                    // Image URL retrieved successfully
                                                    String downloadUrl = uri.toString();
                                                    saveImageDownloadUrlToFirestore(downloadUrl, id, name, initial_deposit, whatsapp);
                                                }).addOnFailureListener(e -> {
                                                    loadingDialog.dismiss();
                                                    onBackPressed();
                                                });
                                            })
                                            .addOnFailureListener(e -> {
                                                // Image upload failed
                                                Log.e(TAG, "Error uploading image: " + e.getMessage());
                                                loadingDialog.dismiss();
                                                onBackPressed();
                                            });

                                } else {
                                    // If no image URI provided, directly save the image download URL to Firestore
                                    String downloadUrl = "";
                                    saveImageDownloadUrlToFirestore(downloadUrl, id, name, initial_deposit, whatsapp);
                                }
                            }
                        } else {
                            // Handle the error
                            Log.d("Firebase", "Error getting documents: ", task.getException());
                            loadingDialog.dismiss();
                            onBackPressed();
                        }
                    }
                });
    }

    /**
     * Asks Storage for the download URL of the file just uploaded and passes it to the request
     * write. It is called from the upload success listener, after the file exists; a failure shows
     * the generic error dialog.
     */
    private void fetchDownloadUrlAndSave(StorageReference imageRef, String userId, String name, int initialDeposit, String whatsapp, UploadTask.TaskSnapshot taskSnapshot) {
        imageRef.getDownloadUrl().addOnSuccessListener(uri -> {
            String downloadUrl = uri.toString();
            saveImageDownloadUrlToFirestore(downloadUrl, userId, name, initialDeposit, whatsapp);
        }).addOnFailureListener(e -> {
            loadingDialog.dismiss();
            Dialog2_create("Something wrong request failed...", p_model.getBank_img_num());
        });
    }

}
