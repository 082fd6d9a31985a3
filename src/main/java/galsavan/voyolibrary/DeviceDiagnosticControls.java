package galsavan.voyolibrary;

/**
 * Diagnostic readings of a device's vehicle. The device's diagnostic groups are not known to this
 * build, so no reading is taken from them and the odometer stays unknown (null).
 */
public class DeviceDiagnosticControls {
    private final VoyoDevice device;
    private Float odometerKm;

    DeviceDiagnosticControls(VoyoDevice device) {
        this.device = device;
    }

    void updateFromGroup(VehicleParameterGroup group) { }

    void onDisconnected() {
        // A reading belongs to a live link, so it is cleared on disconnect rather than shown
        // stale.
        odometerKm = null;
    }

    /**
     * Null means unknown, not zero.
     */
    public Float getOdometerKm() {
        return odometerKm;
    }
}
