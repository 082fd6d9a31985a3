/*
 * Shows each customer found by the sign-up search as a row, through TextRowAdapter's title and
 * subtitle hooks. The customer's name is the title and the shop name is the subtitle. A pick is
 * reported as the row position.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.CustomerSearch_Onclick;
import com.calromex.vvgarage.models.CustomerRegistrationOutput;

import java.util.ArrayList;

/**
 * The shop customers found by a sign-up search; a tap reports the picked row.
 */
public class Customer_Search_ListAdapter extends TextRowAdapter<CustomerRegistrationOutput.RegisterData> {

    private final CustomerSearch_Onclick mCallback;

    public Customer_Search_ListAdapter(Context context, ArrayList<CustomerRegistrationOutput.RegisterData> list, CustomerSearch_Onclick callback) {
        // Passes true as the base flag, like the other adapters here that also supply a subtitle.
        super(context, list, true);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(CustomerRegistrationOutput.RegisterData item) {
        // First and last name are joined by one space; "Ann" and "Lee" give "Ann Lee".
        return item.getFirstName() + " " + item.getLastName();
    }

    @Override
    protected CharSequence subtitle(CustomerRegistrationOutput.RegisterData item) {
        return item.getShopName();
    }

    @Override
    protected void onPicked(int position) {
        // The caller maps the position back to its own list to find the customer.
        mCallback.onSearchCustomersClick(position);
    }
}
