package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;
import com.calromex.vvgarage.R;

import java.util.ArrayList;

/**
 * The languages the server offers; a tap reports the picked row.
 */
public class Change_Language_Adapter extends RecyclerView.Adapter<Change_Language_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<ListLanguage_Response.Language> mList;
    private final Grid_Lights_Onclick mCallback;

    public Change_Language_Adapter(Context context, ArrayList<ListLanguage_Response.Language> list, Grid_Lights_Onclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.change_language_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mTitle.setText(mList.get(position).getName());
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
