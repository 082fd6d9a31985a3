/*
 * Runs a background thread that takes messages from a ServerReader and dispatches each by bus and
 * id. Bus 0x91 payloads go to a matching ServerUserCallback method, bus 0x83 messages go to the
 * ServerDeviceCallback, and bus 0x8F handles pings by queueing a fixed reply on the ServerWriter.
 * The constructor starts the thread itself, so consuming begins as soon as the parser is built.
 * The loop keeps going only while both the reader and the writer report running. Being interrupted
 * while waiting for a message ends the thread.
 */
package galsavan.voyolibrary.Server;

import java.util.ArrayList;

import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Takes in valid ServerMessages from a ServerReader, parses them, and calls the appropriate
 * callback. Each ServerConnect object should own one instance of this class.
 */
public class ServerParser implements Runnable {

    /**
     * Tag passed to every MyLog call here: the class's simple name.
     */
    private static final String logTag = ServerParser.class.getSimpleName();
    /**
     * Source of parsed messages; its running flag is one of the two conditions that keep the loop
     * alive.
     */
    private final ServerReader reader;
    /**
     * Used only to send ping replies, but its running flag also gates the loop, so a stopped
     * writer ends parsing too.
     */
    private final ServerWriter writer;
    /**
     * May be null; bus 0x91 messages are then dropped without a log line.
     */
    private final ServerUserCallback userCallback;
    /**
     * May be null; bus 0x83 messages are then only logged.
     */
    private final ServerDeviceCallback deviceCallback;
    /**
     * Worker thread running run(); it is created and started by the constructor.
     */
    private final Thread thread;

    /**
     * Only reader and writer are required, and either being null throws before any thread exists.
     * Both callbacks are optional. namePrefix only sets the thread name, for example a prefix
     * "Main" gives "Main_Parser".
     */
    ServerParser(final ServerReader reader, final ServerWriter writer, final ServerUserCallback userCallback, final ServerDeviceCallback deviceCallback, final String namePrefix) {
        if (reader == null || writer == null)
            throw new NullPointerException("Can't construct ServerParser without reader and writer");
        this.reader = reader;
        this.writer = writer;
        this.userCallback = userCallback;
        this.deviceCallback = deviceCallback;
        // All final fields are assigned above this point, so the thread started here sees them
        // set. Starting it any earlier would let run() read fields that are not yet assigned.
        thread = new Thread(this);
        thread.setName(namePrefix+"_Parser");
        thread.start();
    }

