// Stand-in for adbshell's SystemManager (not served by any registry here): hands out the running application's Context without an init call.
package cn.adbshell.common.app;

import android.content.Context;

public class SystemManager {

    private SystemManager() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
