// Stand-in for Stripe Android's StripeIntent (a payment service that can't be had here): the states a payment intent can be in.
package com.stripe.android.model;

public interface StripeIntent {

    enum Status {
        /**
         * Stripe's has more states, such as RequiresAction.
         */
        RequiresPaymentMethod, Succeeded
    }
}
