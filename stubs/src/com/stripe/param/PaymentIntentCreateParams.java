// Stand-in for the Stripe Java SDK's PaymentIntentCreateParams (a payment service that can't be had here): amount, currency and customer of a payment intent to create.
package com.stripe.param;

public class PaymentIntentCreateParams {

    private final Long mAmount;
    private final String mCurrency;
    private final String mCustomer;

    private PaymentIntentCreateParams(Builder builder) {
        mAmount = builder.mAmount;
        mCurrency = builder.mCurrency;
        mCustomer = builder.mCustomer;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Long mAmount;
        private String mCurrency;
        private String mCustomer;

        public Builder setAmount(Long amount) {
            mAmount = amount;
            return this;
        }

        public Builder setCurrency(String currency) {
            mCurrency = currency;
            return this;
        }

        public Builder setCustomer(String customer) {
            mCustomer = customer;
            return this;
        }

        public PaymentIntentCreateParams build() {
            return new PaymentIntentCreateParams(this);
        }
    }
}
