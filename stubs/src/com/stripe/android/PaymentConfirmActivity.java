// Stand-in for Stripe Android's payment confirmation screen (a payment service that can't be had here): returns at once the outcome Stripe.confirmPayment put in its Intent.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentConfirmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
