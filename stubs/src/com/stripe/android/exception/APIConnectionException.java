// Stand-in for Stripe Android's APIConnectionException (a payment service that can't be had here): a Stripe call that failed.
package com.stripe.android.exception;

public class APIConnectionException extends Exception {

    /**
     * Extends Exception directly, unlike Stripe's, which extends StripeException.
     */
    public APIConnectionException(String message) {
        super(message);
    }
}
