package galsavan.voyolibrary.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import galsavan.voyolibrary.VoyoCallback;

/**
 * The phone's side of the Bluetooth LE link to one vehicle device. The device's GATT service and
 * packet commands are not part of this build, so no link is ever made: connect() answers false,
 * the state stays disconnected (0), nothing is sent and every send answers false.
 */
public class OBDDevice {
    /**
     * Both the scan filter and the scan-result check use this name, so they always agree.
     */
    private static final String DEVICE_NAME = "VOYO";

    private final BluetoothDevice bluetoothDevice;
    /**
     * Copy-on-write, so the list can be walked while callbacks are added; addDeviceCallback keeps
     * nulls and duplicates out.
     */
    private final List<OBDDeviceCallback> callbacks = new CopyOnWriteArrayList<>();
    private byte[] encryptionKey;
    /**
     * Stays 0 until connect() is first called, so millisSinceConnect before that gives the time
     * since boot.
     */
    private long connectTime = 0;

    public OBDDevice(BluetoothDevice bluetoothDevice, OBDDeviceCallback callback) {
        this.bluetoothDevice = bluetoothDevice;
        addDeviceCallback(callback);
    }

    /** Devices advertise under the name "VOYO". */
    public static boolean isValidOBDDevice(ScanResult result) {
        // A device that advertises no name gives null from getName and fails the check.
        return result.getDevice() != null && DEVICE_NAME.equals(result.getDevice().getName());
    }

    public static List<ScanFilter> getFilters() {
        return Collections.singletonList(new ScanFilter.Builder().setDeviceName(DEVICE_NAME).build());
    }

    public boolean connect() {
        // The attempt time is recorded even though connect answers false, so millisSinceConnect
        // counts from the last try.
        connectTime = SystemClock.elapsedRealtime();
        return false;
    }

    public void disconnect(boolean force) { }

    public void emergency_disconnect() { }

    public long millisSinceConnect() {
        return SystemClock.elapsedRealtime() - connectTime;
    }

    /** 0 disconnected, 1 connecting, 2 linked (in range), 3 connected. */
    public int getConnectionState() {
        // BluetoothProfile.STATE_DISCONNECTED is 0.
        return BluetoothProfile.STATE_DISCONNECTED;
    }

    /** The serial is read from the device once linked; 0 before that. */
    public int getSerial() {
        return 0;
    }

    public boolean hasEncryptionKey() {
        // Any non-null array counts as a key; only null means none.
        return encryptionKey != null;
    }

    /** A 16-byte AES key, or null to drop it. */
    public void setEncryptionKey(byte[] key) {
        encryptionKey = key;
    }

    public void addDeviceCallback(OBDDeviceCallback callback) {
        // Ignores null and any callback already present, so the list holds each callback at most
        // once.
        if (callback != null && !callbacks.contains(callback))
            callbacks.add(callback);
    }

    /** Read from the vehicle once linked; null before that. */
    public String getVIN() {
        return null;
    }

    public void sendConnectedUser(int userId) { }

    public void sendServerConnected(boolean connected) { }

    public void sendPackaged(byte[] packet) { }

    public boolean requestParamGroup(int groupId) { return false; }

    public void sendLocalRequest(int localId, int maxRate, int period) { }

    public boolean readRssi(VoyoCallback<OBDDevice, Integer> callback) { return false; }

    public boolean sendAutoKey(boolean enabled) { return false; }

    public boolean sendTrunkOpen() { return false; }

    public boolean sendLockUnlock(boolean lock) { return false; }

    /** Two OBDDevices are equal when they wrap the same Bluetooth address. */
    @Override
    public boolean equals(Object other) {
        // Compares addresses only, so two wrappers of one device with different callbacks are
        // equal.
        return other instanceof OBDDevice
                && bluetoothDevice.getAddress().equals(((OBDDevice) other).bluetoothDevice.getAddress());
    }

    @Override
    public int hashCode() {
        // Hashes the same address that equals compares, so the two stay consistent in hash sets
        // and maps.
        return bluetoothDevice.getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "OBDDevice " + bluetoothDevice.getAddress();
    }
}
