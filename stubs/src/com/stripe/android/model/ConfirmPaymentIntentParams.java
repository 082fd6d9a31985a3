// Stand-in for Stripe Android's ConfirmPaymentIntentParams (a payment service that can't be had here): which payment intent (by client secret) to confirm, and with what.
package com.stripe.android.model;

public class ConfirmPaymentIntentParams {

    private final String mClientSecret;

    private ConfirmPaymentIntentParams(String clientSecret) {
        mClientSecret = clientSecret;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(PaymentMethodCreateParams params, String clientSecret) {
        // The card params are dropped; only the client secret is kept.
        return new ConfirmPaymentIntentParams(clientSecret);
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodId(String paymentMethodId, String clientSecret) {
        return new ConfirmPaymentIntentParams(clientSecret);
    }

    /** The intent id is the part of the client secret before "_secret_". */
    public String getPaymentIntentId() {
        if (mClientSecret == null) {
            return null;
        }
        int end = mClientSecret.indexOf("_secret_");
        return end < 0 ? mClientSecret : mClientSecret.substring(0, end);
    }
}
