package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.inertfaces.ProfileListPermitOnClick;
import com.calromex.vvgarage.models.GetProfileOption_Response;

import java.util.ArrayList;

/**
 * The profile menu options; a tap reports the picked row.
 */
public class ProfileOption_Adapter extends RecyclerView.Adapter<ProfileOption_Adapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<GetProfileOption_Response.ProfileOptions> mList;
    private final ProfileListPermitOnClick mCallback;

    public ProfileOption_Adapter(Context context, ArrayList<GetProfileOption_Response.ProfileOptions> list, ProfileListPermitOnClick callback) {
        mContext = context;
        mList = list;
        mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.profile_option_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mTitle.setText(mList.get(position).getOptName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        MyViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_title);
            view.setOnClickListener(v -> mCallback.permitOnClick(getAdapterPosition()));
        }
    }
}
