// Stand-in for Stripe Android's GooglePayConfig (a payment service that can't be had here): the Google Pay tokenization specification naming Stripe as gateway with the configured publishable key.
package com.stripe.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayConfig {

    private final String mPublishableKey;

    public GooglePayConfig(Context context) {
        mPublishableKey = PaymentConfiguration.getInstance(context).getPublishableKey();
    }

    public JSONObject getTokenizationSpecification() throws JSONException {
        // Unlike Stripe's, this adds no "stripe:version" parameter.
        return new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:publishableKey", mPublishableKey));
    }
}
