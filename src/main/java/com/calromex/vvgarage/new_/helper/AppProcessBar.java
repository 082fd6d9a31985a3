/*
 * Wraps one ProgressDialog per owner. showDialog replaces the message and shows the dialog only
 * once, so repeated loads keep a single dialog.
 */
package com.calromex.vvgarage.new_.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A non-cancellable progress dialog shown while a server call runs.
 */
public class AppProcessBar {

    private final ProgressDialog mDialog;

    public AppProcessBar(Context context) {
        mDialog = new ProgressDialog(context);
        // Back cannot dismiss it, so every call's callbacks must dismiss it, both on response and
        // on failure.
        mDialog.setCancelable(false);
    }

    public void showDialog(String message) {
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Dismisses the dialog when it is showing.
     */
    public void dismissIfShowing() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void closeDialog() {
        // Dismisses whether or not the dialog is showing.
        mDialog.dismiss();
    }
}
