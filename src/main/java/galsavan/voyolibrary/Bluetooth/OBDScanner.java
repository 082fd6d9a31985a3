/*
 * Discovers OBD devices over Bluetooth LE, connects to them and keeps only the ones the current
 * policy allows. initialize registers a broadcast receiver for adapter-state and location-mode
 * changes. Once permissions are present, finishInitializing obtains the adapter and LE scanner and
 * starts scanning if onStart has already been called. Valid scan results go through
 * connectToDevice, which skips duplicates, drops stale entries and refuses blacklisted devices,
 * while deviceCallback enforces the promiscuous and locked-serial rules on connection events and
 * forwards everything else to the client callback. scanningState gates scanning: startScanning
 * refuses while it is UNINITIALIZED or ERROR, so the expected order is initialize, then
 * permissionsUpdated if permissions were missing, then onStart.
 */
package galsavan.voyolibrary.Bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import galsavan.voyolibrary.Enumerations.ScanningState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VoyoErrorCallback;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static galsavan.voyolibrary.Enumerations.ScanningState.DISABLED;
import static galsavan.voyolibrary.Enumerations.ScanningState.ERROR;
import static galsavan.voyolibrary.Enumerations.ScanningState.UNINITIALIZED;

public class OBDScanner {
    private static final String logTag = "OBDScanner";

    private BluetoothLeScanner leScanner;
    private BluetoothAdapter bluetoothAdapter;
    private OBDScannerCallback callback;
    private Context context;
    /**
     * Holds devices whose connect() returned true; entries leave on a STATE_DISCONNECTED callback
     * or as stale entries in connectToDevice. Its monitor also serializes scanner setup and scan
     * start in finishInitializing and startScanning.
     */
    private final ArrayList<OBDDevice> connectedDevices = new ArrayList<>();
    /**
     * Devices are matched by OBDDevice equality through contains and indexOf, so a freshly built
     * OBDDevice for the same peripheral finds an existing entry.
     */
    private final ArrayList<OBDDevice> blacklist = new ArrayList<>();
    /**
     * Set true by every startScanning call and false by stopScanning; the restart timer and the
     * broadcast receiver only restart scanning while both this and startRequested are true.
     */
    private boolean shouldScan = true;
    /**
     * While true, devices without an encryption key are accepted; while false, such devices are
     * blacklisted as soon as they connect.
     */
    private boolean promiscuous = true;
    /**
     * A value of 0 or less means no lock; a positive value means only the device reporting that
     * serial may stay connected.
     */
    private int lockedSerial = 0;
    /**
     * Set only by onStart and never cleared here, so the receiver and the restart timer keep
     * acting after stopScanning once shouldScan is set true again.
     */
    private boolean startRequested = false;
    private ScanningState scanningState = ScanningState.UNINITIALIZED;
    /**
     * These two flags make the enable-request log lines in startScanning appear at most once per
     * scanner; nothing resets them.
     */
    private boolean bluetoothRequested = false;
    private boolean locationRequested = false;
    private VoyoErrorCallback errorCallback;

    /**
     * Starting from construction time means the three-day TIMEOUT in scanCallback can fire even if
     * no device ever connects.
     */
    private long lastSeenTime = currentTimeSeconds();//time of the last successful connection attempt, in seconds
    private long currentTimeSeconds() { return System.currentTimeMillis() / 1000; }
    
