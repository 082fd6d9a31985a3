/*
 * Tests two parsers that need no client ID: DeviceSupportInfo.parse, which turns a server answer
 * into an ordered feature list, and LocationCoordinate.parse, which reads a location from a list
 * of byte values.
 */
package galsavan.voyolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.core.util.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Rules of the library that run without a client ID: support info, locations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoyoLibraryRulesTest {
    /**
     * Flattens each feature pair to 'title=flag', so section headers, whose flag is null, read as
     * 'Title=null'.
     */
    private static List<String> features(String json) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Pair<DeviceSupportFeature, Boolean> feature : DeviceSupportInfo.parse(new JSONObject(json)).getFeatures())
            titles.add(feature.first.getTitle() + "=" + feature.second);
        return titles;
    }

    @Test
    public void supportInfoListsFeaturesFromTheAnswer() throws Exception {
        // Both a null answer and one with success 0 give no info at all.
        assertNull(DeviceSupportInfo.parse(null));
        assertNull(DeviceSupportInfo.parse(new JSONObject("{\"success\":0}")));
        List<String> bare = features("{\"success\":1}");
        assertTrue(bare.contains("Lookout Alerts=null"));          // section header
        assertTrue(bare.contains("Engine On Alert=true"));         // always supported
        assertFalse(bare.contains("Low Tire Pressure=false"));     // unsupported alert left out
        assertTrue(bare.contains("Door Lock/Unlock=false"));       // standard feature listed anyway
        assertFalse(bare.contains("Parameters=null"));             // empty section dropped
        // lock alone is not enough; Door Lock/Unlock turns true only when lock and unlock are both
        // set.
        assertTrue(features("{\"success\":1,\"lock\":1}").contains("Door Lock/Unlock=false"));
        List<String> full = features("{\"success\":1,\"lock\":1,\"unlock\":1,\"tires\":1}");
        assertTrue(full.contains("Door Lock/Unlock=true"));
        assertTrue(full.contains("Auto-Key=true"));
        assertTrue(full.contains("Low Tire Pressure=true"));
        assertTrue(full.indexOf("Tire Pressure=true") > full.indexOf("Parameters=null"));
    }

    /**
     * Appends value big-endian: with bytes 4, 0x01020304 gives 1, 2, 3, 4, and a negative value
     * gives its two's-complement bytes.
     */
    private static void put(List<Integer> list, int bytes, long value) {
        for (int i = bytes - 1; i >= 0; i--)
            list.add((int) ((value >> (8 * i)) & 0xFF));
    }

    @Test
    public void locationCoordinateReadsItsLayout() {
        // The layout is a 4-byte trip ID, an 8-byte GPS time in seconds, a 4-byte latitude and
        // longitude in ten-millionths of a degree, a 4-byte index, and then one heading byte.
        ArrayList<Integer> message = new ArrayList<>();
        put(message, 4, 0x01020304);
        put(message, 8, 1500000000L);
        put(message, 4, 374221234);
        put(message, 4, -1220841234);
        put(message, 4, 7);
        message.add(120);
        LocationCoordinate location = new LocationCoordinate();
        location.parse(message);
        assertEquals(0x01020304, location.getTripID());
        assertEquals(1500000000L, location.getGPSTime());
        assertEquals(1500000000000L, location.getLocationDate().getTime());
        assertEquals(37.4221234, location.getLatitude(), 1e-5);
        // The bytes of -1220841234 hold its two's complement, so this passes only if the parser
        // restores the sign: -1220841234 / 10^7 = -122.0841234.
        assertEquals(-122.0841234, location.getLongitude(), 1e-5);
        assertEquals(7, location.getIndex());
        // The heading byte 120 reads as 360, three times the stored value.
        assertEquals(360, location.getHeading());
    }
}
