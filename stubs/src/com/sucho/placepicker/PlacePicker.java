// Stand-in for PlacePicker (not served by any registry here): builds the Intent of PlacePickerActivity, which hands back the start coordinates as the picked place.
package com.sucho.placepicker;

import android.app.Activity;
import android.content.Intent;

public class PlacePicker {

    static final String ADDRESS_INTENT = "ADDRESS_INTENT";
    static final String EXTRA_LATITUDE = "com.sucho.placepicker.Latitude";
    static final String EXTRA_LONGITUDE = "com.sucho.placepicker.Longitude";

    /** Only the coordinates are used; there is no map here for the look-and-feel settings to act on. */
    public static class IntentBuilder {

        private double mLatitude, mLongitude;

        public IntentBuilder setLatLong(double latitude, double longitude) {
            mLatitude = latitude;
            mLongitude = longitude;
            return this;
        }

        public IntentBuilder showLatLong(boolean show) {
            return this;
        }

        public IntentBuilder setMapZoom(float zoom) {
            return this;
        }

        public IntentBuilder setAddressRequired(boolean required) {
            return this;
        }

        public IntentBuilder hideMarkerShadow(boolean hide) {
            return this;
        }

        public IntentBuilder setMarkerImageImageColor(int colorRes) {
            return this;
        }

        public IntentBuilder setFabColor(int colorRes) {
            return this;
        }

        public IntentBuilder setPrimaryTextColor(int colorRes) {
            return this;
        }

        public IntentBuilder setSecondaryTextColor(int colorRes) {
            return this;
        }

        public IntentBuilder setBottomViewColor(int colorRes) {
            return this;
        }

        public IntentBuilder setMapType(MapType mapType) {
            return this;
        }

        public IntentBuilder setPlaceSearchBar(boolean enabled, String apiKey) {
            return this;
        }

        public IntentBuilder onlyCoordinates(boolean only) {
            return this;
        }

        public IntentBuilder hideLocationButton(boolean hide) {
            return this;
        }

        public IntentBuilder disableMarkerAnimation(boolean disable) {
            return this;
        }

        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class)
                    .putExtra(EXTRA_LATITUDE, mLatitude)
                    .putExtra(EXTRA_LONGITUDE, mLongitude);
        }
    }
}
