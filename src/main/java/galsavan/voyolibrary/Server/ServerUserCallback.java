/*
 * Callbacks that a user-level server link calls on its listener: changes of connection state, a
 * request for the login message to send, and one handler per kind of incoming message. Status and
 * token messages arrive already decoded into numbers and a string, while all the other handlers
 * get their payload as a list of Integer values and decode it themselves. onLoginRequest is the
 * only method that returns a value, so it is the one place where the listener feeds data back into
 * the link.
 */
package galsavan.voyolibrary.Server;

import java.util.ArrayList;

/**
 * What the user-level server link reports. Each onReceived... method takes the payload of one
 * message on bus 0x91.
 */
public interface ServerUserCallback {
    /** state is one of ServerConnect.STATE_*. */
    void onConnectionStateChanged(int state);

    /** The login message to send on a new connection, or null when there is none. */
    ServerMessage onLoginRequest();

    /**
     * successId is passed here as well as to onReceivedServerSuccess, so failure and success
     * reports carry the same id field.
     */
    void onReceivedServerError(int statusCode, int successId);

    void onReceivedServerSuccess(int successId);

    /**
     * This is the only payload handed over as a String rather than as a list of Integer values.
     */
    void onReceivedAuthToken(int clientId, String hexSessionKey);

    /**
     * From here to the end of the interface, each handler gets the raw payload and must decode it
     * itself, and none of them returns anything to the link.
     */
    void onReceivedUserAccountInfo(ArrayList<Integer> data);
    void onReceivedCompleteMakeModelYears(ArrayList<Integer> data);
    void onReceivedMakes(ArrayList<Integer> data);
    void onReceivedModels(ArrayList<Integer> data);
    void onReceivedVehicleInfo(ArrayList<Integer> data);
    void onReceivedTempModelMake(ArrayList<Integer> data);
    void onReceivedDeviceInfo(ArrayList<Integer> data);
    void onReceivedYears(ArrayList<Integer> data);
    void onReceivedAlternateUsernames(ArrayList<Integer> data);
    void onReceivedAccountMatches(ArrayList<Integer> data);
    void onReceivedUserSettings(ArrayList<Integer> data);
    void onReceivedDeviceSettings(ArrayList<Integer> data);
    void onReceivedDTCInfo(ArrayList<Integer> data);
    void onReceivedTripInfo(ArrayList<Integer> data);
    void onReceivedTripUpdate(ArrayList<Integer> data);
    void onReceivedTripCompleted(ArrayList<Integer> data);
    void onReceivedTripPoint(ArrayList<Integer> data);
    void onReceivedDeleteTrip(ArrayList<Integer> data);
    void onReceivedAlertInfo(ArrayList<Integer> data);
    void onReceivedDeleteAlert(ArrayList<Integer> data);
    void onReceivedAggregate(ArrayList<Integer> data);
    void onReceivedUserRequests(ArrayList<Integer> data);
    void onReceivedEmergencyContact(ArrayList<Integer> data);
    void onReceivedTripToAggregate(ArrayList<Integer> data);
    void onReceivedAlertToAggregate(ArrayList<Integer> data);
    void onReceivedUpcomingIntersection(ArrayList<Integer> data);
    void onReceivedLinkedDevices(ArrayList<Integer> data);
    void onReceivedTableTimestamp(ArrayList<Integer> data);
    void onReceivedEmergencyContactLink(ArrayList<Integer> data);
    void onReceivedNextAvailableImageID(ArrayList<Integer> data);
    void onReceivedVoyoTerms(ArrayList<Integer> data);
    void onReceivedForgotPasswordStepOne(ArrayList<Integer> data);
    void onReceivedPointBundle(ArrayList<Integer> data);
    void onReceivedPopUp(ArrayList<Integer> data);
    void onReceivedOnboardableVehicles(ArrayList<Integer> data);
    void onReceivedTripBundle(ArrayList<Integer> data);
    void onReceivedAlertBundle(ArrayList<Integer> data);
    void onReceivedClientPermissions(ArrayList<Integer> data);
}
