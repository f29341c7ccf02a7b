/*
 * Shows the documents of the Firestore collection notifications as cards, each with the document's
 * title and notification_msg. The list field backs an inline adapter. A single get() fills it when
 * the view is created, after which the adapter is refreshed and the empty-state text is shown or
 * hidden.
 */
package com.belnofen.onebet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;

/** Lists the notifications of the Firestore collection notifications, or says there are none. */
public class notifcation_panel extends Fragment {
    /**
     * The adapter reads this list directly. It changes only in the completion listener, so the
     * cards show what the fetch produced.
     */
    private final ArrayList<notification_model> notifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.notification_panel, container, false);
        RecyclerView recyclerView = root_view.findViewById(R.id.recycler_view);
        View emptyText = root_view.findViewById(R.id.textView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A bare holder is enough because binding looks up the title and message views by
                // id each time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_card, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(notifications.get(position).getTitle());
                ((TextView) holder.itemView.findViewById(R.id.noti_msg)).setText(notifications.get(position).getNotification_msg());
            }

            @Override
            public int getItemCount() {
                return notifications.size();
            }
        };
        recyclerView.setAdapter(adapter);
        FirebaseFirestore.getInstance().collection("notifications").get().addOnCompleteListener(task -> {
            // The list is cleared before it is filled. A failed fetch therefore ends with an empty
            // list and the empty text visible, never with stale cards.
            notifications.clear();
            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot document : task.getResult()) {
                    // A document without one of these fields gives null, and the card shows that
                    // text as blank.
                    notifications.add(new notification_model(document.getString("title"), document.getString("notification_msg")));
                }
            }
            // The whole list may have changed, so the adapter is told to redraw everything.
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        });
        return root_view;
    }
}
