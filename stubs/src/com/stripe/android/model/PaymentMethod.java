// Stand-in for Stripe Android's PaymentMethod (a payment service that can't be had here): a payment method known by its id.
package com.stripe.android.model;

public class PaymentMethod {

    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }
}
