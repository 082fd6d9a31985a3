package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.LoginOutput;

import java.util.ArrayList;

/**
 * The shop accounts of one user name; a tap reports the picked row.
 */
public class Shop_List_Adapter extends RecyclerView.Adapter<Shop_List_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<LoginOutput.CustomerList> mList;
    private final Shop_Location_Onclick mCallback;

    public Shop_List_Adapter(Context context, ArrayList<LoginOutput.CustomerList> list, Shop_Location_Onclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.shop_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LoginOutput.CustomerList item = mList.get(position);
        holder.mTitle.setText(item.getShopName());
        holder.mSubtitle.setText(item.getEmailID());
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
