/*
 * Lists the customer's saved addresses, one row each, with a type title, a one-line address and an
 * icon picked from the type. The row view holder wires three click targets, and each of them
 * reports the row's current position and a flag to the one AppoimtmentOnclick callback. The
 * adapter only displays the list and reports taps; edits and deletes happen in the caller's list.
 */
package com.calromex.vvgarage.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.AppoimtmentOnclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.CustomerAddressList;

import java.util.ArrayList;

/**
 * The customer's addresses with their type. It reports (position, flag): 1 for Edit, 2 for Delete
 * and 3 for a tap on the row (pick the address).
 */
public class AddressList_Adapter extends RecyclerView.Adapter<AddressList_Adapter.MyViewHolder> {

    /**
     * The caller's list, kept by reference, so changes the caller makes show after it notifies
     * this adapter.
     */
    private final ArrayList<CustomerAddressList> mList;
    private final AppoimtmentOnclick mCallback;

    public AddressList_Adapter(ArrayList<CustomerAddressList> list, AppoimtmentOnclick callback) {
        mList = list;
        mCallback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The subtitle joins the parts with fixed separators; for example "12", "Main St",
        // "Springfield", "IL", "62701", "US" gives "12 Main St, Springfield, IL 62701 US".
        CustomerAddressList item = mList.get(position);
        holder.mTitle.setText(item.AddressType);
        holder.mSubtitle.setText(item.HouseNo + " " + item.Street + ", " + item.City + ", " + item.State + " " + item.Zipcode + " " + item.Country);
        // The type match ignores case, so "HOME" or "office" also match. A null or unknown type
        // falls to the generic location icon.
        if ("Home".equalsIgnoreCase(item.AddressType)) {
            holder.mIcon.setImageResource(R.drawable.ic_homeaddress);
        } else if ("Office".equalsIgnoreCase(item.AddressType)) {
            holder.mIcon.setImageResource(R.drawable.ic_officeaddress);
        } else {
            holder.mIcon.setImageResource(R.drawable.ic_locationaddress);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds no rows.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mTitle, mSubtitle;

        MyViewHolder(View view) {
            super(view);
            mIcon = view.findViewById(R.id.item_image);
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
            // Positions are read at click time through getAdapterPosition, so they follow inserts
            // and removals made after binding.
            view.findViewById(R.id.item_edit).setOnClickListener(v -> mCallback.onMethodCallback(getAdapterPosition(), 1));
            view.findViewById(R.id.item_delete).setOnClickListener(v -> mCallback.onMethodCallback(getAdapterPosition(), 2));
            view.setOnClickListener(v -> mCallback.onMethodCallback(getAdapterPosition(), 3));
        }
    }
}
