// Stand-in for the Stripe Java SDK's settings (a payment service that can't be had here): the secret key calls would be made with (the app's placeholder stays; none is made).
package com.stripe;

public abstract class Stripe {

    public static volatile String apiKey;
}