    /**
     * Bound to the main looper, so restartScanRunnable always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each startScanning call reposts this runnable, and this runnable calls startScanning, so a
     * successful scan keeps restarting itself on a fixed period until stopScanning removes it.
     */
    private Runnable restartScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (shouldScan && startRequested) {
                MyLog.d(logTag, "Restart Scanning timer fired!!!");
                stopScanningInternal();
                startScanning();
            }
            else{
                MyLog.s(logTag, "Tried to restart scanning where mShouldScan is " + shouldScan + " and mToldToStart is " + startRequested);
            }
        }
    };

    /**
     * Below API 23 there is no battery optimization, so the answer is true. Otherwise the answer
     * is true only when PowerManager reports this package as exempt, and false when the service is
     * unavailable.
     */
    public static boolean hasBatteryPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = context.getPackageName();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Runtime permission checks exist only from API 23, so older platforms count the permission as
     * granted at install.
     */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return (context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PERMISSION_GRANTED);
        }
    }

    /**
     * Scanning for LE devices depends on fine location; this check follows the same API 23 rule as
     * the Bluetooth check.
     */
    public static boolean hasLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED);
        }
    }

    /**
     * Only rejects a null context; the context field is assigned by initialize, which every other
     * method that reads it depends on.
     */
    public OBDScanner(Context context) {
        Objects.requireNonNull(context, "Can't initialize OBDScanner with null Context");
    }

    /**
     * Adds the device at most once, but disconnects it whenever it is not already disconnected,
     * even if it was listed before. The disconnect runs outside the blacklist lock.
     */
    public void blacklistDevice(OBDDevice device) {
        synchronized (blacklist) {
            if (!blacklist.contains(device)) {
                blacklist.add(device);
                MyLog.d(logTag, "Added " + device + " to blacklist");
                MyLog.s(logTag, "Added " + device + " to blacklist");
            }
        }

        if (device.getConnectionState() != BluetoothProfile.STATE_DISCONNECTED) {
            MyLog.s(logTag, "Going to disconnect blacklisted device immediately");
            device.disconnect(true);
        }
    }

    /**
     * Removing entries does not reconnect anything; previously refused devices become connectable
     * again at their next scan result.
     */
    public void clearBlacklist() {
        synchronized (blacklist) {
            blacklist.clear();
        }
        MyLog.d(logTag, "Cleared blacklist");
        MyLog.s(logTag, "Cleared blacklist");
    }

    /**
     * A new OBDDevice is built first to serve as the lookup key. If an equal entry connected less
     * than 2000 ms ago, the call is ignored. Otherwise the old entry is treated as stale, removed
     * and disconnected, and a new attempt follows. For example, an entry at 1500 ms is skipped,
     * while one at 5000 ms is replaced.
     */
    private void connectToDevice(BluetoothDevice bluetoothDevice) {
        MyLog.v(logTag, "connecting to bluetoothDevice, addr=" + bluetoothDevice.getAddress() + ", iHC=" + Integer.toHexString(System.identityHashCode(bluetoothDevice)));
        MyLog.s(logTag, "connecting to bluetoothDevice, addr=" + bluetoothDevice.getAddress() + ", iHC=" + Integer.toHexString(System.identityHashCode(bluetoothDevice)));

        OBDDevice zombieDevice = null;
        OBDDevice device;

        // First see if we're already working on this device
        synchronized (connectedDevices) {
            device = new OBDDevice(bluetoothDevice, deviceCallback);
            int ix = connectedDevices.indexOf(device);
            if (ix >= 0) {
                if (connectedDevices.get(ix).millisSinceConnect() < 2000) {
                    // We're already connecting to this bluetoothDevice
                    logVerbose(device, "Nevermind, already working on " + bluetoothDevice.getAddress());
                    return;
                } else {
                    logWarning(device, "Removing zombie");
                    zombieDevice = connectedDevices.remove(ix);

                    MyLog.s(logTag, "Removing zombie " +  device.toString());
                }
            }
        }
        // clean out any possible zombie connection outside of the synchronized block
        if (zombieDevice != null) zombieDevice.disconnect(true);

        // before attempting to connect, ensure this device isn't blacklisted...
        int ix = blacklist.indexOf(device);
        // The blacklist is checked after stale-entry removal, so a blacklisted device's old entry
        // is still cleaned out even though no new connection is made.
        if (ix >= 0) {
            logDebug(blacklist.get(ix), "Blacklisted, not connecting");
            MyLog.s(logTag, "Blacklisted, not connecting " + blacklist.get(ix).toString());
            return;
        }

        // Only a successful connect() is tracked and refreshes lastSeenTime; a failed attempt is
        // logged and the device may be retried on its next scan result.
        if (device.connect()) {
            synchronized (connectedDevices) {
                connectedDevices.add(device);
            }

            lastSeenTime = currentTimeSeconds();
        } else {
            logWarning(null, "Failed to connect to " + bluetoothDevice.getName());
            MyLog.s(logTag, "Failed to connect to " + bluetoothDevice.getName());
        }
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Every result is forwarded as verbose debug output before validation, so the client
            // sees rejected advertisements too.
            logVerbose(null, result.toString());
            if (OBDDevice.isValidOBDDevice(result)) {
                connectToDevice(result.getDevice());
            } else {
                MyLog.s(logTag, "onScanResult isValidOBDDevice check failed");
            }

            // 3600 * 24 * 3 = 259,200 seconds. Once that long has passed since lastSeenTime, every
            // later scan result reports TIMEOUT to errorCallback again, because nothing here resets
            // lastSeenTime except a connect() that returns true.
            long timeout = 3600 * 24 * 3; //setting this to 3 Days

            if ((currentTimeSeconds() - lastSeenTime) > timeout) {
                if (errorCallback != null) {
                    errorCallback.onNotify(VoyoError.TIMEOUT);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(0, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // startScanning can run while a scan is active, for example from several broadcasts in
            // a row, so an already-started failure is not treated as an error.
            if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
                return;
            }
            logError(null, "Scan Failed: " + errorCode);
            super.onScanFailed(errorCode);
        }
    };

    /**
     * The first successful run creates the adapter, logs the devices already connected over GATT
     * and GATT_SERVER, and reconnects GATT_SERVER devices with the hard-coded name. Every run then
     * refreshes leScanner. Scanning starts only when a scanner exists and onStart was already
     * called; otherwise the state becomes DISABLED, which still lets startScanning run later
     * because it rejects only UNINITIALIZED and ERROR.
     */
    private void finishInitializing(Context context) {
        MyLog.v(logTag, "finish_initializing()");
        MyLog.s(logTag, "finish_initializing()");

        if (bluetoothAdapter == null) {
            // permissions have finally been granted to the app so finish up initialization...
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // The assignment inside the condition both fetches and stores the adapter; a missing
            // manager or adapter leaves ERROR, which blocks every later startScanning.
            if (bluetoothManager == null || (bluetoothAdapter = bluetoothManager.getAdapter()) == null) {
                // Device does not support Bluetooth
                MyLog.e(logTag, "BLE adapter not available on this device");
                MyLog.s(logTag, "BLE adapter not available on this device");
                setScanningState(ScanningState.ERROR);
                return;
            } else {
                // GATT client connections are only logged; only the GATT_SERVER list below can
                // lead to a connect.
                List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);

                for (BluetoothDevice device : devices) {
                    logInfo(null, "Connected GATT: " + device.getName() + "(" + device.getAddress() + ")");
                    MyLog.s(logTag, "Connected GATT: " + device.getName() + "(" + device.getAddress() + ")");
                }

                devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);

                for (BluetoothDevice device : devices) {
                    logInfo(null, "Connected GATT_SERVER: " + device.getName() + "(" + device.getAddress() + ")");
                    MyLog.s(logTag, "Connected GATT_SERVER: " + device.getName() + "(" + device.getAddress() + ")");

                    // getName() can return null for a device whose name is unknown, so the
                    // comparison starts from the constant. Only a name exactly equal to "VOYO" is reconnected.
                    if("VOYO".equals(device.getName())){
                        MyLog.s(logTag, "try connecting Voyo device in finish_initializing()");
                        connectToDevice(device);
                    }
                    else {
                        logInfo(null, "Not a VOYO device");
                        MyLog.s(logTag, "Not a VOYO device");
                    }
                }
            }
        }

        synchronized (connectedDevices) {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (leScanner != null && startRequested) {
                // Stopping first clears any earlier scan, and moving to NOT_SCANNING takes the
                // state out of UNINITIALIZED, without which startScanning would return false.
                stopScanningInternal();
                setScanningState(ScanningState.NOT_SCANNING);
                startScanning();
            } else {
                logDebug(null, "finish_initializing(): getBluetoothLeScanner() returned null");
                setScanningState(ScanningState.DISABLED);
            }
        }
    }

    /**
     * Works on a snapshot so disconnect callbacks can modify connectedDevices during the loop. The
     * lock test comes first. For example, with lockedSerial 1234, a device with serial 5678 is
     * disconnected, while serial 1234 without a key is disconnected only when promiscuous is
     * false.
     */
    private void disconnectUnwanted2() {
        // Need to close any devices that don't match our current lockedSerial, or that have no
        // encryption key when not promiscuous
        logDebug(null, "disconnectUnwanted()");
        MyLog.s(logTag, "disconnectUnwanted()");

        ArrayList<OBDDevice> ds;
        synchronized (connectedDevices) {
            //Create new list of connected devices
            ds = new ArrayList<>(connectedDevices);
        }

        for (OBDDevice d : ds) {
            if (lockedSerial > 0 && lockedSerial != d.getSerial()) {
                d.disconnect(true);
            } else if (!promiscuous && !d.hasEncryptionKey()) {
                d.disconnect(true);
            }
        }
    }

    private OBDDeviceCallback deviceCallback = new OBDDeviceCallback() {
        @Override
        public void onConnectionStateChange(OBDDevice device, int newState) {
            MyLog.d(logTag, device + " onConnectionStateChange: " + newState);
            MyLog.s(logTag, device + " onConnectionStateChange: " + newState);
            // Stays true for every state except STATE_DISCONNECTED, where it reports whether the
            // device was still listed, so disconnects of entries already removed as stale are not
            // forwarded.
            boolean fromMyList = true;
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (connectedDevices) {
                    fromMyList = connectedDevices.remove(device);
                }
            }

            // With promiscuous off, every newly connected device without an encryption key is
            // blacklisted and disconnected right away, before the locked-serial check below runs.
            if ((newState == BluetoothProfile.STATE_CONNECTED) && !promiscuous && !device.hasEncryptionKey()) {
                // Not promiscuous, keyless device just connected...so kick it off
                blacklistDevice(device);
                return;
            }

            // If the device is connected or disconnecting, and a different device is currently
            // 'locked', then we want to force it to disconnect!
            if ((newState == BluetoothProfile.STATE_CONNECTED || newState == BluetoothProfile.STATE_DISCONNECTING)) {
                if (lockedSerial > 0 && (lockedSerial != device.getSerial())) {
                    // This device is not locked!...so never let it connect. Force it off the list...
                    blacklistDevice(device);
                    return;
                }
            }

            if (callback != null && fromMyList) {
                callback.onConnectionStateChange(device, newState);
            }
        }

        @Override
        public void onDataReceived(OBDDevice device, byte[] data) {
            if (callback != null) {
                callback.onDataReceived(device, data);
            } else {
                // this will probably happen immediately after the onDestroy()...
                MyLog.d(logTag, "Data received from " + device + " after destroy()");
                MyLog.s(logTag, "Data received from " + device + " after destroy()");
            }
        }

        @Override
        public void onDebugOutput(OBDDevice device, int priority, String message) {
            if (callback != null) {
                callback.onDebugOutput(device, priority, message);
            }
        }

        @Override
        public byte[] requestEncryptionKey(int serial) {
            if (callback != null) {
                return callback.requestEncryptionKey(serial);
            } else return null;
        }
    };

    /**
     * One receiver instance handles both the adapter-state and the location-mode filters
     * registered in initialize. After the per-action handling, it re-evaluates both services on
     * every broadcast, starting a scan when both are on and marking DISABLED when either is off.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    MyLog.d(logTag, "Received BluetoothAdapter.ACTION_STATE_CHANGED");
                    MyLog.s(logTag, "Received BluetoothAdapter.ACTION_STATE_CHANGED");
                    // A missing extra yields Integer.MIN_VALUE, which matches no case, so only the
                    // common check after the switch runs.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)) {
                        case BluetoothAdapter.STATE_OFF:
                            logDebug(null,"Bluetooth off");
                            MyLog.s(logTag, "Bluetooth off");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            logDebug(null,"Bluetooth Turning off...");
                            MyLog.s(logTag, "Bluetooth Turning off...");
                            //If we are in error state, we can leave it as is.
                            if (scanningState  != DISABLED && scanningState != ERROR && scanningState != UNINITIALIZED) {
                                //We were in a good state, then bluetooth is going off, so let's
                                //flag the state as disabled
                                setScanningState(DISABLED);
                                //Now disconnect any devices that are still around
                                disconnectAll2();
                                //Also, turn off our scanning
                                stopScanningInternal();
                                //Now set the state flag
                                setScanningState(DISABLED);
                            } else {
                                logInfo(null,"Bluetooth turning off, but status = " + scanningState);
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            logDebug(null, "Bluetooth Turning on...");
                            MyLog.s(logTag, "Bluetooth Turning on...");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            logDebug(null, "Bluetooth on");
                            MyLog.s(logTag, "Bluetooth on");
                            // Bluetooth has been turned back on! If scanning was disabled and
                            // onStart() has been called, restart scanning.
                            if (scanningState  == DISABLED && startRequested) {
                                //Again setting mScanningStatus to something other than error, so that
                                //startScanning() will actually scan!
                                setScanningState(ScanningState.NOT_SCANNING);
                                startScanning();
                            } else {
                                logInfo(null, "Bluetooth on, but status = " + scanningState);
                                MyLog.s(logTag, "Bluetooth on, but status = " + scanningState);
                            }
                            break;
                    }
                    break;
                // The string equals LocationManager.MODE_CHANGED_ACTION, the filter registered in
                // initialize; nothing is done here beyond the common check below.
                case "android.location.MODE_CHANGED":
                    MyLog.d(logTag, "Received LocationManager.MODE_CHANGED_ACTION");
                    MyLog.s(logTag, "Received LocationManager.MODE_CHANGED_ACTION");
                    break;
            }

            // If location services and bluetooth are both enabled...then startScanning()...
            if (isLocationEnabled() && isBluetoothEnabled()) {
                if (shouldScan && startRequested) {
                    startScanning();
                }
            } else {
                // Set the state flag to disabled unless its already set to error, since
                // errors should be left to persist...
                if (scanningState != DISABLED && scanningState != ERROR && scanningState != UNINITIALIZED) {
                    setScanningState(DISABLED);
                }
            }
        }
    };

    // ----------  Private helper functions
    private void disconnectAll2() {
        logDebug(null, "disconnectAll()");
        MyLog.s(logTag, "disconnectAll()");

        ArrayList<OBDDevice> ds;
        synchronized (connectedDevices) {
            // Have to create a separate list to avoid concurrent modification from callback...
            ds = new ArrayList<>(connectedDevices);
        }

        for (OBDDevice d : ds) {
            d.disconnect(true);
            d.emergency_disconnect();
        }
    }

    /**
     * A null adapter, as before finishInitializing has run, counts as disabled.
     */
    private boolean isBluetoothEnabled() {
        MyLog.s(logTag, "Bluetooth mode is " + ((bluetoothAdapter != null && bluetoothAdapter.isEnabled()) ? "enabled" : "not enabled"));
        return (bluetoothAdapter != null) && bluetoothAdapter.isEnabled();
    }

    private boolean isLocationEnabled() {
        // Reads the secure LOCATION_MODE setting, defaulting to off when it is absent; this needs
        // the context set by initialize.
        int lmode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);

        MyLog.d(logTag, "Location Mode: " + lmode);
        MyLog.s(logTag, "Location Mode is " + ((lmode == Settings.Secure.LOCATION_MODE_OFF) ? "not enabled" : "enabled"));

        return lmode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Each log helper prefixes the device when there is one, writes to MyLog, and mirrors the
     * message to the client's onDebugOutput with the matching android.util.Log priority.
     */
    private void logDebug(OBDDevice device, String message) {
        MyLog.d(logTag, (((device != null) ? (device + ": ") : "") + message));
        if (callback != null) {
            callback.onDebugOutput(device, Log.DEBUG, message);
        }
    }

    private void logError(OBDDevice device, String message) {
        MyLog.e(logTag, (((device != null) ? (device + ": ") : "") + message));
        if (callback != null) {
            callback.onDebugOutput(device, Log.ERROR, message);
        }
    }

    private void logInfo(OBDDevice device, String message) {
        MyLog.i(logTag, (((device != null) ? (device + ": ") : "") + message));
        if (callback != null) {
            callback.onDebugOutput(device, Log.INFO, message);
        }
    }

    private void logVerbose(OBDDevice device, String message) {
        MyLog.v(logTag, (((device != null) ? (device + ": ") : "") + message));
        if (callback != null) {
            callback.onDebugOutput(device, Log.VERBOSE, message);
        }
    }

    private void logWarning(OBDDevice device, String message) {
        MyLog.w(logTag, (((device != null) ? (device + ": ") : "") + message));
        if (callback != null) {
            callback.onDebugOutput(device, Log.WARN, message);
        }
    }

    /**
     * Returns a copy made under the lock, so callers can iterate while connections change.
     */
    public List<OBDDevice> getDevices() {
        synchronized (connectedDevices) {
            return new ArrayList<>(connectedDevices);
        }
    }

    /**
     * Can lag the client's view, because initialize reports UNINITIALIZED to the callback without
     * changing this field.
     */
    public ScanningState getStatus() {
        return scanningState;
    }

    /**
     * Can be called again with a new context or callback. It re-registers the receiver, replays
     * current device states to the new callback, and finishes setup immediately if permissions are
     * present. Otherwise it waits for permissionsUpdated.
     */
    public void initialize(Context context, OBDScannerCallback callback) {
        Objects.requireNonNull(callback, "OBDScanner cannot be initialized with null callback");
        callback.onScanningStateChanged(UNINITIALIZED);

        // Unregister the receiver if the context has changed
        if (this.context != null) {
            // The same receiver instance was registered with two filters, and a single unregister
            // removes both registrations.
            this.context.unregisterReceiver(stateReceiver);
        }

        this.context = context;

        // ERROR does not stop the rest of initialize, but it blocks startScanning and also
        // permissionsUpdated, which acts only from UNINITIALIZED.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // No BLE on this device
            setScanningState(ScanningState.ERROR);
            MyLog.w(logTag, "BLE not supported on this hardware! No device connections possible.");
        }

        // Register a receiver so that we know when someone turns the bluetooth interface on and off...
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        if (context.getSystemService(Context.LOCATION_SERVICE) == null) {
            setScanningState(ScanningState.ERROR);
            MyLog.w(logTag, "Could not open LocationManager! Probably no device connections possible.");
        }

        // Detect when the system location services are turned on/off.
        context.registerReceiver(stateReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));

        ArrayList<OBDDevice> ds;
        synchronized (connectedDevices) {
            // The callback is assigned here, so the ERROR states set above are reported only to a
            // callback from an earlier initialize call.
            this.callback = callback;
            // Have to create a separate list to avoid concurrent modification from callback...
            // ...For when initialize is called while things are already in progress!
            ds = new ArrayList<>(connectedDevices);
        }
        // A repeated initialize reports each existing device's current state so the new callback
        // starts in sync.
        if (ds.size() > 0) {
            logInfo(null, "Initializing OBDScanner more than once!");
            // Need to initialize the caller with each device in the list
            for (OBDDevice device : ds) {
                logDebug(device, "Calling back connection state: " + device.getConnectionState());
                MyLog.s(logTag, "Calling back connection state: " + device.getConnectionState());
                this.callback.onConnectionStateChange(device, device.getConnectionState());
            }
        }

        // We have to ensure that the location and bluetooth permissions have already been granted,
        // or else we cannot initialize.  The UI requests them and then calls our public
        // permissionsUpdated() function.
        if (!hasLocationPermission(context) || !hasBluetoothPermission(context)) {
            MyLog.i(logTag, "initialize(): Don't have permissions yet. Waiting for UI to request them and call permissionsUpdated().");
            MyLog.s(logTag, "initialize(): Don't have permissions yet. Waiting for UI to request them and call permissionsUpdated().");
        } else {
            MyLog.d(logTag, "initialize(): Permissions already granted");
            MyLog.s(logTag, "initialize(): Permissions already granted");
            finishInitializing(context);
        }
    }

    /**
     * A positive serial unblacklists that serial and disconnects all other devices. A value of 0
     * or less turns locking off and clears the whole blacklist, but only if a lock was active. For
     * example, moving from lock 1234 to lock 5678 unblacklists 5678 and disconnects the 1234
     * device.
     */
    public void lockOnDevice(int serial) {
        boolean locked = lockedSerial > 0;
        lockedSerial = serial;
        if (serial > 0) {
            // Close all devices that don't match lockedSerial, if any!
            unBlacklistDevice(serial);
            disconnectUnwanted2();
        } else {
            if (locked) {
                clearBlacklist();
                // Turned OFF device locking
            }
        }
    }

    public void onStart(VoyoErrorCallback errorCallback) {
        // startScanning runs before startRequested is set, so the scan starts even though the flag
        // is still false; the flag matters later, for the timer, the receiver and
        // finishInitializing. errorCallback is stored afterwards and is first used by the next
        // scan result.
        startScanning();
        startRequested = true;
        this.errorCallback = errorCallback;
    }

    public void permissionsUpdated(Context context) {
        // Acts only from UNINITIALIZED, so a call after setup has finished or failed just logs the
        // current permissions and state.
        if (hasLocationPermission(context) && hasBluetoothPermission(context) && (scanningState == UNINITIALIZED)) {
            finishInitializing(context);
        } else {
            MyLog.d(logTag, "permissionsUpdated: hasLocationPermission is " + hasLocationPermission(context)
                    + ", mScanningStatus is " + scanningState.toString());
            MyLog.s(logTag, "permissionsUpdated: hasLocationPermission is " + hasLocationPermission(context)
                    + ", hasBluetoohPermission is " + hasBluetoothPermission(context)
                    + ", mScanningStatus is " + scanningState.toString());
        }
    }

    /**
     * Acts only when the value actually changes. Turning promiscuous on clears the whole
     * blacklist, including lock-related entries, while turning it off disconnects connected
     * devices that have no key.
     */
    public void setPromiscuous(boolean promiscuous) {
        boolean reEvaluate = this.promiscuous != promiscuous;
        this.promiscuous = promiscuous;
        if (promiscuous && reEvaluate) {
            // Now we're promiscuous, we'll bring back devices that were kicked off because
            // they didn't have encryption keys.
            clearBlacklist();
        } else if (!promiscuous && reEvaluate) {
            // Now we're locked down, we'll kick out devices that don't have encryption keys.
            disconnectUnwanted2();
        }
    }

    /**
     * Checks run in a fixed order: setup state, then Bluetooth, then location, then scanner
     * availability. Any failure returns false with shouldScan already set, so the receiver can
     * start scanning once the missing service comes back.
     */
    public boolean startScanning() {
        MyLog.d(logTag, "startScanning()");
        MyLog.s(logTag, "startScanning()");
        shouldScan = true; // Indicate that we want to scan whenever possible!
        if (scanningState == UNINITIALIZED) {
            logDebug(null, "startScanning() called before initialize()");
            MyLog.s(logTag, "startScanning() called before initialize()");
            return false;
        }
        if (scanningState == ERROR) {
            logDebug(null, "startScanning() called but ScanningState is ERROR.");
            MyLog.s(logTag, "startScanning() called but ScanningState is ERROR.");
            return false;
        }
        if (!isBluetoothEnabled()) {
            logDebug(null, "Can't scan with bluetooth disabled");
            MyLog.s(logTag, "Can't scan with bluetooth disabled");

            setScanningState(ScanningState.DISABLED);
            // The request only writes a log line; no enable dialog is started here.
            if (!bluetoothRequested) {
                bluetoothRequested = true;
                logDebug(null, "Requesting BT enable");
                MyLog.s(logTag, "Requesting BT enable");
            }
            return false;
        }
        if (!isLocationEnabled()) {
            logDebug(null, "Can't scan with location services disabled");
            MyLog.s(logTag, "Can't scan with location services disabled");
            setScanningState(ScanningState.DISABLED);

            if (!locationRequested) {
                locationRequested = true;
                logDebug(null, "Requesting Location enable");
                MyLog.s(logTag, "Requesting Location enable");
            }
            return false;
        }

        synchronized (connectedDevices) {
            // The scanner can be null after finishInitializing if the adapter was off at the time,
            // so it is fetched again here.
            if (leScanner == null) {
                MyLog.d(logTag, "Need to initialize bluetoothLeScanner");
                MyLog.s(logTag, "Need to initialize bluetoothLeScanner");
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (leScanner == null) {
                    logWarning(null, "getBluetoothLeScanner() returned null again! startScanning() aborted");
                    MyLog.s(logTag, "getBluetoothLeScanner() returned null again! startScanning() aborted");
                    return false;
                }
            }
            logDebug(null, "startScan");
            ScanSettings scanSettings;

            // The match mode setter exists only from API 23, so older platforms use the same
            // settings without it. Report delay 0 delivers each result immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scanSettings = new ScanSettings.Builder().setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).setReportDelay(0).build();
            } else {
                scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).setReportDelay(0).build();
            }

            leScanner.startScan(OBDDevice.getFilters(), scanSettings, scanCallback);
            MyLog.s(logTag, "Setting scanning status desired state " + desiredScanningState().toString());
            // The reported state reflects the current policy, so after setPromiscuous or
            // lockOnDevice it changes only at the next startScanning.
            setScanningState(desiredScanningState());
        }

        // Periodically restart the scan
        handler.removeCallbacks(restartScanRunnable);
        // 15 * 60 * 100000 = 90,000,000 ms, and removing the old callback first keeps a single
        // pending restart.
        handler.postDelayed(restartScanRunnable, (long)15*60*100000);  //25 hours
        return true;
    }

    /**
     * Clearing shouldScan stops both the restart timer and the broadcast receiver from starting a
     * new scan; startRequested is left set.
     */
    public void stopScanning() {
        MyLog.d(logTag, "OBDScanner told to stop scanning!");
        MyLog.s(logTag, "OBDScanner told to stop scanning!");
        shouldScan = false; // Indicate that we don't want to scan anymore!
        handler.removeCallbacks(restartScanRunnable);
        stopScanningInternal();
    }


    /**
     * Removes every entry with that serial through the iterator, which is required to modify the
     * list while looping over it.
     */
    public void unBlacklistDevice(int serial) {
        synchronized (blacklist) {
            Iterator<OBDDevice> iterator = blacklist.iterator();
            while (iterator.hasNext()) {
                OBDDevice device = iterator.next();
                if (device.getSerial() == serial) {
                    iterator.remove();
                    MyLog.d(logTag, "Removed serial " + serial + " from blacklist");
                }
            }
        }
    }

    /**
     * Notifies the callback on every call, even when the state is unchanged.
     */
    private void setScanningState(ScanningState newState) {
        scanningState = newState;

        MyLog.s(logTag, "mScanningStatus set to " + newState.toString());
        if (callback != null) {
            callback.onScanningStateChanged(newState);
        }
    }

    /**
     * Does nothing before a scanner exists. IllegalStateException from an adapter that turned off
     * mid-scan is swallowed, and the state drops to NOT_SCANNING only from a scanning state, so
     * DISABLED and ERROR stay in place.
     */
    private void stopScanningInternal() {
        if (leScanner != null) {
            logDebug(null, "stopScanningInternal");
            try {
                leScanner.stopScan(scanCallback);
                leScanner.flushPendingScanResults(scanCallback);
            } catch (IllegalStateException e) {
                // Avoid crashing if the bluetooth interface has been turned off in the
                // middle of a scan.
                logDebug(null, "mBluetoothLeScanner threw exception: " + e.getMessage());
            }
            if (scanningState.isScanning()) {
                setScanningState(ScanningState.NOT_SCANNING);
            }
        }
    }

    /**
     * The order sets precedence: promiscuous wins over a lock. For example, promiscuous true with
     * lockedSerial 1234 gives PROMISCUOUS, and only with promiscuous false is LOCKED_ON returned.
     */
    private ScanningState desiredScanningState() {
        if (!shouldScan) {
            return ScanningState.NOT_SCANNING;
        } else if (promiscuous) {
            return ScanningState.PROMISCUOUS;
        } else if (lockedSerial > 0) {
            return ScanningState.LOCKED_ON;
        }
        return ScanningState.SELECTIVE;
    }
}
