package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.AggregateType;

/**
 * Receives the driving records of the signed-in user and their devices: trips, points, alerts,
 * events and aggregates, all sent by the device server. The server is not part of this build, so
 * no record arrives and none is kept; getAggregateForDateRange answers null.
 */
public class DrivingRecordManager {
    private final VoyoAPI api;
    private final VoyoDatabase database;
    private int loggedInUserId = 0;
    private long loggedInTripId = 0;

    DrivingRecordManager(VoyoAPI api, VoyoDatabase database) {
        this.api = api;
        this.database = database;
    }

    void setLoggedInUserId(int userId) {
        loggedInUserId = userId;
    }

    void onTripIdUpdate(long tripId) {
        loggedInTripId = tripId;
    }

    void handleAlert(AlertInfo alert) { }

    void handleAggregate(DrivingAggregate aggregate) { }

    void handleLocation(LocationCoordinate location) { }

    void handleDrivingEvent(DrivingEventInfo drivingEvent) { }

    void handleDeviceStatus(DeviceStatusInfo deviceStatus) { }

    void handleObdData(OBDDataInfo obdData) { }

    void handleUserStatus(UserStatusInfo userStatus) { }

    void handleTripComplete(TripCompleteInfo trip) { }

    void handleTripEnd(TripEndInfo trip) { }

    void handleTripData(TripDataInfo trip, boolean completed) { }

    void update(int value) { }

    /** The identifier's aggregate of the given type for the period holding localSeconds. */
    public DrivingAggregate getAggregateForDateRange(BasicIdentifier identifier, long localSeconds, AggregateType type) {
        // Null is the only answer, so callers must handle a missing aggregate.
        return null;
    }
}
