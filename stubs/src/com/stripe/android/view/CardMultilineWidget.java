// Stand-in for Stripe Android's CardMultilineWidget (a payment service that can't be had here): card number, expiry (MM/YY) and CVC fields, with the card and its checked params read back.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

public class CardMultilineWidget extends LinearLayout {

    private final EditText mNumber, mExpiry, mCvc;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNumber = field(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        mExpiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        mCvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private EditText field(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** There is no postal code field in this stand-in, so nothing to require or show. */
    public void setPostalCodeRequired(boolean required) {
    }

    public void setShouldShowPostalCode(boolean show) {
    }

    public void setCardNumberTextWatcher(TextWatcher watcher) {
        mNumber.addTextChangedListener(watcher);
    }

    public void setExpiryDateTextWatcher(TextWatcher watcher) {
        mExpiry.addTextChangedListener(watcher);
    }

    public void setCvcNumberTextWatcher(TextWatcher watcher) {
        mCvc.addTextChangedListener(watcher);
    }

    private String digits() {
        return mNumber.getText().toString().replaceAll("[^0-9]", "");
    }

    public Card getCard() {
        return new Card(digits());
    }

    /** Null unless the number passes the Luhn check, the expiry is a month not yet past and the CVC has 3 or 4 digits. */
    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        String number = digits();
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : (digit * 2 > 9 ? digit * 2 - 9 : digit * 2);
        }
        String[] expiry = mExpiry.getText().toString().trim().split("/");
        boolean expiryValid = false;
        if (expiry.length == 2 && expiry[0].matches("\\d{1,2}") && expiry[1].matches("\\d{2}")) {
            int month = Integer.parseInt(expiry[0]), year = 2000 + Integer.parseInt(expiry[1]);
            Calendar now = Calendar.getInstance();
            expiryValid = month >= 1 && month <= 12
                    && year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        }
        // Any 13 to 19 digit number and 3 or 4 digit CVC pass, unlike Stripe's, which ties both to
        // the card brand.
        boolean valid = number.length() >= 13 && number.length() <= 19 && sum % 10 == 0
                && expiryValid && mCvc.getText().toString().matches("\\d{3,4}");
        // Returns null without marking any field, unlike Stripe's, which shows the fields in
        // error.
        return valid ? new PaymentMethodCreateParams("card") : null;
    }
}
