package com.calromex.vvgarage.new_.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    /**
     * The current time in the form the requests send as DateCreated, e.g. "2024-05-01 14:30:00".
     */
    public static String getDateCreated() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. The device time
        // zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
