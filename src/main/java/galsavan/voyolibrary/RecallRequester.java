/*
 * Asks the telematics server for a device's recall records on a background thread. Each JSON reply
 * goes to VoyoRecall.processResponse, and the callback is then told the device has new recall
 * data. The request carries the auth token and the device id with type=1, and completion is only
 * logged.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class RecallRequester extends AsyncTask<Integer, JSONObject, VoyoError> {
	private final static String TAG = RecallRequester.class.getSimpleName();
	private final String authToken;
	private VoyoCallback<VoyoDevice, VoyoError> callback;
	private VoyoDevice device;
	
	
	
	RecallRequester(VoyoDevice device, String authToken, VoyoCallback <VoyoDevice, VoyoError> callback)
	{
		this.authToken = authToken;
		this.callback = callback;
		this.device = device;
	}
	
	  @Override
	  protected VoyoError doInBackground(Integer... input )
	  {
		  // The query is built once from device.getId(), so every input sends the same request;
		  // the inputs only decide how many calls are made.
		  String params = String.format("?auth_token=%s&obd_serial=%s&type=1&format=json", authToken, device.getId());
		String endpoint = "https://prod001.telematics.example/recall.php";
		String url = endpoint + params;
		for (Integer id : input)
		{
			if (id == null || id < 0)
				continue;
			HttpsURLConnection urlConnection = VehicleImageClient.openConnection(url);
			if (urlConnection == null)
			{
				// the query string carries the auth token, so only the endpoint is logged
				MyLog.d(TAG, "Failed to connect to: " + endpoint);
				return VoyoError.NO_SERVER_CONNECTION;
			}
				try {
					urlConnection.setRequestMethod("GET");

					BufferedReader reader = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()));
					StringBuilder responseBuilder = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null)
					{
						responseBuilder.append(line);
					}
					// The input value is written into the reply as obd_serial, replacing any field
					// of that name the server sent.
					JSONObject result = new JSONObject(responseBuilder.toString()).put("obd_serial", id);

					this.publishProgress(result);
					reader.close();
				} catch (Exception e) {
					return VoyoError.NO_SERVER_CONNECTION;
				}
				urlConnection.disconnect();


		}
		return VoyoError.NEGATIVE_SUCCESS;
	  }
	  
	  @Override
	  protected void onPostExecute(VoyoError status)
	  {
		  // Failures reach only the log; the callback is not called from here.
		  MyLog.v(TAG, "GET request for DTC data completed w/ status " + status);
	  }

	  
	  @Override
	  protected void onProgressUpdate(JSONObject... jsonData)
	  {
		  for (JSONObject jPackage: jsonData)
		  {
			  // No recall is passed here, unlike the call in RecallUpdater.
			  VoyoRecall.processResponse(jPackage, device, null);
		  }
		  callback.onNotify(device, VoyoError.RECEIVED_RECALL);
	  }
	  

}
