/*
 * Drives the customer address screen under Robolectric as a signed-in user who holds location
 * permission, tapping views through AppDriver. Each check compares the toast, the rendered list
 * and the Addresses array in the server store behind app.server, which stored() flattens to one
 * string per record of customer 101. The row and tap helpers scroll and settle before reading, so
 * view holders exist when clicked. Static flags on Constants and Add_Appointment_AdvisorFragment
 * outlive a single test, so teardown clears the booking flag before stopping the driver.
 */
package com.calromex.vvgarage.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.AddressMgmt;
import com.calromex.vvgarage.fragments.Add_Appointment_AdvisorFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The customer's addresses (AddressMgmt). No screen of the first commit opens it (see README), so
 *  the test opens it, signed in, as its caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Places.class)
public class AddressTest {
    private AppDriver app;
    private Activity addresses;

    @Before
    public void openAddresses() {
        app = new AppDriver();
        Activity main = app.signIn("alex", "alex1234");
        // Granted before the launch, so the screen already holds location permission when it
        // starts.
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        addresses = app.launch(new Intent(main, AddressMgmt.class));
    }

    @After
    public void stop() {
        // The booking flag is static; the second test sets it, and without this reset the next
        // test's screen would open as if for a booking.
        Constants.isFromAddAppointment = false;
        app.stop();
    }

    private View row(int i) {
        RecyclerView list = addresses.findViewById(R.id.addresslistview);
        // Scrolling and then settling makes the list lay out position i;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // next line would then throw.
        list.scrollToPosition(i);
        app.settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        app.settle();
    }

