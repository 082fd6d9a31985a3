/*
 * Lists the shop accounts tied to one user name, by shop name and e-mail, through TextRowAdapter's
 * hooks. A pick is reported as the row position.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.vvgarage.models.LoginOutput;

import java.util.ArrayList;

/**
 * The shop accounts of one user name; a tap reports the picked row.
 */
public class Shop_List_Adapter extends TextRowAdapter<LoginOutput.CustomerList> {

    private final Shop_Location_Onclick mCallback;

    public Shop_List_Adapter(Context context, ArrayList<LoginOutput.CustomerList> list, Shop_Location_Onclick callback) {
        // Passes true as the base flag, like the other adapters here that supply a subtitle.
        super(context, list, true);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(LoginOutput.CustomerList item) {
        // The shop name is the title.
        return item.getShopName();
    }

    @Override
    protected CharSequence subtitle(LoginOutput.CustomerList item) {
        // The e-mail ID tells apart accounts at shops with the same name.
        return item.getEmailID();
    }

    @Override
    protected void onPicked(int position) {
        // The callback type is shared with ShopReferralList_Adapter; the caller picks the account
        // by this position.
        mCallback.onMethodCallbackShop_Location(position);
    }
}
