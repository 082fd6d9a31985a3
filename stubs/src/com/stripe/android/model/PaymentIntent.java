// Stand-in for Stripe Android's PaymentIntent (a payment service that can't be had here): a payment intent's id, status and the error of its last declined payment.
package com.stripe.android.model;

public class PaymentIntent implements StripeIntent {

    private final String id;
    private final Status status;
    private final Error lastPaymentError;

    public PaymentIntent(String id, Status status, String lastErrorMessage) {
        this.id = id;
        this.status = status;
        this.lastPaymentError = lastErrorMessage == null ? null : new Error(lastErrorMessage);
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public Error getLastPaymentError() {
        return lastPaymentError;
    }

    public static class Error {

        private final String message;

        Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
