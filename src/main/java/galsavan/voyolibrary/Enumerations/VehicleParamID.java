package galsavan.voyolibrary.Enumerations;

/**
 * One vehicle parameter. getLocalID is the number used to request it alone from the device, 0 when
 * it can only arrive within its group; the device's local numbers are not known to this build, so
 * every parameter answers 0.
 */
public enum VehicleParamID {
    VIN,
    VEHICLE_SPEED,
    ENGINE_RUNNING,
    KEY_POSITION,
    DATA_BUFFERING,
    SLEEP_STATE,
    DRIVER_DOOR,
    DRIVER_LOCK,
    PASS_DOOR,
    PASS_LOCK,
    RL_DOOR,
    RL_LOCK,
    RR_DOOR,
    RR_LOCK,
    TRUNK,
    TRUNK_LOCK,
    LOCK_CONTROLS,
    TRUNK_CONTROL,
    AUTOKEY_ENABLED,
    AUTOKEY_STATE,
    CONTROLS_PERMITTED,
    CONFIG_STATE;

    public int getLocalID() {
        // 0 means group only, so for now no parameter can be requested alone.
        return 0;
    }
}
