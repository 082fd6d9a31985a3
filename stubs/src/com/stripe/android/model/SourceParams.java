// Stand-in for Stripe Android's SourceParams (a payment service that can't be had here): what a card source is created from.
package com.stripe.android.model;

public class SourceParams {

    private final Card mCard;

    private SourceParams(Card card) {
        mCard = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }
}
