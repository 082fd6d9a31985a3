/*
 * Lets the user store where the car is and see it again later. A tap on save reads the last GPS
 * fix and writes it to PreferenceManager as "latitude,longitude" under MyCarPlace. The on-screen
 * text and the map button both read that one string back. ShowCarPlace turns it into an address on
 * a background thread and posts the text to the UI thread, while ShowOnMap hands it to a map app
 * through a geo intent. Every label and message is read from PreferenceManager, with "" passed as
 * the fallback.
 */
package com.calromex.vvgarage.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Find my car: keeps the place where the car was left (the current location when "save" is
 * tapped, stored as "lat,long") and shows it, or opens it in a map app.
 */
public class Find_My_Car extends AppCompatActivity {

    /**
     * One store for both the labels and the saved place; it is set in onCreate before any click
     * can reach the handlers that use it.
     */
    private PreferenceManager mPrefsMgr;
    /**
     * ShowCarPlace writes to it both directly and from runOnUiThread, so it must be assigned
     * before ShowCarPlace first runs at the end of onCreate.
     */
    private TextView mLocationAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_screen);
        mPrefsMgr = PreferenceManager.getInstance();
        ((TextView) findViewById(R.id.title)).setText(mPrefsMgr.getString("Find_My_Car", ""));
        findViewById(R.id.backbutton).setOnClickListener(v -> finish());
        // attachToRoot true adds the inflated body to the container at once, so the findViewById
        // calls below can reach views inside it.
        getLayoutInflater().inflate(R.layout.find_my_car, (FrameLayout) findViewById(R.id.container), true);
        mLocationAddress = findViewById(R.id.locationaddress);
        ((TextView) findViewById(R.id.save)).setText(mPrefsMgr.getString("Save_Location", ""));
        ((TextView) findViewById(R.id.findmycarmap)).setText(mPrefsMgr.getString("Show_My_Car", ""));
        findViewById(R.id.save).setOnClickListener(v -> SaveCarPlace());
        findViewById(R.id.findmycarmap).setOnClickListener(v -> ShowOnMap());
        // Shows a place saved in an earlier session as soon as the screen opens.
        ShowCarPlace();
    }

    private void SaveCarPlace() {
        // getLastKnownLocation returns a cached fix without waiting for a new one, so it is null
        // when GPS has none; without location permission it throws SecurityException, which is
        // caught so that case also ends in the null branch.
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location == null) {
            Toast.makeText(this, mPrefsMgr.getString("no_current_location", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // Double's string form never holds a comma, so a later split on "," always gives latitude
        // then longitude, e.g. "12.5,-3.25".
        mPrefsMgr.setString("MyCarPlace", location.getLatitude() + "," + location.getLongitude());
        // Re-reads the store rather than using location, so the screen shows exactly what was
        // saved.
        ShowCarPlace();
    }

    private void ShowCarPlace() {
        String mPlace = mPrefsMgr.getString("MyCarPlace", "");
        if (TextUtils.isEmpty(mPlace)) {
            mLocationAddress.setText(mPrefsMgr.getString("no_car_place", ""));
            return;
        }
        // Split before the thread starts; index 0 is latitude, 1 is longitude.
        String[] mLatLong = mPlace.split(",");
        // The address lookup goes over the network, so it runs off the main thread.
        new Thread(() -> {
            // Keeps the raw "lat,long" text when no address comes back or the lookup throws.
            String mText = mPlace;
            try {
                List<Address> addresses = new Geocoder(this, Locale.getDefault())
                        .getFromLocation(Double.parseDouble(mLatLong[0]), Double.parseDouble(mLatLong[1]), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    mText = addresses.get(0).getAddressLine(0) + "\n" + mPlace;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String mShown = mPrefsMgr.getString("car_place", "") + " " + mText;
            // Views may only be touched on the UI thread, so the finished text is posted back.
            runOnUiThread(() -> mLocationAddress.setText(mShown));
        }).start();
    }

    private void ShowOnMap() {
        String mPlace = mPrefsMgr.getString("MyCarPlace", "");
        if (TextUtils.isEmpty(mPlace)) {
            Toast.makeText(this, mPrefsMgr.getString("no_car_place", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The q part repeats the point as a query so that map apps mark it rather than only
            // centring there, e.g. "geo:12.5,-3.25?q=12.5,-3.25".
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + mPlace + "?q=" + mPlace)));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles geo URIs.
            Toast.makeText(this, mPrefsMgr.getString("no_map_app", ""), Toast.LENGTH_SHORT).show();
        }
    }
}
