package com.calromex.vvgarage.tools;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchTest {
    @Test
    public void explore() {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            System.out.println("A " + app.follow());
            System.out.println(app.shown());
            android.view.View v = app.view(R.id.skiptoption); System.out.println("V " + v + " " + v.hasOnClickListeners() + " " + v.isShown() + " req " + app.server.requestCount()); v.performClick(); app.settle(); System.out.println("req " + app.server.requestCount() + " next " + AppDriver.nextStarted());
            System.out.println("B " + app.follow() + " " + app.top());
            System.out.println(app.shown());
        } finally {
            app.stop();
        }
    }
}
