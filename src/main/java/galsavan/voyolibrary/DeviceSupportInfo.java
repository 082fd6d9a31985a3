/*
 * Builds a flat display list of supported vehicle features from a supported-features JSON
 * response. Each section header is stored with a null value, and each feature is stored with its
 * support flag. Features are defined by '%'-separated spec strings whose first part holds JSON key
 * names and whose last part holds the display name. A last part of "1" marks the feature as always
 * supported; a middle part, when there are three, is the description.
 */
package galsavan.voyolibrary;

import androidx.core.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

/** A list of features supported by a specific car. */
public class DeviceSupportInfo {
	private static final String TAG = DeviceSupportInfo.class.getSimpleName();
	private static final String sectionTitles[] = { "Lookout Alerts", "Diagnostics", "Standard Features", "DRIVEX Advanced Features", "Parameters" };
	/**
	 * Example: "tires%Low Tire Pressure" needs key "tires" equal to 1 and shows "Low Tire
	 * Pressure" with no description; "Engine On Alert%1" is always supported and titled "Engine On
	 * Alert".
	 */
	private static final String alertFeatures[]         = { "Engine On Alert%1", "tires%Low Tire Pressure", "doors%Door Opened", "abs%Anti-Lock Brake Activation", "traction%Traction Control Activation", "stability%Stability Control Activation", "steering%Swerve Event", "brake%Hard Braking Event", "speed%Speeding Event" };
	private static final String diagnosticFeatures[]    = { "Standard Diagnostics%See diagnostic codes with detailed descriptions.%1", "diagnostics%A professional-level scan that checks all your car's computers.%ScanPro - Advanced Diagnostics" };
	private static final String standardFeatures[]     = { "Dashboard%Create and track a network of vehicles from a single screen.%1", "Driving Log%Display routes and track mileage, fuel and CO2 roduced on a per-trip basis.%1", "Vehicle Location%Show vehicle location with a directional icon.%1", "lock unlock%Use DRIVEX to control your door locks.%Door Lock/Unlock", "trunk%Use DRIVEX to unlatch your trunk.%Trunk Unlock", "Security%AES-256 encryption used for all communication.%1", "Privacy%User has full control of privacy settings and can delete individual trips and alerts.%1", "Cloud Connectivity%DRIVEX uses Bluetooth 4.0 Low Energy to connect and link to the Drivex CLoud.%1", "Social Media/Data Sharing%Send events and updates to social media accounts or by SMS, email, etc.%1" };
	private static final String advancedFeatures[]      = { "lock unlock%Hands-free lock/unlock of doors based on proximity of an authorized phone.%Auto-Key", "trunk%Automatically pop the trunk the next time you approach the vehicle.%Auto-Trunk" };
	private static final String parameterFeatures[]     = { "odometer%Odometer", "tires%Tire Pressure", "oillife%Oil Life", "fuellevel%Fuel Level" }; // must correspond to parameter names returned by server response getSupportedFeatures.php

	private String json; // JSON server response that this object was built from

	private ArrayList<Pair<DeviceSupportFeature, Boolean>> features = new ArrayList<>();

	private DeviceSupportInfo(JSONObject obj) {
		// Kept even for null input, as the text "null", so that toString always has a value.
		json = obj == null ? "null" : obj.toString();
		MyLog.v(TAG, "dsiJson: " + json);

		if (obj == null) // shouldn't consider null JSON a valid object
			return;

		// each section starts with a header entry whose value is null
		features = new ArrayList<>(countEntries());
		features.add(new Pair<>(new DeviceSupportFeature(sectionTitles[0], null), null));
		for (int i = 0; i < alertFeatures.length; i++) {
			addPair(alertFeatures, i, obj, false);
		}

		features.add(new Pair<>(new DeviceSupportFeature(sectionTitles[1], null), null));
		for (int i = 0; i < diagnosticFeatures.length; i++) {
			addPair(diagnosticFeatures, i, obj, false);
		}

		features.add(new Pair<>(new DeviceSupportFeature(sectionTitles[2], null), null));
		for (int i = 0; i < standardFeatures.length; i++) {
			// Standard and advanced features are listed even when unsupported, with a false flag;
			// alert, diagnostic and parameter features appear only when supported.
			addPair(standardFeatures, i, obj, true);
		}

		features.add(new Pair<>(new DeviceSupportFeature(sectionTitles[3], null), null));
		for (int i = 0; i < advancedFeatures.length; i++) {
			addPair(advancedFeatures, i, obj, true);
		}

		features.add(new Pair<>(new DeviceSupportFeature(sectionTitles[4], null), null));
		int supported = 0;
		for (int i = 0; i < parameterFeatures.length; i++) {
			if (addPair(parameterFeatures, i, obj, false)) {
				supported++;
			}
		}

		// The Parameters header is the last entry when nothing follows it, so removing the last
		// entry drops that empty header. Other sections keep their headers even when empty.
		if (supported == 0) {
			MyLog.v(TAG, "unfortunately, the feature header has to go :(");
			features.remove(features.size() - 1);
		}
	}

