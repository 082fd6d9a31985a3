package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.Enumerations.ScanningState;

/** What an OBDScanner reports to its owner. */
public interface OBDScannerCallback {
    void onScanningStateChanged(ScanningState state);

    /**
     * newState uses the OBDDevice codes: 0 disconnected, 1 connecting, 2 linked, 3 connected.
     */
    void onConnectionStateChange(OBDDevice device, int newState);

    void onDataReceived(OBDDevice device, byte[] data);

    /** priority is an android.util.Log level. */
    void onDebugOutput(OBDDevice device, int priority, String message);

    /**
     * Null when no key is known for the serial.
     */
    byte[] requestEncryptionKey(int serial);
}
