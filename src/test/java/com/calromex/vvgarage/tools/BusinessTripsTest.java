/*
 * Tests the business-trips screen, reached from the tools tab of a signed-in account. The filter
 * dialog needs a start date, an end date and a vehicle, and narrows the list; the mail dialog
 * sends the filtered trips. Both dialogs are driven through tap, which clears earlier toasts,
 * clicks, settles and returns the dialog in use. Results are read from the RecyclerView's adapter
 * and texts, and from the server store's Outbox and request count.
 */
package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.Business_Trip_Track.List_Business_Trips;
import com.calromex.vvgarage.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Business trips (List_Business_Trips, the tools tab's BUSTRK row): filter and e-mail export. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessTripsTest {
    private AppDriver app;
    /**
     * The trips screen opened in open, whose buttons open the filter and mail dialogs.
     */
    private Activity screen;

    @Before
    public void open() {
        app = ToolsTab.start("alex", "alex1234");
        screen = ToolsTab.tap(app, "Business trips");
        assertTrue(screen instanceof List_Business_Trips);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opens a dialog by the screen's button, or taps a view of an open dialog; returns the dialog. */
    private Dialog tap(Dialog dialog, int id) {
        // Clearing toasts first means getTextOfLatestToast afterwards reflects only this tap.
        ShadowToast.reset();
        // With no dialog the id is looked up in the screen's window, otherwise in the dialog's
        // window.
        AppDriver.view(dialog == null ? screen.getWindow().getDecorView() : dialog.getWindow().getDecorView(), id).performClick();
        app.settle();
        // A tap on the screen opens a dialog, so the latest dialog is returned; a tap inside a
        // dialog returns that same dialog.
        return dialog == null ? ShadowDialog.getLatestDialog() : dialog;
    }

    /** Picks the day daysAgo before today in the picker of a date field. */
    private void date(Dialog filter, int field, int daysAgo) {
        tap(filter, field);
        // Adding a negative day count rolls back across month and year ends; for example, 5 days
        // before the 3rd lands in the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the values pass straight
        // through.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the chosen day into the date field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /**
     * Types the address into the open mail dialog, taps its yes button and returns the toast that
     * follows.
     */
    private String send(Dialog mail, String address) {
        ((EditText) mail.findViewById(R.id.emailid)).setText(address);
        tap(mail, R.id.yes);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen opens with the customer's completed trips, asked by the tools row. */
    @Test
    public void opensWithTheCustomersTrips() {
        RecyclerView trips = screen.findViewById(R.id.vehiclelist);
        String shown = String.join("\n", AppDriver.texts(trips));
        // Three rows are listed; a Redwood City trip stays off the list.
        assertEquals(3, trips.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("San Jose - Palo Alto") && shown.contains("San Jose - Fremont") && shown.contains("San Jose - San Francisco"));
        assertFalse(shown, shown.contains("Redwood City"));
    }

    /** The car's trips of the last 15 days; the export mails those, with the filter's values. */
    @Test
    public void filterThenExport() {
        // The range runs from 15 days ago to today, and spinner position 1 picks the vehicle
        // before OK is tapped.
        Dialog filter = tap(null, R.id.tracklist);
        date(filter, R.id.txt_date_start, 15);
        date(filter, R.id.txt_date_end, 0);
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(1);
        tap(filter, R.id.yes);
        // Once all fields are valid, OK closes the dialog and the list drops from three rows to
        // two.
        assertFalse(filter.isShowing());
        RecyclerView trips = screen.findViewById(R.id.vehiclelist);
        String shown = String.join("\n", AppDriver.texts(trips));
        assertEquals(2, trips.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("San Jose - Fremont") && shown.contains("San Jose - San Francisco"));

        assertEquals("The e-mail has been sent", send(tap(null, R.id.send), "alex.morgan@example.com"));
        // The last Outbox entry is the mail just sent; its body holds only the two filtered trips.
        JsonArray outbox = app.server.store().getAsJsonArray("Outbox");
        JsonObject sent = outbox.get(outbox.size() - 1).getAsJsonObject();
        assertEquals("alex.morgan@example.com", sent.get("To").getAsString());
        String body = sent.get("Body").getAsString();
        assertTrue(body, body.contains("Fremont") && body.contains("San Francisco"));
        assertFalse(body, body.contains("Palo Alto") || body.contains("Redwood City"));
    }

    /** The filter wants both dates and a plate; the export an address with "@". */
    @Test
    public void filterAndExportChecks() {
        // The request count is noted first, so the equality at the end shows that no refused
        // filter or export reached the server.
        long calls = app.server.requestCount();
        Dialog filter = tap(null, R.id.tracklist);
        // Each OK with a value missing gives a toast: first the start date, then the end date,
        // then the plate, while the dialog stays open.
        assertEquals("Select from date", toast(filter));
        date(filter, R.id.txt_date_start, 30);
        assertEquals("Select to date", toast(filter));
        date(filter, R.id.txt_date_end, 0);
        assertEquals("Select licence plate", toast(filter));
        assertTrue(filter.isShowing());
        // The no button closes the filter without applying it.
        tap(filter, R.id.no);

        Dialog mail = tap(null, R.id.send);
        // A single space counts as no address, and an address without @ is refused as invalid.
        assertEquals("Please enter your e-mail", send(mail, " "));
        assertEquals("Please enter a valid e-mail address", send(mail, "alex.example.com"));
        assertEquals(calls, app.server.requestCount());
    }

    /**
     * Taps the dialog's yes button through tap, which clears toasts first, and returns the
     * resulting toast.
     */
    private String toast(Dialog dialog) {
        tap(dialog, R.id.yes);
        return ShadowToast.getTextOfLatestToast();
    }
}