	private int countEntries() {
		return sectionTitles.length + alertFeatures.length + diagnosticFeatures.length + standardFeatures.length + advancedFeatures.length + parameterFeatures.length;
	}

	/**
	 * With a single segment, both first and last return the whole string.
	 */
	private String getPart(String stat, boolean first) {
		String[] strArr = stat.split("%");
		if (first) return strArr[0];
		else       return strArr[strArr.length - 1];
	}

	static DeviceSupportInfo parse(JSONObject obj) {
		DeviceSupportInfo dsi = null;
		try {
			// A missing, null or non-positive "success" gives null, and any exception is
			// swallowed, which also gives null.
			if (obj != null && !obj.isNull("success") && obj.getInt("success") > 0)
				dsi = new DeviceSupportInfo(obj);
		} catch (Exception e) {
		}

		return dsi;
	}

	private boolean isSupported(String stat) {
		String[] strArr = stat.split("%");
		return strArr[strArr.length - 1].equals("1");
	}
	/**
	 * Returns true only when a pair was added.
	 */
	private boolean addPair(String[] stats, int index, JSONObject obj, boolean addRegardless) {
		String featureTag = stats[index];
		if (isSupported(featureTag)) {
			features.add(new Pair<>(new DeviceSupportFeature(getPart(featureTag, true), getDescriptionPart(featureTag)), true));
			return true;
		}

		boolean ret = false;
		boolean isSupported;
		try {
			// A space-separated first part names several keys, and all must equal 1. Example:
			// "lock unlock" needs both "lock" and "unlock" set to 1.
			final String jsonNames[] = (getPart(featureTag, true)).split(" ");
			isSupported = true;
			for (String jsonName: jsonNames) {
				MyLog.v(TAG, "jsonName is " + jsonName);
				// A missing or null key gives false. A value getInt cannot read as an int throws,
				// so the catch below adds nothing, even when addRegardless is set.
				isSupported = isSupported && !obj.isNull(jsonName) && obj.getInt(jsonName) == 1;
			}
			String properName = getPart(featureTag, false);
			MyLog.v(TAG, "featureTag is " + featureTag);
			MyLog.v(TAG, "properName is " + properName);
			MyLog.v(TAG, "isSupported is " + isSupported);
			MyLog.v(TAG, "addRegardless is " + addRegardless);
			if (isSupported || addRegardless) {
				MyLog.v(TAG, "adding a pair");
				features.add(new Pair<>(new DeviceSupportFeature(properName, getDescriptionPart(featureTag)), isSupported));
				ret = true;
			} else {
				MyLog.v(TAG, "not adding a pair");
			}
		}
		catch (Exception e) {
			MyLog.e(TAG, "error in addAPair: " + e.toString());
		}
		return ret;
	}

	private String getDescriptionPart(String stat) {
		String[] strArr = stat.split("%");
		// Two-part specs have no description.
		if (strArr.length == 3) {
			return strArr[1];
		} else {
			return null;
		}
	}

	// Returns a copy of the feature list; values are "is supported", or null for section headers
	public ArrayList<Pair<DeviceSupportFeature, Boolean>> getFeatures() {
		// A new list each call, so callers cannot change the stored list; the pairs themselves are
		// shared.
		return new ArrayList<>(features);
	}

	@Override
	public String toString() {
		return json;
	}
}
