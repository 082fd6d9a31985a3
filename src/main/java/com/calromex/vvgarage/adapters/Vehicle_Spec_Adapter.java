/*
 * Binds SpecificationPOJO rows to specification_list_item views, putting the value into txt_top
 * and the label into txt_bottom. It inflates with the context given to the constructor rather than
 * the parent's. The rows are display-only: no click handling is wired.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;

import java.util.ArrayList;

/**
 * The vehicle's specifications, one value with its label per row (the row layout of
 * specificationadapter).
 */
public class Vehicle_Spec_Adapter extends RecyclerView.Adapter<Vehicle_Spec_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<SpecificationPOJO> mList;

    public Vehicle_Spec_Adapter(Context context, ArrayList<SpecificationPOJO> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.specification_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.mTop.setText(mList.get(position).getTop());
        holder.mBottom.setText(mList.get(position).getBottom());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        // Binding is requested only for positions below this count.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTop, mBottom;

        MyViewHolder(View view) {
            super(view);
            mTop = view.findViewById(R.id.txt_top);
            mBottom = view.findViewById(R.id.txt_bottom);
        }
    }
}
