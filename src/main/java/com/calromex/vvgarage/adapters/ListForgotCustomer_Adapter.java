/*
 * Lists the customer accounts that match a user name during password recovery, through
 * TextRowAdapter's title and subtitle hooks. A pick is reported as the row position.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.ForgotOnclick;
import com.calromex.vvgarage.models.ForgotPassword_Response;

import java.util.ArrayList;

/**
 * The customers matching a user name in forgot password; a tap reports the picked row.
 */
public class ListForgotCustomer_Adapter extends TextRowAdapter<ForgotPassword_Response.CustomerList> {

    private final ForgotOnclick mCallback;

    public ListForgotCustomer_Adapter(Context context, ArrayList<ForgotPassword_Response.CustomerList> list, ForgotOnclick callback) {
        // Passes true as the base flag, like the other adapters here that supply a subtitle.
        super(context, list, true);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(ForgotPassword_Response.CustomerList item) {
        // The title is the customer's name.
        return item.getCustomerName();
    }

    @Override
    protected CharSequence subtitle(ForgotPassword_Response.CustomerList item) {
        // The shop name tells apart accounts that share one name.
        return item.getShopName();
    }

    @Override
    protected void onPicked(int position) {
        // The caller picks the account from its own list by this position.
        mCallback.ForgotOnclick(position);
    }
}
