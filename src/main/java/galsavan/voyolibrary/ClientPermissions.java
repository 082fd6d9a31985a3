package galsavan.voyolibrary;

import java.util.EnumSet;
import java.util.Set;

import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.VehicleParamID;

/**
 * The features and vehicle parameters that the server grants to this app's client ID. Nothing is
 * granted until the server says so, and the server is not part of this build, so nothing is.
 */
public class ClientPermissions {
    /**
     * Built when the class loads, so getInstance needs no lock.
     */
    private static final ClientPermissions instance = new ClientPermissions();

    /**
     * Both EnumSets start empty, so every check answers false until they are filled.
     */
    private final Set<ClientPermission> permissions = EnumSet.noneOf(ClientPermission.class);
    private final Set<VehicleParamID> allowedParams = EnumSet.noneOf(VehicleParamID.class);
    private VoyoDatabase database;

    private ClientPermissions() { }

    public static ClientPermissions getInstance() {
        return instance;
    }

    void setDatabase(VoyoDatabase database) {
        this.database = database;
    }

    /**
     * EnumSet is not thread-safe; reads take the instance lock, which any writer must also hold.
     */
    public synchronized boolean hasPermission(ClientPermission permission) {
        return permissions.contains(permission);
    }

    public synchronized boolean isParamAllowed(VehicleParamID paramID) {
        return allowedParams.contains(paramID);
    }
}
