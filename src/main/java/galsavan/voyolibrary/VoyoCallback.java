package galsavan.voyolibrary;

/** Receives a value together with its source (the notifier's owner) or a status. */
public interface VoyoCallback<T, S> {
    /**
     * Where a notifier reports status, as VehicleInfo does, source is a VoyoError instead of the
     * owner.
     */
    void onNotify(T value, S source);
}
