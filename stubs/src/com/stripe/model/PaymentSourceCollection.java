// Stand-in for the Stripe Java SDK's PaymentSourceCollection (a payment service that can't be had here): the source ids attached to a customer in this run.
package com.stripe.model;

import com.stripe.exception.StripeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentSourceCollection {

    final List<String> mSourceIds = new ArrayList<>();

    PaymentSourceCollection() {
    }

    public void create(Map<String, Object> params) throws StripeException {
        Object source = params.get("source");
        if (source == null) {
            throw new StripeException("Missing required param: source");
        }
        // Accepts any id, unlike Stripe's, which rejects unknown sources.
        mSourceIds.add(source.toString());
    }
}
