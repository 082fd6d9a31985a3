// Stand-in for the Stripe Java SDK's PaymentMethodCollection (a payment service that can't be had here): one page of payment methods.
package com.stripe.model;

import java.util.List;

public class PaymentMethodCollection {

    private final List<PaymentMethod> mData;

    PaymentMethodCollection(List<PaymentMethod> data) {
        mData = data;
    }

    public List<PaymentMethod> getData() {
        return mData;
    }
}
