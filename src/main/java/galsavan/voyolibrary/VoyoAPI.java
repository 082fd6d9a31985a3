/*
 * Acts as the library's single entry point: it builds the server client, account, device and
 * driving-record managers once per application context, then routes incoming server data to them
 * and outgoing requests to the server. Inbound handlers forward to DrivingRecordManager and also
 * keep user and device trip state consistent through a shared per-trip completion map. Outbound
 * requests register an error callback per message id, and a main-looper Handler later fires a
 * TIMEOUT if no reply has removed that callback. Permission and settings prompts are throttled by
 * per-kind request timestamps compared against a shared lockout window. onStart and onStop
 * reference-count activities to start the account manager and to stop it after a delay.
 */
package galsavan.voyolibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;

import java.text.SimpleDateFormat;
import java.util.Locale;

import galsavan.voyolibrary.Bluetooth.OBDScanner;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

/* VoyoAPI singleton class, meant to serve as a generic interface for many different types of apps */
public class VoyoAPI {
    private static final String logTag = "VoyoAPI";
    /**
     * Formats BuildConfig.BUILD_TIME as year-month-day with the US locale, so the date in the
     * version string reads the same on every device locale.
     */
    public static final String buildDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(BuildConfig.BUILD_TIME);
    public static final String version = "1.1.57 " + buildDate;

    private static VoyoAPI instance = null;

    /**
     * Static, so setPermissionRequestLockout on any instance changes it for all; 60 * 60 * 1000
     * gives 3,600,000 ms.
     */
    private static long permissionRequestLockoutMs = 60 * 60 * 1000;  // don't request permissions again if they've been requested fairly recently (to avoid spamming the user)

    private final VoyoDeviceManager deviceManager;
    private final UserAccountsManager userAccounts;
    private final VoyoDatabase serverClient;
    private final DrivingRecordManager drivingRecordManager;
    private final boolean ready = false;
    private final VoyoPopUp popUp;
    /**
     * Counts activities that have called onStart but not yet onStop; isAppStarted reports whether
     * it is above zero.
     */
    private int startCount = 0;
    /**
     * Set by pauseHistoricalLoading; only resumeHistoricalLoading clears it and forwards the
     * resume to the account manager.
     */
    private boolean historicalLoadingPaused = false;
    /**
     * Zero means no logged-in user: handleDeviceUpdate skips on zero and updateConnectionState
     * acts only on positive ids.
     */
    private int loggedInUserId = 0;
    /**
     * Hex identity hash of the application context this instance was built with; isNewApplication
     * compares against it to decide whether getInstance must rebuild the singleton.
     */
    private final String contextHash;
    /**
     * Elapsed-realtime stamps of the last prompt of each kind; zero means never prompted, which
     * isLockoutExpired treats as expired.
     */
    private long locationPermissionRequestTime = 0, bluetoothPermissionRequestTime = 0, batteryPermissionRequestTime = 0, locationEnableRequestTime = 0, bluetoothEnableRequestTime = 0, networkConnectRequestTime = 0;
    /**
     * Cached results of the last queryPermissionStatus call; they include the "recently asked"
     * lockout, so true does not always mean the permission or setting is actually on.
     */
    private boolean hasLocationPermission = false, hasBluetoothPermission = false, hasBatteryPermission = false, hasLocationEnabled = false, hasBluetoothEnabled = false, hasNetworkConnected = false;
    /**
     * May be null when the PowerManager is missing or creation throws, so any user of this lock
     * must allow for null.
     */
    private final PowerManager.WakeLock wakeLock;
    private final WifiManager.WifiLock wifiLock;
    private final LocationManager locationManager;
    private boolean accountsActive = false;
    private final Handler handler;
    /**
     * Posted by onStop when the last activity stops and cancelled by the next onStart; when it
     * runs it stops the account manager and clears accountsActive so a later onStart restarts it.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            userAccounts.stop();
            accountsActive = false;
        }
    };
    /**
     * One pending error callback per message id; a second request with the same id is refused with
     * REQUEST_PENDING until the first is answered or times out.
     */
    private final SparseArray<VoyoErrorCallback> errorCallbacks = new SparseArray<>(64);

    // location request config
    private static int locationMinTime = 1000, locationAccuracy = 3, locationPower = 1;

    // keeps track of whether we got a tripcomplete message
    private final static SparseArray<Integer> tripCompletedStates = new SparseArray<Integer>();

    /**
     * randomKey is always reduced modulo randomBound by setRandomKey; setRandomBound accepts only
     * positive bounds, so the modulo never divides by zero.
     */
    private static int randomBound = 10, randomKey = 1;

