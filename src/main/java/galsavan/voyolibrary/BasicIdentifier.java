package galsavan.voyolibrary;

import android.graphics.Bitmap;

import java.util.List;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.VoyoError;

/**
 * A user or a device as apps see it. Callbacks added to it hear of each change to the identifier,
 * with the identifier as value and a VoyoError as status.
 */
public abstract class BasicIdentifier extends VoyoNotifier<BasicIdentifier, VoyoError> {

    public abstract Bitmap getAvatar();

    public abstract ConnectionState getConnectionState();

    public abstract VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier();

    public abstract DrivingAggregate getDailyAggregate();

    public abstract DrivingState getDrivingState();

    public abstract VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier();

    public abstract int getId();

    public abstract BasicIdentifier getLastPairing();

    public abstract LocationMonitor getLocationMonitor();

    public abstract String getName();

    public abstract IdentifierType getType();

    public abstract void updateLastLocation();

    /**
     * notifyUpdated, notifyUpdate and notifyObservers do the same thing: they tell every callback,
     * passing this identifier and the status.
     */
    void notifyUpdated(VoyoError status) {
        notifyListeners(this, status);
    }

    void notifyUpdate(VoyoError status) {
        notifyListeners(this, status);
    }

    void notifyObservers(VoyoError status) {
        notifyListeners(this, status);
    }

    /** Adds this identifier to a manager's shared list, once. */
    @SuppressWarnings("unchecked")
    <I extends BasicIdentifier> void refreshUserList(List<I> identifiers) {
        // Locking on the list makes contains-then-add atomic against other threads that lock the
        // same list, so no duplicate slips in. The cast is unchecked, so the list's element type
        // must fit this identifier.
        synchronized (identifiers) {
            if (!identifiers.contains(this))
                identifiers.add((I) this);
        }
    }
}
