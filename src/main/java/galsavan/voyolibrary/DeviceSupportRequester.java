/*
 * Fetches supported features for a vehicle over HTTPS GET on a background thread, then delivers
 * the parsed DeviceSupportInfo to the callback. Each response is published to onProgressUpdate,
 * which parses it and reports SUCCESS, or UNKNOWN_ERROR when parsing fails. doInBackground returns
 * NEGATIVE_SUCCESS when every request completed, and onPostExecute then skips the callback because
 * the result was already reported. Any other status means a failure and is passed to the callback
 * with null data.
 */
package galsavan.voyolibrary;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class DeviceSupportRequester extends AsyncTask<String, JSONObject, VoyoError> {
	private final static String TAG = DeviceSupportRequester.class.getSimpleName();

	private Integer obdSerial;
	private String make, model, year, authToken;
	private VoyoCallback<DeviceSupportInfo, VoyoError> callback;

	DeviceSupportRequester(Integer obdSerial, String auth_token, String make, String model, String year, VoyoCallback<DeviceSupportInfo, VoyoError> callback) {
		this.obdSerial = obdSerial;
		this.make = make;
		this.model  = model;
		this.year   = year;
		this.callback = callback;
		this.authToken = auth_token;
	}

	@Override
	protected VoyoError doInBackground(String... params) {
		String destination = null;
		// A serial number takes precedence over make, model and year, which are URI-encoded. A
		// null token, or neither form complete, returns NO_SERVER_CONNECTION.
		if (authToken != null) {
			if (obdSerial != null)
				destination = String.format("https://prod001.service.example/getSupportedFeatures.php?auth_token=%s&%s&format=json", authToken, "obd_serial=" + obdSerial);
			else if (make != null && model != null && year != null)
				destination = String.format("https://prod001.service.example/getSupportedFeatures.php?auth_token=%s&%s&format=json", authToken, "make=" + Uri.encode(make) + "&model=" + Uri.encode(model) + "&year=" + Uri.encode(year));
		}

		if (destination == null) {
			return VoyoError.NO_SERVER_CONNECTION;
		}

		// One request is made per argument, and the argument's value is unused. With no arguments
		// nothing is fetched and NEGATIVE_SUCCESS leaves the callback uncalled.
		for (String str: params) {
			HttpsURLConnection con = VehicleImageClient.openConnection(destination);

			if (con == null) {
				MyLog.d(TAG, "Failed to connect to getSupportedFeatures.php");
				return VoyoError.NO_SERVER_CONNECTION;
			}

			try {
				con.setRequestMethod("GET");

				BufferedReader myReader = new BufferedReader(new InputStreamReader(con.getInputStream()));

				StringBuilder myResponse = new StringBuilder();
				String nxtLine;
				while ((nxtLine = myReader.readLine()) != null) {
					myResponse.append(nxtLine);
				}
				JSONObject obj = new JSONObject(myResponse.toString());

				publishProgress(obj);

				myReader.close();
			} catch (Exception e) {
				// Any read or JSON failure aborts the remaining requests, and disconnect is
				// skipped on this path.
				return VoyoError.NO_SERVER_CONNECTION;
			}

			con.disconnect();
		}
		// Means "finished, results already delivered through progress", not a failure.
		return VoyoError.NEGATIVE_SUCCESS;
	}

	@Override
	protected void onPostExecute(VoyoError status) {
		MyLog.v(TAG, "GET request for DTC data completed w/ status " + status);
		if (status != VoyoError.NEGATIVE_SUCCESS && callback != null) callback.onNotify(null, status);
		callback = null;
	}

	@Override
	protected void onProgressUpdate(JSONObject... vals) {
		DeviceSupportInfo dsi = null;
		for (JSONObject val: vals) {
			// With several objects, only the last parsed one is reported.
			dsi = DeviceSupportInfo.parse(val);
		}

		VoyoCallback<DeviceSupportInfo, VoyoError> cb = callback;
		// A response that fails to parse reaches the callback as UNKNOWN_ERROR, while connection
		// failures reach it from onPostExecute.
		if (dsi != null) cb.onNotify(dsi,  VoyoError.SUCCESS);
		else             cb.onNotify(null, VoyoError.UNKNOWN_ERROR);
	}

}
