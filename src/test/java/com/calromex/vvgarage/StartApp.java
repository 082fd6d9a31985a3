package com.calromex.vvgarage;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start, not a test (surefire's default includes skip it): brings up the backend stand-in,
 *  launches the manifest's launcher activity as Android would, follows the screens it opens,
 *  prints what the screen shows and saves a PNG of it (target/start.png).
 *  Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            Activity shown = app.follow();
            // One more settle after follow() catches calls the last screen started once it was up.
            app.settle();
            System.out.println("=== " + shown.getClass().getSimpleName() + " ===");
            System.out.println(app.shown());
            // -Dstart.png=path writes the screenshot elsewhere.
            String png = System.getProperty("start.png", "target/start.png");
            app.screenshot(png);
            System.out.println("=== screenshot: " + png + " ===");
        } finally {
            // The server stops even when a step throws.
            app.stop();
        }
    }
}
