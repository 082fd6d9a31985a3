package galsavan.voyolibrary.Helpers;

import android.util.Log;

/** The library's logger: a thin wrapper over android.util.Log. s is the extra trace level. */
public class MyLog {
    public static void v(String tag, String msg) { Log.v(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    /**
     * s logs at verbose level, so level filtering cannot tell it apart from v.
     */
    public static void s(String tag, String msg) { Log.v(tag, msg); }
}
