package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.SpeedoMeter;
import com.calromex.vvgarage.activity.TestScreen;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.android.material.tabs.TabLayout;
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

/** Speedometers (TestScreen, SpeedoMeter): GPS speed in the chosen unit, the nearest road's limit from
 *  the speed-limit stand-in, the over-limit alert. TestScreen is the tools tab's Speedometer row; SpeedoMeter
 *  opens from the vehicles tab's Speedometer button. Shown speed = last shown / 2 + new reading x unit factor / 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpeedometerTest {
    private AppDriver app;
    private LocationManager gps;

    @Before
    public void signIn() {
        app = new AppDriver();
        app.signIn("alex", "alex1234");
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        gps = (LocationManager) AppDriver.context().getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** A fix at speed m/s on Stevens Creek Blvd (limit 35 mph) or, alameda, The Alameda (30 mph). */
    private void drive(boolean alameda, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(alameda ? 37.332 : 37.3233);
        fix.setLongitude(alameda ? -121.905 : -121.942);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        app.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private int alerts() {
        return app.shown().split("Alert! You're crossing speed limit", -1).length - 1;
    }

    /** 20 m/s: 22 mph; then in km/h 30 m/s: 65 km/h on a 48 km/h road; then a 7 % margin set in the
     *  alert settings; standing still shows zero. */
    @Test
    public void testScreenSpeedLimitAndAlertSettings() {
        ToolsTab.select(app);
        Activity screen = ToolsTab.tap(app, "Odometer");
        assertTrue(screen instanceof TestScreen);
        TextView limit = screen.findViewById(R.id.speedmimitvalue);
        drive(false, 20f);
        assertEquals("22", text(screen, R.id.tvSpeed));
        assertEquals("35 mph", limit.getText().toString().trim());
        assertEquals(Color.BLACK, limit.getCurrentTextColor());
        assertEquals(0, alerts());

        app.click(R.id.kmunit);
        assertEquals("km/h", text(screen, R.id.unitslabel));
        drive(true, 30f);
        assertEquals("65", text(screen, R.id.tvSpeed));
        assertEquals("30 mph", limit.getText().toString().trim());
        assertEquals(Color.RED, limit.getCurrentTextColor());
        assertEquals(1, alerts());

        app.click(R.id.settings);
        Dialog settings = ShadowDialog.getLatestDialog();
        ((SwitchCompat) settings.findViewById(R.id.onoffpercent)).setChecked(true);
        ViewGroup percent = settings.findViewById(R.id.quantityViewpercent);
        for (int i = 0; i < 3; i++) percent.getChildAt(0).performClick();
        settings.findViewById(R.id.save).performClick();
        app.settle();
        assertEquals("Speed limit settings saved", ShadowToast.getTextOfLatestToast());
        JsonObject alex = app.server.store().getAsJsonArray("Customers").get(0).getAsJsonObject();
        assertEquals("1/7", alex.get("SpeedLimitType").getAsString() + "/" + alex.get("SpeedLimitPercent").getAsString());

        drive(false, 14.1f); // 58 km/h on a 35 mph (56 km/h) road: within 56 + 7 %
        assertEquals("58", text(screen, R.id.tvSpeed));
        assertEquals(1, alerts());

        for (int i = 0; i < 10; i++) drive(false, 0f);
        assertEquals("0", text(screen, R.id.tvSpeed));
    }

    /** From the vehicles tab, GPS off: asks to switch it on. Speed, top and average speed, limit and
     *  alert, the limit in the unit shown; a place with no road keeps the last limit; standing still shows
     *  zero; the top speed is stored on leaving under the key it is read back with; back returns to the tab
     *  and stops the GPS updates. */
    @Test
    public void speedoMeterSpeedTopAverageAndLimit() {
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ToolsTab.select(app, "Vehicles");
        int listening = shadowOf(gps).getLocationUpdateListeners().size();
        assertTrue(VehiclesTab.speedometer(app) instanceof SpeedoMeter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        boolean askedForGps = false;
        for (Intent i; (i = shadowOf((Application) AppDriver.context()).getNextStartedActivity()) != null; ) {
            askedForGps |= Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.getAction());
        }
        assertTrue(askedForGps);
        ToolsTab.back(app);

        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity screen = VehiclesTab.speedometer(app);
        drive(false, 20f);
        assertEquals("22 35mph Top Speed: 22mph", text(screen, R.id.tvSpeed) + " " + text(screen, R.id.speedlimit) + " " + text(screen, R.id.topspeed));
        assertEquals(0, alerts());

        app.click(R.id.unittow);
        drive(true, 30f);
        assertEquals("65 48km/h Top Speed: 65km/h", text(screen, R.id.tvSpeed) + " " + text(screen, R.id.speedlimit) + " " + text(screen, R.id.topspeed));
        assertEquals("Average Speed: 44km/h", text(screen, R.id.averagespeed));
        assertEquals(1, alerts());

        app.server.store().getAsJsonArray("Roads").asList().clear();
        drive(false, 1f);
        assertEquals("48km/h", text(screen, R.id.speedlimit));
        for (int i = 0; i < 10; i++) drive(false, 0f);
        assertEquals("0", text(screen, R.id.tvSpeed));

        app.started.get(app.started.size() - 1).pause();
        assertEquals(30f, PreferenceManager.getInstance().getFloat("maxSpeed", -100), 0f);
        app.started.get(app.started.size() - 1).resume();
        // the top speed, 30 m/s, read back and shown in km/h
        assertEquals("108", text(screen, R.id.tvSpeed));

        app.click(R.id.backbutton);
        assertTrue(app.back() instanceof MainActivity);
        TabLayout tabs = app.view(R.id.maintabs);
        assertEquals("Vehicles", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        assertEquals(listening, shadowOf(gps).getLocationUpdateListeners().size());
    }
}
