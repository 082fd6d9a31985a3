package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.CustomerSearch_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.CustomerRegistrationOutput;

import java.util.ArrayList;

/**
 * The shop customers found by a sign-up search; a tap reports the picked row.
 */
public class Customer_Search_ListAdapter extends RecyclerView.Adapter<Customer_Search_ListAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<CustomerRegistrationOutput.RegisterData> mList;
    private final CustomerSearch_Onclick mCallback;

    public Customer_Search_ListAdapter(Context context, ArrayList<CustomerRegistrationOutput.RegisterData> list, CustomerSearch_Onclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.customer_search_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CustomerRegistrationOutput.RegisterData item = mList.get(position);
        holder.mTitle.setText(item.getFirstName() + " " + item.getLastName());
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
            view.setOnClickListener(v -> mCallback.onSearchCustomersClick(getAdapterPosition()));
        }
    }
}
