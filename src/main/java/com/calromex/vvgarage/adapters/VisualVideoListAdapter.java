/*
 * Shows vehicle videos as tiles with a title and an icon loaded through Picasso, and reports taps
 * to a Vehicle_Visuals_Onclick callback. Binding stores each row's position as a tag on the tile's
 * parent layout, and the holder's click handler reads that tag back to tell the callback which
 * video was tapped. The title color comes from LoginDetails when it is set, and otherwise from a
 * resource color.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Vehicle_Visuals_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.VehicleVideoList;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VisualVideoListAdapter extends RecyclerView.Adapter<VisualVideoListAdapter.MyViewHolder> {

    private ArrayList<VehicleVideoList> deliveries;
    private Context mContext;
    private Vehicle_Visuals_Onclick mVehicle_Visuals_Onclick;
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView date;
        public ImageView image;
        private LinearLayout mParent_layout;


        MyViewHolder(View view) {
            super(view);

            date = view.findViewById(R.id.status);
            image = view.findViewById(R.id.imageVidsfew3);
            mParent_layout=view.findViewById(R.id.parentlayout);
            // The holder itself handles clicks on the whole tile layout.
            mParent_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag holds the Integer position stored by the most recent onBindViewHolder for
            // this tile.
            int pos = (int) v.getTag();
            mVehicle_Visuals_Onclick.onMethodCallback(pos);
        }
    }


    public VisualVideoListAdapter( Context c,ArrayList<VehicleVideoList> deliveries_list,
                                  Vehicle_Visuals_Onclick mVehicle_Visuals_Onclick) {
        this.mContext=c;
        this.deliveries = deliveries_list;
        this.mVehicle_Visuals_Onclick=mVehicle_Visuals_Onclick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.specification_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // An empty or null subtitle color falls back to the tdtext resource color instead of being
        // passed to Color.parseColor.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.date.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        }else {
            holder.date.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }

        holder.date.setText((deliveries.get(position).getTitle()));

        // Picasso loads the icon asynchronously and sets it into the image view when it is ready.
        Picasso.get().load(deliveries.get(position).getIconImage()).into(holder.image);
        // Refreshed on every bind because holders are recycled across positions.
        holder.mParent_layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }
}
