/*
 * Fragment that loads the current user's transactions from three Firestore collections, merges
 * them into one list sorted newest first, and shows that list in a RecyclerView with
 * pull-to-refresh. loadDepositData queries pendingUsers and then deposit, and both fill
 * listOfDeposit. loadWithdarwData queries withdraw using a user id read from the local Database.
 * The two loads start together, finish in either order, and each ends by calling
 * setTransactionAdapter, which uses the DepositListSet and withdrawListSet flags to show both
 * sources, one of them, or the not-found views. For every merged entry with status 0 it registers
 * snapshot listeners that write status changes back into that entry; these are removed on each
 * rebuild and when the view is destroyed.
 */
package com.belnofen.onebet;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class transaction_screen extends Fragment {
    private View root_view;
    private FirebaseFirestore db;
    private TextView t_not_found;
    private LottieAnimationView transaction_icon_not_found;
    private ImageView back_btn;
    /**
     * Replaced by a new adapter on every setTransactionAdapter call; the status listeners read
     * this field when they fire, so they always notify the newest adapter.
     */
    private depositAdapter adapter;
    /**
     * listOfDeposit holds pendingUsers and deposit entries together, listofWithdraw holds withdraw
     * entries, and listOfDepositAndWithdaw is the merged list the adapter displays. The merged
     * list is cleared and refilled in place on each rebuild.
     */
    private ArrayList<TransactionModel> listOfDeposit;
    private ArrayList<TransactionModel> listofWithdraw;
    private ArrayList<TransactionModel> listOfDepositAndWithdaw;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Set to true when a source has loaded and never set back to false in this class, so after the
     * first load setTransactionAdapter keeps treating that source as available on later refreshes.
     */
    private Boolean withdrawListSet = false;
    private Boolean DepositListSet = false;
    private Boolean updateListSet = false;
    private LoadingDialog loadingDialog;

    private boolean isScrolling = false;

    private ListenerRegistration depositListener;
    private ListenerRegistration pendingListener;
    private ListenerRegistration withdrawListener;
    /**
     * Holds every registration made by setpendingListerner so that removeStatusListeners can
     * cancel them all, not just the last three kept in the fields above.
     */
    private final ArrayList<ListenerRegistration> statusListeners = new ArrayList<>();
    /**
     * Incremented at the start of each deposit load; a callback whose captured number no longer
     * matches belongs to an older load and returns without touching the lists.
     */
    private int depositLoads = 0;

    /**
     * Views, lists and db must all be assigned before the two loads start at the end, because
     * their callbacks use them. The loading dialog shown here is dismissed from the load callbacks
     * or from setTransactionAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root_view = inflater.inflate(R.layout.transactions_screen, container, false);
        t_not_found = root_view.findViewById(R.id.transaction_txt_not_found);
        transaction_icon_not_found = root_view.findViewById(R.id.transaction_icon_not_found);

        back_btn = root_view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens main_navigational_home with a fade transition and finishes the hosting
                // activity, so pressing back from there does not return to this screen.
                Intent intent = new Intent (root_view.getContext(), main_navigational_home.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                getActivity().finish();
            }
        });


        loadingDialog = new LoadingDialog(root_view.getContext(), "");
        listOfDeposit = new ArrayList<>();
        listofWithdraw = new ArrayList<>();
        listOfDepositAndWithdaw = new ArrayList<>();
        // Asks Firestore to clear its local cache before this screen's queries are made; the
        // returned task is not awaited, so the queries below start right away.
        FirebaseFirestore.getInstance().clearPersistence();
        db = FirebaseFirestore.getInstance();
        swipeRefreshLayout = root_view.findViewById(R.id.swipeRefreshLayout);
        // A pull reruns both loads. loadDepositData detaches the adapter at once, and the spinner
        // is stopped by setTransactionAdapter or by the failure listeners.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadDepositData();
                loadWithdarwData();

            }
        });



         recyclerView = root_view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root_view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);



                
                // Dragging and settling both count as scrolling; only the idle state clears the
                // flag.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {

                    isScrolling = true;

                } else  {

                    isScrolling = false;

                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is disabled while the list is being dragged, so a drag is not
                // taken as a refresh gesture. It stays disabled through settling and is enabled
                // again only when the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    swipeRefreshLayout.setEnabled(false);

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    swipeRefreshLayout.setEnabled(true);

                }

            }
        });







        loadingDialog.show();

        loadDepositData();
        loadWithdarwData();

        return root_view;
    }

    /**
     * Loads pendingUsers first and then deposit, so pending entries are added to listOfDeposit
     * before deposit entries. When both queries succeed, the combined list is sorted and
     * DepositListSet is raised before the adapter is rebuilt.
     */
    private void loadDepositData() {

        
        // The list shows nothing from here until setTransactionAdapter attaches a new adapter.
        recyclerView.setAdapter(null);
        listOfDeposit.clear();
        // Only the latest load fills the list, so a refresh during a load adds nothing twice.
        int load = ++depositLoads;
        // Deposits use the static user id of main_navigational_home, while withdrawals read the id
        // from the local database.
        String user_id =  main_navigational_home.USER_ID;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        Calendar firstDayOfMonth = Calendar.getInstance();
        // Calendar is lenient by default, so in January (month 0) month - 1 becomes December of
        // the previous year, and in December month + 1 rolls into January of the next year.
        firstDayOfMonth.set(year, month - 1, 1, 0, 0, 0); // Month is 0-based in Calendar
        Date fromDate = firstDayOfMonth.getTime();

        Calendar lastDayOfMonth = Calendar.getInstance();
        lastDayOfMonth.set(year, month + 1, lastDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        Date toDate = lastDayOfMonth.getTime();



        // The deposit query is started only from inside this callback, so pending results are
        // always in listOfDeposit before deposit results are appended.
        db.collection("pendingUsers").whereEqualTo("user_id", user_id).get().addOnCompleteListener(task -> {
            if (load != depositLoads) return;
            if(task.isSuccessful()){
                ArrayList<TransactionModel> tempList = new ArrayList<>();


                for (DocumentSnapshot documentSnapshot: task.getResult()) {

                    String doc_user_id = documentSnapshot.getString("user_id");
                    // Documents without a user_id, or with a different one, are skipped even
                    // though the query already filters on it.
                    if (doc_user_id != null && doc_user_id.equals(user_id)) {

                        // These casts need the fields to be stored as integer numbers, which
                        // Firestore returns as Long. A missing field unboxes null and throws. The
                        // later casts to int keep only the low 32 bits.
                        long acc_type =  (long) documentSnapshot.get("acc_type");
                        long amount = (long) documentSnapshot.get("amount");
                        String docID = documentSnapshot.getString("docID");
                        String to = documentSnapshot.getString("to");
                        long status = (long) documentSnapshot.get("status");
                        String acc = documentSnapshot.getString("acc");


                        String num_of_acc = "";

                        // Values 1, 2 and 3 get an account label; any other acc_type leaves the
                        // label empty.
                        if (acc_type == 1){
                            num_of_acc = "EasyPaisa";
                        } else if (acc_type == 2) {
                            num_of_acc = "JazzCash";
                        } else if (acc_type == 3) {
                            num_of_acc = "Bank";
                        }


                        Timestamp timestamp = documentSnapshot.getTimestamp("date_and_time");
                        // Pending deposits without date_and_time are left out, as deposits are.
                        if (timestamp == null) continue;
                        long milliseconds = timestamp.toDate().getTime();
                        Date date = new Date(milliseconds);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                        // Times are shown at a fixed UTC+5 offset whatever the device's zone, so
                        // an instant at 09:00 UTC is formatted as 2:00 PM.
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                        String formattedDateTime = sdf.format(date);

                        // The last argument is 1 for both pending and deposit entries; withdraw
                        // entries pass 2.
                        TransactionModel model = new TransactionModel(num_of_acc, acc, to, (int)acc_type, (int)status, (int)amount, formattedDateTime, docID, doc_user_id, 1);
                        listOfDeposit.add(model);


                    }



                }

                db.collection("deposit").whereEqualTo("user_id", user_id).get().addOnCompleteListener(task2 -> {
                    // Checked again because a refresh can start while this second query is
                    // running.
                    if (load != depositLoads) return;
                    if(task2.isSuccessful()){

                        // With no deposit documents, the dialog is dismissed here; the branch
                        // after the loop still sorts any pending entries and raises the flag.
                        if(task2.getResult().size() <= 0 ){
                            loadingDialog.dismiss();
                        }

                        // Counts every document, including skipped ones, so the block below runs
                        // on the last document whether or not that document was added. For
                        // example, with 3 results it runs when startIndex is 2.
                        int startIndex = 0;

                        for (DocumentSnapshot documentSnapshot: task2.getResult()) {

                            String doc_user_id = documentSnapshot.getString("user_id");
                            if (doc_user_id != null && doc_user_id.equals(user_id)) {

                                long acc_type =  (long) documentSnapshot.get("acc_type");
                                long amount = (long) documentSnapshot.get("amount");
                                String to = documentSnapshot.getString("to");
                                String docID = documentSnapshot.getString("docID");
                                long status = (long) documentSnapshot.get("status");
                                String acc = documentSnapshot.getString("acc");

                                String num_of_acc = "";

                                if (acc_type == 1){
                                    num_of_acc = "EasyPaisa";
                                } else if (acc_type == 2) {
                                    num_of_acc = "JazzCash";
                                } else if (acc_type == 3) {
                                    num_of_acc = "Bank";
                                }

                                Timestamp timestamp = documentSnapshot.getTimestamp("date_and_time");
                                if (timestamp != null) {

                                    long milliseconds = timestamp.toDate().getTime();
                                    Date date = new Date(milliseconds);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                                    String formattedDateTime = sdf.format(date);

                                    TransactionModel model = new TransactionModel(num_of_acc, acc, to, (int) acc_type, (int) status, (int) amount, formattedDateTime, docID, doc_user_id, 1);
                                    listOfDeposit.add(model);
                                }
                            }
                            if (startIndex == task2.getResult().size() - 1) {


                                // Parses each formatted date back with the same pattern, zone and
                                // locale, so the text round-trips. If parsing fails, the pair is
                                // reported as equal.
                                Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                                    @Override
                                    public int compare(TransactionModel t1, TransactionModel t2) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                                        Date date2 = null;
                                        Date date1 = null;
                                        try {
                                            date1 = sdf.parse(t1.getDate());
                                            date2 = sdf.parse(t2.getDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            return 0;
                                        }

                                        // Oldest first for the deposit list. The merged list is
                                        // re-sorted newest first in setTransactionAdapter, so this
                                        // order only matters for listOfDeposit itself.
                                        return date1.compareTo(date2);

                                    }
                                };


                                // Seconds are lost in the formatted string, so entries within the
                                // same minute compare equal, and Collections.sort, being stable,
                                // keeps them in the order they were added.
                                Collections.sort(listOfDeposit, dateComparator);
                                // Raised only after the last deposit document, so
                                // setTransactionAdapter never merges a partly filled deposit list.
                                DepositListSet = true;
                                setTransactionAdapter();

                            }

                            startIndex++;



                        }
                        // An empty deposit result still marks deposits as loaded, so pending
                        // entries alone, or no entries at all, can be shown.
                        if (task2.getResult().size() <= 0 ){

                            Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                                @Override
                                public int compare(TransactionModel t1, TransactionModel t2) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                                    Date date2 = null;
                                    Date date1 = null;
                                    try {
                                        date1 = sdf.parse(t1.getDate());
                                        date2 = sdf.parse(t2.getDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        return 0;
                                    }

                                    return date1.compareTo(date2);

                                }
                            };


                            Collections.sort(listOfDeposit, dateComparator);
                            DepositListSet = true;
                            setTransactionAdapter();

                        } else {

                            // For a non-empty result, the loop above already sorted and raised the
                            // flag; this calls setTransactionAdapter once more with the same data.
                            setTransactionAdapter();

                        }
                    }else{
                        // The deposit query failed, so DepositListSet keeps its earlier value, and
                        // the view is built from whatever source is already marked as loaded.
                        setTransactionAdapter();
                        loadingDialog.dismiss();
                        Log.d("Firebase", "Error getting documents: ", task2.getException());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // The completion listener above handles the failure; pull to refresh
                        // loads again.
                        swipeRefreshLayout.setRefreshing(false);



                    }
                });
                // If there are no pending documents, the adapter is rebuilt now from the current
                // flags, without waiting for the deposit query started above.
                if(task.getResult().isEmpty()){
                    setTransactionAdapter();
                }
            }else{
                // If the pending query fails, the deposit query is never started, so deposits stay
                // at their previous state until the next refresh.
                setTransactionAdapter();
                loadingDialog.dismiss();
                Log.d("Firebase", "Error getting documents: ", task.getException());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // Same as for the deposit query.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }




    /**
     * Unlike the deposit load, this one keeps no load counter and does not detach the adapter. It
     * relies on clearing listofWithdraw when each result arrives.
     */
    private void loadWithdarwData() {


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        Calendar firstDayOfMonth = Calendar.getInstance();
        firstDayOfMonth.set(year, month - 1, 1, 0, 0, 0); // Month is 0-based in Calendar
        Date fromDate = firstDayOfMonth.getTime();

        Calendar lastDayOfMonth = Calendar.getInstance();
        lastDayOfMonth.set(year, month + 1, lastDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        Date toDate = lastDayOfMonth.getTime();


        Database database = new Database(root_view.getContext());
        Cursor cursor = database.viewMethod();


        // A fresh cursor sits before the first row, so this reads the first row only. With no row,
        // no query runs and withdrawListSet keeps its value.
        if (cursor.moveToNext()) {
            // Column index 9 of the row from viewMethod is taken as the user id for the query.
            String user_id = cursor.getString(9);

            // user_id is copied into a String before the cursor is closed below, so the callback
            // never needs the cursor.
            db.collection("withdraw").whereEqualTo("user_id", user_id).get().addOnCompleteListener(task -> {
                if(task.isSuccessful()){
                    // Cleared here, when the result is in, so overlapping loads add nothing twice.
                    listofWithdraw.clear();

                    // With no withdraw documents, the dialog is dismissed here; the empty-result
                    // branch after the loop raises the flag.
                    if(task.getResult().size() <= 0 ){
                        loadingDialog.dismiss();
                    }

                    int startIndex = 0;

                    for (DocumentSnapshot documentSnapshot: task.getResult()) {

                        String doc_user_id = documentSnapshot.getString("user_id");
                        if (doc_user_id != null && doc_user_id.equals(user_id)) {


                            long acc_type =  (long) documentSnapshot.get("acc_type");
                            long amount = (long) documentSnapshot.get("amount");
                            String to = documentSnapshot.getString("to");
                            long status = (long) documentSnapshot.get("status");
                            String acc = documentSnapshot.getString("acc");
                            String docID = documentSnapshot.getString("docID");

                            // Only bank withdrawals get an account label
                            String num_of_acc = "";

                            if (acc_type == 3) {
                                num_of_acc = "Bank";
                            }

                            Timestamp timestamp = documentSnapshot.getTimestamp("date_and_time");

                            if (timestamp != null) {

                                long milliseconds = timestamp.toDate().getTime();
                                Date date = new Date(milliseconds);
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                                String formattedDateTime = sdf.format(date);

                                TransactionModel model = new TransactionModel(num_of_acc, acc, to, (int) acc_type, (int) status, (int) amount, formattedDateTime, docID, doc_user_id, 2);
                                listofWithdraw.add(model);



                            }

                        }

                            // As with deposits, this fires on the last document even if that
                            // document was skipped, and only then is the list sorted and flagged.
                            if (startIndex == task.getResult().size() - 1) {


                                Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                                    @Override
                                    public int compare(TransactionModel t1, TransactionModel t2) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                                        Date date2 = null;
                                        Date date1 = null;
                                        try {
                                            date1 = sdf.parse(t1.getDate());
                                            date2 = sdf.parse(t2.getDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            return 0;
                                        }

                                        // Newest first for withdrawals, the opposite of the
                                        // deposit list order.
                                        return date2.compareTo(date1);

                                    }
                                };


                                Collections.sort(listofWithdraw, dateComparator);
                                withdrawListSet = true;
                                setTransactionAdapter();

                            }


                        startIndex++;



                    }
                    // An empty result still marks withdrawals as loaded, so deposits alone can be
                    // shown without waiting.
                    if (task.getResult().isEmpty()){

                        Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                            @Override
                            public int compare(TransactionModel t1, TransactionModel t2) {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                                Date date2 = null;
                                Date date1 = null;
                                try {
                                    date1 = sdf.parse(t1.getDate());
                                    date2 = sdf.parse(t2.getDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    return 0;
                                }

                                return date2.compareTo(date1);

                            }
                        };


                        Collections.sort(listofWithdraw, dateComparator);
                        withdrawListSet = true;
                        setTransactionAdapter();

                    }
                }else{
                    Log.d("Firebase", "Error getting documents: ", task.getException());
                    loadingDialog.dismiss();
                }
            });
        }
        // Closed right after the query is started; the asynchronous callback uses only the copied
        // user id.
        cursor.close();

    }

    /**
     * Builds the displayed list from whichever sources are flagged as loaded. It is called several
     * times per load, once from each finishing query, and each call replaces the adapter with a
     * new one over the same merged list.
     */
    private void setTransactionAdapter() {

        // Only this branch, with both sources loaded, re-registers status listeners and shows the
        // not-found views for an empty list.
        if ( withdrawListSet && DepositListSet){
            listOfDepositAndWithdaw.clear();
            listOfDepositAndWithdaw.addAll(listOfDeposit);
            listOfDepositAndWithdaw.addAll(listofWithdraw);

            Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                @Override
                public int compare(TransactionModel t1, TransactionModel t2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                    Date date2 = null;
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(t1.getDate());
                        date2 = sdf.parse(t2.getDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }

                    // Newest first: an entry at 2:05 PM on a given day comes before one at 1:50 PM
                    // on that same day.
                    return date2.compareTo(date1);
                }
            };


            Collections.sort(listOfDepositAndWithdaw, dateComparator);




            // The dialog is dismissed and the refresh spinner stopped every time a list is shown,
            // whichever query finished last.
            loadingDialog.dismiss();

            swipeRefreshLayout.setRefreshing(false);
            adapter = new depositAdapter(listOfDepositAndWithdaw);
            recyclerView.setAdapter(adapter);


            t_not_found.setVisibility(View.GONE);
            // The entries are rebuilt, so the listeners made for the old ones go.
            removeStatusListeners();
            if (listOfDepositAndWithdaw.size()  > 0){
                // The index is passed in, but the listener captures the entry object itself; see
                // setpendingListerner.
                for (int i = 0; i < listOfDepositAndWithdaw.size(); i++) {

                    // Despite its name, this variable holds the entry's status. Only entries with
                    // status 0 get live listeners; the rest keep the status they were loaded with.
                    long time = listOfDepositAndWithdaw.get(i).getStatus();
                    if (time == 0){
                       setpendingListerner(i);
                    }

                }
            }
            // Both sources are loaded here, so an empty list means the user has no history.
            int notFound = listOfDepositAndWithdaw.isEmpty() ? View.VISIBLE : View.GONE;
            t_not_found.setVisibility(notFound);
            transaction_icon_not_found.setVisibility(notFound);


        } else if (withdrawListSet){
            listOfDepositAndWithdaw.clear();
            listOfDepositAndWithdaw.addAll(listofWithdraw);

            Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                @Override
                public int compare(TransactionModel t1, TransactionModel t2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                    Date date2 = null;
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(t1.getDate());
                        date2 = sdf.parse(t2.getDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }

                    return date2.compareTo(date1);
                }
            };


            Collections.sort(listOfDepositAndWithdaw, dateComparator);




            loadingDialog.dismiss();

            swipeRefreshLayout.setRefreshing(false);
            adapter = new depositAdapter(listOfDepositAndWithdaw);
            recyclerView.setAdapter(adapter);
            t_not_found.setVisibility(View.GONE);

            t_not_found.setVisibility(View.GONE);
            transaction_icon_not_found.setVisibility(View.GONE);


        } else if (DepositListSet) {

            listOfDepositAndWithdaw.clear();
            listOfDepositAndWithdaw.addAll(listOfDeposit);

            Comparator<TransactionModel> dateComparator = new Comparator<TransactionModel>() {
                @Override
                public int compare(TransactionModel t1, TransactionModel t2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy | h:mm a", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5"));
                    Date date2 = null;
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(t1.getDate());
                        date2 = sdf.parse(t2.getDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }

                    return date2.compareTo(date1);
                }
            };


            Collections.sort(listOfDepositAndWithdaw, dateComparator);




            loadingDialog.dismiss();

            swipeRefreshLayout.setRefreshing(false);
            adapter = new depositAdapter(listOfDepositAndWithdaw);
            recyclerView.setAdapter(adapter);
            t_not_found.setVisibility(View.GONE);

            t_not_found.setVisibility(View.GONE);
            transaction_icon_not_found.setVisibility(View.GONE);


        } else {
            t_not_found.setVisibility(View.VISIBLE);

            transaction_icon_not_found.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Listens for status changes on the entry's own record, the deposit, pendingUsers or withdraw
     * document whose id is the entry's getDocID(). Any change writes the new status into that
     * entry and redraws.
     */
    private void setpendingListerner(int i) {
        TransactionModel entry = listOfDepositAndWithdaw.get(i);

        // The same docID is looked up in all three collections. Any collection that does not hold
        // it reports a non-existent snapshot, which is only logged.
        DocumentReference depositRef = db.collection("deposit").document(listOfDepositAndWithdaw.get(i).getDocID());
        // Each call replaces the stored registrations, so these fields hold only those made for
        // the last pending entry; statusListeners keeps them all.
        depositListener = depositRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {

            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                // A listen error leaves the entry's status unchanged.
                if (e != null) {
                    Log.e("FadeMove", "Listen failed.", e);
                    return;
                }

                if (snapshot != null && snapshot.exists()) {

                    // The entry is the one this listener was made for, whatever position it holds
                    // after a refresh. The status field must be an integer.
                    entry.setStatus((int)(long) snapshot.get("status"));
                    // A Firestore snapshot listener also fires once with the current document when
                    // it is registered, so the status is refreshed right after each rebuild as
                    // well as on later changes.
                    adapter.notifyDataSetChanged();


                } else {
                    Log.d("FadeMove", "Document does not exist");
                }
            }
        });

        DocumentReference pendingRef = db.collection("pendingUsers").document(listOfDepositAndWithdaw.get(i).getDocID());
        // Same handling as the deposit listener, applied to the pendingUsers document with this
        // id.
        pendingListener = pendingRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {

            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.e("FadeMove", "Listen failed.", e);
                    return;
                }

                if (snapshot != null && snapshot.exists()) {

                    entry.setStatus((int)(long) snapshot.get("status"));
                    adapter.notifyDataSetChanged();


                } else {
                    Log.d("FadeMove", "Document does not exist");
                }
            }
        });

        DocumentReference withdrawRef = db.collection("withdraw").document(listOfDepositAndWithdaw.get(i).getDocID());
        // Same handling again, for the withdraw document with this id.
        withdrawListener = withdrawRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {

            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.e("FadeMove", "Listen failed.", e);
                    return;
                }

                if (snapshot != null && snapshot.exists()) {

                    entry.setStatus((int)(long) snapshot.get("status"));
                    adapter.notifyDataSetChanged();


                } else {
                    Log.d("FadeMove", "Document does not exist");
                }
            }
        });
        // Three registrations are added for each pending entry, so n entries with status 0 leave
        // 3n registrations here until the next rebuild.
        statusListeners.addAll(Arrays.asList(depositListener, pendingListener, withdrawListener));
    }

    /**
     * Removing the status listeners here stops them from calling the adapter after the view is
     * gone. The one-shot get() queries are not cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeStatusListeners();
    }

    /**
     * Cancels every registration and empties the list, so a second call finds nothing to remove
     * and does nothing.
     */
    private void removeStatusListeners() {
        for (ListenerRegistration registration : statusListeners) registration.remove();
        statusListeners.clear();
    }
}
