// Stand-in for Google Pay's PaymentDataRequest (not served by any registry here; a payment service that can't be had): the payment sheet request's JSON.
package com.google.android.gms.wallet;

public class PaymentDataRequest {

    private final String mJson;

    private PaymentDataRequest(String json) {
        mJson = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