    /**
     * Construction order matters: the database and ClientPermissions exist before the managers
     * that receive them, the server connect runs before accounts initialize, and setLoggedInUserId
     * needs both the driving record and device managers already assigned.
     */
    private VoyoAPI(Context context, String clientID) throws IllegalArgumentException {
        MyLog.i(logTag, "Initializing VoyoAPI version " + version);

        // Checked before any system service or manager is touched, so a bad id fails without side
        // effects; a null clientID throws NullPointerException here instead.
        if (clientID.length() != 32) {
            throw new IllegalArgumentException("Invalid clientID. Must be 32 characters");
        }
        // Bound to the main looper, so request timeouts and the delayed stopRunnable always run on
        // the UI thread regardless of the calling thread.
        handler = new Handler(Looper.getMainLooper());
        contextHash = Integer.toHexString(System.identityHashCode(context));
        MyLog.v(logTag, "setting voyoAPI context to " + contextHash);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Lock creation failures are logged and leave the lock null rather than aborting
        // construction.
        PowerManager.WakeLock wl;
        try {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VoyoAPI");
            } else {
                MyLog.w(logTag, "Failed to create WakeLock - null PowerManager");
                wl = null;
            }
        } catch (Exception e) {
            MyLog.w(logTag, "Failed to create WakeLock", e);
            wl = null;
        }
        wakeLock = wl;

