/*
 * Binds a caller-owned list of Child branches to RecyclerView rows. onCreateViewHolder inflates
 * shoplist_view_item, MyViewHolder caches the picture, name and address views, and
 * onBindViewHolder fills them and wires the row tap to the ShopsClick callback. The adapter keeps
 * the caller's list reference rather than a copy, so changes to that list appear once the adapter
 * is notified.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.inertfaces.ShopsClick;
import com.calromex.vvgarage.models.Child;

import java.util.ArrayList;

/**
 * The branches in the booking screen's shop picker; a tap reports the branch's position.
 */
public class Shoplist_view_adapter extends RecyclerView.Adapter<Shoplist_view_adapter.MyViewHolder> {
    /**
     * Held by reference, and read directly by getItemCount and every bind, so it must not be null.
     */
    private ArrayList<Child> mShopList;
    private Context mContext;
    /**
     * Gets the adapter position of each tapped row, which indexes the same list this adapter
     * shows.
     */
    private ShopsClick mShopsClick;

    public Shoplist_view_adapter(Context c, ArrayList<Child> shopList, ShopsClick shopsClick) {
        mShopList = shopList;
        mContext = c;
        mShopsClick = shopsClick;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mShopImage;
        TextView mShopName, mShopAddress;

        MyViewHolder(View itemView) {
            super(itemView);
            mShopImage = itemView.findViewById(R.id.shopimage);
            mShopName = itemView.findViewById(R.id.shopname);
            mShopAddress = itemView.findViewById(R.id.shopaddress);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoplist_view_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mShopName.setText(mShopList.get(position).getName());
        holder.mShopAddress.setText(mShopList.get(position).getAddress());
        // A picture load starts only when the image string is non-empty; a null or empty string
        // starts no load.
        if (!TextUtils.isEmpty(mShopList.get(position).getImage()))
            Glide.with(mContext).load(mShopList.get(position).getImage()).into(holder.mShopImage);
        // The position is read when the tap happens, not when the row was bound, so a row that
        // moved reports its current index. During an adapter update it can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> mShopsClick.onMethodCallback_Shops(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mShopList.size();
    }
}
