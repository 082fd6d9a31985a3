package galsavan.voyolibrary;

/**
 * The immobilizer of a device's vehicle. Its parameter groups and settings are not known to this
 * build, so nothing here reacts to them.
 */
public class DeviceImmobilizerControls {
    private final VoyoDevice device;

    DeviceImmobilizerControls(VoyoDevice device) {
        this.device = device;
    }

    void updateFromGroup(VehicleParameterGroup group) { }

    /**
     * oldIdentity holds the settings before the change, for comparison with settingChanged.
     */
    void onSettingsChanged(DeviceIdentity oldIdentity) { }

    void onDisconnected() { }
}