        WifiManager.WifiLock wf_lock;
        try {
            // Taken from the application context so the WifiManager is not tied to an activity.
            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wf_lock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "VoyoAPI");
            } else {
                MyLog.w(logTag, "Failed to create WifiLock - null WifiManager");
                wf_lock = null;
            }
        } catch (Exception e) {
            MyLog.w(logTag, "Failed to create WifiLock", e);
            wf_lock = null;
        }
        wifiLock = wf_lock;

        // VoyoDatabase is itself obtained through getInstance with the client id, and this same
        // object is shared with ClientPermissions and all three managers.
        serverClient = VoyoDatabase.getInstance(context, clientID);
        ClientPermissions.getInstance().setDatabase(serverClient);
        userAccounts = new UserAccountsManager(this, serverClient);
        deviceManager = new VoyoDeviceManager(this, context, serverClient);
        drivingRecordManager = new DrivingRecordManager(this, serverClient);

        Runnable connectServerRunnable = new Runnable() {
            @Override
            public void run() {
                serverClient.connect();
            }
        };

        // runs on the calling thread
        Thread thread = new Thread(connectServerRunnable);
        // Because run is called directly rather than start, connect completes before
        // userAccounts.initialize runs on the next line.
        thread.run();

        userAccounts.initialize();

        // Pushes the account's stored user id into both managers and refreshes the connection
        // state; an id of zero leaves updateConnectionState doing nothing.
        setLoggedInUserId(userAccounts.getVoyoUserAccount().getId());

        // Sent during construction so the make, model and year catalogue starts updating as soon
        // as the API exists.
        requestMakeModelYear();

        popUp = new VoyoPopUp();

        MyLog.v(logTag, "end of VoyoAPI initialization");
    }

    void onInitialized() { }

    // overloaded getInstance method to return the singleton instance
    public static synchronized VoyoAPI getInstance() throws IllegalStateException {
        // The no-argument overload never creates the instance; the Context and clientID overload
        // must run first.
        if (instance == null) {
            throw new IllegalStateException("Attempting to call VoyoAPI.getInstance() before it has been initialized");
        }
        return instance;
    }

    // initialize everything for first time instantiation
    // throws illegalargumentexception if clientID is invalid
    public static synchronized VoyoAPI getInstance(Context context, String clientID) throws IllegalArgumentException {
        // The application context is used both to build the instance and for the identity check,
        // so calls from different activities of one app reuse the same singleton.
        Context appContext = context.getApplicationContext();
        // (new) or (different application)
        if (instance == null || instance.isNewApplication(appContext)) {
                instance = new VoyoAPI(appContext, clientID);
        }

        return instance;
    }

    // checks that location permission, location services and bluetooth are ready for scanning
    public static VoyoError checkScannerReady(Context context) {
        // Checks run in order permission, location mode, Bluetooth, and the first failure is
        // returned; a missing location-mode setting is only printed and falls through to the
        // Bluetooth check.
        if (!OBDScanner.hasLocationPermission(context)) return VoyoError.NO_LOCATION_PERMISSION;
        else {
            try {
                if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF)
                    return VoyoError.LOCATION_NOT_ENABLED;
            } catch(Settings.SettingNotFoundException e){
                e.printStackTrace();
            }
        }
        // A null adapter (no Bluetooth hardware) is reported as BLUETOOTH_NOT_ENABLED rather than
        // as success.
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return VoyoError.BLUETOOTH_NOT_ENABLED;
        }
        return VoyoError.SUCCESS;
    }

    VoyoError dispatchMessage(ServerMessage message) {

        // Returns the manager's result, which sendRequestNow inspects for NO_SERVER_CONNECTION.
        if (userAccounts != null)
            return userAccounts.dispatchMessage(message);
        else
            return VoyoError.NOT_AVAILABLE;
    }

    // gets the user on the trip, falling back to the device's last user
    // if overrideOffManual, returns null when the device isn't tracking and the user's last trip isn't complete
    VoyoUser getTripPresentUser(long tripId, VoyoDevice device, boolean overrideOffManual) {
        // When no user is tied to the trip, the device's last user is taken instead, provided a
        // device was found.
        VoyoUser user = VoyoUser.getUserOnTrip(tripId);
        if (user == null) {
            if (device != null) {
                    MyLog.v(logTag, "getTripPresentUser device is on active last trip but user is null - on later trip");
                    user = device.getLastUser();
            } else
                MyLog.v(logTag, "getTripPresentUser ignoring update since user and dev are not on active trip -- null");
        } else {
            MyLog.v(logTag, device != null ?
                    "getTripPresentUser both user and dev are on active trip" :
                    "getTripPresentUser user on active trip but dev is null...?");
        }


        MyLog.v(logTag, "tripdevice is " + (device != null ? device.toString() + " and pinguserlocupdates is " + device.isTrackingEnabled() : "null"));
        MyLog.v(logTag, "present user is " + (user != null ? user.toString() + " and lasttripcompleted is " + user.isTripComplete() : "null"));

        // Decides whether the update is allowed: only a device with tracking disabled can block
        // it, and then only if the user is missing or that user's trip is not complete.
        boolean allowUpdate = true;

        if (device != null) {
            if (!device.isTrackingEnabled()) {
                if (user != null && user.isTripComplete()) {
                        // Side effect: a completed user trip turns tracking back on for the
                        // device, so later calls pass through.
                        device.setTrackingEnabled(true);
                } else {
                    allowUpdate = false;
                }
            }
        }

        // Only overrideOffManual turns a blocked update into null; both callers in this class pass
        // false, so they always get the resolved user.
        return overrideOffManual && !allowUpdate ? null : user;
    }

    void setLoggedInUserId(int loggedInUserId) {
        this.loggedInUserId = loggedInUserId;

        // Managers are updated before the connection state, which reads loggedInUserId from this
        // object.
        drivingRecordManager.setLoggedInUserId(loggedInUserId);
        deviceManager.setLoggedInUserId(loggedInUserId);

        updateConnectionState();
    }

    void onTripIdUpdate(long loggedInTripId) {
        drivingRecordManager.onTripIdUpdate(loggedInTripId);
    }

    void handleAlert(AlertInfo alert) {
        drivingRecordManager.handleAlert(alert);
    }

    void handleAggregate(DrivingAggregate aggregate) {
        drivingRecordManager.handleAggregate(aggregate);
    }

    void handleLocation(LocationCoordinate location) {
        // Every location goes to the driving record manager first, then to the device manager.
        drivingRecordManager.handleLocation(location);
        deviceManager.handleLocation(location);
    }

    // records the trip's completion state and updates its user and device
    void handleTripInfo(TripInformation tripInformation) {
        // The device is looked up by OBD serial from the trip info, while the user comes directly
        // from the message.
        VoyoDevice voyoDevice = VoyoDevice.getBySerial(tripInformation.getObd_serial());
        VoyoUser tripUser = tripInformation.getPresentUser();
        MyLog.v(logTag, "received tripinfo for trip " + tripInformation.getId() + " on device " + voyoDevice + " and user " + tripUser);
        MyLog.s(logTag, "received tripinfo for trip " + tripInformation.getId() + " on device " + voyoDevice + " and user " + tripUser);
        synchronized(tripCompletedStates) {
            // Records 1 for completed and 0 for in progress, keyed by the trip id narrowed to int;
            // handleTripData reads this entry and handleTripComplete removes it.
            tripCompletedStates.put((int)tripInformation.getId(), tripInformation.getCompleted() ? 1 : 0);
        }

        updateTripState(tripUser, voyoDevice, tripInformation.getId(), tripInformation.getCompleted());
    }

    /**
     * Either side may be null, in which case only the non-null side is updated.
     */
    private void updateTripState(VoyoUser tripUser, VoyoDevice voyoDevice, long tripId, boolean completed) {
        if (tripUser != null) tripUser.updateTrip(tripId, completed, voyoDevice);
        if (voyoDevice != null) voyoDevice.updateLastUser(tripId, completed, tripUser);
    }

    void handleDeviceUpdate(VoyoDevice device, VoyoUser activeUser) {
        // Without a logged-in user the device update is ignored; otherwise the given active user
        // is preferred over a lookup by the logged-in id.
        if(loggedInUserId != 0) {

            VoyoUser user = activeUser != null ? activeUser : VoyoUser.getUserById(loggedInUserId);
            DrivingState drivingState = device.getDrivingState();

            MyLog.d(logTag, "Updating logged-in user driving state due to device update: " + user + " => " + drivingState);
            user.userDrivingState.setState(drivingState);
        }
    }

    void handleDrivingEvent(DrivingEventInfo drivingEvent) {
        drivingRecordManager.handleDrivingEvent(drivingEvent);
    }

    void handleDeviceStatus(DeviceStatusInfo deviceStatus) {
        drivingRecordManager.handleDeviceStatus(deviceStatus);
    }

    void handleObdData(OBDDataInfo obdData) {
        drivingRecordManager.handleObdData(obdData);
    }

    void handleUserStatus(UserStatusInfo userStatus) {
        drivingRecordManager.handleUserStatus(userStatus);
    }

    void handleTripComplete(TripCompleteInfo tripData) {
        // The driving record manager sees the completion before user and device state are changed.
        drivingRecordManager.handleTripComplete(tripData);

        long tripId = tripData.getId();
        // Unlike handleTripInfo, the device here is found through the trip id rather than an OBD
        // serial.
        VoyoDevice device = VoyoDevice.getDeviceOnTrip(tripId);
        VoyoUser user = getTripPresentUser(tripId, device, false);
        MyLog.v(logTag, "received trip complete for trip " + tripId + " on device " + device + " and user " + user);
        MyLog.s(logTag, "received trip complete for trip " + tripId + " on device " + device + " and user " + user);

        synchronized(tripCompletedStates) {
            // Removing the entry means later trip data for this id defaults to completed in
            // handleTripData.
            tripCompletedStates.remove((int)tripData.getId());
        }

        updateTripState(user, device, tripId, true);
    }

    void handleTripData(TripDataInfo raw) {

        long tripId = raw.getId();
        boolean completed;
        synchronized(tripCompletedStates) {
            // A missing entry defaults to 1, so trip data arriving with no prior trip info counts
            // as completed; for example, id 42 never seen gives completed true and updateTripState
            // is skipped.
            completed = tripCompletedStates.get((int) tripId, 1) == 1;  // handle case with no trip info
        }

        drivingRecordManager.handleTripData(raw, completed);

        VoyoDevice device = VoyoDevice.getDeviceOnTrip(tripId);
        VoyoUser user = getTripPresentUser(tripId, device, false);

        // Only in-progress trips refresh user and device trip state here; completion is applied by
        // handleTripComplete.
        if(!completed)
            updateTripState(user, device, tripId, false);
    }

    void handleTripEnd(TripEndInfo tripData) {
        drivingRecordManager.handleTripEnd(tripData);
    }

    // base method to handle an incoming error callback from a request
    boolean handleErrorCallback(int mID, int error) {
        // Message id 4 only turns on extra logging of the lookup and the fired error.
        boolean isDebugging = mID == 4;

        VoyoErrorCallback errorCallback;
        synchronized(errorCallbacks) {
            errorCallback = errorCallbacks.get(mID);
            if(isDebugging) {
                MyLog.s(logTag, "mID is " + mID + " and error is " + error + " and callback is " + (errorCallback != null ? "not null" : "null"));
            }

            // False tells the caller no request was waiting on this id, for example a reply that
            // arrives after the timeout already consumed the callback.
            if (errorCallback == null)
                return false;

            // Removed while still holding the lock so a reply and a timeout racing on the same id
            // fire the callback at most once.
            errorCallbacks.remove(mID);
        }

        VoyoError voyoError = VoyoError.fromID(error);
        if(isDebugging)
            MyLog.s(logTag, "firing callback with voyoerror " + voyoError);

        // Invoked outside the lock, so the callback may send a new request with the same id.
        errorCallback.onNotify(voyoError);

        return true;
    }

    // base method to handle sending a request to the server
    boolean sendRequest(ServerMessage message, VoyoErrorCallback errorCallback, long timeout) {
        // The message id is the key for both the pending callback and the timeout check.
        final int mID = message.getId();

        // A request refused here still notifies its own callback with REQUEST_PENDING and leaves
        // the earlier callback registered.
        if (errorCallbacks.get(mID) != null) {
            MyLog.w(logTag, "Previous request still pending - wait for server response before sending another request");
            errorCallback.onNotify(VoyoError.REQUEST_PENDING);
            return false;
        }
        // set the error callback
        errorCallbacks.put(mID, errorCallback);

        // send the request to the server
        sendToServer(message);

        // schedule timeout if no response is received
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (errorCallbacks) {
                    // Compares callback identity, so a timeout left behind by an earlier request
                    // does nothing once that id was answered or reused by a request with another
                    // callback.
                    if (errorCallbacks.get(mID) != errorCallback)
                        return;
                }
                VoyoAPI.this.handleErrorCallback(mID, VoyoError.TIMEOUT.getID());
            }
        }, timeout);

        return true;
    }

    void onStopped() {}

    void updateDrivingRecord(int value) {
        drivingRecordManager.update(value);
    }

    public boolean isAppStarted() {
        // True from the first onStart until the matching onStop brings the count back to zero.
        return startCount > 0;
    }

    private boolean isNewApplication(Context context) {
        // Identity hashes of two different contexts can match, in which case the existing instance
        // is kept.
        String hash = Integer.toHexString(System.identityHashCode(context));

        if(!contextHash.equals(hash)) {
            MyLog.i(logTag, "getInstance called from new application!");

            return true;
        }
        return false;
    }

    public void enablePermissions(Activity activity) {
        MyLog.d(logTag, "enablePermissionsShorthand(" + activity.getClass().getSimpleName() + ")");

        // Refreshes the cached flags with permit true, so anything asked about within the lockout
        // window counts as granted and is not asked again.
        queryPermissionStatus(activity, true);

        enablePermissions(activity, hasLocationPermission, hasBluetoothPermission, hasBatteryPermission, hasLocationEnabled, hasBluetoothEnabled, hasNetworkConnected);
    }

    // request all necessary permissions from the user and display intent to settings if required
    public void enablePermissions(Activity activity, boolean hasLocationPermission, boolean hasBluetoothPermission, boolean hasBatteryPermission, boolean hasLocationEnabled, boolean hasBluetoothEnabled, boolean hasNetworkConnected) {
        MyLog.d(logTag, "enablePermissions(" + activity.getClass().getSimpleName() + ")");

        // One timestamp is shared by every prompt in this pass, so all prompts issued now start
        // their lockout together.
        long millis = SystemClock.elapsedRealtime();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestLocationGrant(activity, hasLocationPermission, millis);

            if(!hasBluetoothPermission) {
                bluetoothPermissionRequestTime = millis;
                // Request code 3 matches the Bluetooth case in onRequestPermissionsResult; code 2
                // is used for location.
                activity.requestPermissions(new String[]{Manifest.permission.BLUETOOTH}, 3);
            } else {
                MyLog.d(logTag, "Skipping bluetooth permissions request - last request " + (millis - bluetoothPermissionRequestTime)/1000 + " s ago");
            }

            // ask to be exempted from battery optimizations
            if (!hasBatteryPermission) {
                // The battery-optimization exemption is asked through a settings intent for this
                // package rather than through requestPermissions.
                batteryPermissionRequestTime = millis;

                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                activity.startActivity(intent);
            }

            // Network, battery and permission prompts run only on Android M and newer; location
            // and Bluetooth enable prompts below run on every version.
            requestNetworkConnect(activity, hasNetworkConnected, millis);
        }

        // ask to turn on location services
        requestLocationEnable(activity, hasLocationEnabled, millis);

        // Override is false here, so a needed Bluetooth enable always goes through the system
        // enable request rather than the settings dialog.
        requestBluetoothEnable(activity, hasBluetoothEnabled, false, millis);
    }

    int getLoggedInUserId() {
        return loggedInUserId;
    }

    public DrivingRecordManager getDrivingRecordManager() {
        return drivingRecordManager;
    }

    public String[] getMakes() {
        return serverClient.getMakes();
    }

    public String[] getModels(String make) {
        return serverClient.getModels(make);
    }

    public VoyoPopUp getPopUp() {
        return popUp;
    }

    public UserAccountsManager getUserAccountsManager() {
        return userAccounts;
    }

    public VehicleInfo getVehicleInfo(String make, String model, int year, VoyoCallback<VehicleInfo, VoyoError> callback) {
        int[] featureIDs = serverClient.getFeatureIds(make, model, year);
        VehicleInfo vInfo = new VehicleInfo(make, model, year);
        vInfo.addCallback(callback);
        // Feature slot i takes the i-th id returned by the database for this make, model and year;
        // the callback is attached before the features are set.
        for (int i = 0; i < featureIDs.length; i++)
            vInfo.setFeature(i, featureIDs[i]);
        return vInfo;
    }

    public VoyoDeviceManager getVoyoDeviceManager() {
        return deviceManager;
    }

    public BasicIdentifier getVoyoUserOrDevice(IdentifierType type, int id) {
        // Any type other than USER or DEVICE throws IllegalArgumentException; for DEVICE the id is
        // used as a serial.
        switch (type) {
            case USER:
                return userAccounts.getVoyoUserByID(id);
            case DEVICE:
                return deviceManager.getVoyoDeviceBySerial(id);
            default:
                throw new IllegalArgumentException("Invalid IdentifierType");
        }
    }

    public int[][] getYears(String make, String model) {
        return serverClient.getYears(make, model);
    }

    public boolean hasBatteryPermission() {
        return hasBatteryPermission;
    }

    public boolean hasBluetoothEnabled() {
        return hasBluetoothEnabled;
    }

    public boolean hasBluetoothPermission() {
        return hasBluetoothPermission;
    }

    public boolean hasLocationEnabled() {
        return hasLocationEnabled;
    }

    public boolean hasLocationPermission() {
        return hasLocationPermission;
    }

    public boolean hasNetworkConnected() {
        return hasNetworkConnected;
    }

    public boolean isHistoricalLoadingPaused() {
        return historicalLoadingPaused;
    }

    public void logTable(String table, String[] columns, String selection, String[] orderBy, String groupBy, String having) {
        serverClient.logTable(table, columns, selection, orderBy, groupBy, having);
    }

    public void onRequestPermissionsResult(int requestCode, Context context) {
        MyLog.d(logTag, "onRequestPermissionsResult(" + requestCode + ", " + context.getClass().getSimpleName() + ")");

        // Only codes 2, 3 and 4 restart a lockout and notify the scanner; any other code returns
        // before the scanner is told.
        switch(requestCode) {   // set the timer so we don't request again for a while
            case 2:
                locationPermissionRequestTime = SystemClock.elapsedRealtime();
                break;
            case 3:
                bluetoothPermissionRequestTime = SystemClock.elapsedRealtime();
                break;
            case 4:
                batteryPermissionRequestTime = SystemClock.elapsedRealtime();
                break;
            default:
                return;
        }

        // The scanner re-reads permission state after a grant dialog closes.
        deviceManager.getScanner().permissionsUpdated(context);
    }

    // call VoyoAPI.onStart() in every activity from which VoyoAPI is needed
    public void onStart() {
        MyLog.d(logTag, "onStart()");

        // Only the transition from zero to one does work, so nested activities calling onStart
        // again cost nothing.
        if(++startCount == 1) {
            // Cancels a pending delayed stop; for example, if activity A stops (count 1 to 0) and
            // B starts within three minutes, the stop is cancelled and the accounts keep running.
            handler.removeCallbacks(stopRunnable);

            // don't need to start accounts if it's already started
            if(!accountsActive) {
                // Skipped when the delayed stop never ran, so the account manager is never started
                // twice in a row.
                userAccounts.start();

                accountsActive = true;
            }
        }
    }

    public void onStartFromService(VoyoErrorCallback callback) {
        deviceManager.onStartFromService(callback);
    }

    public void onStop() {
        // When the count reaches zero the stop runs after three minutes (180,000 ms); an onStop
        // without a matching onStart drives the count negative.
        MyLog.d(logTag, "onStop()");

        // the grace period is necessary to prevent restarting when a new activity is brought up
        if(--startCount == 0)
            handler.postDelayed(stopRunnable, 3 * 60 * 1000);
    }

    public void onStopFromService() {
        deviceManager.onStopFromService();
    }

    public void pauseHistoricalLoading() {
        historicalLoadingPaused = true;
    }

    public void permissionsUpdated(Context context) {
        MyLog.v(logTag, "PermissionsUpdated");

        deviceManager.getScanner().permissionsUpdated(context);
    }

    public boolean queryBatteryPermission(Context context, boolean permit) {
        // True if the exemption is actually held, or, when permit is set, if it was asked for
        // within the lockout window.
        return OBDScanner.hasBatteryPermission(context) || (permit && !isLockoutExpired(batteryPermissionRequestTime));
    }

    public boolean queryBluetoothEnabled(boolean permit) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A device with no Bluetooth adapter reports true, so no enable prompt is ever issued for
        // it.
        return bluetoothAdapter == null || bluetoothAdapter.isEnabled() || (permit && !isLockoutExpired(bluetoothEnableRequestTime));
    }

    public boolean queryBluetoothPermission(Context context, boolean permit) {
        return OBDScanner.hasBluetoothPermission(context) || (permit && !isLockoutExpired(bluetoothPermissionRequestTime));
    }

    public boolean queryLocationEnabled(boolean permit) {
        // Either the GPS or the network provider being on counts as location enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || (permit && !isLockoutExpired(locationEnableRequestTime));
    }

    public boolean queryLocationPermission(Context context, boolean permit) {
        return OBDScanner.hasLocationPermission(context) || (permit && !isLockoutExpired(locationPermissionRequestTime));
    }

    public boolean queryNetworkConnected(Context context, boolean permit) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        MyLog.v(logTag, "conntype is " + (cm != null && cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().getTypeName() : "null"));

        // True when the active network is connected or connecting, or, with permit set, when a
        // network prompt was shown within the lockout window.
        return (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) || (permit && !isLockoutExpired(networkConnectRequestTime));
    }

    public void queryPermissionStatus(Context context, boolean permit) {
        // Each flag is overwritten on every call; with permit false they report only the real
        // system state.
        hasLocationPermission = queryLocationPermission(context, permit);
        hasBluetoothPermission = queryBluetoothPermission(context, permit);
        hasBatteryPermission = queryBatteryPermission(context, permit);
        hasLocationEnabled = queryLocationEnabled(permit);
        hasBluetoothEnabled = queryBluetoothEnabled(permit);
        hasNetworkConnected = queryNetworkConnected(context, permit);
    }

    // query Android if bluetooth state matches the requested one and request action if not
    public void requestBluetoothEnable(Activity activity, boolean permit, boolean override, long millis) {
        // Here permit true means Bluetooth counts as enabled or was asked for recently, so no
        // prompt follows.
        boolean bluetoothOff = !permit;

        MyLog.v(logTag, "1 bluetoothAdapterOffOrGoingOff is " + bluetoothOff);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // An enabled adapter is turned off first; if disable returns false, bluetoothOff stays
        // false and no enable prompt is shown.
        if(!permit && bluetoothAdapter != null && (bluetoothAdapter.isEnabled())) {
            // disable the adapter before requesting it be enabled
            bluetoothOff = bluetoothAdapter.disable();

            MyLog.v(logTag, "2 bluetoothAdapterOffOrGoingOff is " + bluetoothOff);
        }
        // if Bluetooth is not enabled
        if(!permit && bluetoothOff) {
            // A missing adapter with permit false also reaches this branch, since bluetoothOff
            // starts as true.
            bluetoothEnableRequestTime = millis;

            // without override use the system enable request, otherwise offer the bluetooth settings screen
            if(!override) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivity(enableBtIntent);
            } else {
                // Not cancelable; Yes opens Bluetooth settings and No just closes the dialog.
                showSettingsDialog(activity, "Application is requesting permission to open Bluetooth Settings. Allow?",
                        "No",
                        new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), "Yes",
                        null, null);
            }

            MyLog.v(logTag, "trying to enable bluetooth");
        } else {
            MyLog.d(logTag, "Skipping bluetooth enable request - last request " + (millis - bluetoothEnableRequestTime)/1000 + " s ago");
        }

    }


    private boolean isLockoutExpired(long requestTime) {
        long millis = SystemClock.elapsedRealtime();

        // Example with the default lockout of 3,600,000 ms: a request at 1,000,000 checked at
        // 2,000,000 is still locked out, while checked at 5,000,000 the gap of 4,000,000 has
        // expired it.
        return requestTime == 0 || ((millis - requestTime) > permissionRequestLockoutMs);
    }

    // queries for the existence of the location service and requests the user enable if possible
    public void requestLocationEnable(Activity activity, boolean permit, long millis) {
        if(!permit)
        {
            // The stamp is taken before the dialog, so even a dismissed dialog starts the lockout.
            locationEnableRequestTime = millis;

            showSettingsDialog(  // show dialog which directs the user to the settings screen
                    activity,
                    "Application is requesting permission to turn on Location Services. Allow?",
                    "No",   // negative button label
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),    // show location settings screen
                    "Yes",  // positive button label
                    null, null);  // no neutral button
        } else {
            MyLog.d(logTag, "Skipping location enable request - last request " + (millis - locationEnableRequestTime)/1000 + " s ago");
        }
    }

    public void requestLocationGrant(Activity activity, boolean permit, long millis) {
        // request location permissions if necessary
        if (!permit && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stamped when asked; onRequestPermissionsResult restamps it when the answer arrives,
            // so the window counts from the reply.
            locationPermissionRequestTime = millis;

            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            MyLog.d(logTag, "Skipping location permissions request - last request " + (millis - locationPermissionRequestTime)/1000 + " s ago");
        }
    }

    public void requestNetworkConnect(Activity activity, boolean permit, long millis) {
        // ask the user to turn on a network connection if necessary
        if (!permit) {
            networkConnectRequestTime = millis;
            Intent intent = new Intent();
            // Targets the system settings data usage screen by explicit component; if it cannot be
            // started, the dialog handler opens the general settings screen.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            // offer the data usage or Wi-Fi settings screen
            showSettingsDialog(activity, "Application is requesting permission  to turn on Network Services. Allow?",
                    "No",   // negative button label
                    intent, // show data usage settings screen
                    "Yes, Data",  // positive button label
                    new Intent(Settings.ACTION_WIFI_SETTINGS),  // neutral intent
                    "Yes, Wi-Fi");  // neutral label

        } else {
            MyLog.d(logTag, "Skipping whitelist permissions request - last request " + (millis - batteryPermissionRequestTime)/1000 + " s ago");
        }
    }

    public void requestSupportInfo(String make, String model, String year, VoyoCallback<DeviceSupportInfo, VoyoError> callback) {
        new DeviceSupportControls(make, model, year, callback);
    }

    private void showSettingsDialog(final Activity activity, String message, String negButton, final Intent posIntent, String posButton, final Intent neutIntent, String neutButton) {

        // Generic settings screen used whenever the requested screen cannot be started.
        final Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        // Not cancelable, so the user must choose one of the buttons to close it.
        builder.setMessage(message).setCancelable(false);

        // Add the buttons
        builder.setPositiveButton(posButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // open the requested settings screen, falling back to the main settings screen
                try {
                    // Any exception from starting the intent, such as no activity handling it,
                    // falls back to general settings.
                    activity.startActivity(posIntent);
                } catch (Exception e) {
                    activity.startActivity(settingsIntent);
                }
            }
        });
        // The neutral button is added only when both its intent and its label are given.
        if(neutIntent != null && neutButton != null) {
            builder.setNeutralButton(neutButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // open the requested settings screen, falling back to the main settings screen
                    try {
                        activity.startActivity(neutIntent);
                    } catch (Exception e) {
                        activity.startActivity(settingsIntent);
                    }
                }
            });
        }
        builder.setNegativeButton(negButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // No is a plain cancel; it does not change any request timestamp.
                dialog.cancel();
            }
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void resumeHistoricalLoading() {
        // Resuming when not paused is a no-op, so the account manager is only told once per pause.
        if(historicalLoadingPaused) {
            historicalLoadingPaused = false;

            userAccounts.resumeHistoricalLoading();
        }
    }

    void sendToServer(ServerMessage message) {
        // The dispatch result is discarded here; callers that need to know about a missing
        // connection use sendRequestNow instead.
        if (userAccounts != null)
            userAccounts.sendToServer(message);
    }

    // like sendRequest, but reports NO_SERVER_CONNECTION right away if the message can't be dispatched
    boolean sendRequestNow(ServerMessage message, VoyoErrorCallback errorCallback, long timeout) {
        final int mID = message.getId();

        VoyoError responseError;

        // A duplicate id notifies the new callback with REQUEST_PENDING and leaves the earlier one
        // registered.
        if (errorCallbacks.get(mID) != null) {
            MyLog.w(logTag, "Previous request still pending - wait for server response before sending another request");
            responseError = VoyoError.REQUEST_PENDING;
        } else {
            // set the error callback
            errorCallbacks.put(mID, errorCallback);

            // send the request to the server
            if(dispatchMessage(message) == VoyoError.NO_SERVER_CONNECTION) { // if there was no network connection errorCallback will never happen, so we have to send that here
                // The callback is removed before reporting, so the id is free for a retry and the
                // failure is reported only once.
                errorCallbacks.remove(mID);
                responseError = VoyoError.NO_SERVER_CONNECTION;
            } else {
                // schedule timeout if no response is received
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (errorCallbacks) {
                            if (errorCallbacks.get(mID) != errorCallback)
                                return;
                        }
                        VoyoAPI.this.handleErrorCallback(mID, VoyoError.TIMEOUT.getID());
                    }
                }, timeout);

                // True only when the message was dispatched and a timeout is scheduled; every
                // other path notifies the callback and returns false.
                return true;
            }
        }

        // Reached only for REQUEST_PENDING or NO_SERVER_CONNECTION, and always notifies right
        // away.
        errorCallback.onNotify(responseError);

        return false;
    }

    LocationManager getLocationManager() {
        return locationManager;
    }

    // updates the logged-in user's bluetooth connection state from the connected devices
    void updateConnectionState() {
        // Any connected device at all marks the logged-in user CONNECTED; with none the user is
        // set DISCONNECTED.
        if(loggedInUserId > 0) {
            VoyoUser loggedInUser = VoyoUser.getUserById(loggedInUserId);
            ConnectionState state = deviceManager.getConnectedVoyoDevices().size() > 0 ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;

            loggedInUser.bluetoothConnectionState.setState(state);
        }
    }

    // Requests a Make Model year data
    void requestMakeModelYear() {
        final ServerMessage requestMMY = new ServerMessage();
        // The database's last update time for the catalogue is split into eight integers and sent,
        // followed by the request's escape value; no callback or timeout is registered.
        requestMMY.appendMultiple(requestMMY.longToEightIntegers(serverClient.getLastUpdateTime(0, 0)));
        requestMMY.addEscapeValue(144, 9);
        sendToServer(requestMMY);
        MyLog.d(logTag, "Requesting Make/Model/Year");
    }

    public static boolean setRandomBound(int bound) {
        // Zero and negative bounds are refused and the current bound is kept.
        if(bound > 0) {
            randomBound = bound;
            return true;
        } else
            return false;
    }

    public static void setRandomKey(int key) {
        // Reduced by the current bound, e.g. bound 10 and key 23 give 3; Java's remainder keeps
        // the sign, so key -3 stays -3.
        randomKey = key % randomBound;
    }

    public static int getRandomBound() {
        return randomBound;
    }

    public static int getRandomKey() { return randomKey; }

    // location request configuration
    public static void setLocationMinTime(int minTime) {
        // Static settings shared by every instance; the setters accept any value without range
        // checks.
        locationMinTime = minTime;
    }
    public static int getLocationMinTime() { return locationMinTime; }
    public static void setLocationAccuracy(int criteria) {
        locationAccuracy = criteria;
    }
    public static int getLocationAccuracy() { return locationAccuracy; }
    public static void setLocationPower(int criteria) {
        locationPower = criteria;
    }
    public static int getLocationPower() { return locationPower; }

    public void setPermissionRequestLockout(int lockoutMs) {
        // Although this is an instance method, it writes the static lockout, so the new window
        // applies to every later query and lockout check.
        permissionRequestLockoutMs = lockoutMs;
    }

}
