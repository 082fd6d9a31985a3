package galsavan.voyolibrary;

import android.util.SparseArray;

import galsavan.voyolibrary.Enumerations.Permission;

/** The users of a device and the permission each one has on it. */
public class DeviceUserControls {
    private final VoyoDevice device;
    /**
     * Keyed by user id; the field is not final because replaceWith swaps in a copy.
     */
    private SparseArray<Permission> permissions = new SparseArray<>();

    DeviceUserControls(VoyoDevice device) {
        this.device = device;
    }

    DeviceUserControls() {
        this(null);
    }

    synchronized void setPermission(VoyoUser user, Permission permission) {
        permissions.put(user.getId(), permission);
    }

    /** Takes over the other list whole. */
    synchronized void replaceWith(DeviceUserControls other) {
        // A clone, so later changes to other do not reach this list.
        permissions = other.permissions.clone();
    }

    /** Null for a user without permission on the device. */
    public synchronized Permission getPermission(int userId) {
        // Also null for a user id that was never added.
        return permissions.get(userId);
    }
}
