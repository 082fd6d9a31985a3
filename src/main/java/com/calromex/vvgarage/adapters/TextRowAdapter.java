package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;

import java.util.ArrayList;

/**
 * Rows of a title and, with a subtitle, a second line; a tap reports the picked row's position.
 * The adapters of pick lists (shops, customers, languages, profile options) share it.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Row> {

    private final Context mContext;
    private final ArrayList<T> mList;
    private final boolean mTwoLines;

    protected TextRowAdapter(Context context, ArrayList<T> list, boolean twoLines) {
        mContext = context;
        mList = list;
        mTwoLines = twoLines;
    }

    protected abstract CharSequence title(T item);

    protected CharSequence subtitle(T item) {
        return null;
    }

    protected abstract void onPicked(int position);

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mTwoLines ? R.layout.text_row_two_lines : R.layout.text_row_one_line, parent, false);
        Row row = new Row(itemView);
        itemView.setOnClickListener(v -> onPicked(row.getAdapterPosition()));
        return row;
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        T item = mList.get(position);
        holder.mTitle.setText(title(item));
        if (holder.mSubtitle != null) holder.mSubtitle.setText(subtitle(item));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView mTitle, mSubtitle;

        Row(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
        }
    }
}
