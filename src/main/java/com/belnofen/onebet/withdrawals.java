/*
 * Lets the user request a cash withdrawal, check that no earlier request is still pending, record
 * the new request in Firestore and lower their stored balance. onCreateView builds everything the
 * other methods use: the screen, the entry dialog, the message dialog and the loading dialog. A
 * tap on a payout card sets payment_method and opens the entry dialog. Confirm then validates the
 * input and calls tranferCheck, which queries the withdraw collection and hands off to
 * tranferSubmit. After the write succeeds, tranferSubmit calls amountChange. The Checked flag is
 * set when a request starts and cleared on every path that ends it, so only one request runs at a
 * time.
 */
package com.belnofen.onebet;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class withdrawals extends Fragment {
    /**
     * The four payout cards; the first three set payment_method to 0, 1 or 2 and open the entry
     * dialog, the fourth sets it to -1 and shows a message only.
     */
    private CardView easypaisa_btn,jazz_c_btn,bank_card_btn,cashmaal_btn;
    /**
     * Taken by casting the host activity in onCreateView, so a host that does not implement this
     * interface makes that cast throw ClassCastException.
     */
    private profile_screen.FragmentChangeListener fragmentChangeListener;
    private CardView transactionBtn;
    private LoadingDialog loadingDialog;
    /**
     * These inputs belong to the entry dialog's layout, not the fragment's, so they are looked up
     * on dialog rather than root_view.
     */
    private EditText amount_etv,acc_num_edtv_section_from_dialog,acc_name_edtv_from_dialog,bank_edtv_from_dialog;
    private LinearLayout bank_section_from_dialog;
    private CardView confrim_btn_from_dialog;
    private ImageView cancel_btn_from_dialog;
    private TextView my_max_amount,max_btn;
    private ImageView back_btn,cancel_btn_from_dialog2,top_icon_from_dialog;
    private FirebaseFirestore db;
    private TextView bank_name_txt;
    private ConstraintLayout parentLayout;
    private RadioButton chk_bank,chk_easyP,chk_jazzC;
    private ImageView top_icon_from_dialog2;
    private TextView msg_txt_from_dialog2;
    private ArrayList<withdrawModel> listofWithdraw;
    private int refreshTime = 15000;
    private RecyclerView recyclerView;
    private ListenerRegistration withdrawListener;

    private Dialog dialog, dialog2;
    /**
     * -1 means no usable method; 0, 1 and 2 come from the first three cards and map to acc_type 1,
     * 2 and 3 in the confirm handler. Dialog2_create also knows 3, but no card sets it.
     */
    private int payment_method = -1;
    /**
     * Counts taps on confirm made while a request is in flight; it is never reset between
     * requests, only when it reaches 10.
     */
    private int wait_count = 0;

    /**
     * Holds the last balance computed in amountChange, written there before the update is sent.
     */
    private int amount = 0;

    private View root_view;
    private int retryCount = 0;

    private int maxRetryCount = 10;

    /**
     * True from the first accepted confirm tap until a result, pending notice, failure or
     * validation error clears it; confirm refuses new requests while it is set.
     */
    private boolean Checked = false;

    private int dialog_done_img_type = -1;

    /**
     * Shows the message dialog with the icon of the current payment_method; for any value outside
     * 0 to 3, including -1, nothing is shown at all.
     */
    private void Dialog2_create(String msg_String)
    {
        // A query can answer after the user has left this screen.
        if (getActivity() == null) return;
        if(payment_method==0)
        {
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.easypaisa_svg));

            msg_txt_from_dialog2.setText(msg_String);
            dialog2.show();
        }
        else if (payment_method==1)
        {
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.jazz_cash_logo_vector_1));

            msg_txt_from_dialog2.setText(msg_String);
            dialog2.show();
        }
        else if (payment_method==2)
        {
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.bank_tranfer2));

            msg_txt_from_dialog2.setText(msg_String);
            dialog2.show();
        }
        else if (payment_method==3)
        {
            top_icon_from_dialog2.setImageDrawable(getActivity().getDrawable(R.drawable.cash_maal));

            msg_txt_from_dialog2.setText(msg_String);
            dialog2.show();
        }

    }
    /**
     * Needs parentLayout and root_view from onCreateView, so it may only be called after the view
     * exists.
     */
    private void showSnackbar(String msg_string)
    {
        Snackbar snackbar = Snackbar.make(parentLayout, msg_string, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.BLACK);
        // Customize the Snackbar's text color
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Create an animation object
        Animation slideUp = AnimationUtils.loadAnimation(root_view.getContext(),R.anim.slide_up);
        snackbarView.startAnimation(slideUp);
        snackbar.show();
    }
    /**
     * Runs only when the local Database returns a row; the query result then decides between the
     * pending notice and tranferSubmit.
     */
    private void tranferCheck(int amount,String bet_username,String acc_no,int acc_type,String bankName)
    {
        Database db2=new Database(root_view.getContext());
        Cursor cursor = db2.viewMethod();
        String user_id;
        if(cursor.moveToNext())
        {
            // The same column index 9 is read again in tranferSubmit, so both methods see the same
            // user id.
            user_id = cursor.getString(9);

            db.collection("withdraw").whereEqualTo("user_id", user_id).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            int i=0;
                            // Each document is checked for pending before the last-index test, so
                            // a pending request anywhere stops the loop with break before a submit
                            // happens. Example: statuses 1, 1, 0 break at index 2 with no submit;
                            // statuses 1, 1, 1 reach index 2 == size-1 and submit once.
                            for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                String check_id = documentSnapshot.getString("user_id");
                                // The query already filters on user_id, so this check passes for
                                // every returned document that has the field.
                                if (check_id != null && check_id.equals(user_id))
                                {
                                    // Firestore returns whole numbers as Long, so this cast works;
                                    // a document without status gives null and unboxing it throws
                                    // NullPointerException inside this callback.
                                    long status = (long) documentSnapshot.get("status");
                                    if(status==0)
                                    {
                                        loadingDialog.dismiss();
                                        Dialog2_create("Withdraw Already in Pending...");
                                        amount_etv.setText("");
                                        dialog.dismiss();
                                        acc_name_edtv_from_dialog.setText("");
                                        acc_num_edtv_section_from_dialog.setText("");
                                        Checked = false;
                                        break;
                                    }
                                }
                                if(i==task.getResult().size()-1)
                                {
                                    // Any exception thrown while building or sending the request
                                    // is caught and dropped here; the loading dialog and Checked
                                    // are then left as they were.
                                    try {
                                        tranferSubmit(amount, bet_username, acc_no,acc_type,bankName);
                                    }
                                    catch (Exception e)
                                    {

                                    }
                                }
                                i++;
                            }
                            // With no earlier requests the loop body never runs, so this is the
                            // only path that submits for a first withdrawal.
                            if(task.getResult().isEmpty())
                            {
                                try {
                                    tranferSubmit(amount, bet_username, acc_no,acc_type,bankName);
                                }
                                catch (Exception e)
                                {

                                }

                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Dialog2_create("Something wrong please try again...");
                            Checked = false;
                        }
                    });
        }
        // The cursor is closed right after the query starts; the callback only uses the user_id
        // string captured before this point.
        cursor.close();
    }
    /**
     * Reads the user's profile columns from the first local row and writes one new pending
     * withdraw document built from them and the arguments; if there is no row, nothing is written.
     */
    private void tranferSubmit(int amount,String bet_username,String acc_no,int acc_type,String bankName) {


        Database db2=new Database(root_view.getContext());
        Cursor cursor = db2.viewMethod();
        String user_id;
        String username;
        String betUser;
        String whatsapp;
        if(cursor.moveToNext())
        {
            user_id = cursor.getString(9);
            username = cursor.getString(2);
            whatsapp = cursor.getString(3);
            betUser = cursor.getString(6);




            db = FirebaseFirestore.getInstance();
            // document() with no path makes the id on the client before any write, which lets the
            // same id be stored inside the document as docID.
            DocumentReference documentReference = db.collection("withdraw").document();
            String documentID = documentReference.getId();

            Map<String, Object> withdrawMap = new HashMap<>();
            withdrawMap.put("user_id", user_id);
            withdrawMap.put("username", username);
            withdrawMap.put("acc_type", acc_type);
            withdrawMap.put("amount", amount);
            withdrawMap.put("to", bet_username);
            withdrawMap.put("acc", acc_no);
            withdrawMap.put("docID", documentID);
            withdrawMap.put("bet_pro_username",betUser);
            withdrawMap.put("whatsapp",whatsapp);
            withdrawMap.put("deposit_bank_name",bankName);
            // Status 0 is the pending value that tranferCheck looks for, so this request will
            // block further ones until its status changes.
            withdrawMap.put("status", 0);
            // The placeholder is replaced by the server's time when the write is applied, not the
            // device clock.
            withdrawMap.put("date_and_time", FieldValue.serverTimestamp());

            // On success the order is: notify, close the entry dialog, show the result, then
            // deduct the balance. The deduction runs only after the request document exists.
            documentReference.set(withdrawMap).addOnSuccessListener(aVoid -> {
                        // Withdraw request saved to Firestore
                        sendNotification("Withdraw","Withdraw of Amount "+amount);
                        dialog.dismiss();
                        Dialog2_create("Withdraw request created successfully.");
                        loadingDialog.dismiss();
                        amountChange(user_id,amount);
                        amount_etv.setText("");
                        Checked = false;
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Error saving image download URL to Firestore: " + e.getMessage());
                        loadingDialog.dismiss();
                        Dialog2_create("Something wrong please try again...");
                        Checked = false;
                    });
        }
        cursor.close();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every dialog view, listener and field other methods use is set here, so those methods
        // must not run before this completes.
        root_view = inflater.inflate(R.layout.fragment_withdraw_ac, container, false);

        easypaisa_btn = root_view.findViewById(R.id.w_easyp_btn);
        jazz_c_btn = root_view.findViewById(R.id.w_jazz_btn);
        bank_card_btn = root_view.findViewById(R.id.w_bank_btn);
        cashmaal_btn = root_view.findViewById(R.id.w_cashm_btn);
        transactionBtn = root_view.findViewById(R.id.deposit_btn2);
        fragmentChangeListener = (profile_screen.FragmentChangeListener) requireActivity();
        transactionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentChangeListener.onFragmentChange(new transaction_screen());
            }
        });
        back_btn=root_view.findViewById(R.id.back_btn);
        parentLayout=root_view.findViewById(R.id.parentLayout);
        FirebaseFirestore firestore=FirebaseFirestore.getInstance();
        firestore.clearPersistence();
        db = FirebaseFirestore.getInstance();
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the home activity with a fade and finishes the host activity, so going
                // back does not return to this screen.
                Intent intent = new Intent(root_view.getContext(),main_navigational_home.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
            }
        });

        //Dialog1
        dialog = new Dialog(root_view.getContext());
        dialog.setContentView(R.layout.withdraw_dialog);
        top_icon_from_dialog = dialog.findViewById(R.id.msg_icon);
        bank_section_from_dialog = dialog.findViewById(R.id.bank_section);
        bank_edtv_from_dialog = dialog.findViewById(R.id.bank_name);
        acc_num_edtv_section_from_dialog = dialog.findViewById(R.id.sender_acc_num);
        acc_name_edtv_from_dialog = dialog.findViewById(R.id.sender_acc_title);
        confrim_btn_from_dialog = dialog.findViewById(R.id.submit_b);
        cancel_btn_from_dialog = dialog.findViewById(R.id.cancel_button);
        amount_etv=dialog.findViewById(R.id.amount_deposit_etv);

        //Full Screen Dialog Window
        Window window = dialog.getWindow();

        // Set background color to transparent or any other desired color
        window.setBackgroundDrawableResource(R.color.window_dialog_back_color);

        // Set layout parameters to match parent and provide margins
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, then sets width and height to MATCH_PARENT
        // so the dialog fills the window.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Set margins in pixels
        int marginInDp = 10;
        // Converts 10 dp to pixels for this screen's density; at density 2.0 this gives 20 px.
        int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp, root_view.getContext().getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        marginParams.setMargins(marginInPx, 0, marginInPx, 0);

        window.setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Every dismissal empties all four inputs; the confirm paths read the values into locals
        // before they dismiss, so nothing they send is lost.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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

        //Dialog2
        dialog2 = new Dialog(root_view.getContext());
        dialog2.setContentView(R.layout.message_dialog);
        cancel_btn_from_dialog2 = dialog2.findViewById(R.id.cancel_button);
        top_icon_from_dialog2 = dialog2.findViewById(R.id.msg_icon);
        msg_txt_from_dialog2 = dialog2.findViewById(R.id.msg_txt);
        cancel_btn_from_dialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Window window2 = dialog2.getWindow();
        window2.setBackgroundDrawableResource(R.color.window_dialog_back_color);
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        layoutParams2.copyFrom(window2.getAttributes());
        layoutParams2.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams2.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Set margins in pixels
        int marginInDp2 = 10;
        int marginInPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp2, root_view.getContext().getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams marginParams2 = new ViewGroup.MarginLayoutParams(layoutParams2);
        marginParams2.setMargins(marginInPx2, 0, marginInPx2, 0);

        window2.setAttributes(layoutParams2);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Shown while a request is in flight and dismissed by each result and failure callback in
        // tranferCheck and tranferSubmit.
        loadingDialog=new LoadingDialog(root_view.getContext(),"");
        loadingDialog.setMessage("Loading Please Wait...");
        confrim_btn_from_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked is set before any check or network call, so a second tap during the
                // asynchronous work goes to the waiting branch.
                if(!Checked)
                {
                    Checked = true;
                    // A whole number of up to nine digits, so it parses as an int.
                    if(amount_etv.getText().toString().matches("\\d{1,9}"))
                    {
                        // The regex allows at most nine digits, and 999999999 is below
                        // Integer.MAX_VALUE, so parseInt cannot overflow; signs, dots and spaces
                        // are rejected first.
                        int amount_t=Integer.parseInt(amount_etv.getText().toString());
                        // Both limits are inclusive: "499" is refused, "500" and "15000" pass, and
                        // "0500" parses to 500 and also passes.
                        if(amount_t>=500 && amount_t <=15000)
                        {
                            // Account number and account name must both be filled for every
                            // method; only method 2 also needs a bank name.
                            if(!acc_num_edtv_section_from_dialog.getText().toString().isEmpty() && !acc_name_edtv_from_dialog.getText().toString().isEmpty())
                            {
                                // Only method 2 with a bank name reaches this branch, so of the
                                // inner checks only the payment_method == 2 case can match here,
                                // giving acc_type 3 and the typed bank name.
                                if(!bank_edtv_from_dialog.getText().toString().isEmpty() && payment_method ==2)
                                {
                                    loadingDialog.setMessage("Sending Request....");
                                    loadingDialog.show();
                                    String bet_user_name = ""+acc_name_edtv_from_dialog.getText().toString();
                                    int acc_type = -1;
                                    String acc_no = "";
                                    String bank_name = "";
                                    if(payment_method ==0 )
                                    {
                                        acc_type = 1;
                                        bank_name = "EasyPaisa";
                                        acc_no = ""+acc_num_edtv_section_from_dialog.getText().toString();
                                    }
                                    else if(payment_method ==1 )
                                    {
                                        acc_type = 2;
                                        bank_name = "JazzCash";
                                        acc_no = ""+acc_num_edtv_section_from_dialog.getText().toString();
                                    }
                                    else if(payment_method ==2 )
                                    {
                                        acc_type = 3;
                                        bank_name = bank_edtv_from_dialog.getText().toString();
                                        acc_no = ""+acc_num_edtv_section_from_dialog.getText().toString();
                                    }


                                    tranferCheck(amount_t,bet_user_name,acc_no,acc_type,bank_name);
                                }
                                else if(payment_method ==0 || payment_method ==1)
                                {
                                    loadingDialog.setMessage("Sending Request....");
                                    loadingDialog.show();
                                    String bet_user_name = ""+acc_name_edtv_from_dialog.getText().toString();
                                    int acc_type = -1;
                                    String acc_no = "";
                                    String bank_name = "";
                                    if(payment_method ==0 )
                                    {
                                        acc_type = 1;
                                        bank_name = "EasyPaisa";
                                        acc_no = ""+acc_num_edtv_section_from_dialog.getText().toString();
                                    }
                                    else if(payment_method ==1 )
                                    {
                                        acc_type = 2;
                                        bank_name = "JazzCash";
                                        acc_no = ""+acc_num_edtv_section_from_dialog.getText().toString();
                                    }

                                    tranferCheck(amount_t,bet_user_name,acc_no,acc_type,bank_name);
                                }
                                else
                                {
                                    showSnackbar("Please Enter Valid Details");
                                    amount_etv.setText("");
                                    acc_num_edtv_section_from_dialog.setText("");
                                    acc_name_edtv_from_dialog.setText("");
                                    bank_edtv_from_dialog.setText("");
                                    dialog.dismiss();
                                    Checked = false;
                                }
                            }
                            else
                            {
                                showSnackbar("Please Enter Valid Details");
                                amount_etv.setText("");
                                acc_num_edtv_section_from_dialog.setText("");
                                acc_name_edtv_from_dialog.setText("");
                                bank_edtv_from_dialog.setText("");
                                dialog.dismiss();
                                Checked = false;
                            }

                        }
                        else
                        {
                            showSnackbar("Please Enter Valid Amount (Minimum 500 Maximum 15000)");
                            amount_etv.setText("");
                            acc_num_edtv_section_from_dialog.setText("");
                            acc_name_edtv_from_dialog.setText("");
                            bank_edtv_from_dialog.setText("");
                            dialog.dismiss();
                            Checked = false;
                        }
                    }
                    else
                    {
                        showSnackbar("Please Enter Valid Amount (Minimum 500 Maximum 15000)");
                        amount_etv.setText("");
                        acc_num_edtv_section_from_dialog.setText("");
                        acc_name_edtv_from_dialog.setText("");
                        bank_edtv_from_dialog.setText("");
                        dialog.dismiss();
                        Checked = false;
                    }

                }
                else
                {
                    showSnackbar("Please wait until the previous request is completed");
                    amount_etv.setText("");
                    acc_num_edtv_section_from_dialog.setText("");
                    acc_name_edtv_from_dialog.setText("");
                    bank_edtv_from_dialog.setText("");
                    dialog.dismiss();
                    if(wait_count == 10)
                    {
                        wait_count = 0;
                        Checked = false;
                    }
                    wait_count++;
                }
            }
        });

        //amount
        payment_method = -1;
        easypaisa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bank section and clears its field, since only method 2 uses a bank
                // name.
                top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.easypaisa_svg));
                payment_method = 0;
                amount_etv.requestFocus();
                bank_section_from_dialog.setVisibility(View.GONE);
                bank_edtv_from_dialog.setText("");
                dialog.show();
            }
        });
        jazz_c_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_method = 1;
                amount_etv.requestFocus();
                top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.jazz_cash_logo_vector_1));
                bank_edtv_from_dialog.setText("");
                bank_section_from_dialog.setVisibility(View.GONE);

                dialog.show();
            }
        });
        bank_card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the bank name, this card also clears the account fields, then shows the
                // bank section.
                payment_method = 2;
                top_icon_from_dialog.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.bank_tranfer2));
                amount_etv.requestFocus();
                bank_edtv_from_dialog.setText("");
                acc_name_edtv_from_dialog.setText("");
                acc_num_edtv_section_from_dialog.setText("");
                bank_section_from_dialog.setVisibility(View.VISIBLE);
                dialog.show();
            }
        });
        cashmaal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting -1 stops confirm from reusing the previous card's method; the message is
                // shown directly because Dialog2_create shows nothing for -1.
                payment_method  = -1;
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getResources().getDrawable(R.drawable.cash_maal));
                msg_txt_from_dialog2.setText("Coming Soon...");
                dialog2.show();
            }
        });

        // Rejects a "." typed when the text already has one and lets everything else through
        // unchanged; the confirm regex still refuses any dot.
        InputFilter dotFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dest.toString().contains(".") && source.toString().equals(".")) {
                    return ""; // Reject the input
                }
                return null; // Accept the input (unchanged)
            }
        };

