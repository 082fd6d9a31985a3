// Stand-in for Stripe Android's ApiResultCallback (a payment service that can't be had here): receives the answer of a Stripe call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {

    void onSuccess(ResultType result);

    void onError(Exception e);
}
