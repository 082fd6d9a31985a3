package galsavan.voyolibrary;

/** A server record about one trip, passed through VoyoAPI to the DrivingRecordManager. */
public class TripDataInfo {
    /**
     * The trip id, a long like the tripId values the managers take.
     */
    private long id;

    public long getId() {
        return id;
    }
}
