// Stand-in for Stripe Android's APIException (a payment service that can't be had here): a Stripe call that failed.
package com.stripe.android.exception;

public class APIException extends Exception {

    /**
     * Extends Exception directly, unlike Stripe's, which extends StripeException.
     */
    public APIException(String message) {
        super(message);
    }
}
