package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.LoginState;
import galsavan.voyolibrary.Enumerations.VoyoError;

/**
 * The account signed in on this phone: id 0 and no auth token while signed out. Sign-in goes
 * through the device server, which is not part of this build, so the account stays signed out.
 */
public class VoyoUserAccount {
    private int id = 0;
    private String authToken;

    public final VoyoNotifier<LoginState, VoyoUserAccount> loginState =
            new VoyoNotifier<>(LoginState.LOGGED_OUT, this);

    VoyoUserAccount() { }

    public int getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public VoyoUser getVoyoUser() {
        // While signed out the id stays 0, so this asks getOrCreateUser for the user of id 0.
        return VoyoUser.getOrCreateUser(id);
    }

    /** Links the device, whose label shows serialNo, to this account on the server. */
    public void registerDevice(VoyoDevice device, String serialNo, VoyoErrorCallback callback) {
        // Always answers NO_SERVER_CONNECTION, on the caller's thread and before returning, so the
        // device is never linked.
        callback.onNotify(VoyoError.NO_SERVER_CONNECTION);
    }
}
