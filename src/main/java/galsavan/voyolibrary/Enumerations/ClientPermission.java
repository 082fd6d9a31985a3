package galsavan.voyolibrary.Enumerations;

/** Features that the server grants to a client ID. */
public enum ClientPermission {
    /**
     * Checked through ClientPermissions.hasPermission, which answers false for each until it is
     * granted.
     */
    LOCAL_PARAMETERS,
    RAW_PARAMETER_GROUPS,
    LOCK_UNLOCK,
    OPEN_TRUNKS
}
