/*
 * Draws the customer's vehicles as horizontal tiles and highlights the one at mSelected. On
 * creation, the marked tile can come from the shared Constants.mList_hash. Binding turns the
 * sentinel plate into a "+" tile and every other entry into a vehicle tile. A tap on a vehicle
 * moves the mark and redraws all tiles, while a tap on the "+" tile leaves the mark alone. Either
 * way, the position goes to Hori_Onclick.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.vvgarage.Interface_Onclick.Hori_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.CustVehiclelist;

import java.util.ArrayList;

/**
 * The customer's vehicles in a horizontal row on the booking screen. The last entry with the plate
 * "Testinglast" is the add-vehicle tile. A tap reports the position; the tapped vehicle is marked.
 */
public class Horil_Cust_vehi_list_Adapter extends RecyclerView.Adapter<Horil_Cust_vehi_list_Adapter.MyViewHolder> {
    /**
     * The caller's list; the add tile must be an entry in it for the "+" tile to appear.
     */
    private ArrayList<CustVehiclelist> mVehicleList;
    private Context mContext;
    private Hori_Onclick mOnclick;
    /**
     * The index of the highlighted tile; it starts at 0, so the first tile is marked unless a
     * stored pick overrides it.
     */
    private int mSelected = 0;

    /**
     * The Intent argument is not read here.
     */
    public Horil_Cust_vehi_list_Adapter(Context c, ArrayList<CustVehiclelist> vehicleList, Hori_Onclick onclick, Intent intent) {
        mVehicleList = vehicleList;
        mContext = c;
        mOnclick = onclick;
        // A vehicle kept from an earlier pick (add-vehicle flow) starts marked.
        if (Constants.mList_hash.size() > 0 && !TextUtils.isEmpty(Constants.mList_hash.get(0).get("pos")))
            mSelected = Integer.parseInt(Constants.mList_hash.get(0).get("pos"));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mVehicleImage;
        TextView mVehicleName, mVehiclePlate;

        MyViewHolder(View itemView) {
            super(itemView);
            mVehicleImage = itemView.findViewById(R.id.vehicleimage);
            mVehicleName = itemView.findViewById(R.id.vehiclename);
            mVehiclePlate = itemView.findViewById(R.id.vehicleplate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horil_vehicle_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CustVehiclelist vehicle = mVehicleList.get(position);
        // The sentinel plate is matched without regard to case, and that entry draws as the add
        // tile.
        if ("Testinglast".equalsIgnoreCase(vehicle.getLicencePlateNo())) {
            holder.mVehicleName.setText("+");
            holder.mVehiclePlate.setText("");
            holder.mVehicleImage.setImageResource(R.drawable.ic_no_vehicles_ui);
        } else {
            // Make, model and year are joined by spaces, so "Honda", "Civic" and 2018 give "Honda
            // Civic 2018".
            holder.mVehicleName.setText(vehicle.getMake() + " " + vehicle.getModelName() + " " + vehicle.getModelYear());
            // The VIN is shown when the plate is empty or null.
            holder.mVehiclePlate.setText(!TextUtils.isEmpty(vehicle.getLicencePlateNo()) ? vehicle.getLicencePlateNo() : vehicle.getVIN());
            // Glide loads the picture in the background into the image view; with no picture, a
            // default vehicle icon is shown.
            if (!TextUtils.isEmpty(vehicle.getVehiclePicture()))
                Glide.with(mContext).load(vehicle.getVehiclePicture()).into(holder.mVehicleImage);
            else
                holder.mVehicleImage.setImageResource(R.drawable.ic_vehicle_selected);
        }
        // Every bind sets the background, so recycled tiles drop an old highlight.
        holder.itemView.setBackgroundColor(position == mSelected ? Color.parseColor("#D6E0F0") : Color.TRANSPARENT);
        // The position is read at click time so it matches the current list.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The add tile never takes the highlight. notifyDataSetChanged rebinds all tiles, so
            // the old tile loses its color.
            if (!"Testinglast".equalsIgnoreCase(mVehicleList.get(pos).getLicencePlateNo())) {
                mSelected = pos;
                notifyDataSetChanged();
            }
            // Both kinds of tile are reported, so the caller gets the add tile's position too.
            mOnclick.onMethodCallback(pos);
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the count is its size.
        return mVehicleList.size();
    }
}
