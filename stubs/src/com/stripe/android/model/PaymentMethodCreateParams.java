// Stand-in for Stripe Android's PaymentMethodCreateParams (a payment service that can't be had here): what a payment method is created from (a typed card or Google Pay data).
package com.stripe.android.model;

import org.json.JSONObject;

public class PaymentMethodCreateParams {

    private final String mType;

    public PaymentMethodCreateParams(String type) {
        mType = type;
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) {
        // The Google Pay data is ignored.
        return new PaymentMethodCreateParams("card");
    }
}
