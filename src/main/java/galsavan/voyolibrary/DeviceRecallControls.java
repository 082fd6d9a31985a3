/*
 * Starts background recall requests for one device, passing the current user account's auth token
 * and the caller's callback to a requester task. Only activateScanRecalls catches exceptions from
 * the token lookup and task start.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class DeviceRecallControls {
    VoyoDevice voyoDevice;
    private static final String logTag = DeviceRecallControls.class.getSimpleName();

    DeviceRecallControls(VoyoDevice voyoDevice) {
        this.voyoDevice = voyoDevice;
    }

    public void activateNHTSARecalls(VoyoCallback<Integer, VoyoError> callback, boolean making) {
        String auth_token = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getAuthToken();
        new NHTSARequester(voyoDevice, auth_token, callback).execute(making);
    }

    public void activateScanRecalls(VoyoCallback<VoyoDevice, VoyoError> callback, Integer... recallIDs) {
        // An exception here is logged and the callback is not called.
        try {
            String auth_token = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getAuthToken();
            new RecallRequester(voyoDevice, auth_token, callback).execute(recallIDs);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e(logTag, "activateScanRecalls throws exception " + e.toString());
        }

    }

    public void updateNHTSARecall(NHTSARecall nhtsaRecall, VoyoCallback<NHTSARecall, VoyoError> callback, Integer... nhtsaRecallIDs) {
        String auth_token = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getAuthToken();
        new RecallUpdater(voyoDevice, nhtsaRecall, auth_token, callback).execute(nhtsaRecallIDs);
    }
}
