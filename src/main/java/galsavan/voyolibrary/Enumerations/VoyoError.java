package galsavan.voyolibrary.Enumerations;

/**
 * Result of a library call or server request. The server reports a request's outcome as a status
 * code (0 for success), which fromID turns back into a value; codes it does not know give
 * UNKNOWN_ERROR. toString is the constant's name, e.g. "NO_SERVER_CONNECTION".
 */
public enum VoyoError {
    SUCCESS(0),
    NOT_AUTHORIZED(1),
    NOT_AVAILABLE(2),
    NO_DEVICE_CONNECTION(3),
    NO_SERVER_CONNECTION(4),
    NO_LOCATION_PERMISSION(5),
    LOCATION_NOT_ENABLED(6),
    BLUETOOTH_NOT_ENABLED(7),
    REQUEST_PENDING(8),
    TIMEOUT(9),
    RECEIVED_NHTSA(10),
    RECEIVED_RECALL(11),
    UNKNOWN_ERROR(12),
    /** The call finished without error but changed or delivered nothing. */
    NEGATIVE_SUCCESS(-1);

    private final int id;

    VoyoError(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public static VoyoError fromID(int id) {
        for (VoyoError error : values())
            if (error.id == id) return error;
        // Any code that is not listed reads as UNKNOWN_ERROR, so a 12 and an unknown 99 look the
        // same.
        return UNKNOWN_ERROR;
    }

    public boolean isSuccess() {
        // NEGATIVE_SUCCESS also counts as success; check for it by name when it matters whether
        // anything changed.
        return this == SUCCESS || this == NEGATIVE_SUCCESS;
    }
}
