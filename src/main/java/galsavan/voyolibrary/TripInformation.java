package galsavan.voyolibrary;

/** A trip as the server describes it: its device, present user, completion and last point. */
public class TripInformation {
    /**
     * A long, like the tripId that VoyoDatabase.getTrip takes.
     */
    private long id;
    /**
     * An int, like the serials VoyoDatabase keys devices by.
     */
    private int obd_serial;
    private VoyoUser presentUser;
    private boolean completed;
    private LocationCoordinate lastPoint;

    public long getId() {
        return id;
    }

    public int getObd_serial() {
        return obd_serial;
    }

    public VoyoUser getPresentUser() {
        return presentUser;
    }

    public boolean getCompleted() {
        return completed;
    }

    /** Null when the trip has no point yet. */
    public LocationCoordinate getLastPoint() {
        return lastPoint;
    }
}
