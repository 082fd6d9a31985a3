/*
 * Feeds the language spinner through ArrayAdapter, which creates and reuses the row views. The
 * closed spinner and its drop-down rows both show the language's name rather than the item's
 * toString text.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;
import com.calromex.vvgarage.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the login screen's language choice, showing each language's name.
 */
public class LanguageLocale extends ArrayAdapter<ListLanguage_Response.Language> {

    public LanguageLocale(Context context, ArrayList<ListLanguage_Response.Language> list) {
        // With only a layout resource given, ArrayAdapter expects that layout's root to be a
        // TextView, which the casts below rely on.
        super(context, R.layout.language_locale_item, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super builds or reuses the view and fills it from toString; the text is then replaced
        // with the name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows get the same name override.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
