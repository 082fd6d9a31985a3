// Stand-in for Google Pay's AutoResolveHelper (not served by any registry here; a payment service that can't be had): delivers a payment task's outcome to the activity's onActivityResult.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_ERROR = "com.google.android.gms.wallet.Error";

    private AutoResolveHelper() {
    }

    /**
     * No Google Pay sheet is shown here, unlike the real helper; the task's outcome is only posted
     * back to the activity as a result.
     */
    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, done.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                data.putExtra(EXTRA_ERROR, String.valueOf(done.getException().getMessage()));
                resultCode = RESULT_ERROR;
            }
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(resultCode);
            } catch (PendingIntent.CanceledException ignored) {
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : new Status(CommonStatusCodes.ERROR, data.getStringExtra(EXTRA_ERROR));
    }
}
