package com.calromex.vvgarage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: HomePage loads languages and labels from the server, then opens the login screen
 *  (no session) or the main screen (a stored session). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void withoutSessionEndsOnLoginTabsLabelledFromServer() {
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
        app.signIn("alex", "alex1234");
        app.launch();
        assertTrue(app.follow() instanceof MainActivity);
    }

    @Test
    public void notificationExtrasRouteIntoConstants() {
        Constants.mClickednotificationType = "stale";
        start(new String[]{"notificationload", "OFFPRO", "offersk", "3"});
        assertEquals("OFFPRO", Constants.mClickednotificationType);
        assertTrue(Constants.isOfferclick);
        assertEquals(3, Constants.mOffers_Clickedpos);

        start(new String[]{"notificationload", "SERVREM", "customervehicleSk", "77", "BTGroupSK", "2"});
        assertEquals("SERVREM", Constants.mClickednotificationType);
        assertEquals(77, Constants.mCustomerVehicleSk);
        assertEquals("2", Constants.mSelectedVTSK);
        assertFalse("a new start clears the offer flag", Constants.isOfferclick);

        start(new String[]{"notificationload", "quote", "ApptJobDetailsSK", "9001"});
        assertEquals("QUOTE", Constants.mClickednotificationType);
        assertEquals("9001", Constants.ApptJobDetailsSK);

        start(new String[]{"notificationload", "unknown"});
        assertEquals("an unknown type keeps the previous one", "QUOTE", Constants.mClickednotificationType);

        start(new String[]{});
        assertEquals("", Constants.mClickednotificationType);
    }

    private void start(String[] extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        app.launch(intent);
    }
}
