/*
 * Shows support tickets in a RecyclerView, one all_tickets_row per ticket. Each holder looks up
 * its seven text views once when it is created. Binding then fills those views with a serial
 * number and labelled ticket fields read from the list at the bound position.
 */
package com.landania.nepalekart.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.SupportTicketActivityModel;
import com.landania.nepalekart.R;

import java.util.List;

public class SupportTicketViewAdapter extends RecyclerView.Adapter<SupportTicketViewAdapter.SupportTicketViewHolder>{
    Activity context;
    /**
     * Ticket list held by reference. getItemCount reports its size, so changes to the list show
     * once the adapter is notified.
     */
    private List<SupportTicketActivityModel.DataTicket> getAllTicketsResponse;
    private String member_name;

    public SupportTicketViewAdapter(Activity context, List<SupportTicketActivityModel.DataTicket> getAllTicketsResponse) {
        this.context = context;
        this.getAllTicketsResponse = getAllTicketsResponse;
        this.member_name=member_name;
    }

    @Override
    public SupportTicketViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_tickets_row, viewGroup, false);
        return new SupportTicketViewHolder(v);
    }

    public class SupportTicketViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvSLNo,tvCreatedDate,tvName,tvSubject,tvDes,tvTicketId,tvStatus;
        public SupportTicketViewHolder(View view)
        {

            super(view);

            tvSLNo=view.findViewById(R.id.tvSLNo);
            tvCreatedDate=view.findViewById(R.id.tvCreatedDate);
            tvName=view.findViewById(R.id.tvName);
            tvSubject=view.findViewById(R.id.tvSubject);
            tvDes=view.findViewById(R.id.tvDes);
            tvTicketId=view.findViewById(R.id.tvTicketId);
            tvStatus=view.findViewById(R.id.tvStatus);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull SupportTicketViewHolder holder, final int position) {
        // The serial number is the 1-based adapter position, so the first row shows "1" and the
        // tenth shows "10".
        String SlNo=String.valueOf(holder.getAdapterPosition()+1);
        holder.tvSLNo.setText(SlNo);
        // Each field gets a fixed label prefix, for example "Status: " before the ticket's status
        // value.
        holder.tvCreatedDate.setText("Date: "+getAllTicketsResponse.get(position).getCreated_at());
        holder.tvName.setText("Name: "+getAllTicketsResponse.get(position).getName());
        holder.tvSubject.setText("Subject: "+getAllTicketsResponse.get(position).getSubject());
        holder.tvDes.setText("Description: "+getAllTicketsResponse.get(position).getMessage());
        holder.tvTicketId.setText("Ticket Id: "+getAllTicketsResponse.get(position).getTicket_id());
        holder.tvStatus.setText("Status: "+getAllTicketsResponse.get(position).getStatus());

    }


    @Override
    public int getItemCount() {
        return getAllTicketsResponse.size();
    }
}
