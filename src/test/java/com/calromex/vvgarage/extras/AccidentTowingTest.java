/*
 * Runs the accident report screen under Robolectric, signed in as a customer, with Places standing
 * in for the device geocoder. The first test fills the report, pins a place through the map picker
 * and then feeds a GPS fix. It checks that the fix's address is looked up exactly once and shown,
 * and that the typed fields survive both trips. The second test checks that the date picker stops
 * at today, the time format it writes back, and that asking for the phone's location with GPS off
 * opens the system location settings.
 */
package com.calromex.vvgarage.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.Accident_Services;
import com.calromex.vvgarage.fragments.MyShop_AccReports;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The accident report, opened from the tools tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Places.class)
public class AccidentTowingTest {
    private AppDriver app;
    private Activity main;

    @Before
    public void signIn() {
        // The screen keeps the pinned place in a static field, which outlives a single test in the
        // same JVM, so it is cleared before each sign-in to start with nothing pinned.
        MyShop_AccReports.mLatLng = null; // a new process: no place pinned yet
        app = new AppDriver();
        main = app.signIn("alex", "alex1234");
    }

    @After
    public void stop() {
        app.stop();
    }

    private LocationManager locations() {
        return (LocationManager) AppDriver.context().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void reportTakesAPickedPlaceAndTheAddressOfWhereThePhoneIs() {
        // The tool has to land on the accident screen itself, because the clicks and reads that
        // follow all act on the top activity.
        assertTrue(Steps.tool(app, main, "Accident report") instanceof Accident_Services);
        app.type(R.id.comments, "Rear-ended at the lights");
        app.type(R.id.insclaimno, "CLM-2024-118");

        // Use Map: the picker starts at no place; the user moves it to S Market St
        app.click(R.id.findmycar);
        // Moves the driver onto the activity the map button started, the place picker, so the pick
        // below acts on it.
        app.follow();
        // The chosen coordinates are AT[2] in Places, so the pinned line shown must be line(2),
        // "60 S Market St, San Jose, CA 95113".
        assertTrue(Steps.pick(app, "0.0", 37.3352, -121.8881) instanceof Accident_Services);
        String shown = app.shown();
        assertTrue(shown, shown.contains("Pinned Location is: " + Places.line(2)));

        // Use what3words: the phone's location (The Alameda) and its address
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.click(R.id.findmycarmap);
        // Tapping twice must not register two lookups for one fix; the count below proves it.
        app.click(R.id.findmycarmap);   // a second tap: each fix is still looked up once
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3318);
        here.setLongitude(-121.9046);
        here.setTime(System.currentTimeMillis());
        // Reset just before the fix so that only lookups caused by this one location are counted.
        Places.lookups = 0;
        shadowOf(locations()).simulateLocation(here);
        app.settle();
        // Exactly one lookup, despite the two taps above.
        assertEquals(1, Places.lookups);
        shown = app.shown();
        // The fix equals AT[0]; AT[2] is 0.0165 off in longitude, more than the 0.01 window, so
        // only The Alameda matches and line(0) is shown.
        assertTrue(shown, shown.contains("Whasts3words Location is: " + Places.line(0)));
        // The comment and claim number typed before leaving for the picker must still be in their
        // fields after both location steps.
        assertEquals("Rear-ended at the lights", ((TextView) app.view(R.id.comments)).getText().toString());
        assertEquals("CLM-2024-118", ((TextView) app.view(R.id.insclaimno)).getText().toString());
    }

    @Test
    public void dateRefusesDaysAfterTodayAndWhat3wordsWithGpsOffOpensTheSettings() {
        Steps.tool(app, main, "Accident report");
        app.click(R.id.choosedate);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // no day after today can be chosen
        SimpleDateFormat days = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = days.format(new Date());
        // Days are compared as formatted strings rather than milliseconds, because the picker's
        // maximum carries a time of day that differs from now.
        assertEquals(today, days.format(new Date(dates.getDatePicker().getMaxDate())));
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // Confirming the date opens the time dialog, so the latest dialog is now the time picker.
        TimePickerDialog times = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 0, minute 5 is expected to read "12:05 AM", since midnight is 12 AM on a 12-hour
        // clock.
        times.updateTime(0, 5);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(today + " 12:05 AM", ((TextView) app.top().findViewById(R.id.choosedate)).getText().toString());

        // With the GPS provider off, the location button must start the system location settings
        // instead of waiting for a fix.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.click(R.id.findmycarmap);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppDriver.nextStarted().getAction());
    }
}
