/*
 * Shows the shop's custom options as tinted check boxes whose state mirrors each option's
 * IsEnabled. Toggling a box writes 1 or 0 back into the shared list, which holds the selection.
 * The listener is cleared before the state is set on bind, so only user changes are written back.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.ShopCustomOptions;
import com.calromex.vvgarage.new_.helper.LoginDetails;

import java.util.ArrayList;

/**
 * The shop's options on the booking screen as check boxes; ticking one sets its IsEnabled to 1 in
 * the caller's list, which the booking sends.
 */
public class ServiceList_Adapter extends RecyclerView.Adapter<ServiceList_Adapter.MyViewHolder> {
    /**
     * The caller's list; IsEnabled values written here are what the caller later reads.
     */
    private ArrayList<ShopCustomOptions> mShopCustomOptionsArray;
    private Context mContext;

    public ServiceList_Adapter(Context c, ArrayList<ShopCustomOptions> shopCustomOptions) {
        mShopCustomOptionsArray = shopCustomOptions;
        mContext = c;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox mServiceCheckView;
        TextView mServiceName;

        MyViewHolder(View itemView) {
            super(itemView);
            mServiceCheckView = itemView.findViewById(R.id.checkview);
            mServiceName = itemView.findViewById(R.id.servicename);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.servicelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mServiceName.setText(mShopCustomOptionsArray.get(position).getName());
        // The title color must be a string Color.parseColor accepts, such as "#333333"; otherwise
        // it throws IllegalArgumentException.
        holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        // Without this, setChecked on a recycled box would fire the previous row's listener and
        // overwrite that option's IsEnabled.
        holder.mServiceCheckView.setOnCheckedChangeListener(null);
        // Only an IsEnabled of exactly 1 shows as ticked.
        holder.mServiceCheckView.setChecked(mShopCustomOptionsArray.get(position).getIsEnabled() == 1);
        holder.mServiceCheckView.setSupportButtonTintList(ColorStateList.valueOf(Color.parseColor(LoginDetails.getTitleTextColor())));
        // The position is read when the box changes, so the write goes to the row now shown.
        holder.mServiceCheckView.setOnCheckedChangeListener((buttonView, isChecked) ->
                mShopCustomOptionsArray.get(holder.getAdapterPosition()).setIsEnabled(isChecked ? 1 : 0));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return mShopCustomOptionsArray.size();
    }
}
