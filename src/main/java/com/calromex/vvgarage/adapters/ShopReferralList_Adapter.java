package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.ShopListLocation;

import java.util.ArrayList;

/**
 * The shops a new user can register with; a tap reports the picked row.
 */
public class ShopReferralList_Adapter extends RecyclerView.Adapter<ShopReferralList_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<ShopListLocation> mList;
    private final Shop_Location_Onclick mCallback;

    public ShopReferralList_Adapter(Context context, ArrayList<ShopListLocation> list, Shop_Location_Onclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.shop_referral_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShopListLocation item = mList.get(position);
        holder.mTitle.setText(item.getShopName());
        holder.mSubtitle.setText(item.getAddress());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle, mSubtitle;

        MyViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
            view.setOnClickListener(v -> mCallback.onMethodCallbackShop_Location(getAdapterPosition()));
        }
    }
}
