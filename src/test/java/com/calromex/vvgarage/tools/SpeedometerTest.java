package com.calromex.vvgarage.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.SpeedoMeter;
import com.calromex.vvgarage.activity.TestScreen;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Speedometers (TestScreen, SpeedoMeter): speed from the GPS in the chosen unit, the limit of the
 *  nearest road from the speed-limit stand-in, the over-limit alert and its settings. No row or
 *  screen of the app starts either screen, so each is started as the system would, signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpeedometerTest {
    private static final String ALERT = "Alert! You're crossing speed limit of this Location. Please maintain within the Limit for safe Ride.";
    private AppDriver app;
    private LocationManager gps;

    @Before
    public void signIn() {
        app = new AppDriver();
        app.signIn("alex", "alex1234");
        shadowOf((android.app.Application) AppDriver.context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        gps = (LocationManager) AppDriver.context().getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** A GPS fix on a seeded road (Stevens Creek Blvd 35, The Alameda 30) at a speed in m/s. */
    private void drive(double lat, double lon, float metresPerSecond) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(metresPerSecond);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        app.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private int alerts() {
        return String.join("\n", app.shown()).split(java.util.regex.Pattern.quote(ALERT), -1).length - 1;
    }

    /** Speeds are smoothed (half the new reading plus half the last shown): 20 m/s first shows
     *  20 x 2.2369 / 2 = 22 mph; then in km/h 30 m/s shows 22.4 / 2 + 30 x 3.6 / 2 = 65 km/h. */
    @Test
    public void testScreenSpeedLimitAndAlertSettings() {
        Activity screen = app.launch(new Intent(AppDriver.context(), TestScreen.class));
        drive(37.3233, -121.942, 20f);
        assertEquals("22", text(screen, R.id.tvSpeed));
        assertEquals("35", text(screen, R.id.speedmimitvalue));
        assertEquals(Color.BLACK, ((TextView) screen.findViewById(R.id.speedmimitvalue)).getCurrentTextColor());
        assertEquals(0, alerts());

        app.click(R.id.kmunit);
        assertEquals("km/h", text(screen, R.id.unitslabel));
        drive(37.332, -121.905, 30f);
        assertEquals("65", text(screen, R.id.tvSpeed));
        assertEquals("30", text(screen, R.id.speedmimitvalue));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.speedmimitvalue)).getCurrentTextColor());
        assertEquals(1, alerts());

        // alert only beyond 7 % over the limit: the settings go to the server, which echoes them back
        app.click(R.id.settings);
        Dialog settings = ShadowDialog.getLatestDialog();
        ((SwitchCompat) settings.findViewById(R.id.onoffpercent)).setChecked(true);
        ViewGroup percent = settings.findViewById(R.id.quantityViewpercent);
        for (int i = 0; i < 3; i++) percent.getChildAt(0).performClick();
        ShadowToast.reset();
        settings.findViewById(R.id.save).performClick();
        app.settle();
        assertEquals("Speed limit settings saved", ShadowToast.getTextOfLatestToast());
        JsonObject alex = app.server.store().getAsJsonArray("Customers").get(0).getAsJsonObject();
        assertEquals("1", alex.get("SpeedLimitType").getAsString());
        assertEquals("7", alex.get("SpeedLimitPercent").getAsString());
        assertEquals("7", PreferenceManager.getInstance().getString("SpeedLimitPercent", ""));

        // 65 / 2 + 1.9 x 3.6 / 2 = 36 km/h on a 35 road: over the limit, within 35 + 2
        drive(37.3233, -121.942, 1.9f);
        assertEquals("36", text(screen, R.id.tvSpeed));
        assertEquals("35", text(screen, R.id.speedmimitvalue));
        assertEquals(1, alerts());
    }

    /** SpeedoMeter: asks to switch the GPS on when it is off; speed, top and average speed, limit
     *  and alert; the top speed is stored on leaving under the key it is read back with. */
    @Test
    public void speedoMeterSpeedTopAverageAndLimit() {
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.launch(new Intent(AppDriver.context(), SpeedoMeter.class));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        Intent started, settingsPage = null;
        while ((started = shadowOf((android.app.Application) AppDriver.context()).getNextStartedActivity()) != null) {
            if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.getAction())) settingsPage = started;
        }
        assertNotNull(settingsPage);
        ToolsTab.back(app);

        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity screen = app.launch(new Intent(AppDriver.context(), SpeedoMeter.class));
        drive(37.3233, -121.942, 20f);
        assertEquals("22", text(screen, R.id.tvSpeed));
        assertEquals("35mph", text(screen, R.id.speedlimit));
        assertEquals("Top Speed: 22mph", text(screen, R.id.topspeed));
        assertEquals(0, alerts());

        app.click(R.id.unittow);
        drive(37.332, -121.905, 30f);
        assertEquals("65", text(screen, R.id.tvSpeed));
        assertEquals("30km/h", text(screen, R.id.speedlimit));
        assertEquals("Top Speed: 65km/h", text(screen, R.id.topspeed));
        assertEquals("Average Speed: 44km/h", text(screen, R.id.averagespeed));
        assertEquals(1, alerts());

        app.started.get(app.started.size() - 1).pause();
        assertEquals(65f, PreferenceManager.getInstance().getFloat("maxSpeed", -100), 0f);
        app.started.get(app.started.size() - 1).resume();
        // read back and, as the code has it, multiplied by the unit factor once more
        assertEquals(String.valueOf(Math.round(65 * 3.6)), text(screen, R.id.tvSpeed));
    }
}
