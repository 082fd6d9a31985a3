/*
 * Shows each shop custom option as a row with its name and a tinted checkbox that mirrors the
 * option's enabled flag of 0 or 1. The adapter reads the list passed in at construction directly,
 * so the checkbox listener writes any change back into those same ShopCustomOptions objects.
 * Colors come from LoginDetails.getButtonTextColor on every bind.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.ShopCustomOptions;
import com.calromex.vvgarage.new_.helper.LoginDetails;

import java.util.ArrayList;

public class ViewServiceList_Adapter extends RecyclerView.Adapter<ViewServiceList_Adapter.MyViewHolder> {
    /**
     * Held by reference and not copied; getItemCount and every bind read it live.
     */
    private ArrayList<ShopCustomOptions> mShopCustomOptionsArray;
    private Context mContext;
 class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox mServiceCheckView;
        TextView mServiceName;

       MyViewHolder(View itemView) {
            super(itemView);
            mServiceCheckView = itemView.findViewById(R.id.checkview);
            mServiceName = itemView.findViewById(R.id.servicename);
        }
    }
    public ViewServiceList_Adapter(Context c,
                                   ArrayList<ShopCustomOptions> lnpPackageItem) {
        mShopCustomOptionsArray=lnpPackageItem;
        mContext = c;
    }

    @Override
    public ViewServiceList_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servicelist, parent, false);
        return new ViewServiceList_Adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewServiceList_Adapter.MyViewHolder holder, int position) {
        // Rows whose name is empty or null keep whatever text and color the recycled holder
        // already had.
        if (!TextUtils.isEmpty(mShopCustomOptionsArray.get(position).getName())) {
            holder.mServiceName.setText(mShopCustomOptionsArray.get(position).getName());
            holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }
        // Cleared first so the setChecked calls below do not fire a listener left from an earlier
        // binding, which would write this row's state into a different option.
        holder.mServiceCheckView.setOnCheckedChangeListener(null);
        // Only 0 and 1 are mapped; any other value leaves the checkbox in the state it had from
        // its previous binding.
        if (mShopCustomOptionsArray.get(position).getIsEnabled() == 0) {
            holder.mServiceCheckView.setChecked(false);
        } else if (mShopCustomOptionsArray.get(position).getIsEnabled() == 1) {
            holder.mServiceCheckView.setChecked(true);
        }
        // The lambda captures this bind's position, so a check sets that option's flag to 1 and an
        // uncheck sets it to 0.
        holder.mServiceCheckView.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                mShopCustomOptionsArray.get(position).setIsEnabled(1);
            } else {
                mShopCustomOptionsArray.get(position).setIsEnabled(0);
            }
        });
        //SelectedSettings Color For CHeckBox
        int[][] states = new int[][] {
                new int[] { Color.parseColor(LoginDetails.getButtonTextColor()) },
                new int[] { Color.parseColor(LoginDetails.getButtonTextColor()) },
        };

        int[] colors = new int[] {
                Color.parseColor(LoginDetails.getButtonTextColor()),
                Color.parseColor(LoginDetails.getButtonTextColor())
        };
        ColorStateList myList = new ColorStateList(states, colors);

        // Every color entry is the button text color, so the box is drawn in that one color.
        holder.mServiceCheckView.setSupportButtonTintList(myList);
        // Disabled after binding, so the row shows the flag without letting the user toggle it.
        holder.mServiceCheckView.setEnabled(false);
    }
    @Override
    public int getItemCount() {
        return mShopCustomOptionsArray.size();
    }
}
