package galsavan.voyolibrary.Bluetooth;

import java.util.Arrays;
import java.util.Objects;

import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

public class OBDParser {
    private static final String TAG = OBDParser.class.getSimpleName();
    /**
     * Holds one framed packet, including the '[' and ']' delimiters; 256 bytes at most.
     */
    private final byte[] buffer = new byte[256];
    private final OBDParserCallback callback;
    /**
     * -1 means no packet is open and bytes are ignored until the next '['.
     */
    private int bufferIndex = -1;
    private final GroupParser groupParser = new GroupParser();
    private boolean escaped = false;

    public OBDParser(OBDParserCallback callback) {
        Objects.requireNonNull(callback, "Can't initialize OBDParser with null callback");
        this.callback = callback;
    }

    /**
     * Bytes outside '[' ... ']' are dropped. A backslash makes the next byte literal and keeps
     * both in the buffer.
     */
    void feedByte(byte b) {
        byte[] pendingData = null;
        synchronized (this) {
            // If previous byte was the escape character, just append current character
            if (this.escaped) {
                this.escaped = false;
            } else {
                if (b == '\\') { // Next character will be escaped
                    this.escaped = true;
                } else if (b == '[') { // Beginning of packet. Clear out any old data
                    this.clearBuffer();
                } else if (b == ']') { // End of packet. Fire off callback and reset
                    // An unterminated or overflowed packet is discarded instead of delivered.
                    if (bufferIndex > 0 && bufferIndex < buffer.length) {
                        buffer[bufferIndex++] = b;
                        pendingData = Arrays.copyOfRange(buffer, 0, bufferIndex);
                    }
                    this.resetBuffer();
                }
            }
            // The ']' case has already reset the index, so the closing byte is not stored twice.
            if (bufferIndex >= buffer.length) {
                // Packet does not fit in the buffer; discard it
                this.resetBuffer();
            } else if (bufferIndex >= 0) this.buffer[bufferIndex++] = b;
        }
        // Callbacks run outside the lock so a slow listener does not block other feeders.
        if (pendingData != null) {
            this.callback.onPacketReceived(OBDParser.this, pendingData);
            this.handleFrame(pendingData);
        }
    }

    // flush will reset the buffer and discard any data
    public synchronized void flush() {
        this.resetBuffer();
    }

    private void clearBuffer() {
        // Zeroing is not required for parsing since only bytes up to bufferIndex are copied out.
        Arrays.fill(buffer, (byte) 0);
        this.bufferIndex = 0;
    }

    // parse_bytes feeds the incoming bytes from the remote device into the parser,
    // which fires the appropriate callbacks
    public void parse_bytes(byte[] data) {
        for (byte b : data) {
            feedByte(b);
        }
    }

    private void handleFrame(byte[] data) {
        // Frames shorter than five bytes are ignored after the raw packet callback has already
        // fired.
        if (data.length < 5 || data[0] != '[') return;
        byte[] tmp = new byte[data.length];
        int index = 0;
        // Copy the packet body into tmp, dropping escape characters and keeping the bytes they escape
        boolean escaped = false;
        for (int i = 1; i < data.length - 1; i++) {  //Don't take start or end of packet characters
            byte b = data[i];
            if (!escaped && b == '\\') {
                escaped = true;
            } else {
                tmp[index++] = b;
                escaped = false;
            }
        }
        byte[] unescapedData = Arrays.copyOfRange(tmp, 0, index);
        // Group parsing is tried first; a frame produces either a group or a single parameter,
        // never both.
        VehicleParameterGroup vpg = this.groupParser.parse(unescapedData);
        if (vpg != null) {
            this.callback.onParamGroupReceived(this, vpg);
            return;
        }
        VehicleParameter vp = ParameterParser.parse(unescapedData);
        if (vp != null) {
            this.callback.onLocalParameterReceived(this, vp);
        }
    }

    private void resetBuffer() {
        this.bufferIndex = -1;
    }

}
