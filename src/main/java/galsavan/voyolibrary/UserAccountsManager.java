package galsavan.voyolibrary;

import android.graphics.Bitmap;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * Keeps the user account signed in on this phone and carries its requests to the device server.
 * The device server is not part of this build, so the link stays DISCONNECTED and every request
 * is answered NO_SERVER_CONNECTION.
 */
public class UserAccountsManager {
    private static final String TAG = UserAccountsManager.class.getSimpleName();

    private final VoyoAPI api;
    private final VoyoDatabase database;
    private final VoyoUserAccount userAccount = new VoyoUserAccount();

    /**
     * Starts DISCONNECTED and nothing here moves it, so each callback hears DISCONNECTED once when
     * added.
     */
    public final VoyoNotifier<ConnectionState, UserAccountsManager> serverConnectionState =
            new VoyoNotifier<>(ConnectionState.DISCONNECTED, this);
    /** Driving state of every user, with the user as source. */
    public final VoyoNotifier<DrivingState, BasicIdentifier> allUsersDrivingState = new VoyoNotifier<>();

    UserAccountsManager(VoyoAPI api, VoyoDatabase database) {
        this.api = api;
        this.database = database;
        // This static registration is how VoyoUser reaches this manager.
        VoyoUser.setAccountsManager(this);
    }

    void initialize() {
        MyLog.d(TAG, "initialize(): signed-in account id " + userAccount.getId());
    }

    void start() {
        MyLog.d(TAG, "start()");
    }

    void stop() {
        MyLog.d(TAG, "stop()");
    }

    void resumeHistoricalLoading() { }

    VoyoError dispatchMessage(ServerMessage message) {
        // Every message fails this way without being sent.
        return VoyoError.NO_SERVER_CONNECTION;
    }

    void sendToServer(ServerMessage message) {
        MyLog.d(TAG, "No server link, dropped: " + message);
    }

    BasicIdentifier getVoyoUserByID(int id) {
        return VoyoUser.getUserById(id);
    }

    public VoyoUserAccount getVoyoUserAccount() {
        return userAccount;
    }

    /** The trip before tripId for the user, or 0 when none is known (trips come from the server). */
    long getPreviousTripId(int userId, long tripId) {
        return 0;
    }

    public void loginToAccount(String username, String password, VoyoErrorCallback callback) {
        // The callback runs at once on the caller's thread, before this method returns.
        callback.onNotify(VoyoError.NO_SERVER_CONNECTION);
    }

    public void createAccount(String username, String firstName, String lastName, String email,
                              String phoneNumber, String password, Bitmap avatar,
                              VoyoErrorCallback callback) {
        callback.onNotify(VoyoError.NO_SERVER_CONNECTION);
    }
}
