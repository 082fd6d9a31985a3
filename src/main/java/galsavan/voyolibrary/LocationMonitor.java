package galsavan.voyolibrary;

import java.util.ArrayList;

/**
 * The last known location of a user or device; callbacks hear of new locations with the owner as
 * source.
 */
public class LocationMonitor extends VoyoNotifier<LocationCoordinate, BasicIdentifier> {

    LocationMonitor(BasicIdentifier owner) {
        // There is no location until the first one arrives, so a callback added before then hears
        // nothing at once.
        super(null, owner);
    }

    /** Tells the callbacks when the location changes, or always with broadcastRegardless. */
    void setLastLocation(LocationCoordinate location, boolean broadcastRegardless) {
        // A change means a different object, so an equal coordinate in a new object still
        // notifies.
        if (broadcastRegardless || location != get())
            update(location);
    }

    /** Stores the location, telling the callbacks only when notify is set. */
    void updateLocation(LocationCoordinate location, boolean notify) {
        if (notify)
            update(location);
        else
            value = location;
    }

    /** A location message from the server, laid out as LocationCoordinate.parse reads it. */
    void handleLocationMessage(ArrayList<Integer> message) {
        LocationCoordinate location = new LocationCoordinate();
        location.parse(message);
        setLastLocation(location, true);
    }
}
