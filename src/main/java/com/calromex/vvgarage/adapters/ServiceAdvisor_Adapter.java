/*
 * Fills a spinner with the service advisors' names. Row views are reused through convertView.
 * getItem gives the name string rather than the model, so a spinner's selected item is a name.
 * BaseAdapter's default drop-down view also comes from getView, so the open list looks the same.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.ServiceAdvisor;

import java.util.ArrayList;

/**
 * Spinner rows of the service advisors by name; position 0 is the caller's "select advisor" entry.
 */
public class ServiceAdvisor_Adapter extends BaseAdapter {
    /**
     * The list must be non-null; getCount reads its size directly.
     */
    private ArrayList<ServiceAdvisor> mAdvisorList;
    private Context mContext;

    public ServiceAdvisor_Adapter(Context c, ArrayList<ServiceAdvisor> advisorList) {
        mAdvisorList = advisorList;
        mContext = c;
    }

    @Override
    public int getCount() {
        return mAdvisorList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name, not the ServiceAdvisor, so callers needing the key must index their
        // own list by position.
        return mAdvisorList.get(position).getReceivingName();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view is refilled rather than inflated again; the layout must contain the
        // spinnertext view.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_text_item, parent, false);
        ((TextView) convertView.findViewById(R.id.spinnertext)).setText(mAdvisorList.get(position).getReceivingName());
        return convertView;
    }
}
