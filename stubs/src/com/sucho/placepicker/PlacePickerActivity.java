// Stand-in for PlacePicker's picker screen (not served by any registry here): shows the start coordinates and returns them as an AddressData under "ADDRESS_INTENT" when "Select" is tapped.
package com.sucho.placepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlacePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double latitude = getIntent().getDoubleExtra(PlacePicker.EXTRA_LATITUDE, 0);
        double longitude = getIntent().getDoubleExtra(PlacePicker.EXTRA_LONGITUDE, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView place = new TextView(this);
        place.setText(latitude + ", " + longitude);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(PlacePicker.ADDRESS_INTENT, new AddressData(latitude, longitude)));
            finish();
        });
        layout.addView(place);
        layout.addView(select);
        setContentView(layout);
    }
}
