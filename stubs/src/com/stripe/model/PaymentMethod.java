// Stand-in for the Stripe Java SDK's PaymentMethod (a payment service that can't be had here): a customer's saved card; none are kept here, so a list is always empty.
package com.stripe.model;

import com.stripe.exception.StripeException;

import java.util.Map;

public class PaymentMethod {

    private String mId;

    public static PaymentMethodCollection list(Map<String, Object> params) throws StripeException {
        return new PaymentMethodCollection();
    }

    public String getId() {
        return mId;
    }

    public static class Card {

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
