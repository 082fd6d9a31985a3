package galsavan.voyolibrary;

/**
 * Trip tracking for a device. Its settings are not known to this build, so nothing here reacts to
 * them.
 */
public class DeviceTrackingControls {
    private final VoyoDevice device;

    DeviceTrackingControls(VoyoDevice device) {
        this.device = device;
    }

    /**
     * oldIdentity holds the settings before the change, for comparison with settingChanged.
     */
    void onSettingsChanged(DeviceIdentity oldIdentity) { }
}
