package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.AllOnclick;
import com.calromex.vvgarage.models.Shoptools;

import java.util.ArrayList;

/**
 * One row per tool of the tools tab. A row shows the tool's description when it has one (shop
 * tools, web tools), else the language label of its code; a tap reports the row's position.
 */
public class Tools_Tab_Adapter extends RecyclerView.Adapter<Tools_Tab_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<Shoptools> mList;
    private final AllOnclick mCallback;

    public Tools_Tab_Adapter(Context context, ArrayList<Shoptools> list, AllOnclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.tools_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Shoptools item = mList.get(position);
        if (!TextUtils.isEmpty(item.getAppToolDesc())) {
            holder.mTitle.setText(item.getAppToolDesc());
        } else {
            holder.mTitle.setText(CommonCheck.GetLanguageObject(item.getAppToolCode()));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        MyViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_title);
            view.setOnClickListener(v -> mCallback.onMethodCallback(getAdapterPosition()));
        }
    }
}
