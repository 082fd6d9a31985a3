// Stand-in for Stripe Android's PaymentConfiguration (a payment service that can't be had here): keeps the publishable key the app sets.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    private static PaymentConfiguration sInstance;
    private final String mPublishableKey;

    private PaymentConfiguration(String publishableKey) {
        mPublishableKey = publishableKey;
    }

    /**
     * Unlike Stripe's, the key is not saved to SharedPreferences.
     */
    public static void init(Context context, String publishableKey) {
        sInstance = new PaymentConfiguration(publishableKey);
    }

    /** Throws IllegalStateException when init has not run. */
    public static PaymentConfiguration getInstance(Context context) {
        if (sInstance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized");
        }
        return sInstance;
    }

    public String getPublishableKey() {
        return mPublishableKey;
    }
}
