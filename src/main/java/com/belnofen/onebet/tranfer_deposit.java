/*
 * Activity where the user picks a deposit method. Each method button sets the icon and text of a
 * reusable message dialog. paymentAccList then looks up that method's numbered fields in the
 * app_data/accounts Firestore document. An active account is packed into a paymentModel, handed to
 * Tranfer_funds2 through its static p_model field, and this activity finishes; an inactive one
 * shows the prepared dialog instead. A network change receiver is registered for the activity's
 * lifetime, and an optional amount extra is stored in a static field.
 */
package com.belnofen.onebet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public class tranfer_deposit extends AppCompatActivity {
    private ConstraintLayout parentLayout;
    public static  TextView transfer_btn_tv;
    public static  CardView transfer_btn;
    public static  ImageView transfer_btn_img;

    /**
     * Because the field is static, a value parsed on an earlier launch stays when a later intent
     * has no amount extra.
     */
    public static  int amount;
    private CardView easypaisa_btn,bank_card_btn,jazz_c_btn,cashmaal_btn,youtube_btn;
    private ArrayList<paymentModel> paymentItems=new ArrayList<>();
    private LoadingDialog loadingDialog;

    private ImageView back_btn;
    public static String SelectedBankName="",SelectedAccNum="",SelectedAccTitle="",SelectedAccQrImg="";
    public static int SelectedAccType=-1;

    // Dialog
    private Dialog dialog2;
    private ImageView cancel_btn_from_dialog2;
    private ImageView top_icon_from_dialog2;
    private TextView msg_txt_from_dialog2;

    private FirebaseFirestore db;

    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * Fields are looked up by suffix: target_type 2 reads account_active_2, account_bank_name_2,
     * account_number_2 and so on. The flow continues only when account_active equals 1; a missing
     * or other value shows dialog2, which the caller must fill with icon and text first. The
     * loading dialog is shown first and dismissed after the active, inactive or failure branch
     * runs.
     */
    private void paymentAccList(int target_type){
        loadingDialog.show();
        paymentItems.clear();
        db.collection("app_data").document("accounts").get().
                addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task1) {
                        if (task1.isSuccessful()) {
                            DocumentSnapshot d1 = task1.getResult();
                            if (d1.exists()) {
                                // The value is read as a nullable Long, so a missing field counts
                                // as inactive instead of breaking the comparison.
                                Long flag = (Long) d1.get("account_active_"+target_type);
                                if(flag!=null && flag==1){
                                    String bankName=d1.getString("account_bank_name_"+target_type);
                                    String accNum=d1.getString("account_number_"+target_type);
                                    String accTitle=d1.getString("account_title_"+target_type);
                                    // Type 4 is the only type for which a QR image field is read;
                                    // other types pass an empty string. The Skrill email is always
                                    // empty here.
                                    long accType=(long)d1.get("account_type_"+target_type);
                                    String qrImg="";
                                    if(accType==4){
                                        qrImg=d1.getString("account_qr_img_"+target_type);
                                    }

                                    paymentModel p_model =new paymentModel(bankName, accNum,accTitle,(int)accType,qrImg,"");

                                    // The model travels through a static field rather than the
                                    // intent, so it must be set before startActivity. finish
                                    // removes this screen, so back navigation from the next screen
                                    // skips it.
                                    Tranfer_funds2.p_model=p_model;
                                    Intent intent = new Intent(tranfer_deposit.this, Tranfer_funds2.class);
                                    startActivity(intent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();
                                    loadingDialog.dismiss();
                                }
                                else{
                                    dialog2.show();
                                    loadingDialog.dismiss();
                                }
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On a failed read the user sees a toast and leaves this screen through
                        // back navigation.
                        Toast.makeText(tranfer_deposit.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                        loadingDialog.dismiss();
                    }
                });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tranfer_deposit);

        // making necessary reference for views
        back_btn=findViewById(R.id.back_btn);
        easypaisa_btn=findViewById(R.id.w_easyp_btn);
        jazz_c_btn=findViewById(R.id.w_jazz_btn);
        bank_card_btn=findViewById(R.id.w_bank_btn);
        cashmaal_btn=findViewById(R.id.w_cashm_btn);
        parentLayout=findViewById(R.id.parentLayout);
        youtube_btn=findViewById(R.id.youtube_btn);

        db = FirebaseFirestore.getInstance();
        loadingDialog=new LoadingDialog(this,"Loading Please Wait...");

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        mNetworkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);


        // The extra is read as a string and parsed, so a non-numeric value throws
        // NumberFormatException and the activity fails to start.
        if(getIntent().hasExtra("amount")){
            amount=Integer.parseInt(getIntent().getStringExtra("amount"));
        }

        // Message_dialog
        dialog2 = new Dialog(this);
        // One dialog is built once and reused for every message; the click handlers change its
        // icon and text before it is shown.
        dialog2.setContentView(R.layout.message_dialog);
        cancel_btn_from_dialog2=dialog2.findViewById(R.id.cancel_button);
        top_icon_from_dialog2=dialog2.findViewById(R.id.msg_icon);
        msg_txt_from_dialog2=dialog2.findViewById(R.id.msg_txt);
        cancel_btn_from_dialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        youtube_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the static link only when it is non-empty; otherwise the tap does nothing.
                if(!main_navigational_home.YOUTUBE_LINK.isEmpty()){
                    Intent intent2= new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(main_navigational_home.YOUTUBE_LINK));
                    startActivity(intent2);
                }

            }
        });

        Window window = dialog2.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // Adjust the width as needed
        // Set margins in pixels
        int marginInDp = 10; // Adjust the margin as needed
        // Converts 10dp to pixels with the display density, so 10dp becomes 20 pixels at density
        // 2.0.
        int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp, getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        marginParams.setMargins(marginInPx, 0, marginInPx, 0);
        // Set the background drawable
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        // Back press and taps outside both dismiss the dialog; the dismiss listener adds nothing.
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This button and the next two map to account slots 1, 2 and 3. Each sets the dialog's
        // icon and text first, because paymentAccList shows that dialog when the slot is inactive.
        easypaisa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.easypaisa_svg));
                msg_txt_from_dialog2.setText("account is unavailable at the movement");
                paymentAccList(1);
            }
        });
        jazz_c_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.jazz_cash_logo_vector_1));
                msg_txt_from_dialog2.setText("account is unavailable at the movement");
                paymentAccList(2);
            }
        });
        bank_card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.bank_tranfer2));
                msg_txt_from_dialog2.setText("account is unavailable at the movement");
                paymentAccList(3);
            }
        });
        cashmaal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.cash_maal));
                msg_txt_from_dialog2.setText("Coming Soon...");
                // This button skips paymentAccList and shows the dialog directly.
                dialog2.show();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetworkChangeReceiver);
    }
}
