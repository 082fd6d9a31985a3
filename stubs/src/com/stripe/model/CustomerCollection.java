// Stand-in for the Stripe Java SDK's CustomerCollection (a payment service that can't be had here): one page of customers.
package com.stripe.model;

import java.util.List;

public class CustomerCollection {

    private final List<Customer> mData;

    CustomerCollection(List<Customer> data) {
        mData = data;
    }

    public List<Customer> getData() {
        return mData;
    }
}
