/*
 * Opens a place picker, centred on the last picked accident location, as soon as it is created.
 * When the picker returns, it stores any picked coordinates in MyShop_AccReports.mLatLng and
 * closes, so the user sees only the picker.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.fragments.MyShop_AccReports;
import com.google.android.gms.maps.model.LatLng;
import com.sucho.placepicker.AddressData;
import com.sucho.placepicker.PlacePicker;

/**
 * "Use Map" of the accident report: opens the place picker and hands the picked place back through
 * MyShop_AccReports.mLatLng, which the report reads when it resumes.
 */
public class Find_AccidentPlace extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation, so recreating this screen while the picker is open does
        // not start a second picker.
        if (savedInstanceState == null) {
            // With no earlier pick, the picker starts at latitude 0, longitude 0.
            LatLng mStart = MyShop_AccReports.mLatLng != null ? MyShop_AccReports.mLatLng : new LatLng(0.0, 0.0);
            Intent intent = new PlacePicker.IntentBuilder()
                    .setLatLong(mStart.latitude, mStart.longitude)
                    .onlyCoordinates(true)
                    .build(this);
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the earlier location unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            AddressData addressData = data.getParcelableExtra("ADDRESS_INTENT");
            if (addressData != null) {
                MyShop_AccReports.mLatLng = new LatLng(addressData.getLatitude(), addressData.getLongitude());
            }
        }
        // Closes in every case, so control goes straight back to the report.
        finish();
    }
}
