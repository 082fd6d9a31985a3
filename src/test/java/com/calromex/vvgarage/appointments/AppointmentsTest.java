/*
 * Robolectric tests that drive the appointments screens through AppDriver. Every test signs in,
 * and most open the list from the home screen, then act on rows, menus, dialogs and forms. Each
 * test then checks both what is shown and the records in app.server's JSON store. The before-hook
 * resets static UI state, as a fresh process would have it, and the after-hook stops the driver.
 * Helpers find rows, menu items, dialog buttons and calendar days by their shown text. They lay
 * views out at the configured screen's pixel size so list children exist before they are clicked.
 */
package com.calromex.vvgarage.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.ApproveQuoteObservations;
import com.calromex.vvgarage.activity.ApproveVehicle;
import com.calromex.vvgarage.activity.AppointmentFilter;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.activity.Locate_Me;
import com.calromex.vvgarage.activity.Payment_Checkout;
import com.calromex.vvgarage.activity.RatingAppointment_Detail;
import com.calromex.vvgarage.fragments.Add_Appointment_AdvisorFragment;
import com.calromex.vvgarage.fragments.AppoinmentFragment;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Appointments, reached from the home tab's Appointments tile: list, filter, cancel, book, edit,
 *  approve, rate and view, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppointmentsTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own driver,
     * which stop() then ends.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void freshStart() {
        // a new process starts with no filter chosen, no shop picked and the service picker not yet
        // opened (all kept in static fields)
        AppointmentFilter.mFilterOptions.clear();
        Add_Appointment_AdvisorFragment.mShopsk = null;
        Constants.mResume_Appointment = false;
    }

    @After
    public void stop() {
        // Runs even when the test fails.
        app.stop();
    }

    // ---- the jobs ----

    @Test
    public void listShowsTheCustomersAppointments() {
        openList();
        List<List<String>> rows = rows();
        List<String> statuses = new ArrayList<>();
        // The status is read by counting from the end because rows differ in length: a plain row
        // has five texts (plate, date, time, status, place), the payable row six with the pay
        // button first, and a row without hours four; size - 2 hits the status in each, e.g. index
        // 3 of five or index 2 of four.
        for (List<String> row : rows) statuses.add(row.get(row.size() - 2));
        assertEquals(Arrays.asList("Booked", "Pending", "Waiting for your approval", "Work in progress", "Awaiting payment",
                "Cancelled", "Missed", "Delivered"), statuses);
        // day(9) is the date nine days from today in MM-dd-yyyy, so the expected texts match
        // whenever the test runs.
        assertEquals(Arrays.asList("CF 4521 SR", day(9), "14:00", "Booked", "Calromex Garage Downtown"), rows.get(0));
        assertEquals("a mobile mechanic's visit names the address", "Home", rows.get(3).get(4));
        assertEquals(Arrays.asList("Pay Now - $249.00", "7ABC123", day(-6), "11:00", "Awaiting payment", "Calromex Garage Downtown"), rows.get(4));
        assertEquals("a shop without hours shows the date alone", Arrays.asList("7ABC123", day(-12), "Cancelled", "Calromex Garage Airport Road"), rows.get(5));

        // The pay button starts the checkout and leaves the row's key in Constants.AppointmentSK;
        // nextStarted gives the intent that the tap produced.
        row("Awaiting payment").findViewById(R.id.paymentbutton).performClick();
        assertEquals(Payment_Checkout.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("5004", Constants.AppointmentSK);
    }

    @Test
    public void filterByStatusAndVehicleType() {
        openList();
        app.click(R.id.filters);
        assertEquals("Vehicle type", title());   // the title names the chips shown
        tapText(filter(), "Marine");
        filter().findViewById(R.id.switchtitle).performClick();   // the underlined title switches to the status chips
        assertEquals("Appointment status", title());
        tapText(filter(), "Active");
        filter().findViewById(R.id.imgbtn_apply).performClick();
        app.settle();
        List<List<String>> rows = rows();
        // Marine plus Active leaves a single row; indexes 0 and 3 are the plate and status of a
        // five-text row.
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList("CF 4521 SR", "Booked"), Arrays.asList(rows.get(0).get(0), rows.get(0).get(3)));

        app.click(R.id.filters);
        // Refresh clears the chosen chips, so applying afterwards brings back all eight rows.
        filter().findViewById(R.id.imgbtn_refresh).performClick();
        filter().findViewById(R.id.imgbtn_apply).performClick();
        app.settle();
        assertEquals(8, rows().size());
    }

    @Test
    public void cancelFromTheRowMenu() {
        openList();
        menu("Booked", "Cancel");
        String dialog = app.shown();
        assertTrue(dialog, dialog.contains("Do you want to cancel this appointment?") && dialog.contains("Found another shop"));
        // The reason list is a RecyclerView inside the dialog, and it has no view holders until it
        // is measured and laid out, hence lay before the lookup.
        RecyclerView reasons = app.view(R.id.radiogroup);
        lay(reasons.getRootView());
        // Position 1 is the reason whose text the stored record must later show.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.type(R.id.comment, "Booked elsewhere");
        app.click(R.id.yes);

        assertEquals("The appointment was cancelled", ShadowToast.getTextOfLatestToast());
        // Found by date, not status: after the cancel the row reads Cancelled, and another row
        // already showed Cancelled.
        View row = row(day(9));
        assertTrue(AppDriver.texts(row).contains("Cancelled"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.options).getVisibility());
        JsonObject stored = appointment("5002");
        assertEquals(Arrays.asList("CNLD", "Found another shop", "Booked elsewhere"),
                Arrays.asList(s(stored, "StatusCode"), s(stored, "Reason"), s(stored, "Comments")));
    }

    @Test
    public void bookAnAppointmentAndAddItToTheCalendar() {
        openList();
        app.click(R.id.addappointment);
        app.follow();
        // Each press of book stops at the first missing field: shop, then date, then time.
        // Choosing an advisor alone does not pass the time check.
        app.click(R.id.bookappointment);
        assertEquals("the shop is checked first", "Please select a shop", ShadowToast.getTextOfLatestToast());
        pickShop("Calromex Garage Downtown");
        app.click(R.id.bookappointment);
        assertEquals("Please select a valid date", ShadowToast.getTextOfLatestToast());
        LocalDate date = pickDay(true);
        app.click(R.id.bookappointment);
        assertEquals("no advisor yet: asked for a time", "Please select a time", ShadowToast.getTextOfLatestToast());
        choose(R.id.serviceadvisor, "David Chen");
        app.click(R.id.bookappointment);
        assertEquals("Please select a time", ShadowToast.getTextOfLatestToast());
        choose(R.id.selecttime, "15:00");
        RecyclerView vehicles = app.view(R.id.vehiclelist);
        vehicles.findViewHolderForAdapterPosition(1).itemView.performClick();   // the boat
        ListView jobs = services();
        assertFalse("a Toyota service is not offered for the boat", offered(jobs).contains("Hybrid system check"));
        tick(jobs, "Engine service");
        tick(jobs, "Oil change");
        app.click(R.id.servicesdone);
        app.resume();
        assertTrue(app.shown().contains("2 services selected"));
        app.click(R.id.promocodeoption);
        ListView offers = app.follow().findViewById(R.id.offerlist);
        lay(offers.getRootView());
        // The offer list is laid out first so child 0 exists; the first offer is taken, and its
        // price line then shows on the form.
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        app.resume();
        assertTrue(app.shown().contains("Oil change $39.99"));
        // New bookings are appended to the stored list, so the one made here is found at index
        // before.
        int before = appointments().size();
        app.click(R.id.bookappointment);

        assertTrue(app.shown().contains("Add this appointment to your calendar?"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent event = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Service for CF 4521 SR", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("2150 Stevens Creek Blvd, San Jose, CA 95128", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // Begin is 15:00 on the chosen day in the JVM's default zone, in epoch milliseconds; the
        // end must be one hour later, 3,600,000 ms.
        long start = date.atTime(LocalTime.of(15, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(start, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(start + 3600_000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("once, not every year", "FREQ=DAILY;COUNT=1", event.getStringExtra(CalendarContract.Events.RRULE));

        JsonObject stored = appointments().get(before).getAsJsonObject();
        // DateTime may carry an ISO 'T' between date and time; replacing it lets either form
        // compare equal to date + " 15:00".
        assertEquals(Arrays.asList("1661", "302", date + " 15:00", "12", "801", "PND"), Arrays.asList(s(stored, "ShopSK"),
                s(stored, "CustomerVehicleSK"), s(stored, "DateTime").replace('T', ' '), s(stored, "RecId"), s(stored, "OfferSK"), s(stored, "StatusCode")));
        assertEquals(Arrays.asList("Engine service", "Oil change"), jobs(stored));
        app.resume();
        // The new booking is listed as Pending, with its date in the list's MM-dd-yyyy form.
        assertTrue(rows().contains(Arrays.asList("CF 4521 SR", date.format(DAY), "15:00", "Pending", "Calromex Garage Downtown")));

        // the next booking: Downtown's services ticked, then Airport Road, and no offer picked
        app.click(R.id.addappointment);
        app.follow();
        pickShop("Calromex Garage Downtown");
        tick(services(), "Oil change");
        app.click(R.id.servicesdone);
        app.resume();
        pickShop("Calromex Garage Airport Road");
        app.click(R.id.yes);                        // its "preferred location" notice
        pickDay(true, Calendar.SUNDAY);             // its weeks start on Sunday
        app.click(R.id.bookappointment);
        JsonObject next = appointments().get(before + 1).getAsJsonObject();
        assertEquals("no job of the other shop", Arrays.asList(), jobs(next));
        // s returns "" for a missing key, so this passes whether OfferSK is absent or empty.
        assertEquals("no earlier offer", "", s(next, "OfferSK"));
    }

    @Test
    public void editAnAppointmentFromTheList() {
        openList();
        menu("Pending", "Edit");
        app.follow();
        String form = app.shown();
        // Each expected text must appear in the form, which opens filled from the pending visit.
        for (String s : new String[]{"Update appointment", day(3), "Maria Lopez", "10:00", "Squeak from the front left wheel", "1 services selected"})
            assertTrue(s + " in " + form, form.contains(s));
        // the picker offers the shop's services for the Toyota car, the visit's job ticked
        ListView jobs = services();
        assertEquals(Arrays.asList("Brake inspection", "Engine service", "Timing belt replacement", "Front brake pads", "Oil change",
                "Battery replacement", "Hybrid system check"), offered(jobs));
        assertEquals(Arrays.asList("Brake inspection"), ticked(jobs));
        tick(jobs, "Oil change");
        app.click(R.id.servicesdone);
        app.resume();
        assertTrue(app.shown().contains("2 services selected"));
        LocalDate date = pickDay(true);
        choose(R.id.serviceadvisor, "David Chen");
        choose(R.id.selecttime, "11:00");
        app.click(R.id.bookappointment);
        press(DialogInterface.BUTTON_NEGATIVE);     // not to the calendar
        app.resume();

        assertTrue(rows().contains(Arrays.asList("7ABC123", date.format(DAY), "11:00", "Pending", "Calromex Garage Downtown")));
        JsonObject stored = appointment("5001");
        assertEquals(Arrays.asList(date + " 11:00", "12"), Arrays.asList(s(stored, "DateTime"), s(stored, "RecId")));
        // The visit's old job is kept and the newly ticked one added after it.
        assertEquals(Arrays.asList("Brake inspection", "Oil change"), jobs(stored));
    }

    @Test
    public void approveWorkAndOpenTheQuote() {
        openList();
        menu("Waiting for your approval", "Quote");
        Activity quote = app.follow();
        assertTrue(quote instanceof ApproveQuoteObservations);
        assertTrue(app.shown().contains("7003"));
        // Closing the quote and resuming returns to the list, so the same row's menu can be opened
        // again.
        quote.finish();
        app.resume();

        menu("Waiting for your approval", "Approve");
        Activity approve = app.follow();
        assertTrue(approve instanceof ApproveVehicle);
        RecyclerView list = approve.findViewById(R.id.vehicleapprovelist);
        // Laid out first so child 0 exists; its texts are the place, the date, the plate and the
        // button label.
        lay(list.getRootView());
        assertEquals(Arrays.asList("Calromex Garage Downtown", day(-1), "7ABC123", "Approve"), AppDriver.texts(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.approvebutton).performClick();
        assertTrue(app.shown().contains("The shop is waiting for your approval of the work"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Approving removes the entry from the approval list at once and moves the stored status
        // to WIP.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("WIP", s(appointment("5003"), "StatusCode"));

        app.click(R.id.backbutton);
        app.resume();
        // Found by date: another row already showed Work in progress before the approval.
        assertTrue(AppDriver.texts(row(day(-1))).contains("Work in progress"));
    }

    @Test
    public void rateADeliveredVisit() {
        app.signIn("alex", "alex1234");
        // Starts HomePage as a notification would, with RateUs and the appointment key as extras;
        // follow then gives the rating screen it goes on to open.
        app.launch(new Intent(AppDriver.context(), HomePage.class).putExtra("notificationload", "RateUs").putExtra("AppointmentSK", "5006"));
        Activity rating = app.follow();
        // Submitting with no stars is refused on the device: a toast appears and nothing is
        // stored.
        app.click(R.id.submitbtn);
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());
        assertFalse(appointment("5006").has("Rating"));

        app.click(R.id.visitDetailTitle);
        Activity visit = app.follow();
        assertTrue(visit instanceof RatingAppointment_Detail);
        String shown = app.shown();
        assertTrue(shown, shown.contains(day(-40) + " 08:00") && shown.contains("Oil change"));
        visit.finish();
        app.resume();

        ((RatingBar) app.view(R.id.ratingbar)).setRating(4);
        app.type(R.id.comment, "Quick and friendly");
        app.click(R.id.submitbtn);
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isFinishing());
        // The RatingBar's float 4 is stored as the text "4.0".
        assertEquals(Arrays.asList("4.0", "Quick and friendly"), Arrays.asList(s(appointment("5006"), "Rating"), s(appointment("5006"), "RatingComments")));
    }

    @Test
    public void viewAnAppointmentAndTheMechanicsAddress() {
        openList();
        menu("Delivered", "View appointment");
        Activity details = app.follow();
        // The details screen is laid out so that its texts can be read in screen order.
        lay(details.getWindow().getDecorView());
        assertEquals(Arrays.asList("Appointment details", day(-40) + " 08:00\nCalromex Garage Downtown\nToyota 7ABC123", "Oil change", "Job"),
                AppDriver.texts(details.findViewById(R.id.toolbar).getRootView()).subList(0, 4));
        details.finish();
        app.resume();

        // Tapping the place name on the mobile visit's row opens Locate_Me with that address and
        // its coordinates.
        row("Work in progress").findViewById(R.id.shopnames).performClick();
        Activity locate = app.follow();
        assertTrue(locate instanceof Locate_Me);
        assertEquals(Arrays.asList("Home", "318", "Winchester Blvd\nSan Jose,CA 95128 USA\n\nLandmark: Near the rose garden", "37.3229,-121.9476"),
                AppDriver.texts(locate.getWindow().getDecorView()).subList(0, 4));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void onlyBookedAndPendingOfferEditAndCancelAndTheServerHasTheLastWord() {
        openList();
        List<String> change = Arrays.asList("Edit", "Cancel", "View appointment"), view = Arrays.asList("View appointment");
        // Pending and Booked rows offer edit and cancel, the waiting row offers approval and the
        // quote, and every other status only viewing.
        assertEquals(change, menuItems("Pending"));
        assertEquals(change, menuItems("Booked"));
        assertEquals(Arrays.asList("Approve", "View appointment", "Quote"), menuItems("Waiting for your approval"));
        for (String status : new String[]{"Work in progress", "Awaiting payment", "Missed", "Delivered"})
            assertEquals(status, view, menuItems(status));
        // A cancelled row has no menu at all.
        assertEquals(View.INVISIBLE, row("Cancelled").findViewById(R.id.options).getVisibility());

        menu("Pending", "Cancel");
        app.click(R.id.no);                         // keep it
        // No closes the dialog without changing anything; the stored status stays PND.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PND", s(appointment("5001"), "StatusCode"));

        // The store is changed under the open list, which is not reloaded: the row still reads
        // Pending and still offers Cancel, so only the reply to the cancel request can refuse it.
        appointment("5001").addProperty("StatusCode", "WIP");   // the shop started the work meanwhile
        menu("Pending", "Cancel");
        app.click(R.id.yes);
        assertEquals("This appointment cannot be cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("WIP", s(appointment("5001"), "StatusCode"));
    }

    @Test
    public void bookingWithoutAVehicleAsksForOne() {
        JsonArray vehicles = app.server.store().getAsJsonArray("Vehicles");
        // Walks backwards so each removal shifts only entries already checked, removing every
        // vehicle of customer 101.
        for (int i = vehicles.size() - 1; i >= 0; i--) if (s(vehicles.get(i).getAsJsonObject(), "CustomerSK").equals("101")) vehicles.remove(i);
        openList();
        app.click(R.id.addappointment);
        app.follow();
        pickShop("Calromex Garage Downtown");
        app.click(R.id.bookappointment);
        // The vehicle is checked right after the shop and before the date.
        assertEquals("Select vehicle", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingRefusesAClosedDay() {
        openList();
        app.click(R.id.addappointment);
        app.follow();
        pickShop("Calromex Garage Downtown");
        // pickDay(false) taps a day that the calendar marks red; the date field stays unset.
        pickDay(false);
        assertEquals("Please select an available date", ShadowToast.getTextOfLatestToast());
        assertTrue(app.shown().contains("Select date"));
    }

    @Test
    public void editKeepsTheShop() {
        openList();
        menu("Booked", "Edit");
        app.follow();
        app.click(R.id.chooseshop);
        // In edit mode the shop button only shows this refusal.
        assertEquals("The shop of a booked appointment cannot be changed", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    /**
     * Negative counts go back in time; LocalDate handles month and year ends.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DAY);
    }

    /**
     * Returns "" for an absent key, so a missing field and an empty one compare the same.
     */
    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private JsonArray appointments() {
        // Gson returns the stored array itself, not a copy, so changes made through it, as in the
        // rules test, are seen by later requests.
        return app.server.store().getAsJsonArray("Appointments");
    }

    private JsonObject appointment(String sk) {
        // A linear scan by AppointmentSK; an unknown key fails the test instead of returning null.
        for (JsonElement e : appointments()) if (s(e.getAsJsonObject(), "AppointmentSK").equals(sk)) return e.getAsJsonObject();
        throw new AssertionError("no appointment " + sk);
    }

    private static List<String> jobs(JsonObject appointment) {
        List<String> names = new ArrayList<>();
        // The JobName of each AppJobEntry, in stored order.
        for (JsonElement e : appointment.getAsJsonArray("AppJobEntry")) names.add(s(e.getAsJsonObject(), "JobName"));
        return names;
    }

    /** Opens the service picker from the booking form; its list, once the shop's services have come. */
    private ListView services() {
        app.click(R.id.selectservices);
        ListView jobs = app.follow().findViewById(R.id.joblist);
        // Laid out so the picker's rows exist as children for tick.
        lay(jobs.getRootView());
        return jobs;
    }

    private static List<String> offered(ListView jobs) {
        List<String> names = new ArrayList<>();
        // Items become text through String.valueOf, so they compare by their toString.
        for (int i = 0; i < jobs.getCount(); i++) names.add(String.valueOf(jobs.getItemAtPosition(i)));
        return names;
    }

    private static List<String> ticked(ListView jobs) {
        List<String> names = offered(jobs);
        // Backwards removal keeps index i equal to list position i for the entries not yet
        // checked.
        for (int i = names.size() - 1; i >= 0; i--) if (!jobs.isItemChecked(i)) names.remove(i);
        return names;
    }

    private static void tick(ListView jobs, String name) {
        int i = offered(jobs).indexOf(name);
        assertTrue(name + " not offered", i >= 0);
        // Uses child i as the view for position i, which holds while the list starts at position 0
        // and every item fits in the laid-out height.
        jobs.performItemClick(jobs.getChildAt(i), i, i);
    }

    private void openList() {
        app.signIn("alex", "alex1234");
        app.click(R.id.appointmentlayoutview);
        app.follow();
    }

    private static void lay(View root) {
        // 720 x 1280 px is the configured 360 x 640 dp screen at xhdpi's density of 2; the height
        // is AT_MOST so the root takes only what it needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
    }

    private RecyclerView list() {
        return app.top().findViewById(R.id.appointmentlist);
    }

    /** Brings the row at position i on screen. */
    private View rowAt(int i) {
        RecyclerView list = list();
        // Scrolls, then measures and lays out with an exact height so the RecyclerView binds a
        // holder for position i; without that pass the holder lookup returns null.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private List<List<String>> rows() {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) rows.add(AppDriver.texts(rowAt(i)));
        return rows;
    }

    /** The first row showing the text. */
    private View row(String text) {
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            View row = rowAt(i);
            // contains on the list of texts matches a whole text, not a substring.
            if (AppDriver.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row showing " + text);
    }

    private ListPopupWindow openMenu(String status) {
        row(status).findViewById(R.id.options).performClick();
        // The shadow keeps the most recent popup, which is the one the click just opened.
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    private List<String> menuItems(String status) {
        ListPopupWindow menu = openMenu(status);
        ListAdapter items = menu.getListView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) out.add(String.valueOf(items.getItem(i)));
        // Dismissed so the row's menu is closed again before the next step.
        menu.dismiss();
        return out;
    }

    private void menu(String status, String item) {
        ListPopupWindow menu = openMenu(status);
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i))) {
                menu.performItemClick(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError(item + " not in the menu of " + status);
    }

    private void press(int which) {
        // The latest dialog may be an AppCompat or a framework AlertDialog; the button is fetched
        // through whichever class it is.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        app.settle();
    }

    private String title() {
        return ((TextView) filter().findViewById(R.id.switchtitle)).getText().toString();
    }

    /** The filter's bottom sheet. */
    private View filter() {
        // The sheet is a child fragment of the list fragment in the top activity; its dialog
        // window's decor view holds the chips and buttons.
        AppoinmentFragment list = (AppoinmentFragment) AppDriver.fragment(app.top(), AppoinmentFragment.class);
        for (androidx.fragment.app.Fragment f : list.getChildFragmentManager().getFragments())
            if (f instanceof AppointmentFilter) return ((AppointmentFilter) f).getDialog().getWindow().getDecorView();
        throw new AssertionError("the filter is not open");
    }

    private void tapText(View root, String text) {
        assertTrue(text, tap(root, text));
        app.settle();
    }

    private static boolean tap(View v, String text) {
        // Depth-first: the first TextView whose whole text equals the target gets the click.
        // performClick's result, true only when a listener handled it, is passed up so tapText can
        // assert it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (tap(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private void choose(int spinner, String item) {
        Spinner s = app.view(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            // Matched with equals, so the spinner item must be exactly this text.
            if (item.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    private void pickShop(String name) {
        app.click(R.id.chooseshop);
        RecyclerView shops = app.view(R.id.recyclerviewshop);
        // Laid out so the shop rows exist as children; only rows that fit in the 1280-pixel height
        // can be found.
        lay(shops.getRootView());
        for (int i = 0; i < shops.getChildCount(); i++) {
            if (AppDriver.texts(shops.getChildAt(i)).contains(name)) {
                shops.getChildAt(i).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no shop " + name);
    }

    /** As below, at a shop whose weeks start on Monday. */
    private LocalDate pickDay(boolean available) {
        return pickDay(available, Calendar.MONDAY);
    }

    /** Opens the calendar and taps the first day after today that it marks available (green) or
     *  closed (red); the shop's weeks start on weekStart, the calendar's first column. */
    private LocalDate pickDay(boolean available, int weekStart) {
        app.click(R.id.selecteddate);
        CompactCalendarView calendar = app.view(R.id.compactcalendar_view);
        // Looks at up to three months, starting with the one shown; right_icon moves to the next
        // month when none matches.
        for (int month = 0; month < 3; month++) {
            lay(calendar.getRootView());
            // Each month the calendar is drawn into an off-screen bitmap of its own size before
            // its events are read and touched.
            calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
            Calendar first = Calendar.getInstance();
            first.setTime(calendar.getFirstDayOfCurrentMonth());
            for (Event e : calendar.getEventsForMonth(first.getTime())) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(e.getTimeInMillis());
                // Calendar months count from 0, hence + 1.
                LocalDate day = LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                // Only days after today count; GREEN marks available, any other colour closed.
                if (day.isAfter(LocalDate.now()) && (e.getColor() == Color.GREEN) == available) {
                    // The cell counts from the month's first grid cell: day - 1 plus the blank
                    // columns before the 1st. E.g. a month starting on Wednesday with Monday weeks
                    // has (4 - 2 + 7) % 7 = 2 blanks, so the 10th is cell 11, in column 4 of week
                    // row 1.
                    int cell = day.getDayOfMonth() - 1 + (first.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
                    // Seven equal rows: the +1 in y skips the top row, and x and y aim at a cell's
                    // centre, e.g. cell 11 gives y = h * 2 + h / 2.
                    int w = calendar.getWidth() / 7, h = calendar.getHeight() / 7;
                    float x = w * (cell % 7) + w / 2f, y = h * (cell / 7 + 1) + h / 2f;
                    long t = SystemClock.uptimeMillis();
                    // A down and then an up at the same point 50 ms later make a tap.
                    calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    app.settle();
                    return day;
                }
            }
            calendar.getRootView().findViewById(R.id.right_icon).performClick();
        }
        throw new AssertionError("no such day in the calendar");
    }
}
