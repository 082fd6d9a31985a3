/*
 * Shows each cancel reason as a radio button whose checked state comes from the reason's own
 * status flag. A tap only reports the position through Grid_Lights_Onclick. The caller has to
 * update the statuses in the shared list and refresh the adapter for other buttons to clear.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.CancelReasons;

import java.util.ArrayList;

/**
 * The cancel reasons in the cancel dialog as radio buttons; a tap reports the reason's position to
 * the caller, which keeps one reason picked.
 */
public class CancelReason_Adapter extends RecyclerView.Adapter<CancelReason_Adapter.MyViewHolder> {
    /**
     * Shared with the caller, which updates each reason's status; this adapter reads it on every
     * bind.
     */
    private ArrayList<CancelReasons> mReasonList;
    private Context mContext;
    private Grid_Lights_Onclick mOnclick;

    public CancelReason_Adapter(Context c, ArrayList<CancelReasons> reasonList, Grid_Lights_Onclick onclick) {
        mReasonList = reasonList;
        mContext = c;
        mOnclick = onclick;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton mReason;

        MyViewHolder(View itemView) {
            super(itemView);
            mReason = itemView.findViewById(R.id.reasonradio);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancel_reason_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mReason.setText(mReasonList.get(position).getmReasonname());
        // The checked state is set from the model on each bind, so a recycled button never keeps
        // another row's check.
        holder.mReason.setChecked(mReasonList.get(position).isReasonStatus());
        // The listener is replaced on every bind, and the position is read at click time rather
        // than captured from the bind argument.
        holder.mReason.setOnClickListener(v -> mOnclick.onMethodCallback(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is not guarded here.
        return mReasonList.size();
    }
}
