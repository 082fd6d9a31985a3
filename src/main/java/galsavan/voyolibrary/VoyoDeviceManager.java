package galsavan.voyolibrary;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Bluetooth.OBDScanner;
import galsavan.voyolibrary.Bluetooth.OBDScannerCallback;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.ScanningState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Finds the vehicle devices around the phone through its OBDScanner and keeps every VoyoDevice of
 * this process. The notifiers named all... report the matching notifier of every device, with the
 * device as source.
 */
public class VoyoDeviceManager implements OBDScannerCallback {
    private static final String TAG = VoyoDeviceManager.class.getSimpleName();

    private final VoyoAPI api;
    private final Context context;
    private final VoyoDatabase database;
    private final OBDScanner scanner;
    /**
     * Stays 0 until setLoggedInUserId is called.
     */
    private int loggedInUserId = 0;

    public final VoyoNotifier<ConnectionState, VoyoDevice> allServerConnectionStates = new VoyoNotifier<>();
    public final VoyoNotifier<ConnectionState, BasicIdentifier> allBluetoothConnectionStates = new VoyoNotifier<>();
    public final VoyoNotifier<VehicleParameterGroup, VoyoDevice> allRawParamGroups = new VoyoNotifier<>();
    public final VoyoNotifier<String, VoyoDevice> allVINs = new VoyoNotifier<>();
    public final VoyoNotifier<DrivingState, BasicIdentifier> allDevicesDrivingStates = new VoyoNotifier<>();
    public final VoyoNotifier<ScanningState, VoyoDeviceManager> scanningState =
            new VoyoNotifier<>(ScanningState.UNINITIALIZED, this);
    /**
     * Iterating a synchronized list needs a lock on the list itself, as getConnectedVoyoDevices
     * takes.
     */
    final List<VoyoDevice> allVoyoDevices = Collections.synchronizedList(new ArrayList<VoyoDevice>());

    VoyoDeviceManager(VoyoAPI api, Context context, VoyoDatabase database) {
        this.api = api;
        this.context = context;
        this.database = database;
        // Registered before the scanner is set up, so VoyoDevice can reach this manager from the
        // scanner's first callback.
        VoyoDevice.setManager(this);
        scanner = new OBDScanner(context);
        // From here the scanner may call back into this object, so every field must already be
        // set.
        scanner.initialize(context, this);
    }

    void setLoggedInUserId(int userId) {
        loggedInUserId = userId;
    }

    int getConnectedUser() {
        return loggedInUserId;
    }

    VoyoAPI getAPI() {
        return api;
    }

    VoyoDatabase getVoyoDatabase() {
        return database;
    }

    public OBDScanner getScanner() {
        return scanner;
    }

    /** Moves the device on the location's trip to that location. */
    void handleLocation(LocationCoordinate location) {
        // A location whose trip has no device is dropped. Callbacks hear of it only when it is a
        // different object from the one held.
        VoyoDevice device = VoyoDevice.getDeviceOnTrip(location.getTripID());
        if (device != null)
            device.getLocationMonitor().setLastLocation(location, false);
    }

    public VoyoDevice getVoyoDeviceBySerial(int serial) {
        return VoyoDevice.getBySerial(serial);
    }

    public Collection<VoyoDevice> getConnectedVoyoDevices() {
        List<VoyoDevice> connected = new ArrayList<>();
        synchronized (allVoyoDevices) {
            for (VoyoDevice device : allVoyoDevices)
                if (device.getConnectionState() == ConnectionState.CONNECTED)
                    connected.add(device);
        }
        return connected;
    }

    /** Asks the server for the vehicle behind the device's VIN; the server is not part of this build. */
    void requestVehicleInfo(VoyoDevice device, VoyoCallback<VehicleInfo, VoyoError> callback) {
        // Answers at once with the device's current vehicle info and NO_SERVER_CONNECTION.
        if (callback != null)
            callback.onNotify(device.getVehicleInfo(), VoyoError.NO_SERVER_CONNECTION);
    }

    /** The trip before tripId on the device, or 0 when none is known (trips come from the server). */
    long getPreviousTripId(int deviceId, long tripId) {
        return 0;
    }

    public void startScanning() {
        scanner.startScanning();
    }

    public void stopScanning() {
        scanner.stopScanning();
    }

    void onStartFromService(VoyoErrorCallback callback) {
        scanner.onStart(callback);
    }

    void onStopFromService() {
        scanner.stopScanning();
    }

    /** Starts a scan when the phone is ready for one and reports the devices known so far. */
    public void scanForDevice(VoyoCallback<List<VoyoDevice>, VoyoError> callback) {
        // Only a ready phone starts a scan, but the callback is always called, with the status
        // either way.
        VoyoError status = VoyoAPI.checkScannerReady(context);
        if (status == VoyoError.SUCCESS)
            scanner.startScanning();
        // The copy is taken under the list's lock, so the caller's list does not change as devices
        // are added.
        callback.onNotify(new ArrayList<>(allVoyoDevices), status);
    }

    @Override
    public void onScanningStateChanged(ScanningState state) {
        scanningState.update(state);
    }

    /** A device that links up is handed to its VoyoDevice, which then follows the link itself. */
    @Override
    public void onConnectionStateChange(OBDDevice device, int newState) {
        // Any state but 0 finds or creates the VoyoDevice for the serial; state 0 reaches no
        // device here.
        if (newState != 0)
            VoyoDevice.getOrCreate(device.getSerial()).setOBDDevice(device);
        // The overall state is recomputed on every change, 0 included.
        api.updateConnectionState();
    }

    @Override
    public void onDataReceived(OBDDevice device, byte[] data) { }

    @Override
    public void onDebugOutput(OBDDevice device, int priority, String message) {
        MyLog.d(TAG, device + ": " + message);
    }

    @Override
    public byte[] requestEncryptionKey(int serial) {
        VoyoDevice device = VoyoDevice.getBySerial(serial);
        // Null for a serial with no VoyoDevice yet.
        return device != null ? device.getEncryptionKey() : null;
    }
}
