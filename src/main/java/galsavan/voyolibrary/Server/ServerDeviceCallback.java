package galsavan.voyolibrary.Server;

import java.util.ArrayList;

/** What a device's server link reports to its VoyoDevice. */
public interface ServerDeviceCallback {
    /** state is one of ServerConnect.STATE_*. */
    void onConnectionStateChanged(int state);

    /** A message from the server for the device (bus 0x83). */
    void onReceivedMessage(ServerMessage message);

    /**
     * A device's request that the phone back up its GPS.
     */
    void onReceivedPhoneGPSRequest(ArrayList<Integer> fullMessage);
}
