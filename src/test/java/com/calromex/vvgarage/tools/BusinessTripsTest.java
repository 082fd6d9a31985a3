package com.calromex.vvgarage.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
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

/** Business trips (List_Business_Trips, opened by the tools tab's BUSTRK row): filter and e-mail export. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessTripsTest {
    private AppDriver app;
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

    private static void tap(Dialog dialog, int id) {
        AppDriver.view(dialog.getWindow().getDecorView(), id).performClick();
    }

    /** Picks the date daysAgo before today in the picker a date field opens. */
    private void date(Dialog filter, int field, int daysAgo) {
        tap(filter, field);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private Dialog filter() {
        app.click(R.id.tracklist);
        return ShadowDialog.getLatestDialog();
    }

    private String ok(Dialog dialog) {
        ShadowToast.reset();
        tap(dialog, R.id.yes);
        app.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private Dialog mail(String address) {
        app.click(R.id.send);
        Dialog mail = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) mail.findViewById(R.id.emailid)).setText(address);
        return mail;
    }

    /** The car's trips of the last 15 days; the export mails those, with the filter's values. */
    @Test
    public void filterThenExport() {
        Dialog filter = filter();
        date(filter, R.id.txt_date_start, 15);
        date(filter, R.id.txt_date_end, 0);
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(1);
        ok(filter);
        assertFalse(filter.isShowing());
        String shown = String.join("\n", AppDriver.texts(screen.findViewById(R.id.vehiclelist)));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.vehiclelist)).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("San Jose - Fremont") && shown.contains("San Jose - San Francisco"));

        assertEquals("The e-mail has been sent", ok(mail("alex.morgan@example.com")));
        JsonArray outbox = app.server.store().getAsJsonArray("Outbox");
        JsonObject sent = outbox.get(outbox.size() - 1).getAsJsonObject();
        assertEquals("alex.morgan@example.com", sent.get("To").getAsString());
        String body = sent.get("Body").getAsString();
        assertTrue(body, body.contains("Fremont") && body.contains("San Francisco"));
        assertFalse(body, body.contains("Palo Alto") || body.contains("Redwood City"));
    }

    /** The filter wants both dates and a plate; the export wants an address with "@". */
    @Test
    public void filterAndExportChecks() {
        long calls = app.server.requestCount();
        Dialog filter = filter();
        assertEquals("Select from date", ok(filter));
        date(filter, R.id.txt_date_start, 30);
        assertEquals("Select to date", ok(filter));
        date(filter, R.id.txt_date_end, 0);
        assertEquals("Select licence plate", ok(filter));
        assertTrue(filter.isShowing());
        tap(filter, R.id.no);

        Dialog mail = mail(" ");
        assertEquals("Please enter your e-mail", ok(mail));
        ((android.widget.EditText) mail.findViewById(R.id.emailid)).setText("alex.example.com");
        assertEquals("Please enter a valid e-mail address", ok(mail));
        assertEquals(calls, app.server.requestCount());
    }
}
