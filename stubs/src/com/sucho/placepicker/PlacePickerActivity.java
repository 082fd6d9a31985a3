// Stand-in for PlacePicker's picker screen (not served by any registry here): instead of a map, the place is given as latitude and longitude (starting at the start coordinates) and returned as an AddressData under "ADDRESS_INTENT" when "Select" is tapped.
package com.sucho.placepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText latitude = field("Latitude", getIntent().getDoubleExtra(PlacePicker.EXTRA_LATITUDE, 0));
        EditText longitude = field("Longitude", getIntent().getDoubleExtra(PlacePicker.EXTRA_LONGITUDE, 0));
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> {
            try {
                AddressData place = new AddressData(Double.parseDouble(latitude.getText().toString()), Double.parseDouble(longitude.getText().toString()));
                setResult(RESULT_OK, new Intent().putExtra(PlacePicker.ADDRESS_INTENT, place));
                finish();
            } catch (NumberFormatException e) {
                latitude.setError("?");
            }
        });
        layout.addView(latitude);
        layout.addView(longitude);
        layout.addView(select);
        setContentView(layout);
    }

    private EditText field(String hint, double value) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        field.setText(String.valueOf(value));
        return field;
    }
}
