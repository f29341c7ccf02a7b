/*
 * Fragment that shows the user's profile and account actions. onCreateView inflates the layout,
 * calls Firestore clearPersistence and starts an asynchronous read of the app_data/status
 * document. It then fills the text fields from the first row of the local Database cursor.
 * Navigation buttons pass new fragments to the host activity through FragmentChangeListener. The
 * WhatsApp button uses a number that the status read stores in a field, so it does nothing until
 * that read has succeeded. Logout rewrites the local record and clears WebView cookies and storage
 * before it opens the login screen.
 */
package com.belnofen.onebet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class profile_screen extends Fragment {
    private ImageView back_btn;
    private ImageView copyUser,copyPass;
    private View root_view;
    private CardView logout,depositBtn,withdrawBtn, websiteBtn,activate_btn;
    private CardView whatsapp_chat_btn;
    private CardView activated_card;
    private TextView b_p_userName_txt,b_p_pass_txt,fullname_txt,username_txt,whatsapp_txt;

    // Website url
    private String whatsAppPhoneNumber="";
    /**
     * whatsAppPhoneNumber stays empty until checkStatusMsg succeeds. The WhatsApp button calls
     * isEmpty on it, so the default must remain a non-null empty string.
     */
    private String websiteUrl;

    // Firebase db and fragment change listener
    private FirebaseFirestore db;
    private FragmentChangeListener fragmentChangeListener;

    /**
     * Reads app_data/status once and copies values into fields instead of returning them.
     * status_msg becomes the WhatsApp number only when status_on equals 1 and the message is
     * non-null, so status_on 0 keeps the previous number. A non-null url replaces websiteUrl. A
     * failed read calls this method again at once, with no limit and no delay.
     */
    private void checkStatusMsg(){
        db.collection("app_data").document("status").get().
                addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot d1 = task.getResult();
                            if (d1.exists()) {
                                // The cast expects status_on to be stored as a Firestore integer,
                                // which the client returns as a Long.
                                long status_on = (long) d1.get("status_on");
                                String status_msg = d1.getString("status_msg");
                                String url_from_replace = d1.getString("url");

                               if(status_on==1 && status_msg!=null){
                                    whatsAppPhoneNumber = status_msg;
                                }
                                if(url_from_replace!=null){
                                    websiteUrl = url_from_replace;
                                }
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        checkStatusMsg();
                    }
                });
    }
    private void openWhatsAppChat(String phoneNumber) {
        try {
            Uri uri = Uri.parse("https://wa.me/" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the system chooser so the user picks which app sends the fixed subject and link as
     * plain text.
     */
    private void shareWebsiteLink() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this awesome App!");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
    /**
     * Shows a long snackbar anchored to the view with id parentLayout, so that view must be a
     * ScrollView or the cast fails. The bar starts 500 pixels below its place and slides up over
     * 500 ms as it appears.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make((ScrollView) root_view.findViewById(R.id.parentLayout), msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.BLACK);
        TextView snackTextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        snackTextView.setTextColor(Color.WHITE);
        snackTextView.setTextSize(14);
        // Resources.getFont exists only from API 26, so older devices keep the current typeface
        // and only reset its style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            snackTextView.setTypeface(root_view.getContext().getResources().getFont(R.font.opensans_semibold), Typeface.NORMAL);
        } else {
            snackTextView.setTypeface(snackTextView.getTypeface(), Typeface.NORMAL);
        }
        snackbarView.setTranslationY(500);
        snackbarView.animate().translationY(0).setDuration(500).start();
        snackbar.show();
    }

    /**
     * Host activities must implement this interface, because onCreateView casts requireActivity()
     * to it; a host that does not throws ClassCastException.
     */
    public interface FragmentChangeListener {
        void onFragmentChange(Fragment fragment);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        root_view=inflater.inflate(R.layout.profile_screen,container,false);
        back_btn=root_view.findViewById(R.id.back_btn);
        logout=root_view.findViewById(R.id.logout);
        fullname_txt=root_view.findViewById(R.id.fullname);
        username_txt=root_view.findViewById(R.id.username);
        whatsapp_txt=root_view.findViewById(R.id.whatsapp);
        depositBtn=root_view.findViewById(R.id.deposit_btn);
        withdrawBtn=root_view.findViewById(R.id.deposit_btn2);
        whatsapp_chat_btn=root_view.findViewById(R.id.whatsapp_btn);
        copyUser=root_view.findViewById(R.id.copy_username);
        copyPass=root_view.findViewById(R.id.copy_pass);
        b_p_userName_txt=root_view.findViewById(R.id.user_txt);
        b_p_pass_txt=root_view.findViewById(R.id.pass_txt);
        websiteBtn=root_view.findViewById(R.id.website);
        activate_btn=root_view.findViewById(R.id.activate_btn);
        activated_card=root_view.findViewById(R.id.activated_card);
        // Clear FireStore Cached Data
        FirebaseFirestore.getInstance().clearPersistence();
        // getting reference to database
        db = FirebaseFirestore.getInstance();
        // The read starts before any listener is set, and until its callback runs
        // whatsAppPhoneNumber is still empty.
        checkStatusMsg();
        //init  fragment change listener
        fragmentChangeListener = (FragmentChangeListener) requireActivity();



        websiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static value is set before the web_page fragment is created, so it
                // already holds 0 when that fragment is shown.
                main_navigational_home.WEB_PAGE_NUMBER=0;
                fragmentChangeListener.onFragmentChange(new web_page());
            }
        });
        activate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentChangeListener.onFragmentChange(new deposit_fragment());
            }
        });

        depositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               fragmentChangeListener.onFragmentChange(new deposit_fragment());
            }
        });
        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentChangeListener.onFragmentChange(new withdrawals_new());
            }
        });
        // Only the first row of the cursor is read, by fixed column index: 1 and 5 are the flags
        // checked below, 2 full name, 3 WhatsApp, 4 username, 6 and 7 credential username and
        // password, 8 fallback title. If the cursor is empty, every view keeps its layout default.
        Database databse=new Database(root_view.getContext());
        Cursor data=databse.viewMethod();
        if(data.moveToNext()){
            int flag = data.getInt(1);
            String fullname = data.getString(2);
            String whatsapp = data.getString(3);
            String username = data.getString(4);
            String utitle = data.getString(8);
            int b_p_flag = data.getInt(5);
            String b_p_useranme=data.getString(6);
            String b_p_pass=data.getString(7);
            if(flag==1){
                fullname_txt.setText(""+fullname);
                whatsapp_txt.setText(""+whatsapp);
                // A non-empty username wins; otherwise the title is shown. When both are empty,
                // the view keeps its layout text.
                if(!username.equals("")){
                    username_txt.setText(""+username);
                }
                else if(!utitle.equals("")){
                    username_txt.setText(""+utitle);
                }
            }
            // Flag 1 shows the stored credentials, hides the activate button and shows the website
            // button. Flag 0 clears them and does the reverse. Any other value leaves visibility
            // as the layout defines it. The copy buttons get click listeners only in the flag 1
            // branch.
            if(b_p_flag==1){
                b_p_userName_txt.setText(""+b_p_useranme);
                b_p_pass_txt.setText(""+b_p_pass);
                activate_btn.setVisibility(View.GONE);
                websiteBtn.setVisibility(View.VISIBLE);
                copyUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the view's current text rather than the cursor value, so it
                        // matches whatever the view shows at tap time.
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Creates a new text clip to put on the clipboard and reads the text from the view
                        ClipData clip = ClipData.newPlainText("Username", b_p_userName_txt.getText().toString());

                        // Sets the clipboard's primary clip.
                        clipboard.setPrimaryClip(clip);

                        showSnackbar("Username Copied...");
                    }
                });
                copyPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Creates a new text clip to put on the clipboard and reads the text from the view
                        ClipData clip = ClipData.newPlainText("Password", b_p_pass_txt.getText().toString());

                        // Sets the clipboard's primary clip.
                        clipboard.setPrimaryClip(clip);

                        showSnackbar("Password Copied...");
                    }
                });
            }
            else if(b_p_flag==0){
                b_p_userName_txt.setText("");
                b_p_pass_txt.setText("");
                activate_btn.setVisibility(View.VISIBLE);
                websiteBtn.setVisibility(View.GONE);
            }
        }
        // The cursor is closed after all values are copied out, because the views keep only
        // strings and nothing reads the cursor later.
        data.close();

        whatsapp_chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored while the status read has not yet supplied a number or
                // status_on was not 1.
                if(!whatsAppPhoneNumber.isEmpty()){
                    openWhatsAppChat(whatsAppPhoneNumber);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // start new mainActivity
                Intent i=new Intent(root_view.getContext(), main_navigational_home.class);
                // Starts a fresh main_navigational_home with a fade and finishes the current
                // activity, instead of popping the back stack.
                startActivity(i);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                //closing old mainActivity
                getActivity().finish();
            }
        });
        // setting on click listener for sin out btn
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Database databse=new Database(root_view.getContext());
                    // Overwrites the stored record with "1", empty strings and zeros. The move to
                    // login and the cookie and storage wipe run only when this call reports
                    // success.
                    boolean check=databse.updateDataMethod("1","","","",0,"","",0,"","");
                    if(check){
                        Intent i=new Intent(root_view.getContext(), login.class);
                        startActivity(i);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        //closing old mainActivity
                        getActivity().finish();
                        // Passing null means no callback is wanted for the cookie removal. Both
                        // calls clear data shared by every WebView in the app process.
                        CookieManager.getInstance().removeAllCookies(null);
                        WebStorage.getInstance().deleteAllData();
                    }
                }
                catch (Exception e){
                    // Any exception during logout is only logged, so the user stays on this
                    // screen.
                    Log.e("Database-Error-122",e.getMessage());
                }
            }
        });
        return root_view;
    }
}
