/*
 * Keeps one shared VoyoUser per id in a static registry and folds profile, device and trip updates
 * into that object's state. Trip updates set the driving state: DRIVING only while the last trip
 * id is positive and that trip is incomplete. That state lives in a notifier built with the
 * accounts manager's allUsersDrivingState. Location comes from the last point of the newest stored
 * trip that has one, walking back through earlier trips via the accounts manager.
 * setAccountsManager must run before any instance is built, because a field initializer reads it.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.Date;
import java.util.TimeZone;

import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class VoyoUser extends BasicIdentifier implements Comparable<VoyoUser>,
        ImageListener {

    private final static String LOG_TAG = "VoyoUser";
    /**
     * Registry keyed by id. getOrCreateUser adds to it under the class lock; instances from
     * createUser are never put here.
     */
    private final static SparseArray<VoyoUser> usersById = new SparseArray<>();
    /**
     * Static and read by the userDrivingState initializer of every new instance, so a null value
     * makes construction throw NullPointerException.
     */
    private static UserAccountsManager userAccountsManager;

    private final LocationMonitor locationMonitor = new LocationMonitor(this);
    private final int id;
    private volatile String username;
    private volatile String phoneNumber;
    private volatile String email;
    private Bitmap avatar;
    private VoyoDevice lastDevice;
    private int imageId;
    /**
     * Together with tripComplete = true, a trip id of 0 means no active trip, so
     * updateDrivingState yields PARKED.
     */
    private long lastTripId = 0;
    private boolean tripComplete = true;
    public VoyoNotifier<DrivingState, BasicIdentifier> userDrivingState =
            new VoyoNotifier<>(DrivingState.PARKED, this,
                    userAccountsManager.allUsersDrivingState);
    public VoyoNotifier<ConnectionState, BasicIdentifier>
            bluetoothConnectionState =
            new VoyoNotifier<>(ConnectionState.DISCONNECTED, this);
    /**
     * Passed to VoyoDatabase.perform by updateTrip to write this user back. toString gives the
     * database a readable label including the current device.
     */
    private DatabaseAction updateListener = new DatabaseAction() {
        @Override
        public void execute(VoyoDatabase db) {
            db.updateUser(VoyoUser.this);
        }

        @Override
        public String toString() {
            return VoyoUser.this + " lastDevice: " + lastDevice;
        }
    };

    private VoyoUser(int id) {
        this.id = id;
    }

    /**
     * Profile-only instances get id 0. For them, getName never queries the database and
     * updateProfile never fetches an avatar.
     */
    private VoyoUser(String username, String phoneNumber, String email) {
        this.username = username;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.id = 0;
    }

    /**
     * The class lock makes concurrent callers with the same id receive the same instance.
     */
    static synchronized VoyoUser getOrCreateUser(int id) {
        VoyoUser user = usersById.get(id);
        if (user == null) {
            user = new VoyoUser(id);
            usersById.put(id, user);
        }
        return user;
    }

    /**
     * Linear scan under the class lock that returns the first registered user whose lastTripId
     * equals tripId, or null if none matches.
     */
    static VoyoUser getUserOnTrip(long tripId) {
        synchronized (VoyoUser.class) {
            synchronized (VoyoUser.class) {
                if (usersById != null) {
                    MyLog.v(LOG_TAG, "getUserOnTrip list size: " + usersById.size());
                    for (int i = 0; i < usersById.size(); i++) {
                        VoyoUser user = usersById.valueAt(i);
                        MyLog.v(LOG_TAG, "getuserontrip user " + i + ": "
                                + user.toString());
                        if (user.getLastTripId() == tripId) {
                            MyLog.v(LOG_TAG, "found user!");
                            return user;
                        }

                        MyLog.v(LOG_TAG, "user's last trip id: "
                                + user.getLastTripId());
                    }
                }
            }
        }
        return null;
    }

    static VoyoUser createUser(String username, String phoneNumber,
                               String email) {
        return new VoyoUser(username, phoneNumber, email);
    }

    /**
     * Forces every registered user to PARKED without touching tripComplete or calling
     * notifyObservers; only the notifier's own set is invoked.
     */
    static synchronized void resetDrivingStates() {
        for (int i = 0; i < usersById.size(); i++) {
            VoyoUser user = usersById.get(usersById.keyAt(i), null);
            if (user != null) {
                user.userDrivingState.set(DrivingState.PARKED);
            }
        }
    }

    static void setAccountsManager(UserAccountsManager accountsManager) {
        userAccountsManager = accountsManager;
    }

    /**
     * The update flag is passed through to LocationMonitor.updateLocation. Example: lastTripId 12
     * has no last point and the previous id is 9, which has one, so the location comes from trip
     * 9. The walk stops once a trip lookup returns null.
     */
    private void updateLocationFromTrip(boolean update) {
        TripInformation trip = getLastTrip(lastTripId);
        long tripId = lastTripId;
        // Walk back through earlier trips until one with a last point is found
        while (trip != null && trip.getLastPoint() == null) {
            MyLog.v(LOG_TAG, "user " + this.toString()
                    + ": lasttrippoint for trip " + tripId
                    + " is null -- getting previous trip last point from db");
            tripId = userAccountsManager.getPreviousTripId(getId(), tripId);
            trip = getLastTrip(tripId);
        }

        if (trip != null) {
            MyLog.v(LOG_TAG, "VoyoDatabase.getLinkedUsers --> update: set " +
                    "coordinate " + trip.getLastPoint() + " from tripid "
                    + tripId + " for user " + this.toString());
            locationMonitor.updateLocation(trip.getLastPoint(), update);
        } else {
            MyLog.v(LOG_TAG, "failed to set coordinate for user " +
                    this.toString() +
                    " since trip is null");
        }
    }

    static synchronized VoyoUser getUserById(int id) {
        return usersById.get(id);
    }

    /**
     * Example: lastTripId 5, tripComplete false, old state PARKED gives DRIVING, which is set and
     * notified. If the state is unchanged, observers are notified only when shouldUpdateObservers
     * is true.
     */
    private void updateDrivingState(boolean shouldUpdateObservers) {
        DrivingState newState;
        if (lastTripId > 0 && !tripComplete) {
            newState = DrivingState.DRIVING;
        } else {
            newState = DrivingState.PARKED;
        }

        DrivingState oldState = getDrivingState();
        MyLog.v(LOG_TAG, "old user drivingState: " + oldState);
        MyLog.v(LOG_TAG, "new user drivingState: " + newState);

        if (newState != oldState) {
            userDrivingState.set(newState);
        }
        if (newState != oldState || shouldUpdateObservers) {
            notifyObservers(VoyoError.SUCCESS);
        }
    }

    /**
     * The device is replaced only when its id differs. The int trip id widens to long. Neither
     * tripComplete nor the driving state is touched here.
     */
    void updateDeviceAndTrip(int deviceId,
                             int tripId) {
        MyLog.v(LOG_TAG, "SPECIALUPDATE currdevid: " +
                (lastDevice != null ? lastDevice.getId() : "null"));
        MyLog.v(LOG_TAG, "SPECIALUPDATE newdevid: " + deviceId);
        if (lastDevice == null || lastDevice.getId() != deviceId) {
            lastDevice = VoyoDevice.getOrCreate(deviceId);
            MyLog.v(LOG_TAG, "SPECIALUPDATE updated voyouser's lsatdevice");
        }

        MyLog.v(LOG_TAG, "SPECIALUPDATE oldtripid is " + lastTripId);
        lastTripId = tripId;
        MyLog.v(LOG_TAG, "SPECIALUPDATE newtripid is " + lastTripId);

        updateLocationFromTrip(true);

        notifyObservers(VoyoError.SUCCESS);

    }

    /**
     * The avatar is fetched only when the image id changes and the user has a positive id. The
     * value returned now is stored, and imageReceived may replace it later.
     */
    void updateProfile(int imageId, String newUsername,
                       String newPhoneNumber, String newEmail) {
        this.username = newUsername;
        this.phoneNumber = newPhoneNumber;
        this.email = newEmail;

        if (this.imageId != imageId) {
            this.imageId = imageId;
            if (id > 0) {
                avatar = VehicleImageClient.fetchImageAsync(imageId, this);
            }
        }
        notifyObservers(VoyoError.SUCCESS);
    }

    /**
     * Update the user's info, last device and last trip.
     */
    void updateFromServer(int imageId, String newUsername, String
            newPhoneNumber, String newEmail, int deviceId, int lastTripId) {
        // Unlike updateProfile, this always replaces the device and trip id and fetches a changed
        // avatar without checking the id. The location is refreshed with update = false.
        MyLog.v(LOG_TAG, "updating voyouser with " +
                "imageid " + imageId + ", username " + newUsername + ", " +
                "phonenumber " + newPhoneNumber + ", email " + newEmail +
                ", lastdevid " + deviceId + ", lasttripid " + lastTripId
        );
        this.username = newUsername;
        this.phoneNumber = newPhoneNumber;
        this.email = newEmail;
        this.lastDevice = VoyoDevice.getOrCreate(deviceId);
        this.lastTripId = lastTripId;

        updateLocationFromTrip(false);

        if (this.imageId != imageId) {
            this.imageId = imageId;
            avatar = VehicleImageClient.fetchImageAsync(imageId, this);
        }
        notifyObservers(VoyoError.SUCCESS);
    }

    /**
     * A newer trip replaces id, completion and device. The same trip only updates completion and
     * notifies on a state change. An older incomplete trip is adopted only if the latest is
     * complete. Example: latest 10 complete, update for 8 incomplete switches to 8 and gives
     * DRIVING.
     */
    void updateTrip(long updatedTripId, boolean complete, VoyoDevice
            updatedLastDevice) {
        MyLog.v(LOG_TAG, this + " update last TripInformation: " +
                updatedTripId + ", lastTripId: " + lastTripId + ", complete: "
                + complete + ", dev: " + updatedLastDevice);
        if (updatedTripId > lastTripId) {
            lastTripId = updatedTripId;
            tripComplete = complete;
            lastDevice = updatedLastDevice;
            MyLog.v(LOG_TAG, "updating to newer trip " + updatedTripId);
        } else if (updatedTripId == lastTripId) {
            if (complete) {
                tripComplete = true;
                MyLog.v(LOG_TAG, "finishing latest trip " + updatedTripId);
                // Returns before the database write, so completion changes on the current trip are
                // not persisted here.
                updateDrivingState(false);
                return;
            } else {
                MyLog.v(LOG_TAG, "updating latest trip " + updatedTripId);
                tripComplete = false;
                updateDrivingState(false);
                return;
            }
        } else {
            // An older trip is only taken over while it is active and the latest one is complete
            if (!complete && tripComplete) {
                MyLog.v(LOG_TAG, "getting active trip update for older trip "
                        + updatedTripId + " with dev " +
                        (updatedLastDevice != null ? updatedLastDevice
                                .toString() : "null"));
                tripComplete = false;
                lastDevice = updatedLastDevice;
                lastTripId = updatedTripId;
            } else {
                if (!complete) {
                    MyLog.v(LOG_TAG, "prevent pinging user " +
                            this.toString() + " with trip updates for trip "
                            + updatedTripId + " from dev " +
                            (updatedLastDevice != null ? updatedLastDevice
                                    .toString() : "null"));
                    if (updatedLastDevice != null) {
                        updatedLastDevice.setTrackingEnabled(false);
                    }
                }
                return;
            }
        }
        // Reached only when the trip id changed: persist first, then recompute the state and
        // always notify observers.
        VoyoDatabase.getInstance().perform(updateListener);
        updateDrivingState(true);
    }

    /**
     * This method sets the avatar for this user.
     *
     * @param avatar The Bitmap to be set for this user.
     */
    void setAvatar(Bitmap avatar) {
        MyLog.d(LOG_TAG, this + ": setAvatar: " + avatar);
        this.avatar = avatar;
        notifyObservers(VoyoError.SUCCESS);
    }

    /**
     * Update user's email
     *
     * @param email New email
     * @return Whether or not the email was changed.
     */
    boolean setEmail(String email) {
        // A null current email always counts as a change. So setting null over null returns true
        // and notifies again, while equals(null) on a non-null email also reports a change.
        if (this.email == null || !this.email.equals(email)) {
            this.email = email;
            notifyObservers(VoyoError.SUCCESS);
            return true;
        }
        return false;
    }

    int getImageId() {
        return imageId;
    }

    /**
     * Update user's phone number
     *
     * @param phoneNumber New phone number
     * @return Whether or not the phone number was changed.
     */
    boolean setPhoneNumber(String phoneNumber) {
        // Same rule as setEmail: a null current number always counts as changed.
        if (this.phoneNumber == null || !this.phoneNumber.equals(phoneNumber)) {
            this.phoneNumber = phoneNumber;
            notifyObservers(VoyoError.SUCCESS);
            return true;
        }
        return false;
    }

    long getLastTripId() {
        return lastTripId;
    }

    @Override
    public int compareTo(VoyoUser user) {
        // The logged-in user sorts before everyone else.
        if (getId() == VoyoAPI.getInstance().getLoggedInUserId())
            return -1;
        if (user.getId() ==
                VoyoAPI.getInstance().getLoggedInUserId())
            return 1;

        DrivingState myState = getDrivingState();
        if (myState != user.getDrivingState()) {
            // Drivers sort before parked users.
            return myState == DrivingState.DRIVING ? -1 : 1;
        } else {
            // Drivers are ascending by trip id, parked users descending. Example: drivers on trips
            // 4 and 7 give 4 - 7 = -3, so trip 4 comes first.
            return myState == DrivingState.DRIVING ?
                    (int) ((long) getLastTripId()
                            - (long) user.getLastTripId()) :
                    (int) ((long) user.getLastTripId() -
                            (long) getLastTripId());
        }
    }

    boolean isTripComplete() {
        return tripComplete;
    }

    int getLastDeviceId() {
        // Returns 0 when no device is known.
        return lastDevice != null ? lastDevice.getId() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the id alone, which matches hashCode. All id-0 instances from createUser
        // therefore compare equal.
        return obj instanceof VoyoUser && ((VoyoUser) obj).id == id;
    }

    @Override
    public Bitmap getAvatar() {
        MyLog.w(LOG_TAG, this + ": getAvatar: " + avatar);
        return avatar;
    }

    @Override
    public ConnectionState getConnectionState() {
        return bluetoothConnectionState.get();
    }

    @Override
    public VoyoNotifier<ConnectionState, BasicIdentifier>
    getConnectionStateNotifier() {
        return bluetoothConnectionState;
    }

    @Override
    public DrivingAggregate getDailyAggregate() {
        // Example: in a zone at UTC+2, getOffset returns 7,200,000 ms, adding two hours before the
        // division.
        long userTime = (new Date()).getTime();
        TimeZone tz = TimeZone.getDefault();

        // This shifts UTC milliseconds to local wall time and then to seconds, using the offset
        // in effect at that instant.
        userTime += tz.getOffset(userTime);
        userTime /= 1000;

        return VoyoAPI.getInstance().getDrivingRecordManager()
                .getAggregateForDateRange(this, userTime, AggregateType.DAILY);
    }

    @Override
    public DrivingState getDrivingState() {
        return userDrivingState.get();
    }

    @Override
    public VoyoNotifier<DrivingState, BasicIdentifier>
    getDrivingStateNotifier() {
        return userDrivingState;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int getId() {
        return id;
    }

    public VoyoDevice getLastDevice() {
        return lastDevice;
    }

    @Override
    public BasicIdentifier getLastPairing() {
        return lastDevice;
    }

    public TripInformation getLastTrip(long tripId) {
        return VoyoDatabase.getInstance().getTrip(tripId);
    }

    @Override
    public LocationMonitor getLocationMonitor() {
        return locationMonitor;
    }

    @Override
    public String getName() {
        // Lazily loads the name from the database and caches it in the volatile field. If the
        // lookup gives null, the next call tries again.
        if (username == null) {
            if (id > 0) {
                username = VoyoDatabase.getInstance().getUserName(id);
            }
        }
        return username;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public IdentifierType getType() {
        return IdentifierType.USER;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public void imageReceived(int id, Bitmap bm) {
        MyLog.d(LOG_TAG, getName() + ": imageReceived");

        // Drops results for an image id that is no longer current, for example when the id changed
        // again before an earlier fetch finished.
        if (id != imageId) {
            MyLog.d(LOG_TAG, "Incorrect imageID: " + id + " " +
                    "!= " + imageId);
            return;
        }

        setAvatar(bm);
    }

    @Override
    public String toString() {
        // Reads the raw field without the lazy load in getName, so it can print null.
        return "User " + id + "(" + username + ")";
    }

    @Override
    public void updateLastLocation() {
        // Refreshes the location and passes true through to the monitor.
        updateLocationFromTrip(true);
    }

}
