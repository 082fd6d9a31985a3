// Stand-in for Stripe Android's InvalidRequestException (a payment service that can't be had here): a Stripe call that failed.
package com.stripe.android.exception;

public class InvalidRequestException extends Exception {

    /**
     * Extends Exception directly, unlike Stripe's, which extends StripeException.
     */
    public InvalidRequestException(String message) {
        super(message);
    }
}
