/*
 * Lists pending appointments from a caller-owned list, each row showing shop, appointment date and
 * licence plate, plus an Approve button. The button's label is the PreferenceManager string stored
 * under "Approve". Only the button is clickable, not the whole row, and its tap hands the row's
 * current position to the onApproveVehicle callback.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.inertfaces.onApproveVehicle;
import com.calromex.vvgarage.models.ApproveVehicles;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.List;

/**
 * The appointments waiting for approval; the row's Approve reports its position.
 */
public class VehicleApprovalAdapter extends RecyclerView.Adapter<VehicleApprovalAdapter.MyViewHolder> {
    /**
     * Held by reference and indexed by the positions the callback reports, so the caller can look
     * up the same appointment.
     */
    private List<ApproveVehicles.Approval_Appointments> mApproveList;
    private Context mContext;
    private onApproveVehicle mOnApprove;

    public VehicleApprovalAdapter(Context c, List<ApproveVehicles.Approval_Appointments> approveList, onApproveVehicle onApprove) {
        mApproveList = approveList;
        mContext = c;
        mOnApprove = onApprove;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mShop, mDate, mPlate, mApprove;

        MyViewHolder(View itemView) {
            super(itemView);
            mShop = itemView.findViewById(R.id.approveshop);
            mDate = itemView.findViewById(R.id.approvedate);
            mPlate = itemView.findViewById(R.id.approveplate);
            mApprove = itemView.findViewById(R.id.approvebutton);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approve_vehicle_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mShop.setText(mApproveList.get(position).getShop());
        holder.mDate.setText(mApproveList.get(position).getAppointmentDate());
        holder.mPlate.setText(mApproveList.get(position).getLicencePlateNo());
        // Looked up on every bind; with nothing stored under "Approve" it falls back to "", and
        // the button shows no text.
        holder.mApprove.setText(PreferenceManager.getInstance().getString("Approve", ""));
        // The position is read when the tap happens, so it matches the appointment now in this
        // row, or is -1 during an update.
        holder.mApprove.setOnClickListener(v -> mOnApprove.Approve(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mApproveList.size();
    }
}
