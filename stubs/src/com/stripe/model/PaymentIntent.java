// Stand-in for the Stripe Java SDK's PaymentIntent (a payment service that can't be had here): creating one only gives a local, unpaid intent whose client secret the app confirms (and the confirmation is declined).
package com.stripe.model;

import com.stripe.exception.StripeException;
import com.stripe.param.PaymentIntentCreateParams;

public class PaymentIntent {

    private static int sCount = 0;
    private final String mClientSecret;

    private PaymentIntent(String clientSecret) {
        mClientSecret = clientSecret;
    }

    public static PaymentIntent create(PaymentIntentCreateParams params) throws StripeException {
        // Params are ignored, so amount and currency go unchecked.
        String id = "pi_local_" + ++sCount;
        return new PaymentIntent(id + "_secret_local");
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
