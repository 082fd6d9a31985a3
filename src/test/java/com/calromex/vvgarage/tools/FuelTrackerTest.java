package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.Fuel_Tracker;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fuel tracker (Fuel_Tracker): vehicles, fill-ups with their chart, adding a fill-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FuelTrackerTest {
    private AppDriver app;
    private Activity screen;

    @Before
    public void open() {
        app = ToolsTab.start("alex", "alex1234");
        screen = ToolsTab.tap(app, "Fuel tracker");
        assertTrue(screen instanceof Fuel_Tracker);
    }

    @After
    public void stop() {
        app.stop();
    }

    private void pick(int row) {
        RecyclerView vehicles = app.view(R.id.vehiclelist);
        vehicles.findViewHolderForAdapterPosition(row).itemView.performClick();
        app.settle();
    }

    private int rows() {
        return ((RecyclerView) screen.findViewById(R.id.fuellist)).getAdapter().getItemCount();
    }

    private LineDataSet chart() {
        return (LineDataSet) ((LineChart) screen.findViewById(R.id.graph)).getData().getDataSets().get(0);
    }

    private int stored(String vehicle) {
        int n = 0;
        for (JsonElement f : app.server.store().getAsJsonArray("Fuel")) {
            if (f.getAsJsonObject().get("CustomerVehicleSK").getAsString().equals(vehicle)) n++;
        }
        return n;
    }

    private void fillUp(String odometer, String quantity) {
        app.type(R.id.ed_odometer, odometer);
        app.type(R.id.ed_gallon, quantity);
        ShadowToast.reset();
        app.click(R.id.ok);
    }

    /** The car's five fill-ups and four consumption points; a new fill-up shows in both. */
    @Test
    public void fillUpShowsInListAndChart() {
        assertTrue(app.shown().contains("7ABC123") && app.shown().contains("CF 4521 SR"));
        pick(0);
        assertEquals("7ABC123", ((android.widget.TextView) screen.findViewById(R.id.show_expand_list)).getText().toString());
        assertEquals(5, rows());
        assertEquals(4, chart().getEntryCount());
        assertEquals(342 / 10.1f, chart().getEntryForIndex(0).getVal(), 0.01f);

        app.click(R.id.fab);
        fillUp("41800", "10.5");
        assertEquals("Fill-up added", ShadowToast.getTextOfLatestToast());
        assertEquals(6, stored("301"));
        assertEquals(6, rows());
        assertEquals(5, chart().getEntryCount());
        assertEquals(338 / 10.5f, chart().getEntryForIndex(4).getVal(), 0.01f);
    }

    /** Switching to a vehicle with no fill-ups hides the list with the chart: the previous
     *  vehicle's fill-ups do not stay on screen under the new plate. */
    @Test
    public void vehicleWithNoFillUpsShowsNone() {
        pick(0);
        assertTrue(screen.findViewById(R.id.fuellist).isShown());
        app.click(R.id.show_expand_list);
        pick(1);
        assertEquals("CF 4521 SR", ((android.widget.TextView) screen.findViewById(R.id.show_expand_list)).getText().toString());
        assertFalse(screen.findViewById(R.id.fuellist).isShown());
    }

    /** A vehicle whose only fill-up gives no consumption point shows no chart, not the previous
     *  vehicle's; offline, picking a vehicle closes its progress dialog again. */
    @Test
    public void chartFollowsThePickedVehicle() {
        pick(1);
        app.click(R.id.fab);
        fillUp("1200", "40");
        assertEquals(1, rows());
        app.click(R.id.show_expand_list);
        pick(0);
        assertEquals(4, chart().getEntryCount());
        app.click(R.id.show_expand_list);
        pick(1);
        assertEquals(1, rows());
        assertNull(((LineChart) screen.findViewById(R.id.graph)).getData());

        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.click(R.id.show_expand_list);
        pick(0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The add button asks for a vehicle first; empty or non-numeric fields are refused before sending; the
     *  stand-in refuses an odometer reading not above the last one, and the dialog stays open. */
    @Test
    public void fillUpChecks() {
        ShadowDialog.getLatestDialog().cancel();
        app.click(R.id.fab);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing() && picker.findViewById(R.id.vehiclelist) != null);
        pick(0);

        app.click(R.id.fab);
        Dialog add = ShadowDialog.getLatestDialog();
        long calls = app.server.requestCount();
        fillUp("", "10");
        assertEquals("Please enter a valid odometer reading", ShadowToast.getTextOfLatestToast());
        fillUp("41900", " ");
        assertEquals("Please enter the fuel quantity", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, app.server.requestCount());

        fillUp("41000", "9");
        assertEquals("The odometer reading must be higher than the last one", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        assertEquals(5, stored("301"));
        assertEquals(5, rows());

        // the server can't be reached: the progress dialog closes and OK can be tapped again
        app.server.stop();
        ((EditText) add.findViewById(R.id.ed_odometer)).setText("41900");
        add.findViewById(R.id.ok).performClick();
        app.settle();
        assertEquals("Something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(add.findViewById(R.id.ok).isClickable());

        // a quantity that is no number is refused like an empty one
        ((EditText) add.findViewById(R.id.ed_gallon)).setText(".");
        add.findViewById(R.id.ok).performClick();
        app.settle();
        assertEquals("Please enter the fuel quantity", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(add.findViewById(R.id.ok).isClickable());
    }
}
