package galsavan.voyolibrary.Enumerations;

/** A group of vehicle parameters that the device reports together; getID is its request number. */
public enum VehicleParamGroupID {
    /**
     * These ids are sent to the device in requests, so they must not be renumbered.
     */
    OBD_STATUS(1),
    KEY_TRANSMISSION(2),
    VHS_RPM_ECON(3),
    DOORS_PANELS(4);

    private final int id;

    VehicleParamGroupID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
