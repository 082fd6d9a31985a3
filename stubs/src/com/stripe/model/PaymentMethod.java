// Stand-in for the Stripe Java SDK's PaymentMethod (a payment service that can't be had here): a customer's saved card, one for each
// card source attached to the customer in this run (Customer.getSources().create).
package com.stripe.model;

import com.stripe.exception.StripeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentMethod {

    private final String mId;

    private PaymentMethod(String id) {
        mId = id;
    }

    /** The cards of the customer named by the "customer" parameter. */
    public static PaymentMethodCollection list(Map<String, Object> params) throws StripeException {
        List<PaymentMethod> cards = new ArrayList<>();
        for (String id : Customer.retrieve(String.valueOf(params.get("customer"))).getSources().mSourceIds) {
            cards.add(new PaymentMethod(id));
        }
        return new PaymentMethodCollection(cards);
    }

    public String getId() {
        return mId;
    }

    public static class Card {

        /**
         * Never filled here, so every getter gives null.
         */
        private String mLast4, mBrand;
        private Long mExpMonth, mExpYear;

        public String getLast4() {
            return mLast4;
        }

        public Long getExpMonth() {
            return mExpMonth;
        }

        public Long getExpYear() {
            return mExpYear;
        }

        public String getBrand() {
            return mBrand;
        }
    }
}
