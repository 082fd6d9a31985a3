/*
 * Lists the language choices by name on top of TextRowAdapter, which builds the rows. A pick is
 * passed on as the row position.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;

import java.util.ArrayList;

/**
 * The languages the server offers; a tap reports the picked row.
 */
public class Change_Language_Adapter extends TextRowAdapter<ListLanguage_Response.Language> {

    private final Grid_Lights_Onclick mCallback;

    public Change_Language_Adapter(Context context, ArrayList<ListLanguage_Response.Language> list, Grid_Lights_Onclick callback) {
        // Passes false as the base flag, as ProfileOption_Adapter does, and overrides only title.
        super(context, list, false);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(ListLanguage_Response.Language item) {
        // The row text is the language's name as the server sent it.
        return item.getName();
    }

    @Override
    protected void onPicked(int position) {
        // Only the position is reported; the caller looks up the language in its own list.
        mCallback.onMethodCallback(position);
    }
}
