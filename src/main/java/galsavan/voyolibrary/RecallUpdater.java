/*
 * Sends a recall status change for one campaign of a device to the telematics server on a
 * background thread, using type=2. Each JSON reply is passed, together with that recall, to
 * VoyoRecall.processResponse, and the callback is then called with the recall and SUCCESS.
 * Completion, successful or not, is only logged.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class RecallUpdater extends AsyncTask<Integer, JSONObject, VoyoError> {
	private final static String TAG = RecallUpdater.class.getSimpleName();
	NHTSARecall recall;
	VoyoCallback<NHTSARecall, VoyoError> callback;
	VoyoDevice device;
	String authToken;
	RecallUpdater(VoyoDevice device, NHTSARecall recall,String authToken, VoyoCallback<NHTSARecall,VoyoError> callback)
	{
		this.device = device;
		this.recall = recall;
		this.callback = callback;
		this.authToken = authToken;
	}

	@Override
	protected VoyoError doInBackground(Integer... input )
	{
		// complete is the opposite of the current checked flag: a checked recall sends 0 and an
		// unchecked one sends 1. The flag is read once here, before any request, so later changes
		// to the recall do not alter this task's query.
		String params = String.format("?auth_token=%s&obd_serial=%s&type=2&campaign=%s&complete=%s&format=json", authToken, device.getId(),
				recall.getID(), recall.isChecked() ? "0" : "1");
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
				// As in RecallRequester, the input value overwrites any obd_serial field in the
				// reply.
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
		MyLog.v(TAG, "GET request for DTC data completed w/ status " + status);
	}


	@Override
	protected void onProgressUpdate(JSONObject... jsonData)
	{
		for (JSONObject jPackage: jsonData)
		{

			VoyoRecall.processResponse(jPackage, device, recall);
		}
		// The callback reports SUCCESS after every published reply, whatever processResponse did
		// with it.
		callback.onNotify(recall, VoyoError.SUCCESS);
	}


}
