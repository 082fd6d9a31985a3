package com.calromex.vvgarage.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.lifecycle.LiveData;

/**
 * The device location as LiveData, shared by all screens. Updates from the GPS and network
 * providers are requested while someone observes it, and stop when nobody does or on
 * DiconnectLocation.
 */
public class CurrentLocationListener extends LiveData<Location> implements LocationListener {

    /**
     * Updates are requested at most once a second, and only for moves of at least one metre.
     */
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 1;

    private static CurrentLocationListener sInstance;
    private final Context mContext;
    private final LocationManager mLocationManager;

    private CurrentLocationListener(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static CurrentLocationListener getInstance(Context context) {
        // One per application: a new application (a new process) starts afresh.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            // Keeps only the application context, so holding the instance in a static field does
            // not hold an activity.
            sInstance = new CurrentLocationListener(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void onActive() {
        try {
            // Both providers feed the same LiveData. The value is the latest fix from whichever
            // reported last, not the more precise one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Providers are checked only here. One switched on later is not used until
                // observation starts again.
                if (mLocationManager.isProviderEnabled(provider)) {
                    // Updates arrive on this call's looper, the main thread, which setValue
                    // requires.
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                }
            }
        } catch (SecurityException e) {
            // No location permission: nothing is delivered.
            e.printStackTrace();
        }
    }

    @Override
    protected void onInactive() {
        DiconnectLocation();
    }

    /**
     * If this is called while still observed, nothing more is delivered until all observers leave
     * and one returns, since onActive runs only then.
     */
    public void DiconnectLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        setValue(location);
    }
}
