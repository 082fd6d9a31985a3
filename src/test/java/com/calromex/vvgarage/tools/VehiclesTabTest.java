package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The main screen's vehicles tab: the signed-in customer's vehicles from the stand-in; a guest is
 *  asked to sign in. Its specification and speedometer routes are in SpecsVideosTest and SpeedometerTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VehiclesTabTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void listsTheCustomersVehicles() {
        app = VehiclesTab.start("alex", "alex1234");
        assertEquals(Arrays.asList("7ABC123\n2019 Toyota Corolla", "CF 4521 SR\n2020 Sea Ray SPX 190"), VehiclesTab.rows(app));
        // The first argument is the failure message, so a failed check prints everything that was
        // on screen.
        assertTrue(app.shown(), app.shown().contains("Speedometer"));
    }

    @Test
    public void guestIsAskedToSignIn() {
        // A null user and password start the tools tab signed out.
        app = ToolsTab.start(null, null);
        ToolsTab.select(app, "Vehicles");
        assertTrue(app.shown(), app.shown().contains("Please sign in to use this feature"));
        app.click(R.id.yes);
        // Accepting the prompt must start HomePage as the next activity.
        assertEquals(HomePage.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
