// Stand-in for Stripe Android's Source (a payment service that can't be had here): a card source known by its id.
package com.stripe.android.model;

public class Source {

    private final String mId;

    public Source(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
