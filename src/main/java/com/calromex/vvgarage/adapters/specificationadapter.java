/*
 * Feeds a list of SpecificationPOJO pairs to a list view, and each row shows the pair's top and
 * bottom text.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calromex.vvgarage.R;

import java.util.ArrayList;

public class  specificationadapter extends ArrayAdapter<SpecificationPOJO> {

    Context context;
    /**
     * This is the same list given to the ArrayAdapter superclass, so the superclass supplies the
     * count while getView reads the text from this field.
     */
    ArrayList<SpecificationPOJO> deliveries;

    public specificationadapter(Context context, ArrayList<SpecificationPOJO> deliveries){
        super(context,R.layout.specification_list_item,deliveries);
        this.context=context;
        this.deliveries=deliveries;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call, and convertView is not reused.
        View specificationview=layoutInflater.inflate(R.layout.specification_list_item,parent,false);

        TextView textViewtop=specificationview.findViewById(R.id.txt_top);
        TextView textViewbottom=specificationview.findViewById(R.id.txt_bottom);
        textViewtop.setText(deliveries.get(position).getTop());
        textViewbottom.setText(deliveries.get(position).getBottom());

        return specificationview;
    }
}
