/*
 * Lists the shop and its branches with a check box for each, ticked from the item's preferred
 * flag. A tap anywhere on the row reports its position to Prefer_Loc_Onclick. The screen then
 * changes the flag in the shared list and refreshes, and only then does the check box change.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Prefer_Loc_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.PreferredLocation_Response;

import java.util.ArrayList;

/**
 * The shop and its branches, each ticked while its IsPreferredLocation is "1"; a tap reports the
 * row, and the screen toggles it.
 */
public class PreferredLocation_Adapter extends RecyclerView.Adapter<PreferredLocation_Adapter.MyViewHolder> {

    /**
     * Used to inflate the rows, instead of the parent's context.
     */
    private final Context mContext;
    /**
     * The list is shared with the screen, which writes the preferred flags that binding reads.
     */
    private final ArrayList<PreferredLocation_Response.ShopAndBranchList> mList;
    private final Prefer_Loc_Onclick mCallback;

    public PreferredLocation_Adapter(Context context, ArrayList<PreferredLocation_Response.ShopAndBranchList> list, Prefer_Loc_Onclick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.preferred_location_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PreferredLocation_Response.ShopAndBranchList item = mList.get(position);
        holder.mTitle.setText(item.getShopName());
        holder.mSubtitle.setText(item.getAddress());
        // Only the exact string "1" ticks the box; "0", null or any other value leaves it clear.
        holder.mChecked.setChecked("1".equals(item.getIsPreferredLocation()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle, mSubtitle;
        CheckBox mChecked;

        MyViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
            mChecked = view.findViewById(R.id.item_check);
            // The listener sits on the whole row, and the position is read at click time.
            view.setOnClickListener(v -> mCallback.onMethodCallback(getAdapterPosition()));
        }
    }
}
