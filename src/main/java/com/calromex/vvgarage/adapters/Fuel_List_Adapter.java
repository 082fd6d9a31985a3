package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Fuel_Vehicle_GraphOnclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.Fuel_List_Output;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * The fill-ups of a vehicle: date, odometer reading, quantity and whether the tank was filled; a
 * tap asks for that vehicle's graph again.
 */
public class Fuel_List_Adapter extends RecyclerView.Adapter<Fuel_List_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<Fuel_List_Output.ListOfFuelTracker> mList;
    private final Fuel_Vehicle_GraphOnclick mCallback;
    private final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

    public Fuel_List_Adapter(Context context, ArrayList<Fuel_List_Output.ListOfFuelTracker> list, Fuel_Vehicle_GraphOnclick callback) {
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
        Fuel_List_Output.ListOfFuelTracker item = mList.get(position);
        holder.mTitle.setText(item.getFuelFilledOn());
        holder.mSubtitle.setText(mPrefsMgr.getString("Odometer", "") + " " + item.getOdometerReading()
                + "   " + mPrefsMgr.getString("Liters", "") + " " + item.getFuelQuantity());
        holder.mExtra.setText("Y".equalsIgnoreCase(item.getIsTankFilled()) ? mPrefsMgr.getString("tank_completely_filled", "") : "");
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
            view.setOnClickListener(v -> mCallback.onMethodVehicleGraph(mList.get(getAdapterPosition()).getCustomerVehicleSK()));
        }
    }
}
