/*
 * Lists the jobs of a vehicle appointment, showing each entry's job name and job type in grey,
 * regular-weight text. The list given to the constructor replaces the empty default and is read
 * live for the count and for each bind.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.VehicleAppointmentList;

import java.util.ArrayList;

public class View_AppointmentJobs extends RecyclerView.Adapter<View_AppointmentJobs.MyViewHolder> {
    private ArrayList<VehicleAppointmentList.AppJobEntry> mJoblist_Package = new ArrayList<>();
    private Context mContext;

    public View_AppointmentJobs(Context c , ArrayList<VehicleAppointmentList.AppJobEntry> jobList) {

        mJoblist_Package = jobList;
        mContext = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jobslayout, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Empty or null names and types are skipped, which leaves any text from a recycled holder
        // in place.
        if(!TextUtils.isEmpty(mJoblist_Package.get(position).getJobName())) {
            holder.mJobname.setText(mJoblist_Package.get(position).getJobName());
        }
        if(!TextUtils.isEmpty(mJoblist_Package.get(position).getJobType())) {
            holder.mJob_Type.setText(mJoblist_Package.get(position).getJobType());
        }
        // Colors and typeface are reset on every bind, whatever the content.
        holder.mJobname.setTextColor(Color.parseColor("#898989"));
        holder.mJob_Type.setTextColor(Color.parseColor("#898989"));
        holder.mJobname.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return mJoblist_Package.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the slot rather than the job.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is never reused for
        // a different position; onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mJobname,mJob_Type;


        MyViewHolder(View itemView)
        {
            super(itemView);

            mJobname = itemView.findViewById(R.id.job_name);
            mJob_Type = itemView.findViewById(R.id.jobtype);

        }
    }
}
