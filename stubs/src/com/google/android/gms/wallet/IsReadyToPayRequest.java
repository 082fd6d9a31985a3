// Stand-in for Google Pay's IsReadyToPayRequest (not served by any registry here; a payment service that can't be had): the readiness request's JSON.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {

    private final String mJson;

    private IsReadyToPayRequest(String json) {
        mJson = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
