/*
 * Lists permissions as labelled on/off switches, keeps each PermitModal's switch status in step
 * with its switch, and reports every toggle to an OnPermitAllowAll callback. A row whose text
 * contains "Allow All" is told apart from ordinary rows, which gives four action codes: 1 and 2
 * when Allow All is switched on and off, and 4 and 3 when any other row is switched on and off.
 * Binding sets each switch from the stored status.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.OnPermitAllowAll;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.PermitModal;
import com.github.angads25.toggle.widget.LabeledSwitch;

import java.util.ArrayList;

public class Voyo_permission_adapter extends RecyclerView.Adapter<Voyo_permission_adapter.MyViewHolder> {

    /**
     * Public and held by reference, so status changes made by the toggle listener are visible to
     * whoever passed the list in.
     */
    public ArrayList<PermitModal> perm_title;
    Context context;
    OnPermitAllowAll onPermitAllowAll;
    public Voyo_permission_adapter( ArrayList<PermitModal> string, Context context,OnPermitAllowAll onPermitAllowAll) {
        this.perm_title = string;
        this.context = context;
        this.onPermitAllowAll=onPermitAllowAll;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.permission_list_data, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textTitle.setText(perm_title.get(position).getPermit_string());

        if (perm_title.get(position).isSwitchStatus()) {
            holder.permit.setOn(true);
        }else {
            holder.permit.setOn(false);
        }

        // The divider line is hidden on the final row.
        if (position==perm_title.size()-1)
            holder.mViewlIne.setVisibility(View.GONE);
        holder.permit.setTag(position);
    }

    @Override
    public int getItemCount() {
        return perm_title.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        LabeledSwitch permit ;
        TextView textTitle;
        View mViewlIne;

        public MyViewHolder(View view) {
            super(view);
            permit = view.findViewById(R.id.permit_check);
            mViewlIne=view.findViewById(R.id.viewline);

            // Registered once per holder, so at toggle time it finds the current row through the
            // holder's adapter or layout position rather than a position captured at bind time.
            permit.setOnToggledListener((toggleableView, isOn) -> {
                if (isOn) {
                    perm_title.get(getAdapterPosition()).setSwitchStatus(true);
                    // Matching uses contains, so any title that includes this substring counts as
                    // the Allow All row.
                    if (perm_title.get(getLayoutPosition()).getPermit_string().contains("Allow All")) {
                        int allAllow=getLayoutPosition();
                        onPermitAllowAll.permitAll(allAllow,1);
                    } else {
                        onPermitAllowAll.permitAll(getAdapterPosition(),4);
                    }
                } else if (!isOn) {
                    perm_title.get(getAdapterPosition()).setSwitchStatus(false);
                    if (perm_title.get(getAdapterPosition()).getPermit_string().contains("Allow All")) {
                        onPermitAllowAll.permitAll(getAdapterPosition(),2);
                    } else {
                        onPermitAllowAll.permitAll(getAdapterPosition(),3);
                    }
                }
            });
            textTitle = view.findViewById(R.id.perm_text);
        }
    }


}
