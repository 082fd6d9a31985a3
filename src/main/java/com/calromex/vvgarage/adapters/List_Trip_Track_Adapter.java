package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.GetBusinessTripTrackerList;

import java.util.ArrayList;

/**
 * Business trips: licence plate, start and end date, start and end place and distance.
 */
public class List_Trip_Track_Adapter extends RecyclerView.Adapter<List_Trip_Track_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> mList;

    public List_Trip_Track_Adapter(Context context, ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.tools_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GetBusinessTripTrackerList.CompleteBusinessTripTracker item = mList.get(position);
        holder.mTitle.setText(item.LicencePlateNo);
        holder.mSubtitle.setText(item.StartDate + " - " + item.EndDate);
        holder.mExtra.setText(item.StartLocation + " - " + item.EndLocation + "  " + item.Distance);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle, mSubtitle, mExtra;

        MyViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
            mExtra = view.findViewById(R.id.item_extra);
        }
    }
}
