package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.AllOnclick;
import com.calromex.vvgarage.models.Shoptools;

import java.util.ArrayList;

/**
 * One row per tool of the tools tab. A row shows the tool's description when it has one (shop
 * tools, web tools), else the language label of its code; a tap reports the row's position.
 */
public class Tools_Tab_Adapter extends TextRowAdapter<Shoptools> {

    private final AllOnclick mCallback;

    public Tools_Tab_Adapter(Context context, ArrayList<Shoptools> list, AllOnclick callback) {
        // tools_list_item also has a picture and a third line. Both stay unfilled, since picture
        // and extra return null here.
        super(context, list, R.layout.tools_list_item);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(Shoptools item) {
        // Falls back to the language label of the tool code when the description is null or empty.
        return !TextUtils.isEmpty(item.getAppToolDesc()) ? item.getAppToolDesc() : CommonCheck.GetLanguageObject(item.getAppToolCode());
    }

    @Override
    protected void onPicked(int position) {
        mCallback.onMethodCallback(position);
    }
}
