/*
 * Fetches NHTSA recalls for a device's vehicle on a background thread and reports them through a
 * callback. doInBackground picks year, make and model, queries the NHTSA recall web API once per
 * usable input and publishes each parsed JSON response. onProgressUpdate, which AsyncTask runs on
 * the main thread, turns the responses into recalls through NHTSARecall.formatRecalls.
 * onPostExecute calls the callback only on failure.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class NHTSARequester extends AsyncTask<Boolean, JSONObject, VoyoError> {
	private final static String TAG = NHTSARequester.class.getSimpleName();
	private VoyoDevice device;
	private String label;
	private VoyoCallback<Integer, VoyoError> callback;
	
	
	NHTSARequester(VoyoDevice device, String label, VoyoCallback<Integer, VoyoError> callback)
	{
		this.device = device;
		this.label = label;
		this.callback = callback;
	}
	
		@Override
		protected VoyoError doInBackground(Boolean... input) {
			for (Boolean bool : input)
			{
				if (bool == null)
					continue;
				// A true input requires the scan pro record up front, even when complete vehicle
				// info would have been enough; false inputs skip this check.
				if (bool && device.getVoyoScanPro() == null)
					return VoyoError.NO_SERVER_CONNECTION;

				String year;
				String make;
				String model;
				// Complete vehicle info takes precedence over the scan pro record. Either way, the
				// chosen values are also stored on the device as one string joined by spaces in
				// year, make, model order.
				if (device.getVehicleInfo().isComplete()) {
					year = String.valueOf((device.getVehicleInfo().getYear()));
					make = device.getVehicleInfo().getMake();
					model = device.getVehicleInfo().getModel();
					device.setMakeModelYear(year + " " + make + " " + model);
				} else if (device.getVoyoScanPro() != null) {
					year = device.getVoyoScanPro().getYear();
					make = device.getVoyoScanPro().getMake();
					model = device.getVoyoScanPro().getModel();
					device.setMakeModelYear(year + " " + make + " " + model);
				} else
					return VoyoError.NO_SERVER_CONNECTION;
				String specUrl = String.format("https://one.nhtsa.gov/webapi/api/Recalls/vehicle/modelyear/%s/make/%s/model/%s" +
						"?format=json", year, make, model);
				MyLog.v(TAG, "created specURL " + specUrl);

				HttpsURLConnection urlConnection = VehicleImageClient.openConnection(specUrl);
				if (urlConnection == null) {
					MyLog.d(TAG, "Failed to connect to: " + specUrl);
					return VoyoError.NO_SERVER_CONNECTION;
				}
				try {
					urlConnection.setRequestMethod("GET");

					BufferedReader reader = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()));
					StringBuilder responseBuilder = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null)
						responseBuilder.append(line);

					JSONObject result = new JSONObject(responseBuilder.toString());
					this.publishProgress(result);
					reader.close();
				} catch (Exception e) {
					return VoyoError.NO_SERVER_CONNECTION;
				}
				urlConnection.disconnect();

			}
	        // NEGATIVE_SUCCESS marks a normal finish, which onPostExecute treats as nothing to
	        // report because onProgressUpdate has already called back.
	        return VoyoError.NEGATIVE_SUCCESS;
	    }

		@Override
		protected void onPostExecute(VoyoError status)
		{
			MyLog.v(TAG, "GET request for DTC data completed w/ status " + status);
			if (status != VoyoError.NEGATIVE_SUCCESS)
				callback.onNotify(0, status);
		}
	    
	    @Override
	    protected void onProgressUpdate (JSONObject... jsonData)
	    {
			 List<NHTSARecall> recalls = new ArrayList<>();

			 int count = 0;
	    	 // When several responses arrive in one update, only the count from the last one is
	    	 // reported.
	    	 for (JSONObject jsonPackage: jsonData)
		    {
		    	count = NHTSARecall.formatRecalls(jsonPackage, device);
			}
			 callback.onNotify(count, VoyoError.RECEIVED_NHTSA);
	    }

}
