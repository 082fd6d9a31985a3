// Stand-in for Stripe Android's AuthenticationException (a payment service that can't be had here): a Stripe call that failed.
package com.stripe.android.exception;

public class AuthenticationException extends Exception {

    /**
     * Extends Exception directly, unlike Stripe's, which extends StripeException.
     */
    public AuthenticationException(String message) {
        super(message);
    }
}
