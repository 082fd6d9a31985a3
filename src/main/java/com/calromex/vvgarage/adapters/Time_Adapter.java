/*
 * Feeds a caller-owned list of hour strings to a spinner through BaseAdapter. The count and items
 * come straight from the list, each item's id is its position, and getView reuses a row view
 * whenever the spinner passes one back.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calromex.vvgarage.R;

import java.util.ArrayList;

/**
 * Spinner rows of the free hours; the selected item is the hour text itself.
 */
public class Time_Adapter extends BaseAdapter {
    private ArrayList<String> mTimeList;
    private Context mContext;

    public Time_Adapter(Context c, ArrayList<String> timeList) {
        mTimeList = timeList;
        mContext = c;
    }

    @Override
    public int getCount() {
        return mTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view handed back for reuse only has its text reset; a new spinner_text_item row is
        // inflated only when none is passed in.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_text_item, parent, false);
        ((TextView) convertView.findViewById(R.id.spinnertext)).setText(mTimeList.get(position));
        return convertView;
    }
}
