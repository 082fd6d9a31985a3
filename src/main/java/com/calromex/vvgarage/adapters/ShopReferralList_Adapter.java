/*
 * Lists the shops a new user can register with, by name and address, through TextRowAdapter's
 * hooks. A pick is reported as the row position.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.vvgarage.models.ShopListLocation;

import java.util.ArrayList;

/**
 * The shops a new user can register with; a tap reports the picked row.
 */
public class ShopReferralList_Adapter extends TextRowAdapter<ShopListLocation> {

    private final Shop_Location_Onclick mCallback;

    public ShopReferralList_Adapter(Context context, ArrayList<ShopListLocation> list, Shop_Location_Onclick callback) {
        // Passes true as the base flag, like the other adapters here that supply a subtitle.
        super(context, list, true);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(ShopListLocation item) {
        // The shop name is the title.
        return item.getShopName();
    }

    @Override
    protected CharSequence subtitle(ShopListLocation item) {
        // The address is the subtitle.
        return item.getAddress();
    }

    @Override
    protected void onPicked(int position) {
        // The caller picks the shop from its own list by this position.
        mCallback.onMethodCallbackShop_Location(position);
    }
}
