/*
 * Shows each saved card from a caller-owned list as a masked number and its brand, highlights
 * cards whose selected flag is set, and forwards taps to a Grid_Lights_Onclick. The adapter only
 * reads that flag. Moving the highlight means changing the flags in the list and notifying the
 * adapter to rebind.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.StripeCustomerCards_Response;

import java.util.ArrayList;

/**
 * The customer's saved cards on the checkout; a tap reports the card's position and the selected
 * card is marked.
 */
public class StripeCustomerCards_Adapter extends RecyclerView.Adapter<StripeCustomerCards_Adapter.MyViewHolder> {
    /**
     * Held by reference, not copied; selection state lives in these card objects.
     */
    private ArrayList<StripeCustomerCards_Response.CardDetails> mCardList;
    private Context mContext;
    private Grid_Lights_Onclick mOnclick;

    public StripeCustomerCards_Adapter(Context c, ArrayList<StripeCustomerCards_Response.CardDetails> cardList, Grid_Lights_Onclick onclick) {
        mCardList = cardList;
        mContext = c;
        mOnclick = onclick;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mCardNumber, mCardBrand;

        MyViewHolder(View itemView) {
            super(itemView);
            mCardNumber = itemView.findViewById(R.id.cardnumbertext);
            mCardBrand = itemView.findViewById(R.id.cardbrand);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_card_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the last four digits come from the card and the first twelve are fixed masks, so
        // last4 "4242" shows as XXXX XXXX XXXX 4242.
        holder.mCardNumber.setText("XXXX XXXX XXXX " + mCardList.get(position).getLast4());
        holder.mCardBrand.setText(mCardList.get(position).getBrand());
        // The background is set on every bind, either highlight or transparent, so a recycled row
        // never keeps the highlight of the card it showed before.
        holder.itemView.setBackgroundColor(mCardList.get(position).isSelected() ? Color.parseColor("#D6E0F0") : Color.TRANSPARENT);
        // The position is read when the tap happens, so it matches the card now in this row, or is
        // -1 during an update.
        holder.itemView.setOnClickListener(v -> mOnclick.onMethodCallback(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }
}
