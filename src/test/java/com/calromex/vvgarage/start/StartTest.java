/*
 * Checks the two ways HomePage can lead on from a launch, depending on whether a session is
 * stored. Label text on the login tabs is taken from the server store's en_US labels.
 */
package com.calromex.vvgarage.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: HomePage loads languages and labels from the server, then opens the login screen
 *  (no session) or the main screen (a stored session). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    /**
     * A new driver per test instance, stopped after each test.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void withoutSessionEndsOnLoginTabsLabelledFromServer() {
        // Overriding the Signup label in the store before launch shows that the tab text comes
        // from the server.
        app.server.store().getAsJsonObject("Labels").getAsJsonObject("en_US").addProperty("Signup", "Join the garage");
        app.launch();
        Activity shown = app.follow();
        assertTrue(shown instanceof LoginHome);
        String texts = app.shown();
        assertTrue(texts, texts.contains("Join the garage"));
        assertTrue(texts, texts.contains("Sign in"));
    }

    @Test
    public void storedSessionOpensMainScreen() {
        // Signing in first leaves a session, so the next launch opens MainActivity rather than
        // LoginHome.
        app.signIn("alex", "alex1234");
        app.launch();
        assertTrue(app.follow() instanceof MainActivity);
    }
}
