// Stand-in for the Stripe Java SDK's StripeException (a payment service that can't be had here): a Stripe call that failed.
package com.stripe.exception;

public class StripeException extends Exception {

    public StripeException(String message) {
        super(message);
    }
}
