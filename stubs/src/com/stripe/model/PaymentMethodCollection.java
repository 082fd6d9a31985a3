// Stand-in for the Stripe Java SDK's PaymentMethodCollection (a payment service that can't be had here): one (here always empty) page of payment methods.
package com.stripe.model;

public class PaymentMethodCollection {

    PaymentMethodCollection() {
    }
}
