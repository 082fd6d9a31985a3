/*
 * Represents one vehicle device in the process and relays its traffic between a Bluetooth OBD link
 * and a server connection. A static registry keyed by serial number holds one instance per device,
 * and getOrCreate and fromDeviceInfo are the only places that construct one. setManager must run
 * first, because the instance initializer and the constructor both read the static manager. Bytes
 * from the OBD link pass through OBDParser, whose callbacks forward raw packets to the server,
 * track speed, key and engine state, recompute the driving state and pass each parameter group to
 * the door, diagnostic and immobilizer controls. Server messages go back to the OBD link, and
 * connection changes on either side update the VoyoNotifier fields that listeners watch, while
 * trip, scan and recall data are loaded or stored through DatabaseAction objects queued on the
 * database.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Bluetooth.OBDDeviceCallback;
import galsavan.voyolibrary.Bluetooth.OBDParser;
import galsavan.voyolibrary.Bluetooth.OBDParserCallback;
import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VehicleState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerConnect;
import galsavan.voyolibrary.Server.ServerDeviceCallback;
import galsavan.voyolibrary.Server.ServerMessage;
import galsavan.voyolibrary.VehicleParameter.DataBuffering;
import galsavan.voyolibrary.VehicleParameter.EngineRunning;
import galsavan.voyolibrary.VehicleParameter.KeyPosition;
import galsavan.voyolibrary.VehicleParameter.SleepState;

public class VoyoDevice extends BasicIdentifier implements Comparable<VoyoDevice>, ImageListener {
	
	private static final String LOG_TAG = VoyoDevice.class.getSimpleName();
	/**
	 * Registry of every device built in this process, keyed by serial number. Every static method
	 * below that reads or writes it is synchronized on the class.
	 */
	private static final SparseArray<VoyoDevice> devicesBySerial = new SparseArray<VoyoDevice>();
	/**
	 * Set by setManager. The instance initializer and the constructor dereference it, so building
	 * a device before setManager has run throws a NullPointerException.
	 */
	private static VoyoDeviceManager deviceManager;
	
	/**
	 * Each control object is given this device while fields assigned in the constructor body, such
	 * as identity, serverConnect and doorControls, are still null.
	 */
	private final DeviceDiagnosticControls mDiagnosticControls = new DeviceDiagnosticControls(this);
	private final DeviceImmobilizerControls mImmobilizerControls = new DeviceImmobilizerControls(this);
	private final DeviceTrackingControls mTrackingControls = new DeviceTrackingControls(this);
	private final DeviceStartStopControls mStartStopControls = new DeviceStartStopControls(this);
	private final DeviceUserControls userControls = new DeviceUserControls(this);
	private final DeviceRecallControls mRecallControls = new DeviceRecallControls(this);

	private final DeviceSupportControls mSupportControls = new DeviceSupportControls(this);
	final DeviceIdentity identity;
	/**
	 * Sixteen values taken from the device info message in parseDeviceInfo, or whatever
	 * updateFromDatabase supplies. It is null after removeEncryptionKey2, and hasEncryptionKey
	 * tests for that.
	 */
	private byte[] encryptionKey;
	private boolean registered = false;
	private final VehicleInfo vehicleInfo = new VehicleInfo(this);
	/**
	 * Most recent trip id. updateLastUser only moves it forward, to a larger value.
	 * applySpecialUpdate and updateFromDatabase overwrite it directly, and compareTo and
	 * getDeviceOnTrip read it.
	 */
	private long lastTripId = 0;
	/**
	 * While the Bluetooth link is not CONNECTED, getState reports ENGINE_RUNNING when this is
	 * false and OFF when it is true.
	 */
	private boolean lastTripCompleted = false;
	private boolean trackingEnabled = true;
	/**
	 * Last VEHICLE_SPEED from a VHS_RPM_ECON group, or 0 when the group lacks one. getState treats
	 * any value above 1 as MOVING.
	 */
	private float vehicleSpeed = 0;
	private EngineRunning engineRunning = EngineRunning.OFF;
	private KeyPosition keyPosition = KeyPosition.OFF;
	private DataBuffering dataBuffering = DataBuffering.LIVE;
	private SleepState sleepState = SleepState.FULL_SLEEP;
	private ArrayList<RelayInformation> relayInfo = new ArrayList<RelayInformation>();
	private final DeviceDoorControls doorControls;
	/**
	 * Local parameter subscriptions, at most one request per parameter ID, each holding its
	 * callbacks. Every write synchronizes on the map itself. The map is replayed to the device on
	 * each CONNECTED event.
	 */
	private final HashMap<VehicleParamID, LocalParameterRequest> localParameterRequests
			= new HashMap<>();
	private final ServerConnect serverConnect;
	private final LocationMonitor locationMonitor = new LocationMonitor(this);
	public VoyoNotifier<ConnectionState, VoyoDevice> serverConnectionState;
	public VoyoNotifier<ConnectionState, BasicIdentifier> bluetoothConnectionState;
	public VoyoNotifier<VehicleParameterGroup, VoyoDevice> rawParamGroups;
	public VoyoNotifier<String, VoyoDevice> VIN;
	/** Driving state of the device, not necssarily of the User. */
	public VoyoNotifier<DrivingState, BasicIdentifier> deviceDrivingState;
	
	{
		// Each notifier starts at a default value and is handed the manager's matching collection
		// for that kind of state, so every device's notifier is tied to the same shared
		// collection. This block runs before the constructor body.
		serverConnectionState = new VoyoNotifier<>(
				ConnectionState.DISCONNECTED,
				this,
				deviceManager.allServerConnectionStates);
		bluetoothConnectionState = new VoyoNotifier<>(
				ConnectionState.DISCONNECTED,
				this,
				deviceManager.allBluetoothConnectionStates);
		rawParamGroups = new VoyoNotifier<>(
				null,
				this,
				deviceManager.allRawParamGroups);
		VIN = new VoyoNotifier<>(
				"Unknown",
				this,
				deviceManager.allVINs);
		deviceDrivingState = new VoyoNotifier<>(
				DrivingState.PARKED,
				this,
				deviceManager.allDevicesDrivingStates);
	}
	
	private ServerDeviceCallback serverDeviceCallback = new ServerDeviceCallback() {
		// Maps the server's integer connection code onto ConnectionState: 0 is INITIALIZING, 1
		// CONNECTING, 2 CONNECTED, 3 DISCONNECTED, and any other value FAILED. The OBD device is
		// then told the server is connected only for code 2.
		@Override
		public void onConnectionStateChanged(int state) {
			String stateName;
			switch (state) {
			case 2:
				serverConnectionState.update(ConnectionState.CONNECTED);
				stateName = "ConnectionState.CONNECTED";
				break;
			case 3:
				serverConnectionState.update(ConnectionState.DISCONNECTED);
				stateName = "ConnectionState.DISCONNECTED";
				break;
			case 1:
				serverConnectionState.update(ConnectionState.CONNECTING);
				stateName = "ConnectionState.CONNECTING";
				break;
			case 0:
				serverConnectionState.update(ConnectionState.INITIALIZING);
				stateName = "ConnectionState.INITIALIZING";
				break;
			default:
				serverConnectionState.update(ConnectionState.FAILED);
				stateName = "ConnectionState.FAILED";
				break;					
			}
			MyLog.s(LOG_TAG, "serverdevicecallback new connstate: " + stateName);
			if(mOBDDevice != null)
				mOBDDevice.sendServerConnected(state == 2);
		}
		@Override
		public void onReceivedMessage(ServerMessage message) {
			// Locks the same monitor as the synchronized setOBDDevice, so mOBDDevice cannot be
			// swapped between the null check and the send.
			synchronized (VoyoDevice.this) {
				if(mOBDDevice != null) {
					mOBDDevice.sendPackaged(message.getMessage());
				}
			}
		}
		@Override
		public void onReceivedPhoneGPSRequest(ArrayList<Integer> fullMessage) {
			// Value 1 at index 4 turns phone GPS backup on, and any other value turns it off. A
			// process is started only when none is running and stopped only when one is. Two
			// requests with flag 1 therefore leave exactly one process running, and a flag of 0
			// with nothing running does nothing.
			boolean gpsBackup = (fullMessage.get(4).intValue() == 1 ? true : false);
			MyLog.v("PhoneGPS", "Received gps_backup of "+gpsBackup);
			MyLog.s("PhoneGPS", "Received gps_backup of "+gpsBackup+" and mPhoneGPSProcess is "+(mPhoneGPSProcess != null ? "not null" : "null"));
			if (mPhoneGPSProcess == null && gpsBackup){
				MyLog.s("PhoneGPS", "trying to start phonegpsprocess");
				mPhoneGPSProcess = new PhoneGpsProcess(serverConnect);
				(new Thread(mPhoneGPSProcess)).start();
			}
			else if (mPhoneGPSProcess != null && !gpsBackup){
				MyLog.s("PhoneGPS", "trying to stop phonegpsprocess");
				mPhoneGPSProcess.stop();
				mPhoneGPSProcess = null;
			}
		}
	};
	private OBDDevice mOBDDevice;
	private boolean wasConnected = false;
	private String deviceRegistrationKey;
	private String deviceHardware;
	private int avatarImageId;
	private Bitmap avatar;
	private String name;
	private String deviceSerial;
	private String deviceFirmware;
	private PhoneGpsProcess mPhoneGPSProcess;
	private String makeModelYear;
	private final int serialNumber;
	
	private OBDDeviceCallback mOBDCallback = new OBDDeviceCallback() {
		// Drives the Bluetooth side of the device. Code 2 marks it in range, 3 runs the full
		// connect sequence, 1 marks it connecting, and 0 tears the link down. Any other code marks
		// both device and user FAILED.
		@Override
		public void onConnectionStateChange(OBDDevice device, int state) {
			MyLog.d(LOG_TAG, "mOBDCallback.onConnectionStateChange("+device+", "+state+")");
			// Events from an OBD device that is no longer the current one are dropped, so a stale
			// link cannot change this device's state.
			if(device != mOBDDevice) {
				MyLog.d(LOG_TAG, "Wrong device! onConnectionStateChange("+device+", "+state+") != "+mOBDDevice);
				return;
			}
			VoyoUser user = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getVoyoUser();
			getDrivingState();
			MyLog.i("VoyoDevice DRIVING", "user's curr driving state: "+user.getDrivingState().toString());
			switch (state) {
			case 2:			
				// In range but not connected: only the connection state, VIN and vehicle info are
				// refreshed, and no server activation or setup messages happen yet.
				bluetoothConnectionState.update(ConnectionState.IN_RANGE);
				user.bluetoothConnectionState.update(ConnectionState.IN_RANGE);
				VIN.update(device.getVIN());
				deviceManager.requestVehicleInfo(VoyoDevice.this, null);
				break;
			case 3:
				// On connect, the device first receives the connected user, the server status and
				// auto-trunk handling, and the OBD_STATUS group is requested. Only after that is
				// the state published as CONNECTED and the server connection activated.
				device.sendConnectedUser(deviceManager.getConnectedUser());
				device.sendServerConnected(serverConnectionState.get() == ConnectionState.CONNECTED);
				doorControls.handleAutoTrunk(device);
				device.requestParamGroup(VehicleParamGroupID.OBD_STATUS.getID());
				// Each stored local request is resent with its stored rates, so subscriptions made
				// before the link existed or before a reconnect reach the device again.
				for (LocalParameterRequest localParam : getLocalParameterRequests())
					device.sendLocalRequest(localParam.getLocalID(), localParam.getMaxRate(), localParam.getPeriod());
				bluetoothConnectionState.update(ConnectionState.CONNECTED);
				user.bluetoothConnectionState.update(ConnectionState.CONNECTED);
				VIN.update(device.getVIN());
				deviceManager.requestVehicleInfo(VoyoDevice.this, null);
				serverConnect.activate();
				VoyoAPI.getInstance().onInitialized();
				// Records that a connect happened, so the disconnect branch calls onStopped once
				// per connected session.
				wasConnected = true;

				tryReadingRemoteRssi(device, state, false);
				break;
			case 1:
				MyLog.w(LOG_TAG, "WTF onConnectionStateChange("+device+", STATE_CONNECTING)");
				bluetoothConnectionState.update(ConnectionState.CONNECTING);
				user.bluetoothConnectionState.update(ConnectionState.CONNECTING);
				break;
			case 0:
				// Runs while mOBDDevice is still set. State 0 is not an RSSI state, so this queues
				// a leaving message with RSSI 0 at the front of the writer.
				tryReadingRemoteRssi(device, state, true);

				// Cleared before the teardown steps, so server messages and local requests
				// arriving from now on no longer reach the old link.
				mOBDDevice = null;
				bluetoothConnectionState.update(ConnectionState.DISCONNECTED);
				MyLog.i("VoyoDevice CONNECTION", "going to set user to disconnected");
				user.bluetoothConnectionState.update(ConnectionState.DISCONNECTED);
				serverConnect.deactivate();
				doorControls.resetState();
				mDiagnosticControls.onDisconnected();
				mImmobilizerControls.onDisconnected();
				if(mPhoneGPSProcess != null) {
					mPhoneGPSProcess.stop();
					mPhoneGPSProcess = null;
				}

				// onStopped fires only if a CONNECTED event was seen since the last stop. A
				// disconnect that follows only IN_RANGE or CONNECTING states does not call it.
				if (wasConnected){
					wasConnected = false;
					VoyoAPI.getInstance().onStopped();
				}

				break;
			default:
				MyLog.w(LOG_TAG, "Unrecognized onConnectionStateChange("+device+", "+state+")");
				bluetoothConnectionState.update(ConnectionState.FAILED);
				user.bluetoothConnectionState.update(ConnectionState.FAILED);
			}
		}
		@Override
		public void onDataReceived(OBDDevice device, byte[] bytes) {
			// All bytes go to the single parser. On dropped data the parser is flushed, so a
			// partial packet is not joined to later bytes.
			obdParser.parse_bytes(bytes);
		}
		@Override
		public void onDataDropped(OBDDevice device) {
			obdParser.flush();
		}
	};

	/**
	 * Must be assigned before the obdParser field below, which receives it when constructed.
	 * Moving that field above this one would hand the parser a null callback.
	 */
	private OBDParserCallback obdParserCallback = new OBDParserCallback() {
		@Override
		public void onPacketReceived(OBDParser parser, byte[] packet) {
			if(parser != obdParser) {
				MyLog.w(LOG_TAG, "onPacketReceived from incorrect parser!");
				return;
			}
			MyLog.v(LOG_TAG, mOBDDevice + " rx packet: " + AESHelper.toHex(packet));
			// Forwards to the server only packets longer than 4 bytes whose second byte is not
			// 0x85. The int literal equals a byte of 0x85 after sign extension, so the comparison
			// works on the byte value.
			if (packet.length >4 && packet[1] != 0xFFFFFF85)
				serverConnect.giveToWriter(packet);
		}
		@Override
		public void onParamGroupReceived(OBDParser parser, VehicleParameterGroup group) {
			if(parser != obdParser) {
				MyLog.w(LOG_TAG, "onParamGroupReceived from incorrect parser!");
				return;
			}
			// Any VIN parameter in any group refreshes the VIN notifier, not only the one read on
			// connection.
			for (VehicleParameter param : group) {
				if (param.getID().equals(VehicleParamID.VIN)) {
					MyLog.d(LOG_TAG, "Updating " + param);
					VIN.update(param.getValue().toString());
				}
			}
			if (group.getID() == VehicleParamGroupID.VHS_RPM_ECON){
				float oldSpeed = vehicleSpeed;
				Float temp = (Float) group.getValue(VehicleParamID.VEHICLE_SPEED);
				vehicleSpeed = temp != null ? temp : 0;
				// Re-evaluates the driving state only when speed crosses 1 in either direction.
				// For example, 0.5 followed by 3.0 triggers it, while 3.0 followed by 20.0 does
				// not. The API is told only when the driving state actually changed.
				if ((vehicleSpeed > 1 && oldSpeed <= 1) || (vehicleSpeed <= 1 && oldSpeed > 1))
					if (updateDrivingState())
						deviceManager.getAPI().handleDeviceUpdate(VoyoDevice.this, getLastUser());
			}
			else if (group.getID() == VehicleParamGroupID.KEY_TRANSMISSION) {
				EngineRunning oldEngine = engineRunning;
				KeyPosition oldKey = keyPosition;
				engineRunning = (EngineRunning) group.getValue(VehicleParamID.ENGINE_RUNNING);
				keyPosition = (KeyPosition) group.getValue(VehicleParamID.KEY_POSITION);
				// Any change of engine running or key position re-evaluates the driving state. A
				// null value read from the group also counts as a change.
				if (engineRunning != oldEngine || keyPosition != oldKey )
					if (updateDrivingState())
						deviceManager.getAPI().handleDeviceUpdate(VoyoDevice.this, getLastUser());
			}
			else if(group.getID() == VehicleParamGroupID.OBD_STATUS) {
				dataBuffering = (DataBuffering) group.getValue(VehicleParamID.DATA_BUFFERING);
				sleepState = (SleepState) group.getValue(VehicleParamID.SLEEP_STATE);
			}
			// Every group, whatever its ID, is marked processed and then passed to the door,
			// diagnostic and immobilizer controls, not only the IDs matched above.
			group.markProcessed();
			doorControls.updateFromGroup(group);
			mDiagnosticControls.updateFromGroup(group);
			mImmobilizerControls.updateFromGroup(group);
			
			// Raw groups reach listeners only when the client holds RAW_PARAMETER_GROUPS
			// permission.
			if(ClientPermissions.getInstance().hasPermission(ClientPermission.RAW_PARAMETER_GROUPS)) {
				rawParamGroups.update(group);
			}
		}
		@Override
		public void onLocalParameterReceived(OBDParser parser, VehicleParameter parameter) {
			if(parser != obdParser) {
				MyLog.w(LOG_TAG, "onParamGroupReceived from incorrect parser!");
				return;
			}
			MyLog.v(LOG_TAG, "Local received: "+parameter);
			// A local parameter is delivered only when the client may see its ID and a request for
			// that ID exists. Anything else is dropped silently.
			if(ClientPermissions.getInstance().isParamAllowed(parameter.getID())) {
				LocalParameterRequest request = localParameterRequests.get(parameter.getID());
				if(request != null) {
					request.deliver(parameter);
				}
			}
		}
	};
	private final OBDParser obdParser = new OBDParser(obdParserCallback);
	

	/**
	 * Queued by updateLastUser so the new last user is written to the database on the database's
	 * own schedule.
	 */
	private DatabaseAction lastUserLoader = new DatabaseAction() {
		@Override public void execute(VoyoDatabase database) {
			database.storeLastUser(VoyoDevice.this);
		}
		
		@Override public String toString() {
			return VoyoDevice.this+" lastUser: "+lastUser;
		}
	}; 
	
	private VoyoUser lastUser;
	
	/**
	 * When the database runs it, this stores the whole device. Its toString shows the device, so
	 * the log line names the device.
	 */
	DatabaseAction selfStorer = new DatabaseAction() {
		@Override
		public void execute(VoyoDatabase database) {
			MyLog.d(LOG_TAG, this+" is being stored in voyodatabase via selfstoring");
			MyLog.s(LOG_TAG, this+" is being stored in voyodatabase via selfstoring");
			database.storeDevice(VoyoDevice.this);
		}
		
		@Override
		public String toString() {
			return VoyoDevice.this.toString();
		}
	};
	
	DatabaseAction scanRecordLoader = new DatabaseAction() {
		@Override
		public void execute(VoyoDatabase database) {
			try {
				MyLog.v(LOG_TAG, "trying to get scan dates from db");
				// Replaces scanDates with the stored dates for this device and the logged-in user.
				// If the database call throws, the error is logged and scanDates keeps its
				// previous contents.
				scanDates = new ArrayList<Long>(database.getScanDates(getId(), VoyoAPI.getInstance().getLoggedInUserId()));
				if (scanDates.isEmpty() || scanDates.get(0) == null) {
					MyLog.v(LOG_TAG, "not init voyoscan pro since scan dates does not have at least one valid date");
				}
				else {
					// Loads a VoyoScanPro only for the date at index 0. An empty list or a null
					// first entry leaves mVoyoScanPro unchanged.
					mVoyoScanPro = database.getVoyoScanPro(scanDates.get(0));
					MyLog.v(LOG_TAG, "init voyoscan pro upon login and mVoyoScanPro is "+(mVoyoScanPro != null ? "not null" : "null"));
				}
			} catch (Exception e) {
				MyLog.e(LOG_TAG, "error in scanRecordStoring: " + e.toString());
			}
		}
	};
	
	DatabaseAction historicalScanLoader = new DatabaseAction() {
		@Override
		public void execute(VoyoDatabase database) {
			// Delivers one scan for mHistoricalVoyoScanDate to the pending callback, always
			// reporting SUCCESS, even when the database returns null.
			if (mHistoricalVoyoScanCallback != null) {
				MyLog.v(LOG_TAG, "notifying UI with VoyoScanPro date " + mHistoricalVoyoScanDate);
				mHistoricalVoyoScanCallback.onNotify(
						database.getVoyoScanPro(mHistoricalVoyoScanDate),
						VoyoError.SUCCESS);
			}
			else {
				MyLog.v(LOG_TAG, "not notifying UI since mHistoricalVoyoScanCallback is null");
				
			}
			// Both are cleared after each run, so a second run without a new getHistoricalScan
			// call delivers nothing.
			mHistoricalVoyoScanCallback = null;
			mHistoricalVoyoScanDate = 0;
			
		}	
	};
	
	private long mHistoricalVoyoScanDate;
	private VoyoCallback<VoyoScanPro, VoyoError> mHistoricalVoyoScanCallback;
	VoyoScanPro mVoyoScanPro;
	
	/**
	 * Pairs the app-side recall with the NHTSA recall under one NHTSA id. Either half may be null.
	 */
	public HashMap<String, CheckedRecall> checkedRecalls = new HashMap<>();


	/**
	 * Holder for the two recall records behind one NHTSA id. checkRecall replaces only the NHTSA
	 * half; the app-side half is fixed at construction.
	 */
	private class CheckedRecall {
		private VoyoRecall voyoRecall;
		private NHTSARecall nhtsaRecall;
		
		CheckedRecall(VoyoRecall voyoRecall, NHTSARecall nhtsaRecall) {
			this.voyoRecall = voyoRecall;
			this.nhtsaRecall = nhtsaRecall;
		}
		
		VoyoRecall getVoyoRecall() {
			return voyoRecall;
		}
		
		void setNHTSARecall(NHTSARecall nhtsaRecall) {
			this.nhtsaRecall = nhtsaRecall;
		}
		
		NHTSARecall getNHTSARecall() {
			return nhtsaRecall;
		}	
	}
	
	/**
	 * Scan dates. addDate inserts at index 0, and scanRecordLoader replaces the whole list.
	 */
	private ArrayList<Long> scanDates = new ArrayList<Long>();
	
	/**
	 * Inserting at index 0 makes the new date the one scanRecordLoader would use on its next run,
	 * unless the database list replaces it first.
	 */
	public void addDate(long date) {
		MyLog.v(LOG_TAG, "adding date "+date+" for "+toString());
		scanDates.add(0, date);
	}
	
	private VoyoDevice(int serialNumber) {
		// serverDeviceCallback is already assigned at this point, because field initializers run
		// before the constructor body. The registration flag is read from the manager's database
		// once and not refreshed.
		this.serverConnect = new ServerConnect(null, this.serverDeviceCallback, "Device_"+serialNumber);
		this.serialNumber = serialNumber;
		this.doorControls = new DeviceDoorControls(this);
		this.identity = new DeviceIdentity(serialNumber);
		refreshUserList(deviceManager.allVoyoDevices);
		this.registered = deviceManager.getVoyoDatabase().isDeviceRegistered(serialNumber);
	}
	
	
	private ServerMessage createServerMessage(boolean entering, int rssi) {
		// Builds the enter or leave message as one flag value (1 entering, 0 leaving), four values
		// for the logged-in user ID, four for this device's ID and one for the RSSI. Escape values
		// are appended last.
		MyLog.s(LOG_TAG, "Entering createServerMessage with flag "+entering+" and rssi "+rssi);
		ServerMessage addition = new ServerMessage();
		addition.appendMessageArray( entering ? 1 : 0 );
		addition.appendMultiple( addition.longToFourIntegers(VoyoAPI.getInstance().getLoggedInUserId()) );
		addition.appendMultiple( addition.longToFourIntegers(this.getId()) );
		addition.appendMessageArray(rssi);
		addition.addEscapeValue(144, 51); //RSSI
		MyLog.s(LOG_TAG, "servermessage bytes: "+addition.toString());
		return addition;
	}
	
	/**
	 * @param deviceSerial The VoyoDevice's internal serial
	 * @return The device object, making one if needed.
	 *
	 * */
	
	static synchronized VoyoDevice getOrCreate(int deviceSerial) {
		// Synchronized on the class, so two threads asking for the same serial get the same
		// instance and the registry never holds two devices for one serial.
		VoyoDevice instance = devicesBySerial.get(deviceSerial);
		if(instance == null) {
			instance = new VoyoDevice(deviceSerial);
			devicesBySerial.put(deviceSerial, instance);
		}
		return instance;
	}
	
	static synchronized VoyoDevice getDeviceOnTrip(long tripId) {
		if (devicesBySerial == null)
			return null;
		
		// Linear scan that returns the first device whose lastTripId equals the argument, or null
		// when none matches.
		MyLog.v(LOG_TAG, "getDeviceOnTrip list size: "+devicesBySerial.size());
		for (int iii = 0; iii < devicesBySerial.size(); iii++) {
			VoyoDevice dev = devicesBySerial.valueAt(iii);
			MyLog.v(LOG_TAG, "getDeviceOnTrip device "+iii+": "+dev.toString());
			if (dev.lastTripId == tripId) {
				MyLog.v(LOG_TAG, "found device!");
				return dev;
			}
			else {
				MyLog.v(LOG_TAG, "dev's last trip id: "+dev.getLastTripId());
			}
		}
		return null;
	}
	
	static synchronized VoyoDevice findByVin(String vin) {
		for(int i = 0; i < devicesBySerial.size(); i++) {
			VoyoDevice dev = devicesBySerial.valueAt(i);
			// Compares the argument to each device's current VIN value, so a device whose VIN was
			// never read matches only the string "Unknown". A null argument throws.
			if(vin.equals(dev.VIN.get())) return dev;
		}
		return null;
	}
	
	
	/**
	 * @param rawBytes The device info message
	 * @return The device object, potentially creating it and setting all parsed attributes
	 *
	 * */
	static synchronized VoyoDevice fromDeviceInfo(List<Integer> rawBytes) {
		// The serial sits in the four values after index 0. parseDeviceInfo reads it again and
		// rejects a mismatch with InvalidParameterException, which leaves the device registered
		// but not updated.
		int serial = ParseHelper.multInt(1, 4, rawBytes);
		VoyoDevice device = devicesBySerial.get(serial);
		if(device == null) {
			device = new VoyoDevice(serial);
			devicesBySerial.put(serial, device);
		}
		
		device.parseDeviceInfo(rawBytes);
		return device;
	}


	/**
	 * Resets every device to PARKED and clears its VoyoScanPro.
	 *
	 * */
	static synchronized void resetAllDrivingStates() {
		// Only the notifiers and scan data change here. The API's device update handler is not
		// called.
		for (int iii = 0; iii < devicesBySerial.size(); iii++) {
			VoyoDevice dev = devicesBySerial.get(devicesBySerial.keyAt(iii), null);
			if (dev != null) {
				dev.deviceDrivingState.update(DrivingState.PARKED);
				dev.setVoyoScanPro(null);
			}
		}
	}

	/**
	 * This method is used to reference the VoyoDeviceManager and should be called on instantiating the manager
	 */
	static void setManager(VoyoDeviceManager manager) {
		// Must run before any device is built, as the initializer and constructor read the
		// manager.
		deviceManager = manager;
	}
	
	/**
	 * Get all of the existing devices in the process
	 *
	 * */
	static synchronized List<VoyoDevice> getAllDevices() {
		// Returns a new list, so callers can change it without touching the registry. Order
		// follows the SparseArray, which is by serial.
		ArrayList<VoyoDevice> all = new ArrayList<VoyoDevice>(devicesBySerial.size());
		for(int i = 0; i < devicesBySerial.size(); i++) {
			VoyoDevice dev = devicesBySerial.valueAt(i);
			all.add(dev);
		}
		return all;
	}
	
	static synchronized VoyoDevice getBySerial(int serial) {
		return devicesBySerial.get(serial);
	}
	
	/**
	 * Fixed header: index 0 is the name offset, 1 to 4 the serial, 5 to 20 the key, 21 the user
	 * count, 22 the name length, 23 to 26 the avatar ID and 27 the firmware length. After the name
	 * come 5 values per user, then the firmware, 8 registration key values, a count and the
	 * hardware characters. For example, a name offset of 28, a name length of 6 and two users
	 * place the users at 34 to 43 and the firmware from 44.
	 */
	private void parseDeviceInfo(List<Integer> rawInts) throws InvalidParameterException {
		final int msgID = rawInts.get(0);
		int index = 1;
		int deviceSerial = ParseHelper.multInt(index, 4, rawInts);
		if(deviceSerial != serialNumber) {
			throw new InvalidParameterException("parseDeviceInfoMessage for wrong device! "+deviceSerial+" != "+this.serialNumber);
		}
		this.deviceSerial = String.valueOf(serialNumber);
		index += 4;
		encryptionKey = ParseHelper.multByte(index, 16, rawInts);
		index += 16;
		int numUserPermissions = rawInts.get(index).intValue();
		index += 1;
		int deviceNameLength = rawInts.get(index).intValue();
		index += 1;
		int avatarId = ParseHelper.multInt(index, 4, rawInts);
		// An avatar fetch starts only when the ID differs from the one held, so repeated info
		// messages do not refetch the same image.
		if(this.avatarImageId != avatarId) {
			this.avatarImageId = avatarId;
			VehicleImageClient.fetchImageAsync(avatarId, this);
		}
		index += 4;
		int firmwareVersionLength = rawInts.get(index).intValue();
		// the name starts at the offset given by the first value of the message
		name = ParseHelper.multChar(msgID, deviceNameLength, rawInts);
		index = msgID + deviceNameLength;
		
		// Permissions are gathered into a separate object and swapped in at once. Users missing
		// from this message lose their entries, and listeners never see a half-filled list.
		DeviceUserControls transientUsers = new DeviceUserControls();
		for(int i=0; i<numUserPermissions; i++) {
			int userPermission = rawInts.get(index).intValue();
			Permission parsedPermission = Permission.fromInt(userPermission);
			index += 1;
			int userID = ParseHelper.multInt(index, 4, rawInts);
			VoyoUser user = VoyoUser.getOrCreateUser(userID);
			index += 4;
			transientUsers.setPermission(user, parsedPermission);
		}
		userControls.replaceWith(transientUsers);

		int macAddressLength = 8;
		deviceFirmware = ParseHelper.multChar(index, firmwareVersionLength, rawInts);
		index += firmwareVersionLength;
		deviceRegistrationKey = ParseHelper.multChar(index, macAddressLength, rawInts);
		index += macAddressLength;
		int numHardwareChecksumChars = rawInts.get(index).intValue();
		index += 1;
		deviceHardware = ParseHelper.multChar(index, numHardwareChecksumChars, rawInts);
		
		// A key that arrives while a link exists is pushed to it straight away. Otherwise the new
		// key waits for the next link.
		if(this.mOBDDevice != null) {
			mOBDDevice.setEncryptionKey(this.encryptionKey);
		}
		
		this.notifyUpdate(VoyoError.SUCCESS);
	}
	
	/**
	 * Starts at lastTripId and walks back through earlier trips until one has a last point or no
	 * trip is found. It then hands that point to the location monitor, or only logs when none
	 * exists.
	 */
	private void setCoordinateFromLastTrip(boolean broadcastRegardless) {
		TripInformation lastTrip = getTripInformation(lastTripId);
		MyLog.v(LOG_TAG, "getlasttrip is "+((lastTrip != null) ? "not null" : "null"));
		MyLog.s(LOG_TAG, "getlasttrip is "+((lastTrip != null) ? "not null" : "null"));
		long lastTripTemp = lastTripId;
		
		// The loop stops when getTripInformation returns null, so a chain of trips without points
		// ends in the failure branch rather than looping forever.
		while (lastTrip != null && lastTrip.getLastPoint() == null) {
			MyLog.v(LOG_TAG, "dev " + toString() + ": lasttrippoint for trip " + lastTripTemp + " is null -- getting previous trip last point from db");
			lastTripTemp = deviceManager.getPreviousTripId(getId(), lastTripTemp);
			lastTrip = getTripInformation(lastTripTemp);
		}
		if (lastTrip != null) {
			MyLog.v(LOG_TAG, "trip " + lastTripTemp + "'s last point is " + (lastTrip.getLastPoint() != null ? lastTrip.getLastPoint() : "null"));
			MyLog.s(LOG_TAG, "trip " + lastTripTemp + "'s last point is " + (lastTrip.getLastPoint() != null ? lastTrip.getLastPoint() : "null"));
			locationMonitor.setLastLocation(lastTrip.getLastPoint(), broadcastRegardless);
		}
		else {
			MyLog.v(LOG_TAG, "failed to set coordinate for dev "+toString()+" since trip is null");
		}

	}
	
	static synchronized void refreshForUser(int userID) {
		// Only devices where the user holds USER or ADMIN permission reload their scan records and
		// support data. Other permission values are skipped.
		for(int j = 0; j < devicesBySerial.size(); j++) {
			final VoyoDevice dev = devicesBySerial.valueAt(j);
			Permission perm = dev.getUserControls().getPermission(userID);
			if(perm == Permission.USER || perm == Permission.ADMIN) {
				// This is a request that will look up data in the database
				dev.getScanRecords();
				dev.getSupportControls().refresh();
			}
		}
	}

	static ServerMessage createIdMessage(int loggedInUserId) {
		// Four values for the user ID followed by two escape values.
		ServerMessage message = new ServerMessage();
		message.appendMultiple( message.longToFourIntegers(loggedInUserId) );
		message.addEscapeValue(0x90, 0x31);
		return message;
	}

	private boolean isRssiState(int state) {
		// Codes 1, 2 and 3 count as link states where the remote RSSI can be read. Any other code,
		// including 0, makes tryReadingRemoteRssi send a leaving message.
		return state == 1 || state == 2 || state == 3;
	}

	private boolean updateDrivingState() {
		// Any vehicle state other than OFF counts as DRIVING. The return value is true only when
		// the notifier's state actually changed, which callers use to decide whether to inform the
		// API.
		DrivingState oldState = getDrivingState();
		MyLog.s(LOG_TAG, "old user drivingState: "+oldState);
		DrivingState new_state = (getState() != VehicleState.OFF) ? DrivingState.DRIVING : DrivingState.PARKED;
		MyLog.i(LOG_TAG, "new user drivingState: "+new_state);
		MyLog.s(LOG_TAG, "new user drivingState: "+new_state);
		deviceDrivingState.update(new_state);
		return !(oldState == new_state);
	}

	/**
	 * Sends a changed device setting to the server and stores the identity on success.
	 * @return the result of sending the request
	 */
	VoyoError changeSetting(DeviceSetting settingToChange) {
		// The setting is built from the current identity. On any result other than SUCCESS nothing
		// is stored, and the error is returned unchanged.
		MyLog.d(LOG_TAG, this+ " setting changed: " +settingToChange);
		ServerMessage msg = identity.buildSettingMessage(settingToChange);
		VoyoError responseError = VoyoAPI.getInstance().dispatchMessage(msg);
		if(responseError==VoyoError.SUCCESS)
			VoyoDatabase.getInstance().storeIdentity(identity);

		return responseError;
	}

	/**
	 * Dispatches a single setting value to the server. On SUCCESS the whole device, with whatever
	 * fields it holds now, is written to the database. setName relies on this, setting the new
	 * name before calling in.
	 */
	VoyoError changeSettingValue(DeviceSetting info, String value) {
		MyLog.d(LOG_TAG, this+" info to change: " +info+" = "+value);
		MyLog.s(LOG_TAG, this+" info to change: " +info+" = "+value);
		
		ServerMessage msg = identity.buildSettingValueMessage(info.getID(), value);
		VoyoError displayedError = VoyoAPI.getInstance().dispatchMessage(msg);
		if(displayedError==VoyoError.SUCCESS) {
			MyLog.d(LOG_TAG, this+" info changed: " +info+" = "+value);
			MyLog.s(LOG_TAG, this+" info changed: " +info+" = "+value);
			
			VoyoDatabase.getInstance().storeDevice(this);
		}
		return displayedError;
	}
	
	void applySpecialUpdate(int newUserId, int tripId) {
		// Unlike updateLastUser, this replaces the trip ID even when it is smaller. It then sets
		// the location from that trip with a forced broadcast before switching the last user and
		// notifying listeners.
		MyLog.v(LOG_TAG, "SPECIALUPDATE oldtripid is "+lastTripId);
		lastTripId = tripId;
		MyLog.v(LOG_TAG, "SPECIALUPDATE newtripid is "+lastTripId);
		setCoordinateFromLastTrip(true);
		MyLog.v(LOG_TAG, "SPECIALUPDATE trip's old user is "+(lastUser != null ? lastUser.toString() : "null"));
		lastUser = VoyoUser.getOrCreateUser(newUserId);
		MyLog.v(LOG_TAG, "SPECIALUPDATE trip's new user is "+(lastUser != null ? lastUser.toString() : "null"));
		this.notifyListeners(this, VoyoError.SUCCESS);
	}
	
	void updateLastUser(long timestamp, boolean completed, VoyoUser user) {
						
		// Four cases. A larger timestamp starts a new trip and stores the user. The same timestamp
		// completing an open trip marks it completed. The same timestamp on an open trip just
		// refreshes the driving state. Anything else is skipped. For example, with lastTripId 100
		// open, timestamp 100 with completed true closes it, while timestamp 90 is skipped.
		if (timestamp > lastTripId) {
			lastTripId = timestamp;
			lastTripCompleted = completed;
			this.lastUser = user;
			VoyoDatabase.getInstance().enqueue(lastUserLoader);
			updateDrivingState();
			MyLog.v(LOG_TAG, this+" updateDeviceLastUser (new trip): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
			MyLog.s(LOG_TAG, this+" updateDeviceLastUser (new trip): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
		}
		else if (timestamp == lastTripId && lastTripCompleted == false && completed == true) {
			lastTripCompleted = completed;
			updateDrivingState();
			MyLog.v(LOG_TAG, this+" updateDeviceLastUser (completed): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
			MyLog.s(LOG_TAG, this+" updateDeviceLastUser (completed): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
		}
		else if (timestamp == lastTripId && lastTripCompleted == false){
			updateDrivingState();
			MyLog.v(LOG_TAG, this+" updateDeviceLastUser (active trip): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
			MyLog.s(LOG_TAG, this+" updateDeviceLastUser (active trip): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
		}
		else {
			MyLog.v(LOG_TAG, this+" updateDeviceLastUser (SKIPPED): " + lastTripId + " completed: " + lastTripCompleted + " user: " + user+")");
		}		
	}
	
	void setAvatar(Bitmap avatar) {
		// the image may be null
		MyLog.d(LOG_TAG, this+": setAvatar "+avatar);
		// A null avatar is accepted and still notifies listeners, so the UI can fall back to a
		// default.
		this.avatar = avatar;
		this.notifyUpdate(VoyoError.SUCCESS);
	}

	void handleLocationData(ArrayList<Integer> message) {
		// Location messages go straight to the location monitor without any parsing here.
		locationMonitor.handleLocationMessage(message);
	}
	
	synchronized void setOBDDevice(OBDDevice newDevice) throws IllegalStateException {
		// A device with a different serial is rejected. Passing the current device again returns
		// early, so the callback is not added twice. Any other change flushes the parser to drop
		// partial bytes from the previous link.
		if(newDevice != null && newDevice.getSerial() != serialNumber) {
			throw new IllegalStateException("setOBDDevice called with the wrong OBDDevice!");
		}
		if(newDevice == mOBDDevice) return;
		mOBDDevice = newDevice;
		obdParser.flush();
		if(newDevice != null) {
			newDevice.addDeviceCallback(mOBDCallback);
		}
	}

	void setUserControls(DeviceUserControls userControls) {
		// Contents are copied into the existing controls object, so references callers already
		// hold stay valid.
		this.userControls.replaceWith(userControls);
	}

	void checkRecall(NHTSARecall nhtsaRecall, boolean flipOldValue) {
		String oldChecked = "old nhtsa not found";
		MyLog.v(LOG_TAG, "nhtsa recall id is "+nhtsaRecall.getID());
		// Without an existing entry, a new pair is stored with no app-side recall. With an
		// existing NHTSA half, its checked flag is copied, or inverted when flipOldValue is true.
		// An entry holding only an app-side recall keeps the incoming NHTSA recall's own flag.
		CheckedRecall oldRecall = checkedRecalls.get(nhtsaRecall.getID());
		if (oldRecall == null) {
			checkedRecalls.put(nhtsaRecall.getID(), new CheckedRecall(null, nhtsaRecall));
			MyLog.v(LOG_TAG, "putting new recall pair with nhtsa recall "+nhtsaRecall.toString()+" and a null voyorecall");
		}
		else {
			NHTSARecall oldRecallNHTSA = oldRecall.getNHTSARecall();
			if (oldRecallNHTSA != null && flipOldValue == false) {
				oldChecked = "reusing oldNHTSA checked value";
				nhtsaRecall.setChecked(oldRecallNHTSA.isChecked());
			}
			else if (oldRecallNHTSA != null) {
				oldChecked = "flipping oldNHTSA checked value";
				nhtsaRecall.setChecked(!oldRecallNHTSA.isChecked());
			}
			MyLog.v(LOG_TAG, oldChecked);
			oldRecall.setNHTSARecall(nhtsaRecall);
			MyLog.v(LOG_TAG, "nhtsa to be set is "+nhtsaRecall.toString());
			checkedRecalls.put(nhtsaRecall.getID(), oldRecall);
		}
	}

	void setVehicleInfo(VehicleInfo vehicle) {
		// Updates the existing VehicleInfo in place rather than replacing it, so references handed
		// out earlier keep seeing current values.
		this.vehicleInfo.updateFrom(vehicle);
	}

	void addVoyoRecall(VoyoRecall voyoRecall) {
		// Replaces any pair under the same NHTSA id, so an NHTSA recall stored earlier for that id
		// is dropped.
		checkedRecalls.put(voyoRecall.getNHTSAId(), new CheckedRecall(voyoRecall, null));
	}

	void propagateIdentity(DeviceIdentity deviceIdentity) {
		// Only the door, immobilizer, start-stop and tracking controls receive identity changes.
		doorControls.onSettingsChanged(deviceIdentity);
		mImmobilizerControls.onSettingsChanged(deviceIdentity);
		mStartStopControls.onSettingsChanged(deviceIdentity);
		mTrackingControls.onSettingsChanged(deviceIdentity);
	}

	void setTrackingEnabled(boolean enabled) {
		this.trackingEnabled = enabled;
	}

	void updateFromDatabase(byte[] newEncryptionKey, String newDeviceName, int avatarId,
							String newDeviceRegistrationKey, String newDeviceHardware,
							String newDeviceFirmware, int newLastUserId, int newLastTripId) {
		MyLog.v(LOG_TAG, "entering update() from VoyoDatabase#getVoyoDevices()");
		encryptionKey = newEncryptionKey;
		name = newDeviceName;
		deviceRegistrationKey = newDeviceRegistrationKey;
		deviceHardware = newDeviceHardware;
		deviceFirmware = newDeviceFirmware;
		MyLog.v(LOG_TAG, "old lasttripid: "+lastTripId);
		MyLog.s(LOG_TAG, "old lasttripid: "+lastTripId);
		// lastTripId is set before setCoordinateFromLastTrip because that method reads it. The
		// location update here does not force a broadcast.
		lastTripId = newLastTripId;
		MyLog.v(LOG_TAG, "new lasttripid: "+lastTripId);
		MyLog.s(LOG_TAG, "new lasttripid: "+lastTripId);
		setCoordinateFromLastTrip(false);
		lastUser = VoyoUser.getOrCreateUser(newLastUserId);
		if(this.avatarImageId != avatarId) {
			MyLog.v("avatar", this+": new avatar image id - old: "+this.avatarImageId+", new: "+avatarId);
			this.avatarImageId = avatarId;
			// Unlike parseDeviceInfo, this stores what the fetch returns immediately.
			// imageReceived still replaces it when the image arrives for the same ID.
			this.avatar = VehicleImageClient.fetchImageAsync(avatarId, this);
		}
		this.notifyListeners(this, VoyoError.SUCCESS);
	}
	
	/**
	 * Requests a local parameter from the device at the given rates.
	 */
	
	public void addLocalParameterRequest(VehicleParamID id, int maxRate, int period, VoyoCallback<VehicleParameter, VoyoDevice> callback) throws IllegalArgumentException {
		// Checks run in order: client permission, non-null ID, a nonzero local ID, permission for
		// this parameter, maxRate at most 0xFFFE, and period at least maxRate. For example,
		// maxRate 500 with period 200 is rejected, while 500 with 500 passes.
		if (!ClientPermissions.getInstance().hasPermission(ClientPermission.LOCAL_PARAMETERS)) {
			throw new IllegalArgumentException("Client ID does not have permission to use local parameters");
		}
		
		Objects.requireNonNull(id, "paramID cannot be null");
		if (id.getLocalID() == 0) {
			throw new IllegalArgumentException("Local requests are not implemented for " + id);
		}

		if (!ClientPermissions.getInstance().isParamAllowed(id)) {
			throw new IllegalArgumentException("Client ID does not have permissions for " + id);
		}

		if (maxRate > 0xFFFE) {
			throw new IllegalArgumentException("maxRate of " + maxRate + " is greater than the max value of 65,534 ms");
		}

		if (period < maxRate) {
			throw new IllegalArgumentException("period cannot be smaller than maxRate (" + period + " < " + maxRate + ")");
		}

		LocalParameterRequest request;
		synchronized(localParameterRequests) {
			request = localParameterRequests.get(id);
			// An existing request only gets new rates, so a null callback is accepted then. A new
			// request needs a callback.
			if(request != null) {
				request.setRates(maxRate, period);
			} else {
				if(callback == null) {
					throw new IllegalArgumentException("Callback cannot be null if local parameter was not previously requested");
				}
				request = new LocalParameterRequest(id, maxRate, period);
				localParameterRequests.put(id, request);
			}
		}
		// The callback is added outside the map lock. The device, when attached, gets the request
		// at once with the stored rates.
		request.addCallback(callback);
		
		if(mOBDDevice != null) {
			mOBDDevice.sendLocalRequest(request.getLocalID(), request.getMaxRate(), request.getPeriod());
		}
		
	}
	
	TripInformation getTripInformation(long tripId) {
		// Reads from the database singleton rather than the manager's database that
		// getVoyoDatabase returns.
		return VoyoDatabase.getInstance().getTripInformation(tripId);
	}
	
	void setMakeModelYear(String makeModelYear) {
		this.makeModelYear = makeModelYear;
	}
	
	OBDDevice getOBDDevice() {
		return mOBDDevice;
	}
	
	boolean isRecallChecked(String NHTSAId) {
		CheckedRecall rec = checkedRecalls.get(NHTSAId);
		// True only when an app-side recall exists for the id and is itself marked checked. The
		// NHTSA half's flag is ignored.
		return rec != null && rec.getVoyoRecall() != null && rec.getVoyoRecall().isChecked() == true;
	}

	public boolean changeAvatar(Bitmap bitmap, final VoyoErrorCallback callback) {
		MyLog.d(LOG_TAG, "changeAvatar " + this.toString());
		ServerMessage message = VehicleImageClient.buildIdentifierMessage(this);
		// Waits up to 5000 ms for the request. The local avatar changes only when sendRequestNow
		// returns true.
		if (VoyoAPI.getInstance().sendRequestNow(message, callback, 5000)){
			// set VoyoDevice avatar
			setAvatar(bitmap);
			return true;
		}

		return false;
	}

	public void clearLocalParameterRequests() {
		// The snapshot is taken first so stop messages can be sent after the map is emptied.
		List<LocalParameterRequest> copyRequests = getLocalParameterRequests();
		
		// remove all locals
		synchronized (localParameterRequests) {
			localParameterRequests.clear();
		}
		
		// a maxrate & period of 0,0 stops the local request on the device
		if (mOBDDevice != null) {	
			for (LocalParameterRequest localRequest : copyRequests) {
				// The map was just cleared, so this only skips IDs re-added by another thread
				// meanwhile. Every other ID gets a stop request.
				if (!localParameterRequests.containsKey(localRequest.getParamID())) {
					mOBDDevice.sendLocalRequest(localRequest.getLocalID(), 0, 0);
				}
			}
		}
	}


	/**
	 * Sort order: CONNECTED devices come before others, then DRIVING before PARKED. Driving
	 * devices are ordered by ascending lastTripId and parked ones by descending lastTripId. For
	 * example, two parked devices with trips 200 and 100 give a result of -100 for the first,
	 * placing it first. Differing states where neither is CONNECTED fall through to the driving
	 * comparison.
	 */
	@Override
	public int compareTo(VoyoDevice otherDev) {
		VoyoDevice iDev = this;

		if (iDev.getConnectionState() != otherDev.getConnectionState() ) {
			if (iDev.getConnectionState() == ConnectionState.CONNECTED) {
				MyLog.v(LOG_TAG, 
						"iDev "+iDev.toString()+" is connected whereas otherDev " + otherDev.toString() + " is not connected -- return -1");
				return -1;
			}
			else if (otherDev.getConnectionState() == ConnectionState.CONNECTED) {
				MyLog.v(LOG_TAG, 
						"iDev "+iDev.toString()+" is disconnected whereas otherDev " + otherDev.toString() + " is connected -- return 1");
				return 1;
			}
		}

		if (iDev.getDrivingState() != otherDev.getDrivingState()) {
			boolean iDevDriving = iDev.getDrivingState() == DrivingState.DRIVING;
			MyLog.v(LOG_TAG, 
					"iDev "+iDev.toString()+" isDriving is "+ iDevDriving +" whereas otherDev " + otherDev.toString() + " isDriving is "+ !iDevDriving +" -- return "  +(iDevDriving ? "-1" : "1"));
			return iDev.getDrivingState() != DrivingState.DRIVING ? 1 : -1;
		}
		else if (iDev.getDrivingState() == DrivingState.DRIVING) {
			MyLog.v(LOG_TAG, 
					"DRIVING: iDev "+iDev.toString()+" lasttripid " + iDev.getLastTripId() + " whereas otherDev " + otherDev.toString() + " lasttripid " + otherDev.getLastTripId() + " -- return " + (int)(iDev.getLastTripId() - otherDev.getLastTripId()));
			return (int)(iDev.getLastTripId() - otherDev.getLastTripId());
		}
		else {
			MyLog.v(LOG_TAG, 
					"PARKED: iDev "+iDev.toString()+" lasttripid " + iDev.getLastTripId() + " whereas otherDev " + otherDev.toString() + " lasttripid " + otherDev.getLastTripId() + " -- return " + (int)(otherDev.getLastTripId() - iDev.getLastTripId()));
			return (int)(otherDev.getLastTripId() - iDev.getLastTripId());
		}
	}

	int getAvatarImageId() { return avatarImageId; }

	byte[] getEncryptionKey() {
		return encryptionKey;
	}

	/**
	 * Devices are equal when their serials match. An Integer holding this device's serial also
	 * counts as equal.
	 */
	@Override
	public boolean equals(Object other) {
		if(other instanceof VoyoDevice && ((VoyoDevice)other).serialNumber == this.serialNumber) {
			return true;
		}
		// an Integer is equal when it holds this device's serial number
		if(other instanceof Integer && ((int)other) == this.serialNumber) {
			return true;
		}
		return false;
	}

	boolean hasEncryptionKey() {
		return this.encryptionKey != null;
	}

	/**
	 * Clears the key in every case, but drops the link only when a key existed and the OBD device
	 * reports state 3. The key is then cleared on the link too.
	 */
	void removeEncryptionKey2() {
		MyLog.d(LOG_TAG, "removeEncryptionKey()");
		boolean wasValid = this.hasEncryptionKey();
		this.encryptionKey = null;
		OBDDevice dev = mOBDDevice; // local reference, just to be generous with threads
		if(wasValid && dev != null && dev.getConnectionState() == 3) {
			dev.disconnect(true);
			dev.setEncryptionKey(null);
		}
	}

	@Override
	public Bitmap getAvatar() {
		return this.avatar;
	}

	@Override
	public ConnectionState getConnectionState() {
		return this.bluetoothConnectionState.get();
	}

	@Override
	public VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier() {
		return this.bluetoothConnectionState;
	}

	/**
	 * For example, in a zone two hours ahead of UTC the offset adds 7,200,000 ms before the
	 * division turns milliseconds into seconds.
	 */
	@Override
	public DrivingAggregate getDailyAggregate() {
		Date today = new Date();
		
		long currentTime = today.getTime();
		TimeZone tz = TimeZone.getDefault();
		// Shifts the current UTC time by the zone offset in effect at that instant. The result is
		// passed as seconds.
		currentTime +=  tz.getOffset(currentTime);
		
		return VoyoAPI.getInstance().getDrivingRecordManager().getAggregateForDateRange(VoyoDevice.this, currentTime/1000, AggregateType.DAILY);
	}

	public DataBuffering getDataBuffering() { return dataBuffering; }

	public String getDeviceFirmware() {
		return deviceFirmware;
	}

	public String getDeviceHardware() {
		return deviceHardware;
	}

	public String getDeviceRegistrationKey() {
		return deviceRegistrationKey;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getDeviceSerialNumber() {
		return this.serialNumber;
	}

	public DeviceDiagnosticControls getDiagnosticControls() { return mDiagnosticControls; }

	public DeviceDoorControls getDoorControls() {
		return this.doorControls;
	}

	@Override
	public DrivingState getDrivingState() {
		return this.deviceDrivingState.get();
	}
	
	
	@Override
	public VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier() {
		return this.deviceDrivingState;
	}
	
	public void getHistoricalScan(long date, VoyoCallback<VoyoScanPro, VoyoError> callback) {
		try {
			// The date and callback are set before the loader is queued. A second call before the
			// load replaces the first callback, and the loader clears both after one delivery.
			mHistoricalVoyoScanDate = date;
			mHistoricalVoyoScanCallback = callback;
			VoyoDatabase.getInstance().enqueue(historicalScanLoader);
			MyLog.v(LOG_TAG, "loading historical scan with date " + date + " for " + toString());
		}
		catch (Exception e) {
			MyLog.e(LOG_TAG, "error in getHistoricalScan: " + e.toString());
			// The callback is notified directly with UNKNOWN_ERROR only when queuing throws. The
			// fields set above stay in place until the loader next runs.
			callback.onNotify(null, VoyoError.UNKNOWN_ERROR);
		}
	}

	@Override
	public int getId() {
		return this.getDeviceSerialNumber();
	}

	public DeviceImmobilizerControls getImmobilizerControls() { return mImmobilizerControls; }

	@Override
	public BasicIdentifier getLastPairing() {
		return this.lastUser;
	}

	public VoyoUser getLastUser() {
		return this.lastUser;
	}

	public List<LocalParameterRequest> getLocalParameterRequests() {
		// Copies the values under the lock, so callers can iterate the result while other threads
		// add or remove requests.
		synchronized(localParameterRequests) {
			return new ArrayList<LocalParameterRequest>(localParameterRequests.values());
		}
	}

	@Override
	public LocationMonitor getLocationMonitor() {
		return locationMonitor;
	}
	
	public String getMakeModelYear() {
		// Returns an empty string rather than null before a make, model and year has been set.
		if (makeModelYear == null)
			return "";
		return makeModelYear;
	}
	
	public ArrayList<NHTSARecall> getNHTSAs() {
		// Collects the NHTSA half of every pair and skips pairs that hold only an app-side recall.
		ArrayList<NHTSARecall> all = new ArrayList<NHTSARecall>(checkedRecalls.size());
		for (String NHTSAId : checkedRecalls.keySet()) {
			CheckedRecall temp = checkedRecalls.get(NHTSAId);
			if (temp != null) {
				NHTSARecall recallTemp = temp.getNHTSARecall();
				if (recallTemp != null)
					all.add(recallTemp);
			}
		}
		return all;
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	public Permission getPermission() {
		return this.userControls.getPermission(VoyoAPI.getInstance().getLoggedInUserId());
	}

	public DeviceRecallControls getRecallControls(){
		return mRecallControls;
	}

	public ArrayList<RelayInformation> getRelayInfo(){
		return relayInfo;
	}

	public ArrayList<Long> getScanDates() {
		return new ArrayList<Long>(scanDates);
	}

	public void getScanRecords() {
		try {
			VoyoDatabase.getInstance().enqueue(scanRecordLoader);
			MyLog.v(LOG_TAG, "storing scan records for " + toString());
		}
		catch (Exception e) {
			MyLog.e(LOG_TAG, "error in geScanReoords: " + e.toString());
		}
	}

	public SleepState getSleepState() { return sleepState; }

	public DeviceStartStopControls getStartStopControls() { return mStartStopControls; }

	public VehicleState getState() {
		// While CONNECTED, precedence is: speed above 1 gives MOVING, then RUNNING or KILLED
		// engine, then key ON or START, else OFF. For example, speed 0.8 with a KILLED engine
		// gives ENGINE_OFF. When not connected, only the last trip's completion flag decides.
		if (getConnectionState() == ConnectionState.CONNECTED){
			if(vehicleSpeed > 1)
				return VehicleState.MOVING;
			if(engineRunning == EngineRunning.RUNNING)
				return VehicleState.ENGINE_RUNNING;
			else if(engineRunning == EngineRunning.KILLED)
				return VehicleState.ENGINE_OFF;
			if(keyPosition == KeyPosition.ON || keyPosition == KeyPosition.START)
				return VehicleState.KEY_ON;
			return VehicleState.OFF;
		}
		return lastTripCompleted ? VehicleState.OFF : VehicleState.ENGINE_RUNNING;
	}

	public DeviceSupportControls getSupportControls() { return mSupportControls; }

	public DeviceTrackingControls getTrackingControls() { return mTrackingControls; }

	@Override
	public IdentifierType getType() {
		return IdentifierType.DEVICE;
	}

	public DeviceUserControls getUserControls() {
		return this.userControls;
	}

	public VehicleInfo getVehicleInfo() { return vehicleInfo; }
	
	public VoyoScanPro getVoyoScanPro() {
		return mVoyoScanPro;
	}

	boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	long getLastTripId() {
		return lastTripId;
	}

	@Override
	public void imageReceived(int imageId, Bitmap image) {
		MyLog.d(LOG_TAG, this.getName()+": imageReceived");
		// Images for an older avatar ID are ignored, so a slow fetch cannot overwrite a newer
		// avatar.
		if(imageId != this.avatarImageId) {
			MyLog.w(LOG_TAG, "Incorrect avatar imageID: "+imageId+ " != " + this.avatarImageId);
			return;
		}
		this.setAvatar(image);
	}


	int getLastUserId() {
		// 0 stands for no last user.
		return (lastUser == null) ? 0 : lastUser.getId();
	}

	VoyoDatabase getVoyoDatabase() {
		return deviceManager.getVoyoDatabase();
	}

    boolean isRegistered() {
        return registered;
    }
	/**
	 * @param parameterID
	 * @param callback
	 */
	public void removeLocalParameterCallback(VehicleParamID parameterID,
			VoyoCallback<VehicleParameter, VoyoDevice> callback) {
		// The request is removed once its last callback is gone, and the device is then sent 0 and
		// 0 to stop updates. That send happens after the lock is released.
		boolean removeParamRequest = false;
		synchronized(localParameterRequests) {
			LocalParameterRequest localParam = localParameterRequests.get(parameterID);
			if(localParam != null) {
				localParam.removeCallback(callback);
				int count = localParam.countCallbacks();
				if(count == 0) {
					localParameterRequests.remove(parameterID);
					// If there are no more callbacks for this ID, do not request more updates
					removeParamRequest = true;
				}
			}
		}
		if(removeParamRequest && mOBDDevice != null) {
			mOBDDevice.sendLocalRequest(parameterID.getLocalID(), 0, 0);
		}
		
	}

	/**
	 * Request a paramter from the device. It will be made known to the callback when it becomes available.
	 * 
	 * @throws IllegalArgumentException If the parameterID is not recognized, not supported, or not allowed by {@link ClientPermissions}
	 * @param paramID
	 * @param callback
	 */
	public void requestLocalParameter(VehicleParamID paramID, VoyoCallback<VehicleParameter, VoyoDevice> callback) throws IllegalArgumentException {
		// Same checks as addLocalParameterRequest, without the rate checks. A new request is
		// stored with maxRate 0xFFFF and period 0. The attached device always receives 0xFFFF and
		// 0 from this method, even for a request already stored with other rates.
		if (!ClientPermissions.getInstance().hasPermission(ClientPermission.LOCAL_PARAMETERS)) {
			throw new IllegalArgumentException("Client ID does not have permission to use local parameters");
		}

		Objects.requireNonNull(paramID, "paramID cannot be null");
		if(paramID.getLocalID() == 0) {
			throw new IllegalArgumentException("Local requests are not implemented for "+paramID);
		}
		if(ClientPermissions.getInstance().isParamAllowed(paramID)) {
			LocalParameterRequest request;
			synchronized(localParameterRequests) {
				request = localParameterRequests.get(paramID);
				if(request == null) {
					if(callback == null) {
						throw new IllegalArgumentException("Callback cannot be null if local parameter was not previously requested");
					}
					request = new LocalParameterRequest(paramID, 0xFFFF, 0);
					localParameterRequests.put(paramID, request);
				}
			}
			request.addCallback(callback);
			if(mOBDDevice != null) {
				mOBDDevice.sendLocalRequest(request.getLocalID(), 0xFFFF, 0);
			}
		} else {
			throw new IllegalArgumentException("Client ID does not have permissions for "+paramID);
		}
	}
	
	/**
	 * Request a parameter group from the device. It will be made known to all clients which are permitted to view raw parameter groups.
	 * @param groupID
	 * @throws IllegalArgumentException if the client may not request parameter groups
	 * @return true if the request has been sent to an in-range device
	 */
	public boolean requestParameterGroup(VehicleParamGroupID groupID) {
		// A null group ID throws before the permission check. Without RAW_PARAMETER_GROUPS
		// permission this throws IllegalArgumentException. With it, the result is false when no
		// OBD device is attached, otherwise whatever the device returns.
		Objects.requireNonNull(groupID, "Cannot request null parameter group");
		if(ClientPermissions.getInstance().hasPermission(ClientPermission.RAW_PARAMETER_GROUPS)){
			// The field is read once, so a concurrent setOBDDevice cannot null it between the
			// check and the call.
			OBDDevice mDevice = mOBDDevice; // local reference -- very little chance of the device disconnecting inside this method
			if(mDevice != null) {
				return mDevice.requestParamGroup(groupID.getID());
			} else {
				return false;
			}
		} else {
			throw new IllegalArgumentException("Client ID does not have permission to view or request paramameter groups");
		}
		
	}

	public void sendServerMessage(boolean entering, int rssi, boolean atFront) {
		// atFront uses giveToWriter and otherwise giveToWriterEventually. Disconnect uses the
		// first path, while RSSI results and connect messages use whichever their caller chose.
		if(serverConnect != null){
			ServerMessage msg = createServerMessage(entering, rssi);
			if (atFront)
				serverConnect.giveToWriter(msg);
			else
				serverConnect.giveToWriterEventually(msg);
		}
	}

	/***
	 * Sets the name of this device. Requires ADMIN permission.
	 * The old name is restored if the request fails.
	 * 
	 * @param name
	 */
	public void setName(String name, VoyoErrorCallback callback) {
		// The name changes locally before the request, because changeSettingValue stores the
		// device on success. On failure the old name is restored in memory. The callback always
		// receives the error.
		if(getPermission() == Permission.ADMIN) {
			String oldName = this.name;
			this.name = name;
			VoyoError error = changeSettingValue(DeviceSetting.DEVICE_NAME, name);
			if (error != VoyoError.SUCCESS)
				this.name = oldName; // revert to old name, since request was garbage
			callback.onNotify(error);
		} else {
			MyLog.w(LOG_TAG, "setName: Do not have ADMIN permission for this device");
			callback.onNotify(VoyoError.NOT_AUTHORIZED);
		}
	}
	
	public void setVoyoScanPro(VoyoScanPro vsp) {
		mVoyoScanPro = vsp;
	}

	@Override
	public String toString() {
		return "Voyo "+serialNumber;
	}

	public void tryReadingRemoteRssi(OBDDevice device, int state, boolean atFront){
		// In RSSI states the reading is requested, and the result arrives through
		// remoteRssiCallback. When readRssi returns false, an entering message with RSSI 0 is sent
		// immediately instead. In all other states a leaving message with RSSI 0 is sent.
		if (isRssiState(state)) {
			if (!device.readRssi(remoteRssiCallback))
				sendServerMessage(true, 0, atFront);
		}
		else
			sendServerMessage(false, 0, atFront);
	}

	/**
	 * Sends the measured RSSI as an entering message, placed behind messages already queued rather
	 * than at the front.
	 */
	private VoyoCallback<OBDDevice, Integer> remoteRssiCallback = new VoyoCallback<OBDDevice, Integer>(){
		@Override
		public void onNotify(OBDDevice ddd, Integer i){
			sendServerMessage(true, i.intValue(), false);
		}
	};

	/**
	 * Forces a location broadcast from the last trip with a recorded point, even when the location
	 * has not changed.
	 */
	@Override
	public void updateLastLocation() {
		setCoordinateFromLastTrip(true);
	}
		
}