    @Override
    public void run() {
        // A single message object is reused for every ping reply, and its payload is set again
        // before each enqueue.
        ServerMessage pingResponse = new ServerMessage();
        // Both flags are re-read on every pass, so clearing either one stops the loop after the
        // current poll returns.
        while(reader.running && writer.running) {
            try {
                // The wait is bounded by 500, so the loop gets back to its running check even when
                // no traffic arrives.
                ServerMessage sm = reader.pollMessage(500);
                // A null means the wait ran out without a message; the loop simply polls again.
                if(sm == null) continue;
                int bus = sm.getBus();
                int id = sm.getId();
                int length = sm.getLength();
                switch(bus) {
                    case 0x91: // UserFunction:
                        // Inside the switch, continue goes to the next loop pass and drops this
                        // message.
                        if(userCallback == null) continue;
                        ArrayList<Integer> data = sm.getPayload();
                        // The length taken from the message header must equal the payload size. A
                        // mismatch is logged and the message is skipped, so callbacks only ever
                        // see consistent payloads.
                        if(length != data.size()) {
                            MyLog.d(logTag, "Length " + length + " did not match message size: " + sm.toString());
                            continue;
                        }
                        // This holds the same value as id and is only used within the 0x91 branch.
                        int subid = sm.getId();
                        MyLog.v(logTag, "Parsing Message (bus,id,length) " + bus + "," + subid + ","+ length);
                        switch (subid) {
                            case 1: // Result from add, update, mark as complete, or delete request
                                // The first two entries form a big-endian 16-bit id and the third
                                // is the status. For example, entries 0x01, 0x2C, 0x00 give
                                // successId 256 + 44 = 300 and status 0. That routes to
                                // onReceivedServerSuccess(300), while any status above 0 reports
                                // an error carrying that code and the id.
                                int successId = (data.get(0) << 8) + data.get(1);
                                int statusCode = data.get(2);
                                if(statusCode > 0)
                                    userCallback.onReceivedServerError(statusCode, successId);
                                else
                                    userCallback.onReceivedServerSuccess(successId);
                                break;
                            case 2: // User Account Info
                                // From here on, most sub-ids pass the raw payload list unchanged
                                // to their callback, which is left to decode the fields itself.
                                userCallback.onReceivedUserAccountInfo(data);
                                break;
                            case 4: // All the year make model data
                                userCallback.onReceivedCompleteMakeModelYears(data);
                                break;
                            case 5: // makes
                                userCallback.onReceivedMakes(data);
                                break;
                            case 6: // models
                                userCallback.onReceivedModels(data);
                                break;
                            case 7: // vehicle info
                                userCallback.onReceivedVehicleInfo(data);
                                break;
                            case 8: // temporary model make data
                                userCallback.onReceivedTempModelMake(data);
                                break;
                            case 9: // device info
                                userCallback.onReceivedDeviceInfo(data);
                                break;
                            case 10: // years
                                userCallback.onReceivedYears(data);
                                break;
                            case 11: // alternate usernames
                                userCallback.onReceivedAlternateUsernames(data);
                                break;
                            case 12: // Account matches from forgot password request
                                userCallback.onReceivedAccountMatches(data);
                                break;
                            case 13: // user's settings
                                userCallback.onReceivedUserSettings(data);
                                break;
                            case 14: // device's settings
                                userCallback.onReceivedDeviceSettings(data);
                                break;
                            case 15: // Trip table DTC info
                                userCallback.onReceivedDTCInfo(data);
                                break;
                            case 16: // Trip table trip info
                                userCallback.onReceivedTripInfo(data);
                                break;
                            case 17: // Trip table trip update
                                MyLog.v(logTag, "received trip update message");
                                userCallback.onReceivedTripUpdate(data);
                                break;
                            case 18: // Trip table trip completed after update
                                userCallback.onReceivedTripCompleted(data);
                                break;
                            case 19: // Trip table point info
                                userCallback.onReceivedTripPoint(data);
                                break;
                            case 20: // Trip deleted notification
                                userCallback.onReceivedDeleteTrip(data);
                                break;
                            case 21: // incoming alert information
                                userCallback.onReceivedAlertInfo(data);
                                break;
                            case 22: // alert deleted notification
                                userCallback.onReceivedDeleteAlert(data);
                                break;
                            case 23: // aggregate stats
                                userCallback.onReceivedAggregate(data);
                                break;
                            case 24: // user requests
                                userCallback.onReceivedUserRequests(data);
                                break;
                            case 25:
                                userCallback.onReceivedEmergencyContact(data);
                                break;
                            case 27:
                                userCallback.onReceivedTripToAggregate(data);
                                break;
                            case 28:
                                userCallback.onReceivedAlertToAggregate(data);
                                break;
                            case 29:
                                userCallback.onReceivedUpcomingIntersection(data);
                                break;
                            case 32:
                                userCallback.onReceivedLinkedDevices(data);
                                break;
                            case 33:
                                userCallback.onReceivedTableTimestamp(data);
                                break;
                            case 34:
                                userCallback.onReceivedEmergencyContactLink(data);
                                break;
                            case 35:
                                userCallback.onReceivedNextAvailableImageID(data);
                                break;
                            case 40:
                                userCallback.onReceivedVoyoTerms(data);
                                break;
                            case 42: // Forgot password response from server
                                userCallback.onReceivedForgotPasswordStepOne(data);
                                break;
                            case 48: // point table info
                                userCallback.onReceivedPointBundle(data);
                                break;
                            case 49: // Popup from server
                                userCallback.onReceivedPopUp(data);
                                break;
                            case 64: // onboardable vehicles
                                userCallback.onReceivedOnboardableVehicles(data);
                                break;
                            case 65: // set of trip data
                                userCallback.onReceivedTripBundle(data);
                                break;
                            case 66: // set of alert data
                                userCallback.onReceivedAlertBundle(data);
                                break;
                            case 258: // Incoming Auth Token
                                // This is the one sub-id decoded here. ParseHelper.multInt is
                                // called with 0 and 4 to give the client id, and multByte with 4
                                // and 16 to give the key bytes. The key is then hex-encoded by
                                // AESHelper before it is handed to the callback.
                                int clientId = ParseHelper.multInt(0, 4, data);
                                byte[] sessionKey = ParseHelper.multByte(4, 16, data);
                                userCallback.onReceivedAuthToken(clientId, AESHelper.toHex(sessionKey));
                                break;
                            case 259: // client's permissions info
                                userCallback.onReceivedClientPermissions(data);
                                break;
                            default:
                                // Sub-ids with no case here are only logged and do not stop the
                                // loop.
                                MyLog.d(logTag, "Bus x91 has no message with id " + subid);
                                break;
                        }
                        break;

                    case 0x83: // Message for the device
                        if(deviceCallback != null) {
                            // Id 0x10 gets its own callback and receives only the payload. Every
                            // other id receives the whole ServerMessage, so the callback can read
                            // its bus and id.
                            if(id == 0x10) { // PhoneGPS
                                MyLog.v("PhoneGPS", "Received 0x83 id 0x10");
                                deviceCallback.onReceivedPhoneGPSRequest(sm.getPayload());
                            } else {
                                // All other 0x83 messages are forwarded to deviceCallback
                                deviceCallback.onReceivedMessage(sm);
                            }
                        } else {
                            // Without a device callback, the message is discarded after this log
                            // line.
                            MyLog.d(logTag, "Got device message but no mDeviceCallback");
                        }
                        break;
                    case 0x8F: // Internal: ping requests and responses
                        switch (id) {
                            case (0x01): // Ping
                                // A fixed five-value frame is written into the shared reply object
                                // and queued on the writer. The reply is sent by the writer's own
                                // thread and not from here.
                                pingResponse.setPayload(new int[]{0x5B, 0x8F, 0x00, 0x02, 0x5D});
                                writer.enqueueMessage(pingResponse);
                                break;
                            case (0x02): // Ping Response
                                // Replies to pings are only logged; nothing here tracks whether
                                // one was expected.
                                MyLog.v(logTag, "Ping response!");
                                break;
                            default:
                                MyLog.d(logTag, "Unsupported id " + id + " for bus " + bus);
                                break;
                        }
                        break;
                    default:
                        // A message on any other bus is logged and ignored, and the loop goes on.
                        MyLog.d(logTag, "Given bus does not exist! " + bus);
                        break;
                }
            } catch (InterruptedException e) {
                // An interrupt during the wait ends run() at once, even if both running flags are
                // still set.
                MyLog.d(logTag, "getServerMessage interrupted");
                return;
            }
        }
    }
}
