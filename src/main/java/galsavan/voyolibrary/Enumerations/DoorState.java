package galsavan.voyolibrary.Enumerations;

import galsavan.voyolibrary.VehicleParameter;

public enum DoorState {
    UNKNOWN,
    OPEN,
    CLOSED,
    LOCKED;

    /**
     * A door without a valid reading is UNKNOWN; an open door is OPEN whatever its lock says, and
     * a closed one is LOCKED when its lock reads true.
     */
    public static DoorState fromParameters(VehicleParameter door, VehicleParameter lock) {
        if (door == null || !door.isValid())
            return UNKNOWN;
        if (Boolean.TRUE.equals(door.getValue()))
            return OPEN;
        // A closed door whose lock reading is missing or invalid counts as CLOSED, not UNKNOWN.
        return lock != null && lock.isValid() && Boolean.TRUE.equals(lock.getValue()) ? LOCKED : CLOSED;
    }
}
