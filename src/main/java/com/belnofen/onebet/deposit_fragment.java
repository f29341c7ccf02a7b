/*
 * Runs the deposit screen, where the user picks one of six payment options, is shown the receiving
 * account for that option, enters an amount, attaches a proof image and files a deposit request.
 * onCreateView binds the views, builds two dialogs and wires the listeners, then starts two
 * background loads: paymentAccList() reveals the options that are active and fetchUsdtRate()
 * refreshes the conversion rate. Clicking an option calls paymentAccList(int), which fills the
 * static p_model from the Firestore document app_data/accounts. Submitting runs a fixed chain:
 * deposit(), uploadImageToFirebaseStorage(), uploadImageToApi() and then
 * saveImageDownloadUrlToFirestore(). The chain shares the static amount, p_model, proofUri and the
 * Checked guard, and every step either dismisses loadingDialog or hands it on to the next step.
 */
package com.belnofen.onebet;

import static com.belnofen.onebet.main_navigational_home.USDT_RATE_DEFAULT;
import static com.belnofen.onebet.main_navigational_home.YOUTUBE_LINK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class deposit_fragment extends Fragment {
    /**
     * The pay_N_disble_btn views are overlays over the six options and stay visible until
     * paymentAccList() finds the matching account_active_ flag set to 1. The numbering is not one
     * to one: pay_1 to pay_3 follow flags 1 to 3, while pay_4, pay_5 and pay_6 follow flags 7, 8
     * and 9.
     */
    private ImageView back_btn,pay_1_disble_btn,pay_2_disble_btn,pay_3_disble_btn,pay_4_disble_btn,
            pay_5_disble_btn,pay_6_disble_btn,copy_acc,pictureView ;
    private ImageView copy_acc2,copy_skrill_email;
    private ImageView pictureView2;
    private ConstraintLayout parentLayout,acc_name_section,skrill_email_section

            ,iban_section,copy_iban_section;
    private TextView iban_txt,title_acc_number;
    private ImageView top_icon_from_dialog2,cancel_btn_from_dialog2,cancel_btn_from_dialog3_payment;
    private TextView acc_title,msg_txt_from_dialog2,acc_num,bank_name,acc_title2,acc_num2,bank_name2,top_title
            ,acc_section_txt,card_payment_amount,card_payment_method,card_pay_time,card_acc_title
            ,card_acc_num,binance_msg_txt;
    private EditText amount_etv,amount_etv2,amount_etv2_binance;
    private CardView bank_card_btn,easypaisa_btn,skrill_btn,helpBtn,submit_btn,cashmaal_btn,
            submit_btn2,jazz_c_btn,payment_card,payment_card2,amount_card_pkr
            ,amount_card_binance,youtube_btn,button_select_amount1,button_select_amount2
            ,button_select_amount3,button_select_amount4
            ,binance_btn,raast_btn;
    private LinearLayout imagePicker,imagePicker2;
    private Dialog dialog2,dialog3;
    private ArrayList<paymentModel> paymentItems = new ArrayList<>();
    /**
     * The background views of the six option tiles, in the same order as the option buttons 1 to
     * 6. hideCheckImage and showCheckImage walk this array, so it has to stay in step with that
     * order.
     */
    private final int[] imageIds = {R.id.pay_1_down_txt_back, R.id.pay_2_down_txt_back, R.id.pay_3_down_txt_back,
            R.id.pay_4_down_txt_back, R.id.pay_5_down_txt_back, R.id.pay_6_down_txt_back};

    /** The proof-image upload endpoint and the live USDT rate; settings, so a run can point them elsewhere. */
    public static String UPLOAD_URL = "https://api.deposits.example/upload_image_to_storage.php";
    /**
     * fetchUsdtRate expects this endpoint to answer with an object of the form
     * {"tether":{"pkr":number}} and reads nothing else from it.
     */
    public static String USDT_RATE_URL = "https://api.coingecko.com/api/v3/simple/price?ids=tether&vs_currencies=pkr";
    public static String SelectedAccNum = "";
    public static String SelectedAccQrImg = "";
    public static String SelectedAccTitle = "";
    /**
     * -1 means no option has been chosen yet. The option clicks set it to 1, 2, 3, 7, 8 or 9,
     * which are the same suffixes used for the account_ fields in Firestore. submit_btn2 reads it
     * to pick the amount field, and copy_acc2 reads it to pick its message.
     */
    public static int SelectedAccType = -1;
    public static String SelectedBankName = "";
    public static CardView transfer_btn;
    public static ImageView transfer_btn_img;
    public static TextView transfer_btn_tv;
    /**
     * Static and replaced on every successful paymentAccList(int). deposit, the copy buttons, the
     * upload callbacks and the receipt all read their account fields from here, so until a load
     * completes they see the account loaded before it.
     */
    public static paymentModel p_model;
    private Uri proofUri;
    private LoadingDialog loadingDialog;
    private FirebaseFirestore db;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private ActivityResultLauncher<String> selectImageLauncher;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private final String TAG = "select_account";
    private View root_view;
    /**
     * Guards against submitting twice. A submit handler sets it to true before deposit() runs, and
     * each rejection or failure path along the chain sets it back to false so the user can try
     * again.
     */
    private boolean Checked = false;
    /**
     * The option (1 to 6) whose form is on screen. A click on the option that is already selected
     * is ignored, so a half-filled form is not wiped.
     */
    private int selectedButton = -1;
    private boolean DepositDialogDone = false;
    /**
     * The minimum deposit. It is checked in both submit handlers and again in
     * saveImageDownloadUrlToFirestore before any record is written.
     */
    private  int AMOUNTLIMIT = 500;
    /**
     * Static and shared by the preset buttons, the submit handlers, deposit() and the save step.
     * It holds the value in the currency that is stored with the record, which for the binance
     * option is the converted value rather than the amount typed in.
     */
    public static int amount;
    /**
     * The last rate parsed by fetchUsdtRate. It is copied into USDT_RATE_DEFAULT at once, and that
     * static copy is what the conversion and the saved record use.
     */
    private double usdtRate=0.00;
    /**
     * Stops checkTimeOfTransaction from scheduling itself again. It is set to true once a deposit
     * record has been saved.
     */
    private Boolean FinishTimer = false;

    public deposit_fragment() {
        // The launchers are registered in the constructor because AndroidX accepts
        // registerForActivityResult only before the fragment is created. This launcher receives
        // the result of the document picker opened by selectImageFromGallery.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data.getData() != null) {
                                Uri imageUri = data.getData();
                                // Get flags from the intent
                                final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // Take persistable URI permission
                                try {
                                    // Asks for a persistable grant so the picked document stays
                                    // readable after this session. If the grant is refused, the
                                    // SecurityException is caught and the image is still used for
                                    // the current session.
                                    requireActivity().getContentResolver().takePersistableUriPermission(imageUri, takeFlags);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                                if (imageUri != null) {
                                    // Display the selected image in the ImageView
                                    pictureView.setImageURI(imageUri);
                                    pictureView2.setImageURI(imageUri);
                                    // deposit() refuses to continue while proofUri is null. Every
                                    // option click resets proofUri to null, so the user has to
                                    // pick the image again after switching options.
                                    proofUri = imageUri;
                                    submit_btn.setEnabled(true);
                                    submit_btn.setClickable(true);

                                }
                            }
                        }
                    }
                });

        selectImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                new ActivityResultCallback<android.net.Uri>() {
                    @Override
                    public void onActivityResult(android.net.Uri result) {
                    }
                });
    }
    /**
     * Shows dialog2 with one of six icons chosen by selectedItem_img, which callers take from
     * p_model.getBank_img_num(), the account_type_ value of the account. For any value outside 1
     * to 6 nothing matches, so the icon and text stay as they were and the dialog is not shown.
     */
    private void Dialog2_create(String msg,int selectedItem_img){
        switch (selectedItem_img){
            case 1 :
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getDrawable(R.drawable.easypaisa_svg));
                msg_txt_from_dialog2.setText(msg);
                dialog2.show();
                break;
            case 2:
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getDrawable(R.drawable.jazz_cash_new));
                msg_txt_from_dialog2.setText(msg);
                dialog2.show();
                break;
            case 3:
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getDrawable(R.drawable.noto_bank));
                msg_txt_from_dialog2.setText(msg);
                dialog2.show();
                break;
            case 4:
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getDrawable(R.drawable.binance_svgrepo_com));
                msg_txt_from_dialog2.setText(msg);
                dialog2.show();
                break;
            case 5:
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getDrawable(R.drawable.skrill));
                msg_txt_from_dialog2.setText(msg);
                dialog2.show();
                break;
            case 6:
                top_icon_from_dialog2.setImageDrawable(root_view.getContext().getDrawable(R.drawable.raast));
                msg_txt_from_dialog2.setText(msg);
                dialog2.show();
                break;
        }

    }

    /**
     * While the fragment is attached, its activity is not finishing and FinishTimer is false, it
     * posts a slow-connection toast after 50 seconds and then calls itself, so the toast repeats
     * every 50 seconds until FinishTimer becomes true.
     */
    private void checkTimeOfTransaction(){
        if (isAdded() && getActivity() != null && !getActivity().isFinishing() && !FinishTimer) {
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    Toast.makeText(root_view.getContext(), "Your Internet Too Slow Please Wait or \nRestart Application Again...", Toast.LENGTH_LONG).show();
                    checkTimeOfTransaction();
                }
            }, 50000);

        }
    }
    /**
     * Everything on this screen is wired here in one pass. Views are bound first, then the two
     * dialogs are built, then the listeners are attached, and only after that are the two network
     * loads started, because their callbacks write into the views bound here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //======================Screen part================

        root_view = inflater.inflate(R.layout.activity_tranfer_deposit_new, container, false);

        back_btn = root_view.findViewById(R.id.back_btn);
        easypaisa_btn = root_view.findViewById(R.id.w_easyp_btn);
        jazz_c_btn = root_view.findViewById(R.id.w_jazz_btn);
        bank_card_btn = root_view.findViewById(R.id.w_bank_btn);

        skrill_email_section = root_view.findViewById(R.id.skrill_section);
        copy_skrill_email = root_view.findViewById(R.id.account_copy_srill_email);

        iban_section = root_view.findViewById(R.id.iban_section);
        copy_iban_section = root_view.findViewById(R.id.section_copy_iban);
        iban_txt = root_view.findViewById(R.id.deposit_bank_name34);

        // These option buttons are bound to layout ids with other names: binance_btn to
        // w_easyp_fast_btn, skrill_btn to w_upaisa_btn and raast_btn to w_flash_dp_btn. Check
        // these ids when editing the layout.
        binance_btn = root_view.findViewById(R.id.w_easyp_fast_btn);
        skrill_btn = root_view.findViewById(R.id.w_upaisa_btn);
        raast_btn = root_view.findViewById(R.id.w_flash_dp_btn);
        payment_card = root_view.findViewById(R.id.payment_card);
        submit_btn = root_view.findViewById(R.id.submit_b);
        copy_acc = root_view.findViewById(R.id.account_copy_button);
        imagePicker = root_view.findViewById(R.id.add_photo);
        pictureView = root_view.findViewById(R.id.imageView6);
        bank_name = root_view.findViewById(R.id.deposit_bank_name);
        acc_num = root_view.findViewById(R.id.deposit_acc_number);
        acc_title = root_view.findViewById(R.id.deposit_acc_title);
        amount_etv = root_view.findViewById(R.id.amount_deposit_etv);
        amount_card_pkr = root_view.findViewById(R.id.amount_card_pkr);
        amount_card_binance = root_view.findViewById(R.id.amount_card_binance);
        acc_section_txt = root_view.findViewById(R.id.acc_section_txt);
        acc_name_section = root_view.findViewById(R.id.acc_name_section);
        //=====================================payment 1 ====================================//
        submit_btn2 = root_view.findViewById(R.id.submit_b2);
        // Views of the second account card, payment_card2. paymentAccList(int) fills this card and
        // makes it visible, and submit_btn2 reads its amount fields.
        copy_acc2 = root_view.findViewById(R.id.account_copy_button2);
        imagePicker2 = root_view.findViewById(R.id.add_photo2);
        pictureView2 = root_view.findViewById(R.id.imageView6_);
        bank_name2 = root_view.findViewById(R.id.deposit_bank_name2);
        acc_num2 = root_view.findViewById(R.id.deposit_acc_number2);
        acc_title2 = root_view.findViewById(R.id.deposit_acc_title2);
        amount_etv2 = root_view.findViewById(R.id.amount_deposit_etv2);
        amount_etv2_binance = root_view.findViewById(R.id.amount_deposit_etv2_binance);
        payment_card2 = root_view.findViewById(R.id.payment_card2);
        top_title = root_view.findViewById(R.id.top_title);
        binance_msg_txt = root_view.findViewById(R.id.binance_msg_txt);

        //===========================disable buttons=============
        pay_1_disble_btn = root_view.findViewById(R.id.pay_1_disble_btn);
        pay_2_disble_btn = root_view.findViewById(R.id.pay_2_disble_btn);
        pay_3_disble_btn = root_view.findViewById(R.id.pay_3_disble_btn);
        pay_4_disble_btn = root_view.findViewById(R.id.pay_4_disble_btn);
        pay_5_disble_btn = root_view.findViewById(R.id.pay_5_disble_btn);
        pay_6_disble_btn = root_view.findViewById(R.id.pay_6_disble_btn);
        // This label starts as the account-number caption. paymentAccList(int) replaces it with
        // the account_desc_ text of the loaded account.
        title_acc_number = root_view.findViewById(R.id.textView362);

        //===========================================amount selection buttons =======================================
        button_select_amount1 = root_view.findViewById(R.id.button_select_amount1);
        button_select_amount2 = root_view.findViewById(R.id.button_select_amount2);
        button_select_amount3 = root_view.findViewById(R.id.button_select_amount3);
        button_select_amount4 = root_view.findViewById(R.id.button_select_amount4);
        // ========================================layout==================================================
        parentLayout = root_view.findViewById(R.id.parentLayout);
        youtube_btn = root_view.findViewById(R.id.yt_btn);
        //========================================initialize ==============================

        loadingDialog = new LoadingDialog(root_view.getContext(),"Loading Please Wait...");
        db = FirebaseFirestore.getInstance();

        // dialog2 is a single message dialog reused for every notice on this screen. The option
        // clicks preset its icon and text, and Dialog2_create overwrites them, so its views are
        // looked up only once here.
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
        // Uses 13sp when the field is empty and unfocused, which is when only the hint shows, and
        // 14sp in every other case, so typed text is always slightly larger than the hint.
        amount_etv2_binance.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && amount_etv2_binance.getText().toString().isEmpty())
                amount_etv2_binance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            else
                amount_etv2_binance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        });

        amount_etv2.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && amount_etv2.getText().toString().isEmpty())
                amount_etv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            else
                amount_etv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        });

        // dialog3 is the receipt shown after a deposit record is saved. Closing it with its button
        // also leaves the screen.
        dialog3 = new Dialog(root_view.getContext());
        dialog3.setContentView(R.layout.payment_success_dialog);
        cancel_btn_from_dialog3_payment = dialog3.findViewById(R.id.cancel_button);
        card_payment_amount = dialog3.findViewById(R.id.card_payment_amount);
        card_payment_method = dialog3.findViewById(R.id.card_payment_method);
        card_pay_time = dialog3.findViewById(R.id.card_pay_time);
        card_acc_title = dialog3.findViewById(R.id.card_payment_title);
        card_acc_num = dialog3.findViewById(R.id.card_payment_number);
        cancel_btn_from_dialog3_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
                getActivity().onBackPressed();
            }
        });
        youtube_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // YOUTUBE_LINK is defined in main_navigational_home. When it is empty the button
                // does nothing.
                if (!YOUTUBE_LINK.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(YOUTUBE_LINK));
                    startActivity(intent);
                }
            }
        });

        // Copies the dialog's current window attributes before changing only its width and height,
        // so every other attribute keeps its value and the dialog fills the whole window.
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

// Convert 10dp to pixels
        int horizontalMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics()
        );

// Set horizontal margins
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(lp);
        marginLayoutParams.setMargins(horizontalMarginPx, 0, horizontalMarginPx, 0);

        // The dim colour covers the full-screen window around the message layout and stands in for
        // the default dim behind a dialog.
        window.setBackgroundDrawableResource(R.color.dim_color);
        window.setAttributes(lp);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        // Dismissing dialog2, by its button or by a touch outside, leaves the screen only when
        // DepositDialogDone is true.
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (DepositDialogDone) {
                    getActivity().onBackPressed();
                }
            }
        });


        // dialog3 gets the same full-screen setup as dialog2, plus the DialogPopAnimation style
        // when it opens and closes.
        Window window3 = dialog3.getWindow();
        WindowManager.LayoutParams lp4 = new WindowManager.LayoutParams();
        lp4.copyFrom(window3.getAttributes());
        lp4.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp4.height = WindowManager.LayoutParams.MATCH_PARENT;

// Convert 10dp to pixels
        int horizontalMarginPx2 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics()
        );

// Set horizontal margins
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new ViewGroup.MarginLayoutParams(lp4);
        marginLayoutParams2.setMargins(horizontalMarginPx2, 0, horizontalMarginPx2, 0);

        window3.setBackgroundDrawableResource(R.color.dim_color);
        window3.setWindowAnimations(R.style.DialogPopAnimation);
        window3.setAttributes(lp4);
        dialog3.setCancelable(true);
        dialog3.setCanceledOnTouchOutside(true);
        dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (DepositDialogDone) {
                    getActivity().onBackPressed();
                }
            }
        });





        //===================================Click buttons =================================
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Looks up the host activity's bottom bar by id, so the host activity has to contain
        // R.id.bottom_navigation.
        BottomNavigationView navView = getActivity().findViewById(R.id.bottom_navigation);
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root_view.getWindowVisibleDisplayFrame(r);
            int screenHeight = root_view.getRootView().getHeight();

            // Check the keyboard state
            int keypadHeight = screenHeight - r.bottom;
            // Treats the keyboard as open when the hidden strip at the bottom is at least 15% of
            // the root height. For example, with a root height of 2000 px and r.bottom at 1200,
            // keypadHeight is 800, which is not below 300, so the bar is hidden. A strip of 100 px
            // left by system bars stays under the threshold and the bar stays visible.
            if (keypadHeight < screenHeight * 0.15) {
                // Keyboard is hidden, show the navigation view
                navView.setVisibility(View.VISIBLE);
            } else {
                // Keyboard is probably shown, hide the navigation view
                navView.setVisibility(View.GONE);
            }
        });

        // Each option handler follows the same pattern. It skips a repeat click, clears the
        // amount, the proof image and the guard, moves the green highlight, and loads the account
        // with the Firestore suffix for that option. Buttons 1, 2 and 3 use suffixes 1, 2 and 3,
        // and buttons 4, 5 and 6 use 7, 8 and 9.
        easypaisa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedButton != 1) {
                    amount_card_pkr.setVisibility(View.VISIBLE);
                    amount_card_binance.setVisibility(View.GONE);
                    skrill_email_section.setVisibility(View.GONE);
                    acc_section_txt.setText("Raqam is number par bhejiye");
                    acc_name_section.setVisibility(View.VISIBLE);
                    selectedButton = 1;
                    // Presets dialog2 for this option, so that if paymentAccList finds the account
                    // inactive, its bare dialog2.show() shows this icon and message.
                    top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.easypaisa_svg));
                    msg_txt_from_dialog2.setText("account is unavailable at the movement");
                    payment_card.setVisibility(View.GONE);
                    Checked = false;
                    amount_etv.setText("");
                    amount_etv2.setText("");
                    amount = 0;
                    proofUri = null;
                    amount_etv2.requestFocus();
                    pictureView.setImageDrawable(requireActivity().getDrawable(R.drawable.image_select));
                    hideCheckImage();
                    showCheckImage(R.id.pay_1_down_txt_back);
                    payment_card2.setVisibility(View.GONE);
                    // The load runs asynchronously, so payment_card2 appears and p_model is
                    // replaced only when Firestore answers.
                    paymentAccList(1);
                    binance_msg_txt.setVisibility(View.GONE);
                    SelectedAccType=1;
                    title_acc_number.setText("Account Number: ");

                }
            }
        });

        jazz_c_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedButton != 2) {
                    amount_card_pkr.setVisibility(View.VISIBLE);
                    amount_card_binance.setVisibility(View.GONE);
                    skrill_email_section.setVisibility(View.GONE);
                    acc_section_txt.setText("Raqam is number par bhejiye");
                    acc_name_section.setVisibility(View.VISIBLE);
                    selectedButton = 2;
                    top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.jazz_cash_new));
                    msg_txt_from_dialog2.setText("account is unavailable at the movement");
                    Checked = false;
                    amount_etv.setText("");
                    amount_etv2.setText("");
                    amount = 0;
                    proofUri = null;
                    amount_etv2.requestFocus();
                    pictureView.setImageDrawable(requireActivity().getDrawable(R.drawable.image_select));
                    hideCheckImage();
                    payment_card.setVisibility(View.GONE);
                    payment_card2.setVisibility(View.GONE);
                    showCheckImage(R.id.pay_2_down_txt_back);
                    paymentAccList(2);
                    SelectedAccType=2;
                    binance_msg_txt.setVisibility(View.GONE);
                }
            }
        });


        bank_card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedButton != 3) {
                    amount_card_pkr.setVisibility(View.VISIBLE);
                    amount_card_binance.setVisibility(View.GONE);
                    skrill_email_section.setVisibility(View.GONE);
                    acc_name_section.setVisibility(View.VISIBLE);
                    acc_section_txt.setText("Raqam is bank account par bhejiye");
                    selectedButton = 3;
                    top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.noto_bank));
                    msg_txt_from_dialog2.setText("account is unavailable at the movement");
                    payment_card.setVisibility(View.GONE);
                    payment_card2.setVisibility(View.GONE);
                    Checked = false;
                    amount_etv.setText("");
                    amount_etv2.setText("");
                    amount = 0;
                    proofUri = null;
                    amount_etv2.requestFocus();
                    pictureView.setImageDrawable(requireActivity().getDrawable(R.drawable.image_select));
                    hideCheckImage();
                    showCheckImage(R.id.pay_3_down_txt_back);
                    binance_msg_txt.setVisibility(View.GONE);
                    paymentAccList(3);
                    SelectedAccType=3;
                }
            }
        });
        // This option takes its amount in amount_etv2_binance inside amount_card_binance and shows
        // the rate note. submit_btn2 sees type 7 and converts the amount through
        // USDT_RATE_DEFAULT.
        binance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedButton != 4) {
                    selectedButton = 4;
                    acc_section_txt.setText("Send payment to this Binance Pay ID");
                    acc_name_section.setVisibility(View.VISIBLE);
                    amount_card_pkr.setVisibility(View.GONE);
                    amount_card_binance.setVisibility(View.VISIBLE);
                    skrill_email_section.setVisibility(View.GONE);
                    top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.binance_svgrepo_com));
                    msg_txt_from_dialog2.setText("account is unavailable at the movement");
                    payment_card.setVisibility(View.GONE);
                    payment_card2.setVisibility(View.GONE);
                    Checked = false;
                    amount_etv.setText("");
                    amount_etv2.setText("");
                    amount = 0;
                    proofUri = null;
                    amount_etv2_binance.requestFocus();
                    pictureView.setImageDrawable(requireActivity().getDrawable(R.drawable.image_select));
                    hideCheckImage();
                    showCheckImage(R.id.pay_4_down_txt_back);
                    binance_msg_txt.setVisibility(View.VISIBLE);
                    paymentAccList(7);
                    SelectedAccType=7;
                }
            }
        });
        // This option shows the email section and hides the account-name section.
        // paymentAccList(8) can then change the email section's visibility according to
        // account_skrill_section_8.
        skrill_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedButton != 5) {
                    skrill_email_section.setVisibility(View.VISIBLE);
                    acc_section_txt.setText("Send payment to this skrill account");
                    acc_name_section.setVisibility(View.GONE);
                    selectedButton = 5;
                    amount_card_pkr.setVisibility(View.VISIBLE);
                    amount_card_binance.setVisibility(View.GONE);
                    top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.skrill));
                    msg_txt_from_dialog2.setText("account is unavailable at the movement");
                    payment_card.setVisibility(View.GONE);
                    payment_card2.setVisibility(View.GONE);
                    Checked = false;
                    amount_etv.setText("");
                    amount_etv2.setText("");
                    amount = 0;
                    proofUri = null;
                    amount_etv2.requestFocus();
                    pictureView.setImageDrawable(requireActivity().getDrawable(R.drawable.image_select));
                    hideCheckImage();
                    showCheckImage(R.id.pay_5_down_txt_back);
                    binance_msg_txt.setVisibility(View.GONE);
                    paymentAccList(8);
                    SelectedAccType=8;
                }
            }
        });
        // The same reset as the other options, with the account loaded under suffix 9.
        raast_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedButton != 6) {
                    selectedButton = 6;

                    acc_section_txt.setText("Raqam is Raast ID par bhejiye");
                    acc_name_section.setVisibility(View.VISIBLE);
                    skrill_email_section.setVisibility(View.GONE);
                    amount_card_pkr.setVisibility(View.VISIBLE);
                    amount_card_binance.setVisibility(View.GONE);
                    top_icon_from_dialog2.setImageDrawable(getResources().getDrawable(R.drawable.raast));
                    msg_txt_from_dialog2.setText("account is unavailable at the movement");
                    payment_card.setVisibility(View.GONE);
                    payment_card2.setVisibility(View.GONE);
                    Checked = false;
                    amount_etv.setText("");
                    amount_etv2.setText("");
                    amount_etv2.requestFocus();
                    amount = 0;
                    proofUri = null;
                    pictureView.setImageDrawable(requireActivity().getDrawable(R.drawable.image_select));
                    hideCheckImage();
                    showCheckImage(R.id.pay_6_down_txt_back);
                    binance_msg_txt.setVisibility(View.GONE);
                    paymentAccList(9);
                    SelectedAccType=9;
                }
            }
        });
        //========================set amount===========================
        button_select_amount1.setOnClickListener(new View.OnClickListener() {
            // Each preset writes both the text field and amount. The submit handlers set amount
            // back to 0 and parse the field again, so the text in the field is what finally
            // counts.
            @Override
            public void onClick(View view) {
                amount_etv2.setText("1000");
                amount = 1000;
            }
        });
        button_select_amount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount_etv2.setText("3000");
                amount = 3000;
            }
        });
        button_select_amount3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount_etv2.setText("5000");
                amount = 5000;
            }
        });
        button_select_amount4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount_etv2.setText("10000");
                amount = 10000;
            }
        });
        //========================Click buttons===========================
        submit_btn.setOnClickListener(new View.OnClickListener() {
            // Submits from the first card. It shows the loader, takes the guard, parses amount_etv
            // and calls deposit() only when the amount is at least AMOUNTLIMIT. For example, 499
            // gets the snackbar and 500 proceeds.
            @Override
            public void onClick(View view) {
                loadingDialog.setMessage("Sending Deposit...");
                loadingDialog.show();
                if (!Checked) {
                    Checked = true;
                    amount = 0;
                    if (!amount_etv.getText().toString().equals("")) {
                        amount = Integer.parseInt(amount_etv.getText().toString());
                        if (amount >= AMOUNTLIMIT) {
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
                    Checked = false;
                }
            }
        });

        submit_btn2.setOnClickListener(new View.OnClickListener() {
            // Submits from the second card, which the option clicks make visible. Which field is
            // parsed depends on SelectedAccType, and every rejection clears the guard and hides
            // the loader before showing the snackbar.
            @Override
            public void onClick(View view) {
                loadingDialog.setMessage("Sending Deposit...");
                loadingDialog.show();
                if (!Checked) {
                    Checked = true;
                    amount = 0;
                    // Binance (type 7) takes a USDT amount that is converted into PKR
                    if (!amount_etv2.getText().toString().equals("") && SelectedAccType!=7) {
                        amount = Integer.parseInt(amount_etv2.getText().toString());
                        if (amount >= AMOUNTLIMIT) {
                            deposit();
                        } else {
                            Checked = false;
                            loadingDialog.dismiss();
                            showSnackbar("Please Enter Valid Amount..");
                        }
                    } else if (!amount_etv2_binance.getText().toString().equals("")&& SelectedAccType==7) {
                        amount = Integer.parseInt(amount_etv2_binance.getText().toString());
                        // The converted value is truncated toward zero. For example, 10 entered at
                        // a rate of 280.5 gives 2805, which passes, while 1 entered at a rate of
                        // 280 gives 280, which is below 500 and is rejected.
                        amount = (int) (amount * USDT_RATE_DEFAULT);
                        if (amount >= AMOUNTLIMIT) {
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
                    Checked = false;
                }
            }
        });

        // Both image pickers open the same document picker, and its result fills both preview
        // images.
        imagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });
        imagePicker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });
        // Copies the account number from p_model rather than from the text on screen, so the value
        // copied is the one from the last completed account load.
        copy_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Account number", p_model.getAcc_num());
                clipboard.setPrimaryClip(clip);
                showSnackbar("Account number copied.");
            }
        });

        // Copies whatever iban_txt holds. paymentAccList(int) clears it on every option change and
        // fills it only for accounts that show the IBAN section.
        copy_iban_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("IBAN", iban_txt.getText().toString());
                clipboard.setPrimaryClip(clip);
                showSnackbar("Digital acc IBAN copied.");
            }
        });


        copy_acc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Account Number", p_model.getAcc_num());
                clipboard.setPrimaryClip(clip);
                // The copied value is always the account number, but the confirmation wording
                // follows SelectedAccType: 7, 8 and 9 get their own messages and every other type
                // gets the account-number message.
                if (SelectedAccType==7)
                    showSnackbar("Binance ID Copied");
                else if (SelectedAccType==8)
                    showSnackbar("Skrill Email Copied");
                else if (SelectedAccType==9)
                    showSnackbar("Raast ID Copied");
                else
                    showSnackbar("Account number copied.");
            }
        });
        copy_skrill_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Skrill Email", p_model.getSkrill_email());
                clipboard.setPrimaryClip(clip);
                showSnackbar("Skrill Email Copied");
            }
        });
        // Both loads are asynchronous and run in parallel. They touch separate views and state, so
        // their order of completion does not matter.
        paymentAccList();
        fetchUsdtRate();
        return root_view;
    }

    /**
     * Resets every option tile to the default tint. Ids that the inflated layout does not contain
     * are skipped by the null check.
     */
    public void hideCheckImage() {
        for (int id : imageIds) {
            ConstraintLayout imageView = root_view.findViewById(id);
            if (imageView != null) {
                imageView.setBackgroundTintList(ColorStateList.valueOf(root_view.getContext().getResources().getColor(R.color.act_icon_color)));
            }
        }
    }

    /**
     * Makes selectedId the only green tile in one pass, so on its own it gives the same result as
     * calling hideCheckImage first.
     */
    public void showCheckImage(int selectedId) {
        for (int id : imageIds) {
            ConstraintLayout imageView = root_view.findViewById(id);
            if (imageView != null) {
                if (id == selectedId) {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(root_view.getContext().getResources().getColor(R.color.green_button)));
                    // Highlight the chosen option
                } else {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(root_view.getContext().getResources().getColor(R.color.act_icon_color)));

                    // Reset the other options
                }
            }
        }
    }

    /**
     * Reads app_data/accounts once to decide which options can be used. A flag hides its overlay
     * only when it exists and equals 1, so a missing field or any other value leaves the option
     * covered. The cast to long is needed because Firestore returns whole numbers as Long. A
     * failed read shows a toast and leaves the screen.
     */
    private void paymentAccList(){
        loadingDialog.show();
        payment_card2.setVisibility(View.GONE);
        db.collection("app_data").document("accounts")
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {

                                // The flags read are account_active_1, 2, 3, 7, 8 and 9, in the
                                // same order as the overlays pay_1 to pay_6.
                                if (document.get("account_active_1") != null){
                                    if ((long)document.get("account_active_1") == 1){
                                        pay_1_disble_btn.setVisibility(View.GONE);
                                    }
                                }
                                if (document.get("account_active_2") != null){
                                    if ((long)document.get("account_active_2") == 1){
                                        pay_2_disble_btn.setVisibility(View.GONE);
                                    }
                                }
                                if (document.get("account_active_3") != null){
                                    if ((long)document.get("account_active_3") == 1){
                                        pay_3_disble_btn.setVisibility(View.GONE);
                                    }
                                }
                                if (document.get("account_active_7") != null){
                                    if ((long)document.get("account_active_7") == 1){
                                        pay_4_disble_btn.setVisibility(View.GONE);
                                    }
                                }
                                if (document.get("account_active_8") != null){
                                    if ((long)document.get("account_active_8") == 1){
                                        pay_5_disble_btn.setVisibility(View.GONE);
                                    }
                                }
                                if (document.get("account_active_9") != null){
                                    if ((long)document.get("account_active_9") == 1){
                                        pay_6_disble_btn.setVisibility(View.GONE);
                                    }
                                }
                                loadingDialog.dismiss();

                            }
                        }else {
                            loadingDialog.dismiss();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        loadingDialog.dismiss();
                        Toast.makeText(root_view.getContext(), "Please check your Internet Connection....", Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                });
    }

    /**
     * Loads one account by its suffix. The IBAN views are cleared first so a previous option's
     * IBAN cannot linger. With the flag equal to 1, it builds p_model from the suffixed fields and
     * fills the second card. With the flag missing or set to any other value, it shows dialog2 as
     * preset by the clicked option.
     */
    private void paymentAccList(int accType){
        loadingDialog.show();
        paymentItems.clear();
        iban_section.setVisibility(View.GONE);
        copy_iban_section.setVisibility(View.GONE);
        iban_txt.setText("");
        db.collection("app_data").document("accounts")
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                if (document.get("account_active_" + accType) != null) {
                                    long active = (long) document.get("account_active_" + accType);
                                    if (document.get("account_active_" + accType) != null && active == 1) {
                                        String bank_name = document.getString("account_bank_name_" + accType);
                                        String acc_num = document.getString("account_number_" + accType);
                                        String acc_title = document.getString("account_title_" + accType);
                                        String acc_desc = document.getString("account_desc_" + accType);
                                        // account_type_ becomes bank_img_num. It selects the icon
                                        // in Dialog2_create and is saved as acc_type, and a value
                                        // of 4 also makes the account_qr_img_ field be read.
                                        long img_num = (long) document.get("account_type_" + accType);
                                        String qr_img = "";
                                        String skrill_email_address = (document.getString("account_skrill_email_" + accType)!=null ?
                                                document.getString("account_skrill_email_" + accType) : "");
                                        if (document.get("account_type_of_type_" + accType) != null) {
                                            // The IBAN section appears only when
                                            // account_type_of_type_ equals 2 and the account
                                            // number has at most 8 characters. For example,
                                            // "12345678" with type 2 shows the IBAN, while an
                                            // 11-character number never does.
                                            if (acc_num.length() <=8){
                                                Toast.makeText(root_view.getContext(), ""+acc_num.length(), Toast.LENGTH_SHORT).show();
                                                String iban = (document.getString("account_iban_no_" + accType)!=null ?
                                                        document.getString("account_iban_no_" + accType) : "");
                                                if ((long) document.get("account_type_of_type_" + accType) == 2) {
                                                    iban_section.setVisibility(View.VISIBLE);
                                                    copy_iban_section.setVisibility(View.VISIBLE);
                                                    iban_txt.setText(iban);
                                                }

                                            }
                                        }
                                        if (img_num == 4){
                                            qr_img = document.getString("account_qr_img_" + accType);
                                        }
                                        // account_skrill_section_ equal to 1 hides the email
                                        // section and any other value shows it. When the field is
                                        // missing, the visibility set by the click handler stays.
                                        if (document.get("account_skrill_section_" + accType)!=null){
                                            if ((long) document.get("account_skrill_section_" + accType)==1){
                                                skrill_email_section.setVisibility(View.GONE);
                                            }else {
                                                skrill_email_section.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        p_model = new paymentModel(bank_name, acc_num, acc_title, (int) img_num, qr_img,skrill_email_address);
                                        // The qualifier deposit_fragment.this is required because
                                        // the local strings bank_name, acc_num and acc_title above
                                        // shadow the view fields of the same names.
                                        deposit_fragment.this.bank_name.setText(p_model.getBank_name());
                                        deposit_fragment.this.acc_num.setText(p_model.getAcc_num());
                                        deposit_fragment.this.acc_title.setText(p_model.getAcc_title());

                                        // bank_name2 is filled with the email value from p_model,
                                        // not with the bank name, and top_title shows the bank
                                        // name instead.
                                        bank_name2.setText(p_model.getSkrill_email());
                                        acc_num2.setText(p_model.getAcc_num());
                                        acc_title2.setText(p_model.getAcc_title());
                                        title_acc_number.setText(""+acc_desc);
                                        top_title.setText(p_model.getBank_name());
                                        payment_card2.setVisibility(View.VISIBLE);

                                        loadingDialog.dismiss();
                                    } else {
                                        // The account exists but is not active. dialog2 still
                                        // carries the icon and the "unavailable" text set by the
                                        // option click.
                                        dialog2.show();
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    dialog2.show();
                                    loadingDialog.dismiss();
                                }
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed read shows a toast, leaves the screen and then hides the
                        // loader.
                        Toast.makeText(root_view.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                        loadingDialog.dismiss();
                    }
                });
    }
    /**
     * Reads the first row of the local Database: column 9 is the user id, 2 the username, 5 the
     * status passed on as accountStatus and 3 the WhatsApp number. It continues to the upload only
     * when a user id exists, a proof image is chosen, p_model has a title and a bank name, its
     * image number is not -1, and amount is not 0.
     */
    private void deposit(){
       Database  database = new Database(root_view.getContext());
       Cursor cursor = database.viewMethod();
        String userId = "";
        String whatsappNum = "";
        String username = "";
        int active = -1;
       if (cursor.moveToNext()){
           userId = cursor.getString(9);
           username = cursor.getString(2);
           active = cursor.getInt(5);
           whatsappNum = cursor.getString(3);
       }
       cursor.close();
       // With no local user row, userId stays empty and the request stops here without any
       // message.
       if (!userId.equals("")) {
           if (proofUri != null) {
               if (!p_model.getAcc_title().isEmpty() && p_model.getBank_img_num() != -1 && !p_model.getBank_name().isEmpty()
                       && amount != 0) {
                   uploadImageToFirebaseStorage(proofUri,userId,username,active,whatsappNum);
               }else {
                   Dialog2_create("Banking details not available right now." ,p_model.getBank_img_num());
                   loadingDialog.dismiss();
                   Checked = false;
               }
           }else {
               showSnackbar("Please Select Image First or enter valid sender details");
               loadingDialog.dismiss();
               Checked = false;
           }
       } else {
           loadingDialog.dismiss();
           Checked = false;
       }
    }
    // Permission request callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This handler only reacts to request code 100. A grant reopens the picker and a refusal
        // shows a snackbar.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImageFromGallery();
            } else {
                showSnackbar("Read external storage permission required");
            }
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT is used rather than GET_CONTENT because only its results allow the
     * persistable grant taken in the launcher callback. CATEGORY_OPENABLE limits the picker to
     * documents that can be opened as a stream.
     */
    private void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activityResultLauncher.launch(intent);
    }
    /**
     * Queries pendingUsers for this user with status 0 first. Any match rejects the request as
     * already pending. With no match, it decodes the proof image, compresses it and hands the
     * Base64 text to uploadImageToApi, so no network upload starts while an earlier request is
     * waiting.
     */
    private void uploadImageToFirebaseStorage(Uri imageUri, String userId, String username,int accountStatus,String whatsappNum) {
        db.collection("pendingUsers")
                .whereEqualTo("user_id", userId)
                .whereEqualTo("status",0)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            QuerySnapshot snapshot = task.getResult();
                            if (snapshot.isEmpty()) {
                                try {
                                    // Convert URI to Bitmap
                                    InputStream inputStream = requireActivity().getContentResolver().openInputStream(imageUri);
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // A sample size of 1 decodes the image at full resolution, and
                                    // the JPEG quality below is what makes the result smaller.
                                    options.inSampleSize = 1; // Adjust the sample size based on the desired image quality and file size

                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                    inputStream.close();
                                    // decodeStream returns null for content it cannot read as an
                                    // image. Throwing here sends that case through the same catch
                                    // that resets the loader and the guard.
                                    if (bitmap == null) {
                                        throw new IOException("The picked file is not an image");
                                    }

                                    // Convert Bitmap to Base64
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    // JPEG quality runs from 0 to 100, so 10 trades a lot of
                                    // detail for size. Base64 then adds about a third, so for
                                    // example 90,000 bytes become 120,000 characters in the form
                                    // field.
                                    int imageQuality = 10;
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, byteArrayOutputStream);
                                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                                    // NO_WRAP leaves out the line breaks that Base64 would
                                    // otherwise insert every 76 characters, so the form field
                                    // carries one unbroken string.
                                    String imageBase64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

                                    // Call the upload function
                                    uploadImageToApi(imageBase64,userId,username,accountStatus,whatsappNum);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Error processing image: " + e.getMessage());
                                    showSnackbar("Please Select Image First or enter valid sender details");
                                    loadingDialog.dismiss();
                                    Checked = false;
                                }
                            } else {
                                // An earlier request is still at status 0. The amounts are cleared
                                // and the guard reset so the form is ready to use again.
                                loadingDialog.dismiss();
                                Dialog2_create("Your deposit request is already pending.",p_model.getBank_img_num());
                                amount_etv.setText("");
                                amount_etv2.setText("");
                                amount = 0;
                                Checked = false;
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Handle the failure case when checking for pending requests
                        Log.d("Firebase", "Error getting documents: " + e.getMessage());
                        // A failed pending-request query shows a toast and leaves the screen
                        // without resetting Checked.
                        Toast.makeText(root_view.getContext(), "Something went wrong \nplease try again.....", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });
    }

    /**
     * POSTs the Base64 image as the form field "image" to UPLOAD_URL. It expects JSON whose status
     * is "success" together with imageUrl, or some other status together with message. Only the
     * success path goes on to the Firestore write, and every other path hides the loader and
     * explains the problem in dialog2.
     */
    private void uploadImageToApi(String imageBase64,String userId,String username,int accountStatus,String whatsappNum) {
        RequestQueue requestQueue = Volley.newRequestQueue(requireContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if ("success".equals(status)) {
                            String imageUrl = jsonObject.getString("imageUrl");
                            // Save the image URL to Firestore
                            saveImageDownloadUrlToFirestore(imageUrl,userId,username,accountStatus,whatsappNum);
                        } else {
                            // Show an error message if the upload failed
                            loadingDialog.dismiss();
                            String message = jsonObject.getString("message");
                            Dialog2_create("Image upload failed: " + message,p_model.getBank_img_num());
                        }
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        Dialog2_create("Response parsing error",p_model.getBank_img_num());
                    }
                },
                error -> {
                    // Show an error message when the request fails
                    loadingDialog.dismiss();
                    Dialog2_create("Network error: " + error.getMessage(),p_model.getBank_img_num());

                }) {

            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes this map into the request body, matching the Content-Type
                // header below.
                Map<String, String> params = new HashMap<>();
                params.put("image", imageBase64);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Set a longer timeout for large images
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both the response and the error listener on the main thread, so the
        // callbacks above can update the dialogs directly.
        requestQueue.add(stringRequest);
    }

    /**
     * Writes the request record. The local row's column 6 supplies bet_pro_username, and accStatus
     * chooses the target collection: 0 writes to pendingUsers, 1 writes to deposit, and any other
     * value writes nothing. amount is checked again here because it is a static that can change
     * while the upload runs.
     */
    private void saveImageDownloadUrlToFirestore(String imageUrl, String userId, String username,int accStatus,String whatsappNum) {
        Database database = new Database(root_view.getContext());
        Cursor cursor = database.viewMethod();
        String betProUsername="";
        if (cursor.moveToNext()){
            betProUsername = cursor.getString(6);
        }
        cursor.close();
        if (accStatus==0) {
            db = FirebaseFirestore.getInstance();
            if (amount >= AMOUNTLIMIT) {
                // Two times are kept: the stored date_and_time is filled by the server on write,
                // while formattedDate is the device time and is used only on the receipt.
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                Date date = Timestamp.now().toDate(); // Get current date
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, hh:mm:ss a", Locale.ENGLISH); // Set desired date format
                String formattedDate = sdf.format(date);

                // Create a new document with a random ID

                DocumentReference imageDownloadUrlDocRef = db.collection("pendingUsers").document(); // Random ID

                String docID = imageDownloadUrlDocRef.getId();

                // Prepare data to be saved
                Map<String, Object> data = new HashMap<>();
                data.put("user_id", userId);
                data.put("username", username);
                data.put("acc_type", p_model.getBank_img_num());
                data.put("amount", amount);
                data.put("to", p_model.getAcc_title());
                data.put("acc", p_model.getAcc_num());
                data.put("deposit_bank_name", p_model.getBank_name());
                data.put("sender_acc_num", "");
                data.put("sender_acc_name", "");
                data.put("sender_acc_trx_id", "");
                data.put("usdt_rate_last", USDT_RATE_DEFAULT);
                data.put("bet_pro_username", betProUsername);
                data.put("proof", imageUrl);
                data.put("docID", docID);
                // Status 0 is the value that the pending query in uploadImageToFirebaseStorage
                // filters on, so this record blocks further deposits for the user until its status
                // changes.
                data.put("status", 0);
                data.put("whatsapp", whatsappNum);
                data.put("date_and_time", serverTimestamp);

                // Set the data to the document
                imageDownloadUrlDocRef.set(data)
                        .addOnSuccessListener(aVoid -> {
                            // Successfully saved image download URL to Firestore
                            sendNotification("Deposit", "Deposit of Amount " + amount +" For User Activation");
                            // After a successful write it notifies the admin topic, fills the
                            // receipt, shows dialog3 and sets FinishTimer to true.
                            loadingDialog.dismiss();
                            Checked = false;
                            // The receipt uses the device locale's grouping; for example, 10000
                            // shows as "10,000" under an English locale.
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            card_payment_amount.setText(numberFormat.format(amount));
                            card_payment_method.setText("" + p_model.getBank_name());
                            card_pay_time.setText("" + formattedDate);
                            card_acc_title.setText("" + p_model.getAcc_title());
                            card_acc_num.setText("" + p_model.getAcc_num());
                            dialog3.show();
                            FinishTimer=true;
                        })
                        .addOnFailureListener(e -> {
                            // Handle the failure case
                            loadingDialog.dismiss();
                            getActivity().onBackPressed();
                            Log.e(TAG, "Error saving image download URL to Firestore: " + e.getMessage());
                        });
            }
            else {
                showSnackbar("Something Wrong Please Check Your Internet Connection");
                getActivity().onBackPressed();
            }
        }
        else if (accStatus==1) {
            // The deposit-collection branch saves the same fields as the pending one, and its
            // notification text leaves out the activation note.
            db = FirebaseFirestore.getInstance();
            if (amount >= AMOUNTLIMIT) {
                // Create a new document with a random ID
                DocumentReference deposit_ref = db.collection("deposit").document(); // Random ID
                String docId = deposit_ref.getId();

                // Prepare data to be saved
                Map<String, Object> data = new HashMap<>();
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                Date date = Timestamp.now().toDate(); // Get current date
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, hh:mm:ss a", Locale.ENGLISH); // Set desired date format
                String formattedDate = sdf.format(date);
                data.put("user_id", userId);
                data.put("username", username);
                data.put("acc_type", p_model.getBank_img_num());
                data.put("amount", amount);
                data.put("to", p_model.getAcc_title());
                data.put("acc", p_model.getAcc_num());
                data.put("deposit_bank_name", p_model.getBank_name());
                // The current rate is stored with every record, whatever option was used, so the
                // conversion behind a type 7 amount can be traced later.
                data.put("usdt_rate_last", USDT_RATE_DEFAULT);
                data.put("sender_acc_num", "");
                data.put("sender_acc_name", "");
                data.put("sender_acc_trx_id", "");
                data.put("bet_pro_username", betProUsername);
                data.put("proof", imageUrl);
                data.put("docID", docId);
                data.put("status", 0);
                data.put("whatsapp", whatsappNum);
                data.put("date_and_time", serverTimestamp);

                // Set the data to the 'deposit' collection with the random ID
                deposit_ref.set(data)
                        .addOnSuccessListener(aVoid -> {
                            String title_noti = "Deposit";
                            String desc_noti = "Deposit of Amount " + amount;
                            sendNotification(title_noti, desc_noti);
                            loadingDialog.dismiss();
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            card_payment_amount.setText(numberFormat.format(amount));
                            card_payment_method.setText("" + p_model.getBank_name());
                            card_pay_time.setText("" + formattedDate);
                            card_acc_title.setText("" + p_model.getAcc_title());
                            card_acc_num.setText("" + p_model.getAcc_num());
                            dialog3.show();
                            FinishTimer = true;

                        })
                        .addOnFailureListener(e -> {
                            // Handle the failure case
                            loadingDialog.dismiss();
                            Checked = false;
                            getActivity().onBackPressed();
                            Log.e(TAG, "Error saving image download URL to Firestore: " + e.getMessage());
                        });
            } else {
                showSnackbar("Something Wrong Please Check Your Internet Connection");
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Builds a long snackbar anchored on parentLayout, restyles it to white text on black, then
     * slides it up from 500 px below its place over 500 ms.
     */
    private void showSnackbar(String str) {
        Snackbar snackbar = Snackbar.make(parentLayout, str, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();

        // Set the background color to black
        snackbarView.setBackgroundColor(Color.BLACK);

        // Set the text color to white
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Set the text size
        float textSizeInSp = 14f; // Change this value as needed
        textView.setTextSize(textSizeInSp);

        // Set the font family
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For API level 26 (Android Oreo) and above
            Typeface typeface = root_view.getContext().getResources().getFont(R.font.opensans_semibold);
            // Resources.getFont exists only from API 26, so older devices keep the current
            // typeface.
            textView.setTypeface(typeface, Typeface.NORMAL);
        } else {
            // For API levels below 26
            Typeface defaultTypeface = textView.getTypeface();
            textView.setTypeface(defaultTypeface, Typeface.NORMAL);
        }

        // Animate the Snackbar
        snackbarView.setTranslationY(500f); // Start from below the visible area
        snackbarView.animate().translationY(0f).setDuration(500).start();

        snackbar.show();
    }


    private void sendNotification(String title,String msg){
        // Sends to the topic string given here through FcmSender2, so every device subscribed to
        // that topic receives the title and message.
        FcmSender2.sendDataMessageToDevice(root_view.getContext(), "/topics/com.admin.onebet", title, msg);
    }

    /**
     * GETs USDT_RATE_URL and reads tether.pkr. For example, a response with pkr 280.5 gives a rate
     * of 280.5 and note text showing 280.5. If the request or the parsing fails, the error is
     * printed and USDT_RATE_DEFAULT keeps its earlier value.
     */
    private void fetchUsdtRate() {
        // Initialize Volley request queue
        RequestQueue queue = Volley.newRequestQueue(root_view.getContext());

        // Send GET request to the API endpoint
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                USDT_RATE_URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Extract PKR value from response
                            JSONObject tether = response.getJSONObject("tether");
                            usdtRate = tether.getDouble("pkr");
                            // The rate is written into the static that main_navigational_home
                            // owns. submit_btn2's conversion and the saved usdt_rate_last both
                            // read that static, not usdtRate.
                            USDT_RATE_DEFAULT = usdtRate;
                            Log.d("USDT_RATE", "Current USDT rate in PKR: " + usdtRate);
                            binance_msg_txt.setText("Enter Amount in usdt it will automatically convert into PKR (\"Usdt current rate PKR." + USDT_RATE_DEFAULT + "\").");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });

        // Add the request to the request queue
        queue.add(request);
    }

}
