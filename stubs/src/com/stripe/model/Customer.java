// Stand-in for the Stripe Java SDK's Customer (a payment service that can't be had here): customers are kept in memory for this run, found by id or e-mail.
package com.stripe.model;

import com.stripe.exception.StripeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Customer {

    private static final List<Customer> sCustomers = new ArrayList<>();
    private final String mId;
    private final String mEmail;
    private final PaymentSourceCollection mSources = new PaymentSourceCollection();

    private Customer(String id, String email) {
        mId = id;
        mEmail = email;
    }

    public static synchronized Customer create(Map<String, Object> params) throws StripeException {
        Object email = params.get("email");
        Customer customer = new Customer("cus_local_" + (sCustomers.size() + 1), email == null ? null : email.toString());
        sCustomers.add(customer);
        return customer;
    }

    /** Lists the customers whose e-mail equals the "email" parameter, or all when there is none. */
    public static synchronized CustomerCollection list(Map<String, Object> params) throws StripeException {
        Object email = params.get("email");
        List<Customer> found = new ArrayList<>();
        // This matches ignoring case and returns every match, unlike Stripe's filter, which is
        // case-sensitive and pages at 10.
        for (Customer customer : sCustomers) {
            if (email == null || email.toString().equalsIgnoreCase(customer.mEmail)) {
                found.add(customer);
            }
        }
        return new CustomerCollection(found);
    }

    public static synchronized Customer retrieve(String id) throws StripeException {
        for (Customer customer : sCustomers) {
            if (customer.mId.equals(id)) {
                return customer;
            }
        }
        throw new StripeException("No such customer: " + id);
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public PaymentSourceCollection getSources() {
        return mSources;
    }
}
