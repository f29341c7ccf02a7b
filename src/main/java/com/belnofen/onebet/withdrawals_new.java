/*
 * Runs a withdrawal screen where the user picks one of six payment methods, enters an amount and
 * account details, and submits a request that becomes a new document in the Firestore "withdraw"
 * collection. onCreateView builds the form and five dialogs up front and wires the method buttons,
 * which set payment_method and selectedButton. It also starts two asynchronous reads: the global
 * and per-user withdraw limits, which feed main_navigational_home.WITHDRAW_LIMIT, and a live
 * listener on the user document that keeps WITHDRAW_BLOCK current. The submit handler validates
 * the input locally. tranferCheck then looks for a pending request, and tranferSubmit writes a new
 * one only when none exists. The Checked flag is shared across these asynchronous steps and
 * rejects repeated taps until a request finishes or fails.
 */
package com.belnofen.onebet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class withdrawals_new extends Fragment {
    private View root_view;
    /**
     * Set in onCreateView by casting the host activity, so that activity must implement
     * profile_screen.FragmentChangeListener or the cast throws ClassCastException.
     */
    private profile_screen.FragmentChangeListener fragmentChangeListener;
    private CardView easypaisa_btn,jazz_c_btn,bank_card_btn,binance_btn,skrill_btn,raast_btn,payment_card;
    private CardView transactionBtn;
    private ImageView back_btn;
    private ImageView cancel_btn_from_dialog,top_icon_from_dialog;
    private ImageView cancel_btn_from_dialog2,cancel_btn_from_dialog3_payment;
    private ImageView top_icon_from_dialog2;
    private CardView confrim_btn_from_dialog;
    private TextView binance_msg_txt;
    private LoadingDialog loadingDialog;
    private FirebaseFirestore db;
    private RecyclerView recyclerView;
    private TextView msg_txt_from_dialog2,card_payment_amount,card_payment_method,card_pay_time,card_acc_title,card_acc_num;
    private TextView card_pay_success_msg_title;
    private TextView bank_name_txt;
    /**
     * Although the names say "from_dialog", all four fields are looked up in root_view. Many paths
     * clear them: a dismiss of dialog or dialog5, every method switch, and every validation
     * failure in the submit handler.
     */
    private EditText amount_etv,acc_num_edtv_section_from_dialog,acc_name_edtv_from_dialog,bank_edtv_from_dialog;
    private CardView bank_section_from_dialog;
    /**
     * dialog uses the withdraw_dialog layout, and its dismiss listener empties the form. dialog2
     * shows a one-line message and dialog3 shows the success receipt. Dismissing dialog2 or
     * dialog3 calls onBackPressed, so closing either one leaves this screen.
     */
    private Dialog dialog,dialog2,dialog3;
    /**
     * Shown instead of submitting when the local user row marks the user inactive. It cannot be
     * cancelled, and its dismiss listener opens deposit_fragment.
     */
    private Dialog dialog4;
    /**
     * Shown when the entered amount is above main_navigational_home.WITHDRAW_LIMIT. It cannot be
     * cancelled by back or by an outside touch, only by its own button.
     */
    private Dialog dialog5;
    /**
     * Holds the user-document snapshot listener started in listenWithdrawBlock. stopListening
     * removes it after a successful submit, and onDestroyView removes it as well.
     */
    private ListenerRegistration listenerRegistration;
    private int refreshTime = 15000;
    private ConstraintLayout parentLayout;
    private TextView max_btn,my_max_amount;
    private ConstraintLayout cancel_btn_from_dialog5_payment,cancel_btn_from_dialog4_payment;
    /**
     * Index 0 to 5 in the order the six method buttons are wired. It stays -1 until onCreateView
     * selects 0. The "acc_type" sent to Firestore is always payment_method + 1, for example 3
     * becomes TYPE 4.
     */
    private int payment_method = -1;
    /**
     * Counts taps rejected while Checked is true. Taps at counts 0 through 9 only increment it. On
     * the eleventh rejected tap the count equals 10, so Checked is released and the count restarts
     * at 1.
     */
    private int wait_count = 0;
    /**
     * Read and written only by amountChange, which subtracts from it before writing user_amount.
     */
    private int amount = 0;

    private RadioButton chk_easyP,chk_jazzC,chk_bank;
    /**
     * Mirrors the user document's withdraw_block field through the snapshot listener. It is true
     * only when that field equals 1. It starts false, so submits are allowed until the first
     * snapshot arrives.
     */
    private Boolean WITHDRAW_BLOCK = false;
    /**
     * In-flight guard for the submit button. It is set true at the start of each tap. Every
     * validation failure and every Firestore outcome handled in tranferCheck and tranferSubmit
     * sets it back to false.
     */
    private boolean Checked = false;
    private ArrayList<withdrawModel> listofWithdraw;

    private int retryCount = 0;
    private int maxRetryCount = 10;
    private int dialog_done_img_type = -1;

    /**
     * The six tinted backgrounds, in button order. Entry i belongs to selectedButton i + 1 and
     * payment_method i. Both hideCheckImage and showCheckImage walk this whole array.
     */
    private final int[] imageIds = {
            R.id.pay_1_down_txt_back,
            R.id.pay_2_down_txt_back,
            R.id.pay_3_down_txt_back,
            R.id.pay_4_down_txt_back,
            R.id.pay_5_down_txt_back,
            R.id.pay_6_down_txt_back
    };

    /**
     * Holds 1 to 6, always payment_method + 1 once a method is chosen. Each method click handler
     * compares against it, so tapping the method that is already selected does not clear the form.
     */
    private int selectedButton = -1;
    /**
     * Copied from column 5 of the local user row: 1 when that column is 1, 0 when it is 0. It
     * stays -1 when there is no row or the value is anything else. Only 0 blocks a submit, so -1
     * and 1 both let the request through.
     */
    private int USER_IS_ACTIVE_OR_NOT = -1;



    /**
     * Sets dialog2's icon to the drawable of the current payment_method, fills in the message and
     * shows it. For a payment_method outside 0 to 5, such as the initial -1, nothing is shown.
     * Because dialog2 calls onBackPressed when dismissed, every message shown here ends with
     * leaving the screen.
     */
    private void Dialog2_create(String msg){
        // A query can answer after the user has left this screen.
        if (getActivity() == null) return;

        if (payment_method == 0){

            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.easypaisa_svg));
            msg_txt_from_dialog2.setText(msg);
            dialog2.show();
        }else if (payment_method == 1){
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.jazz_cash_new));
            msg_txt_from_dialog2.setText(msg);
            dialog2.show();
        }else if (payment_method == 2){
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.noto_bank));
            msg_txt_from_dialog2.setText(msg);
            dialog2.show();
        }else if (payment_method == 3){
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.binance_svgrepo_com));
            msg_txt_from_dialog2.setText(msg);
            dialog2.show();

        }else if (payment_method == 4){
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.skrill));
            msg_txt_from_dialog2.setText(msg);
            dialog2.show();
        }
        else if (payment_method == 5){
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.raast));
            msg_txt_from_dialog2.setText(msg);
            dialog2.show();
        }

    }



    /**
     * Makes the effective limit the larger of the global and per-user values. For example, with a
     * global limit of 25000, a user value of 50000 raises WITHDRAW_LIMIT to 50000, while a user
     * value of 10000 leaves it at 25000. It must run after the global value is stored, which
     * fetchWithdrawLimit ensures by calling it from its own callback. Failures of the read are
     * ignored and leave the global value in place.
     */
    private void fetchUserWithdrawLimit() {


        db.collection("users")
                .document(main_navigational_home.USER_ID)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if(task.isSuccessful()){
                            DocumentSnapshot document = task.getResult();

                            if(document.get("withdraw_limit")!=null){
                                // The cast expects Firestore to return the number as a Long, which
                                // it does for integer fields. A field stored with a fractional
                                // part comes back as a Double and makes this cast throw.
                                long withdrawLimit = (long) document.get("withdraw_limit");

                                if(withdrawLimit>main_navigational_home.WITHDRAW_LIMIT){
                                    // The narrowing cast keeps only the low 32 bits. Any stored
                                    // limit that fits in an int, which covers the 25000 default,
                                    // passes through unchanged.
                                    main_navigational_home.WITHDRAW_LIMIT = (int)withdrawLimit;
                                }
                            }else{
                                Log.i("kfsdfsdkfsdk",main_navigational_home.USER_ID);
                                // Prepare the data to be added
                                Map<String, Object> data = new HashMap<>();
                                // This default is written only to the user document. It does not
                                // touch WITHDRAW_LIMIT, so the current session keeps the global
                                // value, and the next read compares 25000 against it.
                                data.put("withdraw_limit", 25000);
                                db.collection("users").document(main_navigational_home.USER_ID)
                                        .set(data, SetOptions.merge()) // merge ensures no overwriting if other fields exist
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Log.d("Firestore", "withdraw_limit field added successfully.");
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Log.e("Firestore", "Error adding withdraw_limit field.", e);
                                            }
                                        });

                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });


    }


    /**
     * Reads app_data/status and, only when withdraw_limit is present, overwrites WITHDRAW_LIMIT
     * and then starts the per-user read. When the field is missing or the read fails, the per-user
     * read never runs and WITHDRAW_LIMIT keeps whatever main_navigational_home already held. The
     * chained order matters: if the per-user raise ran first, this assignment would overwrite it.
     */
    private void fetchWithdrawLimit(){
        // FirebaseFirestore.getInstance returns the default instance, so this yields the same
        // object that onCreateView assigns.
        db = FirebaseFirestore.getInstance();
        DocumentReference docRef = db.collection("app_data").document("status");
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {

                        if(document.get("withdraw_limit")!=null){
                            long withdrawLimit = (long) document.get("withdraw_limit");
                            main_navigational_home.WITHDRAW_LIMIT = (int)withdrawLimit;
                            fetchUserWithdrawLimit();
                        }

                    }
                }
            }
        });
    }

    /**
     * Guards against duplicate requests. It reads the local user id from column 9 of the first
     * cursor row, then queries "withdraw" for that user's documents with status 0, which is what
     * tranferSubmit writes for a new request. An empty result hands every argument to
     * tranferSubmit unchanged. Any pending document, or a failed query, closes the form, shows a
     * message and releases Checked.
     */
    private   void tranferCheck(int PAYMENT_AMOUNT,String RECIVER_NAME,String RECIVER_NUM,int TYPE,String BANK_NAME) {

        Database databaseHelper = new Database(root_view.getContext());

        Cursor cursor = databaseHelper.viewMethod();

        if (cursor.moveToNext()) {

            String userId = cursor.getString(9);


            db.collection("withdraw").whereEqualTo("user_id", userId).whereEqualTo("status", 0).get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    QuerySnapshot querySnapshot = task.getResult();
                    // Success with no matching documents is the only way a new request is written.
                    // A request whose status the server has moved off 0 no longer counts as
                    // pending.
                    if (querySnapshot.isEmpty()) {

                        tranferSubmit(PAYMENT_AMOUNT,RECIVER_NAME,RECIVER_NUM,TYPE,BANK_NAME);

                    }else{

                        loadingDialog.dismiss();

                        // This goes through dialog2, so closing the message also navigates back
                        // from this screen.
                        Dialog2_create("Your withdraw request is already pending.");

                        amount_etv.setText("");
                        // The dismiss listener on dialog clears the same four fields. The explicit
                        // setText calls around it repeat that clearing.
                        dialog.dismiss();
                        acc_name_edtv_from_dialog.setText("");
                        acc_num_edtv_section_from_dialog.setText("");
                        bank_edtv_from_dialog.setText("");
                        Checked = false;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    e.printStackTrace();
                    loadingDialog.dismiss();
                    // The form is reset here just as in the pending case, so the user must enter
                    // everything again after a failed check.
                    Dialog2_create("Something wrong please try again...");


                    amount_etv.setText("");
                    dialog.dismiss();
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    bank_edtv_from_dialog.setText("");
                    Checked = false;

                }
            });

        }

        // Runs as soon as the query has been started. The callback needs only userId, which was
        // already copied into a String, so closing the cursor early does not affect it.
        cursor.close();

    }
    private void tranferSubmit(int PAYMENT_AMOUNT,String RECIVER_NAME,String RECIVER_NUM,int TYPE,String BANK_NAME){

        Database databaseHelper = new Database(root_view.getContext());
        Cursor cursor = databaseHelper.viewMethod();

        if (cursor.moveToNext()) { // Move to the first row

            String userId = cursor.getString(9);
            String NAME_ = cursor.getString(2);
            String WHATSAPP = cursor.getString(3);
            String betPro = cursor.getString(6);

            db = FirebaseFirestore.getInstance();
            DocumentReference documentReference = db.collection("withdraw").document();
            String docID = documentReference.getId();

            // Two times are kept. The server timestamp is what gets stored. The device clock,
            // formatted as day-month-year with a 12-hour time and an AM/PM marker, appears only on
            // the receipt in dialog3.
            FieldValue date_now = FieldValue.serverTimestamp();
            Date date = com.google.firebase.Timestamp.now().toDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, hh:mm:ss a", Locale.ENGLISH);
            String dateAsString = sdf.format(date);



            Map<String, Object> userAccount = new HashMap<>();
            userAccount.put("user_id", userId);
            userAccount.put("username", NAME_);
            userAccount.put("acc_type", TYPE);
            userAccount.put("amount",  PAYMENT_AMOUNT);
            userAccount.put("to", RECIVER_NAME);
            userAccount.put("acc", RECIVER_NUM);
            userAccount.put("docID", docID);
            userAccount.put("bet_pro_username", betPro);
            userAccount.put("whatsapp", WHATSAPP);
            userAccount.put("deposit_bank_name", BANK_NAME);
            userAccount.put("status", 0);
            userAccount.put("date_and_time", date_now);




            // On success it sends a notification, closes the form, fills the receipt, removes the
            // block listener and shows dialog3. It then hides the loading dialog and releases
            // Checked. The listener can be dropped here because dismissing dialog3 triggers
            // onBackPressed.
            documentReference.set(userAccount)
                    .addOnSuccessListener(aVoid -> {

                        sendNotification("Withdraw","Withdraw of Amount "+PAYMENT_AMOUNT);

                        dialog.dismiss();
                        NumberFormat format = NumberFormat.getInstance();

                        // Formats with the device's default locale. For example, 25000 shows as
                        // "25,000" under an English locale.
                        card_payment_amount.setText(format.format(PAYMENT_AMOUNT));


                        // For the fixed-label methods the receipt shows the method's label. For
                        // the bank method it shows the bank name the user typed.
                        card_payment_method.setText(""+BANK_NAME);
                        card_pay_time.setText(""+dateAsString);
                        card_acc_title.setText(""+RECIVER_NAME);
                        card_acc_num.setText(""+RECIVER_NUM);
                        stopListening();
                        dialog3.show();
                        loadingDialog.dismiss();
                        amount_etv.setText("");
                        Checked = false;

                    })
                    .addOnFailureListener(e -> {
                        // Handle errors (e.g., network issues, Firebase errors)
                        Log.e("ContentValues", "Error saving image download URL to Firestore: " + e.getMessage());
                        loadingDialog.dismiss();
                        // The form dialog stays open on failure. Only Checked is released, so the
                        // user can retry once the message is closed, and closing it also goes
                        // back.
                        Dialog2_create("Something wrong please try again...");
                        Checked = false;
                    });
        }

        cursor.close();

    }

    /**
     * Resets every one of the six backgrounds to the inactive tint. Any id not present in
     * root_view is skipped through the null check rather than throwing.
     */
    public void hideCheckImage() {
        for (int imageId : imageIds) {
            ConstraintLayout imageView = root_view.findViewById(imageId);
            if (imageView != null) {
                imageView.setBackgroundTintList(ColorStateList.valueOf(root_view.getContext().getResources().getColor(R.color.act_icon_color)));
            }
        }

    }

    /**
     * Builds the whole screen in one pass. It looks up the views, creates dialog through dialog5,
     * reads the local active flag, wires the submit and method buttons, preselects the first
     * method and starts the two Firestore reads. Every dialog and field used by the asynchronous
     * callbacks is assigned here before any of those callbacks can fire.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_withdraw_ac_new, container, false);
        easypaisa_btn = root_view.findViewById(R.id.w_easyp_btn);
        jazz_c_btn = root_view.findViewById(R.id.w_jazz_btn);
        bank_card_btn = root_view.findViewById(R.id.w_bank_btn);
        binance_btn = root_view.findViewById(R.id.w_binance_btn);
        skrill_btn = root_view.findViewById(R.id.w_skrill_btn);
        raast_btn = root_view.findViewById(R.id.w_raast_btn);
        binance_msg_txt = root_view.findViewById(R.id.binance_msg_txt);
        fragmentChangeListener = (profile_screen.FragmentChangeListener) requireActivity();
        payment_card = root_view.findViewById(R.id.payment_card);
        transactionBtn = root_view.findViewById(R.id.deposit_btn2);
        transactionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the fragment goes through the host activity's listener rather than a
                // FragmentTransaction made here.
                fragmentChangeListener.onFragmentChange(new transaction_screen());
            }
        });
        back_btn = root_view.findViewById(R.id.back_btn);
        parentLayout = root_view.findViewById(R.id.parentLayout);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back starts main_navigational_home again with a fade and finishes the current
                // activity, instead of popping the fragment back stack.
                Intent i = new Intent(root_view.getContext(), main_navigational_home.class);
                startActivity(i);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();


            }
        });
        dialog = new Dialog(root_view.getContext());
        dialog.setContentView(R.layout.withdraw_dialog);
        top_icon_from_dialog = dialog.findViewById(R.id.msg_icon);
        cancel_btn_from_dialog = dialog.findViewById(R.id.cancel_button);
        amount_etv = root_view.findViewById(R.id.amount_deposit_etv);
        bank_section_from_dialog = root_view.findViewById(R.id.bank_section);
        bank_edtv_from_dialog= root_view.findViewById(R.id.bank_name);
        acc_num_edtv_section_from_dialog = root_view.findViewById(R.id.sender_acc_num);
        acc_name_edtv_from_dialog = root_view.findViewById(R.id.sender_acc_title);
        confrim_btn_from_dialog = root_view.findViewById(R.id.submit_b);
        // The bottom navigation belongs to the host activity, so this lookup needs the fragment to
        // be attached, which it is during onCreateView.
        BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottom_navigation);

        root_view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root_view.getWindowVisibleDisplayFrame(r);
            int screenHeight = root_view.getRootView().getHeight();
            // Treats a drop of more than 15% of the root height as an open keyboard. For example,
            // with a root height of 2000 px and a visible bottom of 1200, the drop is 800, which
            // is over the 300 threshold, so the navigation is hidden. With a visible bottom of
            // 1950, the drop is 50, so it is shown.
            int keypadHeight = screenHeight - r.bottom;
            if (keypadHeight < screenHeight * 0.15) {
                // Keyboard is closed
                bottomNavigationView.setVisibility(View.VISIBLE);

            } else {
                // Keyboard is opened
                bottomNavigationView.setVisibility(View.GONE);
            }
        });

        Window window = dialog.getWindow();

        window.setBackgroundDrawableResource(R.color.dim_color);

        // Copies the window's current attributes and widens them to full screen, so the dim
        // background color set above covers the whole display behind the dialog content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

// Define the start and end values in dp.
        float startDp = 10f;
        float endDp = 10f;

// Convert dp to pixels.
        int startPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDp, root_view.getContext().getResources().getDisplayMetrics());
        int endPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endDp, root_view.getContext().getResources().getDisplayMetrics());

// Create margin layout parameters.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        marginLayoutParams.setMargins(startPx, 0, endPx, 0);

// Apply the layout parameters to the window.
        window.setAttributes(layoutParams);

        dialog.setCancelable(true);
        // Set the dialog to cancel when touched outside
        dialog.setCanceledOnTouchOutside(true);

// Set the dialog's dismiss listener to clear edit text
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clear any text or perform additional cleanup here
                bank_edtv_from_dialog.setText("");
                acc_name_edtv_from_dialog.setText("");
                acc_num_edtv_section_from_dialog.setText("");
                amount_etv.setText("");
            }
        });
        cancel_btn_from_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A generic message dialog whose icon and text Dialog2_create sets just before showing it.
        dialog2 = new Dialog(root_view.getContext());
        dialog2.setContentView(R.layout.message_dialog);
        cancel_btn_from_dialog2 =  dialog2.findViewById(R.id.cancel_button);
        top_icon_from_dialog2 = dialog2.findViewById(R.id.msg_icon);
        msg_txt_from_dialog2 = dialog2.findViewById(R.id.msg_txt);
        cancel_btn_from_dialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener goes back.
                dialog2.dismiss();
            }
        });

        dialog3 = new Dialog(root_view.getContext());
        dialog3.setContentView(R.layout.payment_success_dialog);
        cancel_btn_from_dialog3_payment = dialog3.findViewById(R.id.cancel_button);
        card_payment_amount = dialog3.findViewById(R.id.card_payment_amount);
        card_payment_method = dialog3.findViewById(R.id.card_payment_method);
        card_pay_time = dialog3.findViewById(R.id.card_pay_time);
        card_acc_title = dialog3.findViewById(R.id.card_payment_title);
        card_acc_num = dialog3.findViewById(R.id.card_payment_number);
        card_pay_success_msg_title = dialog3.findViewById(R.id.succes_msg_txt);
        // The title is fixed once here, and tranferSubmit fills only the detail fields on each
        // success.
        card_pay_success_msg_title.setText("Withdraw request sent");

        cancel_btn_from_dialog3_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener goes back.
                dialog3.dismiss();
            }
        });

        Window window2 = dialog2.getWindow();
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        layoutParams2.copyFrom(window2.getAttributes());
        layoutParams2.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams2.height = WindowManager.LayoutParams.MATCH_PARENT;

// Define the start and end values in dp.
        float startDp2 = 10f;
        float endDp2 = 10f;

// Convert dp to pixels.
        int startPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDp2, root_view.getContext().getResources().getDisplayMetrics());
        int endPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endDp2, root_view.getContext().getResources().getDisplayMetrics());

// Create margin layout parameters.
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new ViewGroup.MarginLayoutParams(layoutParams2);
        marginLayoutParams2.setMargins(startPx2, 0, endPx2, 0);

// Apply the layout parameters to the window.
        window2.setBackgroundDrawableResource(R.color.dim_color);
        window2.setAttributes(layoutParams2);
        dialog2.setCancelable(true);
        // Set the dialog to cancel when touched outside
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              // Any dismissal of the message, including an outside touch, leaves this screen. That
              // is why every failure shown through Dialog2_create also ends the withdrawal flow.
              getActivity().onBackPressed();
            }
        });

        Window window3 = dialog3.getWindow();
        WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams();
        layoutParams3.copyFrom(window3.getAttributes());
        layoutParams3.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams3.height = WindowManager.LayoutParams.MATCH_PARENT;

// Define the start and end values in dp.
        float startDp3 = 10f;
        float endDp3 = 10f;

// Convert dp to pixels.
        int startPx3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDp3, getResources().getDisplayMetrics());
        int endPx3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endDp3, getResources().getDisplayMetrics());

// Create margin layout parameters.
        ViewGroup.MarginLayoutParams marginLayoutParams3 = new ViewGroup.MarginLayoutParams(layoutParams3);
        marginLayoutParams3.setMargins(startPx3, 0, endPx3, 0);

// Apply the layout parameters to the window.
        window3.setBackgroundDrawableResource(R.color.dim_color);
        window3.setWindowAnimations(R.style.DialogPopAnimation);
        window3.setAttributes(layoutParams3);
        dialog3.setCancelable(true);
        // Set the dialog to cancel when touched outside
        dialog3.setCanceledOnTouchOutside(true);
        dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the receipt in any way goes back, after the block listener has already
                // been removed in tranferSubmit.
                getActivity().onBackPressed();
            }
        });

        dialog4 = new Dialog(root_view.getContext());
        dialog4.setContentView(R.layout.activation_card_dialog);
        cancel_btn_from_dialog4_payment =  dialog4.findViewById(R.id.cancel_button);

        Window window4 = dialog4.getWindow();
        WindowManager.LayoutParams layoutParams4 = new WindowManager.LayoutParams();
        layoutParams4.copyFrom(window4.getAttributes());
        layoutParams4.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams4.height = WindowManager.LayoutParams.MATCH_PARENT;

// Define the start and end values in dp.
        float startDp4 = 10f;
        float endDp4 = 10f;

// Convert dp to pixels.
        int startPx4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDp4, getResources().getDisplayMetrics());
        int endPx4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endDp4, getResources().getDisplayMetrics());

// Create margin layout parameters.
        ViewGroup.MarginLayoutParams marginLayoutParams4 = new ViewGroup.MarginLayoutParams(layoutParams4);
        marginLayoutParams4.setMargins(startPx4, 0, endPx4, 0);

// Apply the layout parameters to the window.
        window4.setBackgroundDrawableResource(R.color.dim_color);
        window4.setWindowAnimations(R.style.DialogPopAnimation);
        window4.setAttributes(layoutParams4);
        // With cancel and outside-touch disabled, the only exit is the cancel button, and its
        // dismiss always leads to deposit_fragment.
        dialog4.setCancelable(false);
        dialog4.setCanceledOnTouchOutside(false);
        dialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal of dialog4 replaces this screen with a new deposit_fragment
                // through the host activity's listener.
                fragmentChangeListener.onFragmentChange(new deposit_fragment());
            }
        });
        cancel_btn_from_dialog4_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener opens the deposit screen.
                dialog4.dismiss();
            }
        });


        dialog5 = new Dialog(root_view.getContext());
        dialog5.setContentView(R.layout.limit_exceed_card_dialog);
        cancel_btn_from_dialog5_payment =  dialog5.findViewById(R.id.cancel_button);

        Window window5 = dialog5.getWindow();
        WindowManager.LayoutParams layoutParams5 = new WindowManager.LayoutParams();
        layoutParams5.copyFrom(window5.getAttributes());
        layoutParams5.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams5.height = WindowManager.LayoutParams.MATCH_PARENT;

// Define the start and end values in dp.
        float startDp5 = 10f;
        float endDp5 = 10f;

// Convert dp to pixels.
        int startPx5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDp5, getResources().getDisplayMetrics());
        int endPx5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endDp5, getResources().getDisplayMetrics());

// Create margin layout parameters.
        ViewGroup.MarginLayoutParams marginLayoutParams5 = new ViewGroup.MarginLayoutParams(layoutParams5);
        marginLayoutParams5.setMargins(startPx5, 0, endPx5, 0);

// Apply the layout parameters to the window.
        window5.setBackgroundDrawableResource(R.color.dim_color);
        window5.setWindowAnimations(R.style.DialogPopAnimation);
        window5.setAttributes(layoutParams5);
        // Non-cancelable like dialog4, but its dismiss only clears the form and stays on this
        // screen. The cancel button clears the same fields that the dismiss listener clears.
        dialog5.setCancelable(false);
        dialog5.setCanceledOnTouchOutside(false);
        dialog5.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clear any text or perform additional cleanup here
                amount_etv.setText("");
                acc_num_edtv_section_from_dialog.setText("");
                acc_name_edtv_from_dialog.setText("");
                bank_edtv_from_dialog.setText("");
            }
        });
        cancel_btn_from_dialog5_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                amount_etv.setText("");
                acc_num_edtv_section_from_dialog.setText("");
                acc_name_edtv_from_dialog.setText("");
                bank_edtv_from_dialog.setText("");
            }
        });



        // Reads the active flag once, when the view is created. A change to the local row later in
        // the session is not seen until this screen is rebuilt.
        Database databaseHelper = new Database(root_view.getContext());
        Cursor cursor = databaseHelper.viewMethod();

        if (cursor.moveToNext()) {
            int id = cursor.getInt(1);
            int active_ = cursor.getInt(5);



            if(active_==1){
                USER_IS_ACTIVE_OR_NOT = 1;
            }else if(active_==0){
                USER_IS_ACTIVE_OR_NOT = 0;
            }

        }
        cursor.close();

        loadingDialog = new LoadingDialog(root_view.getContext(),"");
        loadingDialog.setMessage("Loading Please Wait...");
        // db must be assigned before listenWithdrawBlock runs at the end of this method, because
        // that method uses the field without initialising it.
        db = FirebaseFirestore.getInstance();

        // Checks run in a fixed order: the in-flight guard, the amount format, the inactive user,
        // the withdraw block, the amount range, the account fields, then the method-specific
        // fields. For example, "500" gets the minimum message, "30000" with a limit of 25000 shows
        // dialog5, and "5000" with both account fields filled and payment_method 3 is sent as
        // label plus TYPE 4.
        confrim_btn_from_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(!Checked) {

                    Checked = true;

                    // A whole number of up to nine digits, so it parses as an int.
                    if (amount_etv.getText().toString().matches("\\d{1,9}")) {


                        // Only an explicit 0 in the local row blocks here. The fields are kept as
                        // they are, and dialog4's dismiss moves to the deposit screen.
                        if(USER_IS_ACTIVE_OR_NOT==0){
                            dialog4.show();
                            Checked = false;
                        }else if(WITHDRAW_BLOCK){
                            showSnackbar("Something went wrong...");
                            Checked = false;
                        } else{
                            int amount_ = Integer.parseInt(amount_etv.getText().toString());
                            // Both bounds are inclusive. With a limit of 25000, both 1000 and
                            // 25000 pass, while 999 and 25001 do not.
                            if(amount_>=1000 && amount_<=main_navigational_home.WITHDRAW_LIMIT){
                                if (!acc_num_edtv_section_from_dialog.getText().toString().isEmpty() && !acc_name_edtv_from_dialog.getText().toString().isEmpty()) {

                                    // This branch is taken only for the bank method when a bank
                                    // name has been typed. A bank-method request with an empty
                                    // bank name is not in the next branch's list, so it falls
                                    // through to the invalid-details message.
                                    if (!bank_edtv_from_dialog.getText().toString().isEmpty() && payment_method==2) {


                                        loadingDialog.setMessage("Sending Request....");
                                        loadingDialog.show();
                                        String TO = "" + acc_name_edtv_from_dialog.getText().toString();
                                        String ACC = "";
                                        String BANK = "";
                                        int TYPE = -1;
                                        if (payment_method == 0) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "EasyPaisa";
                                            TYPE = 1;
                                        } else if (payment_method == 1) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "JazzCash";
                                            TYPE = 2;
                                        } else if (payment_method == 2) {
                                            // The bank label is whatever the user typed, and it
                                            // becomes deposit_bank_name in Firestore and the
                                            // method line on the receipt.
                                            BANK = bank_edtv_from_dialog.getText().toString();
                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            TYPE = 3;
                                        }


                                        // The loading dialog shown above stays up until
                                        // tranferCheck or tranferSubmit reaches one of its
                                        // outcomes.
                                        tranferCheck(amount_,TO,ACC,TYPE,BANK);



                                    } else if (payment_method==0 || payment_method==1 || payment_method==3 || payment_method==4 || payment_method==5) {

                                        loadingDialog.setMessage("Sending Request....");
                                        loadingDialog.show();
                                        String TO = "" + acc_name_edtv_from_dialog.getText().toString();
                                        String ACC = "";
                                        String BANK = "";
                                        int TYPE = -1;
                                        if (payment_method == 0) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "EasyPaisa";
                                            TYPE = 1;
                                        } else if (payment_method == 1) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "JazzCash";
                                            TYPE = 2;
                                        }else if (payment_method == 3) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "Binance";
                                            TYPE = 4;
                                        }

                                        else if (payment_method == 4) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "Skrill";
                                            TYPE = 5;
                                        }

                                        else if (payment_method == 5) {

                                            ACC = "" + acc_num_edtv_section_from_dialog.getText().toString();
                                            BANK = "Raast";
                                            TYPE = 6;
                                        }

                                        // The same hand-off as the bank branch. Checked stays true
                                        // until the duplicate check or the write completes.
                                        tranferCheck(amount_,TO,ACC,TYPE,BANK);



                                    }else{
                                        showSnackbar("Please Enter Valid Account Details");

                                        amount_etv.setText("");
                                        acc_num_edtv_section_from_dialog.setText("");
                                        acc_name_edtv_from_dialog.setText("");
                                        bank_edtv_from_dialog.setText("");
                                        dialog.dismiss();
                                        Checked = false;
                                    }
                                } else {
                                    showSnackbar("Please Enter Valid Account Details");

                                    amount_etv.setText("");
                                    acc_num_edtv_section_from_dialog.setText("");
                                    acc_name_edtv_from_dialog.setText("");
                                    bank_edtv_from_dialog.setText("");
                                    dialog.dismiss();
                                    Checked = false;
                                }
                            }else if(amount_<1000){
                                showSnackbar("Minimum Amount PKR 1000...");

                                amount_etv.setText("");
                                acc_num_edtv_section_from_dialog.setText("");
                                acc_name_edtv_from_dialog.setText("");
                                bank_edtv_from_dialog.setText("");
                                dialog.dismiss();
                                Checked = false;
                            }else{
                                // The amount is above the limit. The form is left open behind
                                // dialog5, and dialog5's dismiss clears the fields.
                                dialog5.show();
                                Checked = false;
                            }
                        }


                    }else{
                        showSnackbar("Please Enter Valid Amount..");

                        amount_etv.setText("");
                        acc_num_edtv_section_from_dialog.setText("");
                        acc_name_edtv_from_dialog.setText("");
                        bank_edtv_from_dialog.setText("");
                        dialog.dismiss();
                        Checked = false;
                    }
                }else{
                    // A tap while a request is in flight still closes and clears the form, but the
                    // request already under way continues.
                    showSnackbar("Please wait until the previous request is completed");

                    amount_etv.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    bank_edtv_from_dialog.setText("");
                    dialog.dismiss();
                    // This release happens only after ten earlier rejected taps, so the lock
                    // cannot be held forever by a check that never calls back.
                    if(wait_count==10){
                        wait_count = 0;
                        Checked = false;
                    }
                    wait_count = wait_count+1;

                }

            }
        });


        // Preselects the first method in the same state its click handler would set. That includes
        // selectedButton 1, so the first tap on that button changes nothing.
        payment_method = 0;
        selectedButton = 1;
        hideCheckImage();

        showCheckImage(R.id.pay_1_down_txt_back);
        top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.easypaisa_svg));
        amount_etv.requestFocus();
        bank_section_from_dialog.setVisibility(View.GONE);
        bank_edtv_from_dialog.setText("");
        acc_name_edtv_from_dialog.setText("");
        acc_num_edtv_section_from_dialog.setText("");
        binance_msg_txt.setVisibility(View.GONE);

        // Each method handler follows this pattern: when the method changes, it retints the
        // backgrounds, sets payment_method, swaps the form icon, empties every field, shows or
        // hides the bank section and the extra note, and resets the hints.
        easypaisa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedButton!=1){
                    selectedButton = 1;
                    hideCheckImage();

                    showCheckImage(R.id.pay_1_down_txt_back);
                    top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.easypaisa_svg));
                    payment_method = 0;
                    amount_etv.requestFocus();
                    bank_section_from_dialog.setVisibility(View.GONE);

                    amount_etv.setText("");
                    bank_edtv_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    binance_msg_txt.setVisibility(View.GONE);
                    acc_num_edtv_section_from_dialog.setHint("Account Number");
                    acc_name_edtv_from_dialog.setHint("Account Name");

                }




            }
        });
        jazz_c_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedButton!=2){
                    selectedButton = 2;
                    hideCheckImage();

                    showCheckImage(R.id.pay_2_down_txt_back);
                    payment_method = 1;
                    amount_etv.requestFocus();
                    top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.jazz_cash_new));
                    amount_etv.setText("");
                    bank_edtv_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    bank_section_from_dialog.setVisibility(View.GONE);
                    acc_num_edtv_section_from_dialog.setHint("Account Number");
                    binance_msg_txt.setVisibility(View.GONE);
                    acc_name_edtv_from_dialog.setHint("Account Name");


                }

            }
        });
        // The only method that shows the bank name section, which the submit handler requires to
        // be filled when payment_method is 2.
        bank_card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedButton!=3){

                    selectedButton = 3;
                    hideCheckImage();

                    showCheckImage(R.id.pay_3_down_txt_back);
                    payment_method = 2;
                    top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.noto_bank));
                    amount_etv.requestFocus();

                    amount_etv.setText("");
                    bank_edtv_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    bank_section_from_dialog.setVisibility(View.VISIBLE);
                    binance_msg_txt.setVisibility(View.GONE);
                    acc_num_edtv_section_from_dialog.setHint("Account Number");
                    acc_name_edtv_from_dialog.setHint("Account Name");
                }

            }
        });


        // The only method that shows binance_msg_txt. It also changes the account-number hint to
        // ask for a pay id or email.
        binance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedButton!=4){
                    selectedButton = 4;
                    hideCheckImage();

                    showCheckImage(R.id.pay_4_down_txt_back);
                    payment_method = 3;
                    amount_etv.requestFocus();
                    top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.jazz_cash_logo_vector_1));
                    amount_etv.setText("");
                    bank_edtv_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    bank_section_from_dialog.setVisibility(View.GONE);
                    binance_msg_txt.setVisibility(View.VISIBLE);
                    acc_num_edtv_section_from_dialog.setHint("Binance Pay ID or Pay Email");
                    acc_name_edtv_from_dialog.setHint("Account Name");


                }

            }
        });

        // Both hints change here, so the name field asks for an id and the number field asks for
        // an email.
        skrill_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedButton!=5){
                    selectedButton = 5;
                    hideCheckImage();

                    showCheckImage(R.id.pay_5_down_txt_back);
                    payment_method = 4;
                    amount_etv.requestFocus();
                    top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.jazz_cash_logo_vector_1));
                    amount_etv.setText("");
                    bank_edtv_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    bank_section_from_dialog.setVisibility(View.GONE);
                    binance_msg_txt.setVisibility(View.GONE);
                    acc_num_edtv_section_from_dialog.setHint("Skrill Pay Email");
                    acc_name_edtv_from_dialog.setHint("Skrill Pay ID");


                }

            }
        });



        // Shows the single-id hint on the account-number field and keeps the bank section and note
        // hidden.
        raast_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedButton!=6){
                    selectedButton = 6;
                    hideCheckImage();

                    showCheckImage(R.id.pay_6_down_txt_back);
                    payment_method = 5;
                    amount_etv.requestFocus();
                    top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.jazz_cash_logo_vector_1));
                    amount_etv.setText("");
                    bank_edtv_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    bank_section_from_dialog.setVisibility(View.GONE);
                    binance_msg_txt.setVisibility(View.GONE);
                    acc_num_edtv_section_from_dialog.setHint("Raast ID");
                    acc_name_edtv_from_dialog.setHint("Account Name");



                }

            }
        });

        // Create a custom input filter to allow only one dot
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dest.toString().contains(".") && source.toString().equals(".")) {
                    return "";
                }
                return null;
            }
        };

        // Apply the filter to the EditText
        amount_etv.setFilters(new InputFilter[]{filter});

        // Neither the limit read nor the block listener is awaited. Until they return, submits use
        // the limit already held in main_navigational_home and a WITHDRAW_BLOCK of false.
        fetchWithdrawLimit();

        listenWithdrawBlock();


        return root_view;
    }

    /**
     * Tints the background whose id matches green and all the others inactive. Since it sets every
     * entry itself, the result does not depend on what hideCheckImage did just before.
     */
    public void showCheckImage(int imageId) {
        for (int id : imageIds) {
            ConstraintLayout imageView = root_view.findViewById(id);
            if (imageView != null) {
                if (id == imageId) {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(root_view.getContext().getResources().getColor(R.color.green_button)));
                } else {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(root_view.getContext().getResources().getColor(R.color.act_icon_color)));
                }
            }
        }


    }
    /**
     * Listens to the user document identified by main_navigational_home.USER_ID, so that id must
     * be set before this view is created. Firestore delivers the current state at once and then
     * every change. If the field is later removed, WITHDRAW_BLOCK keeps its last value, and an
     * error leaves it unchanged.
     */
    private void listenWithdrawBlock(){
        listenerRegistration = db.collection("users")
                .document(main_navigational_home.USER_ID)
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        if (error != null) {
                            Log.e("FirestoreListener", "Listen failed: ", error);
                            return;
                        }

                        if (value != null && value.exists()) {
                            if (value.get("withdraw_block") != null) {
                                // getLong returns a Long that is unboxed here. The null check on
                                // get just above keeps this line from unboxing a missing field.
                                long block = value.getLong("withdraw_block");
                                WITHDRAW_BLOCK = block == 1;
                                Log.d("FirestoreListener", "Withdraw block updated: " + WITHDRAW_BLOCK);
                            }
                        }
                    }
                });
    }
    /**
     * Builds a long-duration snackbar anchored to parentLayout, with a black background and white
     * 14 sp text. It starts 500 px lower and slides up over 500 ms.
     */
    private void showSnackbar(String msg){
        Snackbar snackbar = Snackbar.make(parentLayout, msg, Snackbar.LENGTH_LONG);

        // Customize the snackbar view
        View snackbarView = snackbar.getView(); // Get the snackbar view
        snackbarView.setBackgroundColor(Color.BLACK); // Set the background color of the Snackbar

        // Set text size and color
        int textId = R.id.snackbar_text;
        TextView snackbarText1 = snackbarView.findViewById(textId);
        snackbarText1.setTextColor(Color.WHITE); // Set text color
        snackbarText1.setTextSize(14); // Set text size in sp
        // Resources.getFont(int) exists only from API 26, so older devices keep the snackbar's own
        // typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            snackbarText1.setTypeface(root_view.getContext().getResources().getFont(R.font.opensans_semibold), Typeface.NORMAL);
        } else {
            snackbarText1.setTypeface(snackbarText1.getTypeface(), Typeface.NORMAL);
        }

        snackbarView.setTranslationY(500); // Adjust this value to start below the screen
        snackbarView.animate()
                .translationY(0)
                .setDuration(500)
                .start();


        snackbar.show(); // Show the snackbar
    }

    /**
     * Removes the snapshot listener so WITHDRAW_BLOCK stops updating. The field itself is left in
     * place, so a second call simply calls remove on the same registration again.
     */
    private void stopListening() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }
    /**
     * Sends a data message to a fixed topic through FcmSender2, passing type and text as the two
     * payload values. tranferSubmit builds the text from the amount.
     */
    private void sendNotification(String type,String amount){
        FcmSender2.sendDataMessageToDevice(root_view.getContext(),"/topics/" + "com.admin.onebet",type,amount);

    }

    /**
     * Reads the user document and, when it exists, subtracts the argument from this fragment's
     * amount field, then writes the result as user_amount. The new value comes from the field, not
     * from the stored document. For example, with amount at 5000 and an argument of 1000, it
     * writes 4000. Both update callbacks are empty, so a failed write goes unreported.
     */
    private void amountChange(String id,int amount){
        db.collection("users")
                .document(id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {

                                withdrawals_new.this.amount = withdrawals_new.this.amount-amount;


                                DocumentReference userDoc = db.collection("users").document(id);
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("user_amount", withdrawals_new.this.amount);

                                userDoc.update(updates)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                            }
                                        });

                            }

                        }

                    }
                });
    }

    /**
     * Adds nothing beyond the Fragment default. The block listener keeps running while the screen
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the snapshot listener along with the view. onCreateView registers a new one when the
     * view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopListening();
    }

    /**
     * Adds nothing beyond the Fragment default. The limits and the active flag are refreshed only
     * in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
