/*
 * Tracks the open and lock state of each door and the trunk for one device, along with its
 * auto-key, auto-trunk and keyless settings. Four flags are persisted per device serial number at
 * indices 0 to 3 and loaded at construction. Vehicle data arrives through updateFromGroup, and
 * resetState marks everything unknown on disconnect. Public commands check ClientPermissions
 * first, then availability, then send through the device's OBDDevice. Listeners are notified with
 * a VoyoError after each state change.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Enumerations.AutoKeyState;
import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.DoorConfiguration;
import galsavan.voyolibrary.Enumerations.DoorState;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class DeviceDoorControls extends VoyoNotifier<DeviceDoorControls, VoyoError> {
	private static final String TAG = DeviceDoorControls.class.getSimpleName();

	private final VoyoDevice device;
	private DoorState trunk, rearPassengerSide, rearDriverSide, frontPassengerSide, frontDriverSide;
	private AutoKeyState autoKeyState = null;
	/**
	 * Boxed so that a null CONTROLS_PERMITTED value from an OBD_STATUS group can be stored;
	 * getControlsPermitted reads null as permitted.
	 */
	private Boolean controlsPermitted = true;
	private boolean autoKeyEnabled, autoKeyActuallyEnabled, autoTrunkEnabled, keylessEntryAvailable, keylessTrunkAvailable;
	private VehicleParameter.ConfigState configState = VehicleParameter.ConfigState.NULL;
	private long autoTrunkTime = 0; // time of the last disconnect; 0 means auto-trunk may fire immediately
	private DoorConfiguration doorConfiguration;

	DeviceDoorControls(VoyoDevice voyoDevice) {
		device = voyoDevice;

		// Reads the persisted flags through device, so device must already be assigned here.
		loadSettings();

		doorConfiguration = DoorConfiguration.FourDoor;
		trunk = rearPassengerSide = rearDriverSide = frontPassengerSide = frontDriverSide = DoorState.CLOSED;

		notifyListeners(VoyoError.SUCCESS);
	}

	private DoorState getDoorState(VehicleParameterGroup group, VehicleParamID doorParamId, VehicleParamID lockParamId) { // get a new door state from a parameter group
		return DoorState.fromParameters(group.getParameter(doorParamId), group.getParameter(lockParamId));
	}

	/**
	 * Returns NEGATIVE_SUCCESS without notifying when identity.setSetting returns false; otherwise
	 * it pushes the setting to the device and notifies with that result.
	 */
	private VoyoError applySetting(DeviceSetting setting, boolean value) {
		if (device.identity.setSetting(setting, value)) {
			VoyoError errorStatus = device.changeSetting(setting);
			notifyListeners(errorStatus);
			return errorStatus;
		} else {
			return VoyoError.NEGATIVE_SUCCESS;
		}
	}

	private boolean isSettingOn(DeviceSetting deviceSetting) { return device.identity.getSetting(deviceSetting); }

	private boolean isControlAvailable(VehicleParameterGroup group, VehicleParamID availableParamID) { // generic test for a control being available
		VehicleParameter controlAvailable = group.getParameter(availableParamID);
		if (controlAvailable != null && controlAvailable.isValid()) {
			Comparable<?> value = controlAvailable.getValue();
			// Only these two Control constants count as available; a missing or invalid parameter
			// also gives false.
			if (value == VehicleParameter.Control.AVAILABLE || value == VehicleParameter.Control.AVAILABLE_INDEPENDENT)
				return true;
		}
		return false;
	}

	private boolean isParamTrue(VehicleParameterGroup group, VehicleParamID paramID) { // generic test for an output VehicleParameter being true
		VehicleParameter parameter = group.getParameter(paramID);
		return parameter != null && parameter.isValid() && parameter.getValue().equals(true);
	}

	/**
	 * Sends the combined auto-key command, not the raw autoKeyEnabled flag; reports
	 * NEGATIVE_SUCCESS when there is no OBD device or the send fails.
	 */
	private VoyoError sendAutoKey() {
		boolean autoKey = getAutoKeyCommand();
		VoyoError result = VoyoError.SUCCESS;
		OBDDevice obd = device.getOBDDevice();
		if (obd == null || !obd.sendAutoKey(autoKey))
			result = VoyoError.NEGATIVE_SUCCESS;

		return result;
	}

	void loadSettings() { // load persisted door settings for this device
		// Index meaning: 0 auto-key enabled, 1 auto-trunk enabled, 2 keyless entry available, 3
		// keyless trunk available. The setDoorSetting calls below use the same indices.
		boolean[] settings = device.getVoyoDatabase().getDoorSettings(device.getDeviceSerialNumber());
		autoKeyEnabled          = settings[0];
		autoTrunkEnabled        = settings[1];
		keylessEntryAvailable   = settings[2];
		keylessTrunkAvailable   = settings[3];
	}

	void handleAutoTrunk(OBDDevice obdDevice) { // opens the trunk if auto-trunk is pending and re-sends the auto-key command
		boolean notifyUI = false;

		// Fires at once when autoTrunkTime is 0; otherwise it waits 60 s after a disconnect.
		// Example: resetState at 1,000,000 ms, then a call at 1,030,000 gives 30,000, which is not
		// > 60000, so no trunk; a call at 1,070,000 opens it.
		if (autoTrunkEnabled && (autoTrunkTime == 0 || System.currentTimeMillis() - autoTrunkTime > 60000)) { // auto-open the trunk

			obdDevice.sendTrunkOpen();
			// One-shot: the flag is cleared and persisted at index 1 right after opening, so the
			// trunk opens once per enable.
			autoTrunkEnabled = false; // disable auto-trunk
			device.getVoyoDatabase().setDoorSetting(device.getDeviceSerialNumber(), 1, autoTrunkEnabled); // persist auto-trunk disabling
			notifyUI = true;
		}

		// Re-sent on every call, whether or not the trunk fired, but only when the combined
		// command is true.
		if (getAutoKeyCommand())
			obdDevice.sendAutoKey(true);

		if (notifyUI) notifyListeners(VoyoError.SUCCESS);
	}

	void updateFromGroup(VehicleParameterGroup group) { // parses & updates door state from new data in a VehicleParameterGroup
		if (group == null)
			return;

		if (group.getID() == VehicleParamGroupID.DOORS_PANELS) {
			// Same result as getDoorState, written inline.
			frontDriverSide     = DoorState.fromParameters(group.getParameter(VehicleParamID.DRIVER_DOOR), group.getParameter(VehicleParamID.DRIVER_LOCK));
			frontPassengerSide  = getDoorState(group, VehicleParamID.PASS_DOOR, VehicleParamID.PASS_LOCK);
			rearDriverSide      = getDoorState(group, VehicleParamID.RL_DOOR, VehicleParamID.RL_LOCK);
			rearPassengerSide   = getDoorState(group, VehicleParamID.RR_DOOR, VehicleParamID.RR_LOCK);
			trunk               = getDoorState(group, VehicleParamID.TRUNK, VehicleParamID.TRUNK_LOCK);

			boolean tempLockAvailable = isControlAvailable(group, VehicleParamID.LOCK_CONTROLS);
			boolean tempTrunkControlAvailable = isControlAvailable(group, VehicleParamID.TRUNK_CONTROL);

			// persist changed availability:
			if (tempLockAvailable != keylessEntryAvailable) {
				keylessEntryAvailable = tempLockAvailable;
				MyLog.v("keyless", "storing keylessEntryAvailable: " + keylessEntryAvailable);
				device.getVoyoDatabase().setDoorSetting(device.getDeviceSerialNumber(),2, keylessEntryAvailable);
			}

			if (tempTrunkControlAvailable != keylessTrunkAvailable) {
				keylessTrunkAvailable = tempTrunkControlAvailable;
				MyLog.v("keyless", "storing keylessTrunkAvailable: " + keylessTrunkAvailable);
				device.getVoyoDatabase().setDoorSetting(device.getDeviceSerialNumber(), 3, keylessTrunkAvailable);
			}

			autoKeyActuallyEnabled = isParamTrue(group, VehicleParamID.AUTOKEY_ENABLED);

			AutoKeyState tempAutoKeyState = (AutoKeyState)group.getValue(VehicleParamID.AUTOKEY_STATE);
			if (tempAutoKeyState != null && (tempAutoKeyState != AutoKeyState.DISABLED || autoKeyState != AutoKeyState.ENABLING))
				autoKeyState = tempAutoKeyState; // a DISABLED value does not replace a pending ENABLING state

			Boolean tempControlsPermitted = (Boolean)group.getValue(VehicleParamID.CONTROLS_PERMITTED);
			if (tempControlsPermitted != null)
				controlsPermitted = tempControlsPermitted;
		} else if (group.getID() == VehicleParamGroupID.OBD_STATUS) {
			// Unlike the DOORS_PANELS branch, these are assigned unconditionally, so a missing
			// value stores null. A null controlsPermitted still reads as permitted.
			autoKeyState = (AutoKeyState)group.getValue(VehicleParamID.AUTOKEY_STATE);
			controlsPermitted = (Boolean)group.getValue(VehicleParamID.CONTROLS_PERMITTED);
			configState = (VehicleParameter.ConfigState)group.getValue(VehicleParamID.CONFIG_STATE);
		} else if (group.getID() != VehicleParamGroupID.KEY_TRANSMISSION && group.getID() != VehicleParamGroupID.VHS_RPM_ECON) {
			return; // other groups don't affect the door controls
		}

		notifyListeners(VoyoError.SUCCESS);
	}

	void onSettingsChanged(DeviceIdentity oldIdentity) { // notifies listeners if a door-related setting differs from the old identity
		DeviceSetting settings[] = { DeviceSetting.AUTO_KEY_ALLOWED, DeviceSetting.LOCK_UNLOCK_ENABLED, DeviceSetting.KEY_DRIVER_DOOR };
		boolean changed = false;
		for (DeviceSetting setting: settings) {
			if (device.identity.settingChanged(setting, oldIdentity))
				changed = true;
		}
		if (changed) notifyListeners(VoyoError.SUCCESS); // only notify listeners if something at all changed
	}

	public VoyoError actuateLocks(boolean lock) {
		// Permission is checked before availability, so an unauthorized client gets NOT_AUTHORIZED
		// even when locks are unavailable.
		if (!ClientPermissions.getInstance().hasPermission(ClientPermission.LOCK_UNLOCK))
			return VoyoError.NOT_AUTHORIZED;

		// Needs both the vehicle-reported lock control and the user's LOCK_UNLOCK_ENABLED setting.
		if (keylessEntryAvailable && getKeylessEntryEnabled()) {
			OBDDevice obd = device.getOBDDevice();
			if (obd == null || !obd.sendLockUnlock(lock))
				return VoyoError.NO_DEVICE_CONNECTION;
			return VoyoError.SUCCESS;
		} else {
			return VoyoError.NOT_AVAILABLE;
		}
	}

	void resetState() {
		// Records the disconnect time so handleAutoTrunk holds off for 60 s, and notifies with
		// NO_DEVICE_CONNECTION instead of SUCCESS.
		trunk = rearPassengerSide = rearDriverSide = frontPassengerSide = frontDriverSide = DoorState.UNKNOWN;
		autoKeyActuallyEnabled = false;
		controlsPermitted = false;
		autoTrunkTime = System.currentTimeMillis();
		notifyListeners(VoyoError.NO_DEVICE_CONNECTION);
	}

	public boolean getAutoKeyActuallyEnabled() { return autoKeyActuallyEnabled; }
	public boolean getAutoKeyAllowed() { return isSettingOn(DeviceSetting.AUTO_KEY_ALLOWED); }
	/**
	 * True only when the user enabled auto-key and both the AUTO_KEY_ALLOWED and
	 * LOCK_UNLOCK_ENABLED settings are on.
	 */
	public boolean getAutoKeyCommand() { return autoKeyEnabled && getAutoKeyAllowed() && getKeylessEntryEnabled(); } // the command actually sent to the device
	public boolean getAutoKeyEnabled() {
			return autoKeyEnabled;
	}
	public AutoKeyState getAutoKeyState() { return autoKeyState; }
	public boolean getAutoTrunkEnabled() { return autoTrunkEnabled; }
	public VehicleParameter.ConfigState getConfigState() { return configState; }
	/**
	 * A null value counts as permitted.
	 */
	public boolean getControlsPermitted() { return controlsPermitted == null || controlsPermitted; }
	public DoorConfiguration getDoorConfiguration() { return doorConfiguration; }
	public DoorState getFrontDriverSide() { return frontDriverSide; }
	public DoorState getFrontPassengerSide() { return frontPassengerSide; }
	public boolean getKeylessEntryAvailable() { return keylessEntryAvailable; }
	public boolean getKeylessEntryEnabled() { return isSettingOn(DeviceSetting.LOCK_UNLOCK_ENABLED); }
	public boolean getKeylessTrunkAvailable() { return keylessTrunkAvailable; }
	public DoorState getRearDriverSide() { return rearDriverSide; }
	public DoorState getRearPassengerSide() { return rearPassengerSide; }
	public DoorState getTrunk() { return trunk; }
	public VoyoDevice getVoyoDevice() { return device; }

	public VoyoError openTrunk() { // immediately unlatches trunk
		if (!ClientPermissions.getInstance().hasPermission(ClientPermission.OPEN_TRUNKS))
			return VoyoError.NOT_AUTHORIZED;

		// Depends only on vehicle-reported trunk control; unlike actuateLocks, no user setting is
		// checked.
		if (keylessTrunkAvailable) {
			OBDDevice obd = device.getOBDDevice();
			if (obd == null || !obd.sendTrunkOpen())
				return VoyoError.NO_DEVICE_CONNECTION;
			return VoyoError.SUCCESS;
		} else {
			return VoyoError.NOT_AVAILABLE;
		}
	}

	public VoyoError setAutoKeyAllowed(boolean allowed) {
		// Example: with auto-key enabled and keyless entry on, turning allowed from true to false
		// flips the command from true to false, so it is re-sent. The send result is discarded;
		// the setting status is returned.
		boolean autoKey = getAutoKeyCommand(); // for change detection
		VoyoError status = applySetting(DeviceSetting.AUTO_KEY_ALLOWED, allowed);

		if (getAutoKeyCommand() != autoKey) // only send autokey state if it has actually changed
			sendAutoKey();

		return status;
	}

	public VoyoError setAutoKeyEnabled(boolean enabled) { // enable Auto-Key feature in user-controllable fashion
		MyLog.d(TAG, "setAutoKeyEnabled(" +  enabled + ")");

		if (!ClientPermissions.getInstance().hasPermission(ClientPermission.LOCK_UNLOCK))
			return VoyoError.NOT_AUTHORIZED;

		// When any precondition fails, the in-memory flag, the database and the device all stay
		// unchanged.
		if (!keylessEntryAvailable
				|| !getKeylessEntryEnabled()
				|| !getAutoKeyAllowed())
			return VoyoError.NOT_AVAILABLE;

		autoKeyEnabled = enabled;

		VoyoError ret = sendAutoKey();

		// Persisted even when the send failed; the failure is reported only through ret.
		device.getVoyoDatabase().setDoorSetting(device.getDeviceSerialNumber(), 0, enabled);

		notifyListeners(ret);
		return ret;
	}

	public VoyoError setAutoTrunkEnabled(boolean enabled) {
		MyLog.d(TAG, "setAutoTrunkEnabled(" + enabled + ")");

		if (!ClientPermissions.getInstance().hasPermission(ClientPermission.OPEN_TRUNKS))
			return VoyoError.NOT_AUTHORIZED;

		if (keylessTrunkAvailable) {
			autoTrunkEnabled = enabled;
			// Clearing the disconnect timestamp lets the next handleAutoTrunk call open the trunk
			// without the 60 s wait.
			autoTrunkTime = 0;
			device.getVoyoDatabase().setDoorSetting(device.getDeviceSerialNumber(), 1, enabled);
			notifyListeners(VoyoError.SUCCESS);
			return VoyoError.SUCCESS;
		} else {
			return VoyoError.NOT_AVAILABLE;
		}
	}

	public VoyoError setKeylessEntryEnabled(boolean enabled) {
		// Captured before the setting changes, so the device only receives auto-key when the
		// combined command flips.
		boolean autoKey = getAutoKeyCommand(); // for change detection

		VoyoError status = applySetting(DeviceSetting.LOCK_UNLOCK_ENABLED, enabled);

		if (getAutoKeyCommand() != autoKey) // only send auto-key state if it has actually changed
			sendAutoKey();

		return status;
	}
}
