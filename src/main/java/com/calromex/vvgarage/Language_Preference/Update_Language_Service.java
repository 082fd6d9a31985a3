/*
 * Runs as a started service: on each start command it reads the stored label response, unwraps it
 * from a JSON string, and parses the result as a JSON object. It writes each entry of that object
 * to PreferenceManager as a string, then stops that start; binding is not offered. Any parse or
 * runtime failure is logged and the service still stops.
 */
package com.calromex.vvgarage.Language_Preference;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Copies every label of the stored label set (LanguageLabelsString) into PreferenceManager under
 * its own key, where the screens read their texts, then stops.
 */
public class Update_Language_Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The stored response is decoded as a JSON string literal first; its text is then
            // parsed again as the object that holds the labels.
            String labels = new Gson().fromJson(LoginDetails.GetLanguageLabelsResponse(), String.class);
            if (!TextUtils.isEmpty(labels)) {
                PreferenceManager prefs = PreferenceManager.getInstance();
                JSONObject labelObject = new JSONObject(labels);
                Iterator<String> keys = labelObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns any non-string value, such as a number, into its text, so
                    // every label is stored as a string.
                    prefs.setString(key, labelObject.optString(key));
                }
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
        // stopSelf with this startId stops the service only if no later start has arrived
        // meanwhile.
        stopSelf(startId);
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
