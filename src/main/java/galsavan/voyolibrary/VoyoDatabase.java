package galsavan.voyolibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseLongArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * The library's local store, one per process, and the owner of the user-level server link. In this
 * build it is kept in memory. The device server is not part of this build: connect() opens no link,
 * and what only the server sends (makes, models and years, trips, scans) answers empty.
 */
public class VoyoDatabase {
    private static final String TAG = VoyoDatabase.class.getSimpleName();
    private static VoyoDatabase instance;

    private final String clientID;
    private final DatabaseWriteQueue writeQueue = new DatabaseWriteQueue(this);
    private final SparseArray<String> userNames = new SparseArray<>();
    private final SparseArray<boolean[]> doorSettings = new SparseArray<>();
    private final SparseArray<Bitmap> images = new SparseArray<>();
    private final SparseArray<VoyoDevice> devices = new SparseArray<>();
    private final SparseArray<DeviceIdentity> identities = new SparseArray<>();
    private final SparseArray<SparseLongArray> updateTimes = new SparseArray<>();
    private final List<LocationCoordinate> locations = new ArrayList<>();
    private int termsCode;

    private VoyoDatabase(String clientID) {
        this.clientID = clientID;
    }

    /**
     * The first call wins. Once the instance exists, later context and clientID arguments are
     * ignored.
     */
    static synchronized VoyoDatabase getInstance(Context context, String clientID) {
        if (instance == null)
            instance = new VoyoDatabase(clientID);
        return instance;
    }

    /**
     * Fails until the other getInstance has run once.
     */
    static synchronized VoyoDatabase getInstance() throws IllegalStateException {
        if (instance == null)
            throw new IllegalStateException("VoyoDatabase used before VoyoAPI was initialized");
        return instance;
    }

    /** Would open the server link for this client ID; the device server is not part of this build. */
    void connect() {
        MyLog.d(TAG, "connect(): no device server in this build");
    }

    /** Runs the action on the write queue's thread, after those already queued. */
    void enqueue(DatabaseAction action) {
        writeQueue.enqueue(action);
    }

    /** Runs the action now, on the caller's thread. */
    void perform(DatabaseAction action) {
        action.execute(this);
    }

    String[] getMakes() {
        return new String[0];
    }

    String[] getModels(String make) {
        return new String[0];
    }

    int[][] getYears(String make, String model) {
        return new int[0][];
    }

    int[] getFeatureIds(String make, String model, int year) {
        return new int[0];
    }

    void logTable(String table, String[] columns, String selection, String[] orderBy, String groupBy, String having) {
        MyLog.d(TAG, "logTable(" + table + "): tables are kept in memory in this build");
    }

    synchronized long getLastUpdateTime(int tableId, int userId) {
        SparseLongArray times = updateTimes.get(userId);
        // An unknown user or table reads as 0, SparseLongArray's default.
        return times == null ? 0 : times.get(tableId);
    }

    /** A copy of the user's last-update time per table. */
    synchronized SparseLongArray getUpdateTimes(int userId) {
        SparseLongArray times = updateTimes.get(userId);
        // Callers get a copy, so changing it leaves the store untouched. An unknown user gets a
        // new empty array.
        return times == null ? new SparseLongArray() : times.clone();
    }

    synchronized void saveTimestamp(int tableId, int userId, long timestamp) {
        SparseLongArray times = updateTimes.get(userId);
        if (times == null) {
            times = new SparseLongArray();
            updateTimes.put(userId, times);
        }
        times.put(tableId, timestamp);
    }

    synchronized void updateUser(VoyoUser user) {
        // A later name for the same id replaces the earlier one.
        userNames.put(user.getId(), user.getName());
    }

    synchronized String getUserName(int userId) {
        return userNames.get(userId);
    }

    TripInformation getTrip(long tripId) {
        return null;
    }

    TripInformation getTripInformation(long tripId) {
        return getTrip(tripId);
    }

    /** Index 0 auto-key, 1 auto-trunk, 2 keyless entry, 3 keyless trunk; all false at first. */
    synchronized boolean[] getDoorSettings(int serial) {
        boolean[] settings = doorSettings.get(serial);
        // Returns a copy, so changes must go through setDoorSetting.
        return settings == null ? new boolean[4] : settings.clone();
    }

    synchronized void setDoorSetting(int serial, int index, boolean value) {
        boolean[] settings = doorSettings.get(serial);
        if (settings == null) {
            settings = new boolean[4];
            doorSettings.put(serial, settings);
        }
        // index must be 0 to 3, or the array write throws.
        settings[index] = value;
    }

    synchronized void markTermsUpdated(int code) {
        termsCode = code;
    }

    synchronized Bitmap getImage(int imageId) {
        return images.get(imageId);
    }

    synchronized void saveImage(int imageId, Bitmap image) {
        images.put(imageId, image);
    }

    /**
     * Same map and key as storeDevice, so storing a device again replaces its earlier entry.
     */
    synchronized void storeLastUser(VoyoDevice device) {
        devices.put(device.getId(), device);
    }

    synchronized void storeDevice(VoyoDevice device) {
        devices.put(device.getId(), device);
    }

    /** A device counts as registered once it has been stored. */
    synchronized boolean isDeviceRegistered(int serial) {
        // The serial is looked up among the device ids that storeDevice and storeLastUser key by.
        return devices.get(serial) != null;
    }

    synchronized void storeIdentity(DeviceIdentity identity) {
        identities.put(identity.serial, identity);
    }

    synchronized void saveLocation(LocationCoordinate location) {
        // Every location is kept in arrival order, and the list only grows.
        locations.add(location);
    }

    Collection<Long> getScanDates(int deviceId, int userId) {
        return Collections.emptyList();
    }

    VoyoScanPro getVoyoScanPro(long date) {
        return null;
    }
}