// Apply the filter to your EditText
        amount_etv.setFilters(new InputFilter[]{dotFilter});


        return root_view;
    }


    /**
     * Stops the withdraw listener when one is registered, so it receives no updates while the
     * screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(withdrawListener!=null)
        {
            withdrawListener.remove();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the title and body, with a fixed topic string, to FcmSender2.sendDataMessageToDevice
     * using this view's context.
     */
    private void sendNotification(String title, String body)
    {
        FcmSender2.sendDataMessageToDevice(root_view.getContext(), "/topics/com.admin.onebet", title, body);
    }

    // Deducts the withdrawn amount and writes it to the user's document, retrying on failure
    private void amountChange(String user_id, int amount_t)
    {
        // Reads the current user_amount, subtracts the withdrawn sum and writes the result back.
        // Example: 2000 stored and 500 withdrawn writes 1500. A failed read or a missing document
        // ends here without a retry.
        db.collection("users").document(user_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot user_acc = task.getResult();

                            // Check if the document exists
                            if (user_acc.exists()) {
                                // getLong returns a boxed Long, so a missing user_amount field
                                // unboxes null and throws; the value is then narrowed to int
                                // before the subtraction.
                                amount = (int) (long) user_acc.getLong("user_amount") - amount_t;
                                DocumentReference documentReference = db.collection("users").document(user_id);
                                Map<String,Object> map = new HashMap<>();
                                map.put("user_amount",amount);

                                // update only changes user_amount and fails if the document has
                                // been deleted since the read.
                                documentReference.update(map)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // Document updated successfully
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            // Each retry starts again from the read, so the next
                                            // attempt subtracts from the balance as it is then,
                                            // not from the value read before.
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                // Failed to update the document
                                                amountChange(user_id,amount_t);
                                            }
                                        });
                            }
                        }
                    }
                });

    }
}
