// Stand-in for Google Pay's WalletConstants (not served by any registry here; a payment service that can't be had): the environment choice.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
