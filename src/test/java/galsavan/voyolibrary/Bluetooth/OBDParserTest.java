/*
 * Feeds bytes to OBDParser and records each packet its callback reports. The tests check where
 * packets start and end, that escaped brackets stay inside a packet, and that oversized or flushed
 * partial packets are never reported.
 */
package galsavan.voyolibrary.Bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

/** How the parser cuts the device's byte stream into packets. */
public class OBDParserTest {
    private final List<byte[]> packets = new ArrayList<>();
    private final OBDParser parser = new OBDParser(new OBDParserCallback() {
        @Override public void onPacketReceived(OBDParser p, byte[] packet) { packets.add(packet); }
        @Override public void onParamGroupReceived(OBDParser p, VehicleParameterGroup group) { }
        @Override public void onLocalParameterReceived(OBDParser p, VehicleParameter parameter) { }
    });

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Builds '[', then bodyLength 'a' bytes, then ']', so the packet is bodyLength + 2 bytes long.
     */
    private static byte[] packet(int bodyLength) {
        byte[] packet = new byte[bodyLength + 2];
        Arrays.fill(packet, (byte) 'a');
        packet[0] = '[';
        packet[bodyLength + 1] = ']';
        return packet;
    }

    @Test
    public void packetsAreCutAtBracketsKeepingEscapes() {
        // The escaped brackets neither end nor start a packet and keep their backslashes; the xx
        // and yy outside brackets are dropped.
        parser.parse_bytes(ascii("xx[ab\\]\\[c]yy[d]"));
        assertEquals(2, packets.size());
        assertArrayEquals(ascii("[ab\\]\\[c]"), packets.get(0));
        assertArrayEquals(ascii("[d]"), packets.get(1));
    }

    @Test
    public void oversizedAndFlushedPacketsAreDropped() {
        // A 255-byte body makes a 257-byte packet, which is dropped; a 254-byte body gives 256
        // bytes, which is kept.
        parser.parse_bytes(packet(255));
        parser.parse_bytes(packet(254));
        assertEquals(1, packets.size());
        assertEquals(256, packets.get(0).length);
        parser.parse_bytes(ascii("[ab"));
        // flush discards the unfinished '[ab', so 'c]' alone closes no packet and the count stays
        // 1.
        parser.flush();
        parser.parse_bytes(ascii("c]"));
        assertEquals(1, packets.size());
    }
}
