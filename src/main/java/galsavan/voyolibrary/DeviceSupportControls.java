package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;

/**
 * Which features a vehicle supports, asked of the support service either for a device (refresh)
 * or for a make, model and year. Callbacks get the answer with its status.
 */
public class DeviceSupportControls extends VoyoNotifier<DeviceSupportInfo, VoyoError> {
    private final VoyoDevice device;

    DeviceSupportControls(VoyoDevice device) {
        this.device = device;
    }

    DeviceSupportControls(String make, String model, String year, VoyoCallback<DeviceSupportInfo, VoyoError> callback) {
        // This instance has no device, so it must never call refresh, which reads the device id.
        this.device = null;
        addCallback(callback);
        // The callback is added before the request starts, so the answer cannot arrive before
        // anyone is listening.
        request(null, make, model, year);
    }

    void refresh() {
        request(device.getId(), null, null, null);
    }

    private void request(Integer obdSerial, String make, String model, String year) {
        // The token is read at each request, so the next refresh uses a new sign-in.
        String authToken = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getAuthToken();
        new DeviceSupportRequester(obdSerial, authToken, make, model, year, new VoyoCallback<DeviceSupportInfo, VoyoError>() {
            @Override
            public void onNotify(DeviceSupportInfo info, VoyoError status) {
                // value keeps the last answer and is set before the listeners run, so they read
                // the new one.
                value = info;
                notifyListeners(info, status);
            }
        }).execute("");
    }
}
