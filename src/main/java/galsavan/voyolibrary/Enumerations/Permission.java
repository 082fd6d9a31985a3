package galsavan.voyolibrary.Enumerations;

/**
 * A user's permission on a device, sent by the server as one byte per user; 1 is read as user, 2 as admin.
 */
public enum Permission {
    /**
     * The codes are the server's byte values; fromInt maps 0 and any other code to null.
     */
    USER(1),
    ADMIN(2);

    private final int code;

    Permission(int code) {
        this.code = code;
    }

    /** Gives null for a code that grants nothing. */
    public static Permission fromInt(int code) {
        for (Permission permission : values())
            if (permission.code == code) return permission;
        return null;
    }
}
