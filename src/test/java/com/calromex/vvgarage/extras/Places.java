/*
 * Replaces Android's Geocoder for these tests with a fixed table of three places. A reverse lookup
 * returns every place whose latitude and longitude are both within 0.01 degrees of the query, and
 * it counts each call in a static counter. The counter is static because the screens create their
 * own Geocoder instances. Tests use line to build the exact address text they expect on screen.
 */
package com.calromex.vvgarage.extras;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The host's geocoding service for the tests (Robolectric's own answers per Geocoder instance, which
 *  the screens create themselves): the nearest of a few known places within about 1 km. */
@Implements(Geocoder.class)
public class Places {
    /**
     * Row i of AT holds the coordinates of row i of PLACE; both arrays must keep the same order
     * and length.
     */
    static final double[][] AT = {{37.3318, -121.9046}, {37.3229, -121.9476}, {37.3352, -121.8881}};
    static final String[][] PLACE = {
            {"1200", "The Alameda", "San Jose", "CA", "95126"},
            {"318", "Winchester Blvd", "San Jose", "CA", "95128"},
            {"60", "S Market St", "San Jose", "CA", "95113"}};

    @Implementation
    protected static boolean isPresent() {
        // Reports a geocoder as available, so code that checks for one goes on to call
        // getFromLocation.
        return true;
    }

    /**
     * Counts calls across all Geocoder instances; tests reset it to zero before the step they
     * measure.
     */
    static int lookups;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        lookups++;
        List<Address> out = new ArrayList<>();
        for (int i = 0; i < AT.length; i++) {
            // Each axis is checked on its own, so the window is a square about 0.02 degrees wide:
            // for the query 37.3352, -121.8881, row 0 is 0.0165 off in longitude and is left out,
            // and only row 2 is returned.
            if (Math.abs(AT[i][0] - latitude) < 0.01 && Math.abs(AT[i][1] - longitude) < 0.01) out.add(address(i));
        }
        return out;
    }

    static String line(int i) {
        // Builds the single address line, for example row 0 gives "1200 The Alameda, San Jose, CA
        // 95126".
        return PLACE[i][0] + " " + PLACE[i][1] + ", " + PLACE[i][2] + ", " + PLACE[i][3] + " " + PLACE[i][4];
    }

    private static Address address(int i) {
        Address a = new Address(Locale.US);
        a.setLatitude(AT[i][0]);
        a.setLongitude(AT[i][1]);
        a.setAddressLine(0, line(i));
        a.setFeatureName(PLACE[i][0]);
        a.setThoroughfare(PLACE[i][1]);
        a.setLocality(PLACE[i][2]);
        a.setAdminArea(PLACE[i][3]);
        a.setPostalCode(PLACE[i][4]);
        a.setCountryName("USA");
        return a;
    }
}
