// Stand-in for Stripe Android's Stripe (a payment service that can't be had here): answers unpaid — every payment confirmation is declined.
// Confirming starts PaymentConfirmActivity for result (request code 50000); its result, handed to onPaymentResult, carries a
// payment intent in status RequiresPaymentMethod with the error "Your card was declined.".
// Only a test can make a payment succeed: Stripe.setNextPaymentSucceeds(true) makes the next confirmation (one only) come back
// Succeeded. Under Robolectric the started activity does not run by itself; a test delivers its result with
//   IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
//   shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, r.intent);
// Sources and payment methods are only given local ids; nothing is charged or sent anywhere.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripeIntent;

public class Stripe {

    static final int PAYMENT_REQUEST_CODE = 50000;
    static final String EXTRA_INTENT_ID = "com.stripe.android.IntentId";
    static final String EXTRA_STATUS = "com.stripe.android.Status";
    static final String EXTRA_ERROR = "com.stripe.android.Error";
    private static boolean sNextPaymentSucceeds = false;
    private static int sLocalIds = 0;

    /**
     * Ignores the key, unlike Stripe's, which rejects a blank or secret ("sk_") key.
     */
    public Stripe(Context context, String publishableKey) {
    }

    /** For tests only: lets the next payment confirmation succeed instead of being declined. */
    public static void setNextPaymentSucceeds(boolean succeeds) {
        sNextPaymentSucceeds = succeeds;
    }

    public void confirmPayment(Activity activity, ConfirmPaymentIntentParams params) {
        boolean succeeds = sNextPaymentSucceeds;
        sNextPaymentSucceeds = false;
        Intent intent = new Intent(activity, PaymentConfirmActivity.class)
                .putExtra(EXTRA_INTENT_ID, params.getPaymentIntentId())
                .putExtra(EXTRA_STATUS, (succeeds ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod).name());
        if (!succeeds) {
            intent.putExtra(EXTRA_ERROR, "Your card was declined.");
        }
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /** Returns false when the result is not a payment confirmation's. */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null || !data.hasExtra(EXTRA_STATUS)) {
            return false;
        }
        callback.onSuccess(new PaymentIntentResult(new PaymentIntent(data.getStringExtra(EXTRA_INTENT_ID),
                StripeIntent.Status.valueOf(data.getStringExtra(EXTRA_STATUS)), data.getStringExtra(EXTRA_ERROR))));
        return true;
    }

    public void createSource(SourceParams params, ApiResultCallback<Source> callback) {
        // Calls back at once on the calling thread, unlike Stripe's, which answers after a network
        // request.
        callback.onSuccess(new Source("src_local_" + ++sLocalIds));
    }

    public Source createSourceSynchronous(SourceParams params)
            throws AuthenticationException, InvalidRequestException, APIConnectionException, APIException {
        return new Source("src_local_" + ++sLocalIds);
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        callback.onSuccess(new PaymentMethod("pm_local_" + ++sLocalIds));
    }
}
