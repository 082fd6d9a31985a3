package galsavan.voyolibrary.Enumerations;

/**
 * State of a link to the server or to a device; toString gives the text shown to users, e.g.
 * "In Range".
 */
public enum ConnectionState {
    INITIALIZING("Initializing"),
    DISCONNECTED("Disconnected"),
    IN_RANGE("In Range"),
    CONNECTING("Connecting"),
    CONNECTED("Connected"),
    FAILED("Failed");

    private final String text;

    ConnectionState(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // This is display text; use name() for a stable key, since users see this text.
        return text;
    }
}
