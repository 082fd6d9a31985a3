// Stand-in for Stripe Android's Card (a payment service that can't be had here): the card typed into the card widget.
package com.stripe.android.model;

public class Card {

    private final String mNumber;

    public Card(String number) {
        mNumber = number;
    }

    /** The last four digits of the number, or an empty string while fewer than four are typed. */
    public String getLast4() {
        return mNumber.length() < 4 ? "" : mNumber.substring(mNumber.length() - 4);
    }
}
