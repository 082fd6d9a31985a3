/*
 * Generic RecyclerView adapter. Subclasses supply the row texts through title and the optional
 * subtitle, extra and picture hooks, and handle taps in onPicked. The layout chosen at
 * construction decides which views a row has. Row looks those views up once, and binding fills
 * only the ones the layout contains.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of a title and, with a subtitle, a second line; a tap reports the picked row's position.
 * The adapters of pick lists (shops, customers, languages, profile options) share it, and so do the
 * lists on tools_list_item, which adds a picture above the title and a third line.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Row> {

    private final Context mContext;
    private final ArrayList<T> mList;
    private final int mLayout;

    protected TextRowAdapter(Context context, ArrayList<T> list, boolean twoLines) {
        // The boolean picks one of the two text layouts; the int constructor takes any layout that
        // uses the same view ids.
        this(context, list, twoLines ? R.layout.text_row_two_lines : R.layout.text_row_one_line);
    }

    protected TextRowAdapter(Context context, ArrayList<T> list, int layout) {
        mContext = context;
        // The list is stored as passed, not copied, so the adapter reads whatever the caller's
        // list holds at bind time.
        mList = list;
        mLayout = layout;
    }

    protected abstract CharSequence title(T item);

    protected CharSequence subtitle(T item) {
        return null;
    }

    protected CharSequence extra(T item) {
        return null;
    }

    /** The picture's address: null shows none, "" keeps its place empty. */
    protected String picture(T item) {
        return null;
    }

    protected abstract void onPicked(int position);

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        Row row = new Row(itemView);
        // The listener is set once per holder, and getAdapterPosition is read at click time, so a
        // recycled holder reports its current row.
        itemView.setOnClickListener(v -> onPicked(row.getAdapterPosition()));
        return row;
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        T item = mList.get(position);
        holder.mTitle.setText(title(item));
        if (holder.mSubtitle != null) holder.mSubtitle.setText(subtitle(item));
        if (holder.mExtra != null) holder.mExtra.setText(extra(item));
        // picture is asked for only when the layout has item_image.
        String picture = holder.mImage == null ? null : picture(item);
        if (holder.mImage != null) {
            // A recycled holder may still be loading the previous row's picture, so that request
            // is cancelled and the image cleared before rebinding.
            Picasso.get().cancelRequest(holder.mImage);
            holder.mImage.setImageDrawable(null);
        }
        if (picture != null) {
            holder.mImage.setVisibility(View.VISIBLE);
            // An empty address makes the image visible but loads nothing, which keeps its space in
            // the row.
            if (!TextUtils.isEmpty(picture)) Picasso.get().load(picture).into(holder.mImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView mTitle, mSubtitle, mExtra;
        final ImageView mImage;

        Row(View view) {
            super(view);
            // findViewById returns null for ids the inflated layout lacks, which is why binding
            // checks each view first.
            mTitle = view.findViewById(R.id.item_title);
            mSubtitle = view.findViewById(R.id.item_subtitle);
            mExtra = view.findViewById(R.id.item_extra);
            mImage = view.findViewById(R.id.item_image);
        }
    }
}
