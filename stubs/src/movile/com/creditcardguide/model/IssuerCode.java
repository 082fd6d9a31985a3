// Stand-in for creditcardguide's IssuerCode (not served by any registry here): the card issuers a card view can show.
package movile.com.creditcardguide.model;

public enum IssuerCode {
    VISAELECTRON, MASTERCARD, AMEX, OTHER
}
