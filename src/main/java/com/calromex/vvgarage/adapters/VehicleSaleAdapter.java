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

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.VehicleforSale;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Cells of the vehicles-for-sale grid: picture, year, make and model, and price; a tap reports the
 * cell's position.
 */
public class VehicleSaleAdapter extends RecyclerView.Adapter<VehicleSaleAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<VehicleforSale> mList;
    private final Grid_Lights_Onclick mCallback;

    public VehicleSaleAdapter(Context context, ArrayList<VehicleforSale> list, Grid_Lights_Onclick callback) {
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
        VehicleforSale item = mList.get(position);
        holder.mTitle.setText(item.getModelYear() + " " + item.getMake() + " " + item.getModelName());
        holder.mSubtitle.setText(item.getPrice());
        holder.mImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getVehiclePicture())) {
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
