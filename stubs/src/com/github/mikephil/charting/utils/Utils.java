// Stand-in for MPAndroidChart's Utils (not served by any registry here in the v2.2 form the code uses): the device's SDK level.
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {

    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
