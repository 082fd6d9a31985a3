package galsavan.voyolibrary.Enumerations;

/** A per-device setting stored on the server; getID is its number in setting messages. */
public enum DeviceSetting {
    /**
     * These ids are sent in setting messages, so they must not be renumbered.
     */
    DEVICE_NAME(1),
    AUTO_KEY_ALLOWED(2),
    LOCK_UNLOCK_ENABLED(3),
    KEY_DRIVER_DOOR(4);

    private final int id;

    DeviceSetting(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
