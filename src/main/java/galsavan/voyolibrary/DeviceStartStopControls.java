package galsavan.voyolibrary;

/**
 * Remote start and stop for a device. Its settings are not known to this build, so nothing here reacts to
 * them.
 */
public class DeviceStartStopControls {
    private final VoyoDevice device;

    DeviceStartStopControls(VoyoDevice device) {
        this.device = device;
    }

    /**
     * oldIdentity holds the settings before the change, for comparison with settingChanged.
     */
    void onSettingsChanged(DeviceIdentity oldIdentity) { }
}
