package galsavan.voyolibrary.Bluetooth;

/** What an OBDDevice reports; listeners override the methods they need. */
public abstract class OBDDeviceCallback {
    /** newState: 0 disconnected, 1 connecting, 2 linked (in range), 3 connected. */
    public void onConnectionStateChange(OBDDevice device, int newState) { }

    public void onDataReceived(OBDDevice device, byte[] data) { }

    /** Data was lost on the link, so a half-read packet must be dropped. */
    public void onDataDropped(OBDDevice device) { }

    /**
     * priority is an android.util.Log level, as in OBDScannerCallback.
     */
    public void onDebugOutput(OBDDevice device, int priority, String message) { }

    /** The 16-byte key for the device with this serial, or null when none is known. */
    public byte[] requestEncryptionKey(int serial) { return null; }
}
