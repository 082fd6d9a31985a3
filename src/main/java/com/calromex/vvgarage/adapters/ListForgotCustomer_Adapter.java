package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.ForgotOnclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.ForgotPassword_Response;

import java.util.ArrayList;

/**
 * The customers matching a user name in forgot password; a tap reports the picked row.
 */
public class ListForgotCustomer_Adapter extends RecyclerView.Adapter<ListForgotCustomer_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<ForgotPassword_Response.CustomerList> mList;
    private final ForgotOnclick mCallback;

    public ListForgotCustomer_Adapter(Context context, ArrayList<ForgotPassword_Response.CustomerList> list, ForgotOnclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_forgot_customer_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ForgotPassword_Response.CustomerList item = mList.get(position);
        holder.mTitle.setText(item.getCustomerName());
        holder.mSubtitle.setText(item.getShopName());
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
            view.setOnClickListener(v -> mCallback.ForgotOnclick(getAdapterPosition()));
        }
    }
}
