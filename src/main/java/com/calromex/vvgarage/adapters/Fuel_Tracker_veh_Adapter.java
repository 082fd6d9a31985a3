package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.Fuel_Child_input;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The customer's vehicles in the fuel tracker's picker: picture, licence plate, year, make and
 * model; a tap reports the row's position.
 */
public class Fuel_Tracker_veh_Adapter extends RecyclerView.Adapter<Fuel_Tracker_veh_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<Fuel_Child_input> mList;
    private final Fuel_tracker_vehicle_Onclick mCallback;

    public Fuel_Tracker_veh_Adapter(Context context, ArrayList<Fuel_Child_input> list, Fuel_tracker_vehicle_Onclick callback) {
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
        Fuel_Child_input item = mList.get(position);
        holder.mTitle.setText(item.getLicencePlateNo());
        holder.mSubtitle.setText(item.getModelYear() + " " + item.getMake() + " " + item.getModelName());
        if (!TextUtils.isEmpty(item.getVehiclePicture())) {
            holder.mImage.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getVehiclePicture()).into(holder.mImage);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTitle, mSubtitle;

        MyViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.item_image);
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
            view.setOnClickListener(v -> mCallback.onMethodCallback(getAdapterPosition()));
        }
    }
}
