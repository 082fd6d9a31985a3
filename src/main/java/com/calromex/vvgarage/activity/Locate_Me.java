package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;

/**
 * The address a mobile mechanic visits for an appointment, as the appointment list put it in
 * Constants (type, house number, address lines and coordinates).
 */
public class Locate_Me extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_me);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        // Each value is shown as the appointment list left it in Constants. A null leaves its
        // field empty, and after a process restart all of them are null.
        mTitle.setText(Constants.mAddresstype);
        TextView mHouse = findViewById(R.id.addresshouse);
        mHouse.setText(Constants.mAddressHouse);
        TextView mAddress = findViewById(R.id.addresstext);
        mAddress.setText(Constants.mAddress);
        TextView mCoordinates = findViewById(R.id.addresscoordinates);
        mCoordinates.setText(Constants.mCoordinates);
    }
}