    /** The stored addresses of customer 101, as "type|house street, city|coordinates". */
    private List<String> stored() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : app.server.store().getAsJsonArray("Addresses")) {
            JsonObject a = e.getAsJsonObject();
            // getAsString matches the key whether the JSON holds it as a number or as a string.
            if ("101".equals(a.get("CustomerSK").getAsString())) {
                // Gives, for example, "Home|1200 The Alameda, San Jose|37.3318,-121.9046": state
                // and zip are left out, unlike the list subtitle.
                out.add(a.get("AddressType").getAsString() + "|" + a.get("HouseNo").getAsString() + " " + a.get("Street").getAsString() + ", "
                        + a.get("City").getAsString() + "|" + a.get("Coordinates").getAsString());
            }
        }
        return out;
    }

    @Test
    public void addEditAndDeleteReachTheServerAndTheList() {
        String shown = app.shown();
        // The customer starts with two addresses, so a new one lands at index 2 in both the store
        // and the list.
        assertTrue(shown, shown.contains("Home\n318 Winchester Blvd, San Jose, CA 95128 USA") && shown.contains("Office\n60 S Market St, San Jose, CA 95113 USA"));

        // add: the picker starts where the phone is (The Alameda); the form comes from that place
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3318);
        here.setLongitude(-121.9046);
        here.setTime(System.currentTimeMillis());
        // The simulated fix must exist before the add tap, because the picker starts from the
        // phone's location.
        shadowOf((LocationManager) AppDriver.context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        app.settle();
        app.click(R.id.addnewaddress);
        Steps.pick(app, "37.3318", 37.3318, -121.9046);
        assertEquals("ADD ADDRESS", ((TextView) app.view(R.id.tooltitle)).getText().toString());
        assertEquals("The Alameda", ((TextView) app.view(R.id.address)).getText().toString());
        app.type(R.id.landmark, "opposite the park");
        app.click(R.id.homelayout);
        app.click(R.id.save);
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
        // The stored form lacks state and zip, while the row subtitle checked next shows them.
        assertEquals("Home|1200 The Alameda, San Jose|37.3318,-121.9046", stored().get(2));
        assertEquals("1200 The Alameda, San Jose, CA 95126 USA", ((TextView) row(2).findViewById(R.id.item_subtitle)).getText().toString());

        // edit it: another place on the map, then another type with its own name
        tap(row(2), R.id.item_edit);
        assertEquals("EDIT ADDRESS", ((TextView) app.view(R.id.tooltitle)).getText().toString());
        // The landmark was typed in lower case and comes back title-cased.
        assertEquals("Opposite The Park", ((TextView) app.view(R.id.landmark)).getText().toString());
        app.click(R.id.changelcoation);
        Steps.pick(app, "37.3318", 37.3229, -121.9476);
        // Moving the pin to 37.3229,-121.9476 refills the house number from the new place, 318 on
        // Winchester Blvd.
        assertEquals("318", ((TextView) app.view(R.id.houseno)).getText().toString());
        app.click(R.id.otherlayout);
        app.type(R.id.customeaddress, "Gym");
        app.click(R.id.save);
        assertEquals("Gym|318 Winchester Blvd, San Jose|37.3229,-121.9476", stored().get(2));
        // The edit replaced the record rather than adding one, so the count stays 3.
        assertEquals(3, stored().size());
        assertEquals("Gym", ((TextView) row(2).findViewById(R.id.item_title)).getText().toString());

        // delete the office
        tap(row(1), R.id.item_delete);
        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
        assertFalse(stored().toString().contains("S Market St"));
        shown = app.shown();
        assertFalse(shown, shown.contains("S Market St"));
    }

    @Test
    public void typeIsRequiredEditKeepsThePlaceAndARowIsPickedOnlyForABooking() {
        // no type chosen, then "other" with no name: refused, nothing stored
        app.click(R.id.addnewaddress);
        Steps.pick(app, "0.0", 37.3352, -121.8881);
        app.click(R.id.save);
        // The missing type is checked before the missing custom name; neither refusal stores
        // anything, so the count stays 2.
        assertEquals("Please select address type", ShadowToast.getTextOfLatestToast());
        app.click(R.id.otherlayout);
        app.click(R.id.save);
        assertEquals("Please enter the custom address type", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
        app.click(R.id.cancel);

        // editing a row without moving it keeps its place and key
        tap(row(0), R.id.item_edit);
        app.click(R.id.officelayout);
        app.click(R.id.save);
        // Only the type changes: the house number, street and coordinates of row 0 stay as they
        // were.
        assertEquals("Office|318 Winchester Blvd, San Jose|37.3229,-121.9476", stored().get(0));
        // the next new address starts with no type again
        app.click(R.id.addnewaddress);
        Steps.pick(app, "0.0", 37.3352, -121.8881);
        app.click(R.id.save);
        // The office type chosen during the edit is not carried into the next new address.
        assertEquals("Please select address type", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
        app.click(R.id.cancel);

        // a tap on a row does nothing when the screen was not opened for a booking
        Add_Appointment_AdvisorFragment.mCustomerAddressSK = null; // as in a new process
        // Without the booking flag a click neither finishes the screen nor writes the static key.
        row(0).performClick();
        assertFalse(addresses.isFinishing());
        assertNull(Add_Appointment_AdvisorFragment.mCustomerAddressSK);

        // opened for a booking: the tapped address goes back to the booking screen
        Constants.isFromAddAppointment = true;
        row(0).performClick();
        assertTrue(addresses.isFinishing());
        assertTrue(Constants.isClickedMobileAddress);
        // The click copies the row's key and full address into static fields on the booking
        // fragment, then finishes.
        assertEquals("401", Add_Appointment_AdvisorFragment.mCustomerAddressSK);
        assertEquals("318 Winchester Blvd, San Jose, CA 95128 USA", Add_Appointment_AdvisorFragment.mCustomerAddressDetail);

        // location off: "add" sends the user to the location settings instead of the picker
        Activity again = app.launch(new Intent(addresses, AddressMgmt.class));
        // A fresh instance is launched so location can be turned off before its add tap; the
        // settings intent is then read from the driver's record of started activities.
        shadowOf((LocationManager) again.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        app.click(R.id.addnewaddress);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppDriver.nextStarted().getAction());
    }
}
