/*
 * Shows a list of deposit and withdrawal records in a RecyclerView, with each row inflated from
 * transition_card. onBindViewHolder passes the row position to the holder's setData. setData
 * builds a title from the transaction type, the amount, the bank name and the status, then fills
 * in the account details and the date.
 */
package com.belnofen.onebet;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class depositAdapter extends RecyclerView.Adapter<depositAdapter.viewholder> {
    /**
     * Holds the list passed to the constructor, not a copy, so the caller's later changes show up
     * after the adapter is notified.
     */
    ArrayList<TransactionModel> depositList;
    public depositAdapter(ArrayList<TransactionModel> depositList){
        this.depositList=depositList;

    }

    @Override
    public int getItemCount() {
        // Returns the list size, and both branches give the same number. The list must not be null
        // here, because size() is called on it directly.
        if(depositList.size()!=0){return depositList.size();}else
        {return 0;}
    }
    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        // The guard skips binding only when the list is null or empty.
        if(depositList!=null&&depositList.size()!=0) {
            holder.setData(position);
        }
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transition_card,parent,false);
        return new viewholder(view);
    }
    /**
     * Holds the title, details and date views. acc_img is declared here but never looked up.
     */
    public class viewholder extends RecyclerView.ViewHolder
    {
        private ImageView acc_img;
        private TextView title,details,timeDate;
        public viewholder(@NonNull View itemView) {

            super(itemView);
            title=itemView.findViewById(R.id.deposit_bank_name);
            details=itemView.findViewById(R.id.deposit_bank_name2);
            timeDate=itemView.findViewById(R.id.datetime);
        }
        @SuppressLint("SetTextI18n")
        public void setData(int adapterPosition) {
            // Type 1 rows read "Deposit" and type 2 rows read "Withdraw". Any other type sets no
            // text at all.
            if(depositList.get(adapterPosition).getTransactionType() == 1) {
                String bankname=depositList.get(adapterPosition).getBank_name();
                // Status 0 shows Pending and status 1 shows Accepted, both in plain text. Status 2
                // shows Rejected, with that word colored red.
                if(depositList.get(adapterPosition).getStatus() == 0){
                String txt="Deposit of amount "+depositList.get(adapterPosition).getAmount()+" PKR via "+ bankname+" (Pending)";
                    title.setText(txt);
                } else if (depositList.get(adapterPosition).getStatus() == 1) {
                    String txt="Deposit of amount "+depositList.get(adapterPosition).getAmount()+" PKR via "+ bankname+" (Accepted)";
                    title.setText(txt);
                } else if (depositList.get(adapterPosition).getStatus() == 2) {
                    String rejectedTxt="Deposit of amount "+depositList.get(adapterPosition).getAmount()+" PKR via "+ bankname+" (Rejected)";
                    SpannableString spannableString = new SpannableString(rejectedTxt);
                    // For "Deposit of amount 500 PKR via X (Rejected)" the red span covers the 8
                    // letters of Rejected, and the parentheses keep the default color.
                    int startIndex = rejectedTxt.indexOf("Rejected");
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + "Rejected".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setText(spannableString);
                }
                // The details and date are set for any status, even one outside 0 to 2 that leaves
                // the title unchanged.
                details.setText("Deposit to #Acc name: "+ depositList.get(adapterPosition).getAcc_title()+" \n" +
                "#Acc no: "+depositList.get(adapterPosition).getAcc_num());
                // Concatenating with an empty string turns whatever getDate returns into text.
                timeDate.setText(""+ depositList.get(adapterPosition).getDate());
            }else if(depositList.get(adapterPosition).getTransactionType() == 2){
                String bankname=depositList.get(adapterPosition).getBank_name();
                if(depositList.get(adapterPosition).getStatus() == 0){
                    String txt="Withdraw of amount "+depositList.get(adapterPosition).getAmount()+" PKR via "+ bankname+" (Pending)";
                    title.setText(txt);
                } else if (depositList.get(adapterPosition).getStatus() == 1) {
                    String txt="Withdraw of amount "+depositList.get(adapterPosition).getAmount()+" PKR via "+ bankname+" (Accepted)";
                    title.setText(txt);
                } else if (depositList.get(adapterPosition).getStatus() == 2) {
                    String rejectedTxt="Withdraw of amount "+depositList.get(adapterPosition).getAmount()+" PKR via "+ bankname+" (Rejected)";
                    SpannableString spannableString = new SpannableString(rejectedTxt);
                    int startIndex = rejectedTxt.indexOf("Rejected");
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + "Rejected".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setText(spannableString);
                }
                details.setText("Withdraw to #Acc name: "+ depositList.get(adapterPosition).getAcc_title()+" \n" +
                        "#Acc no: "+depositList.get(adapterPosition).getAcc_num());
                timeDate.setText(""+ depositList.get(adapterPosition).getDate());
            }

        }
    }
}
