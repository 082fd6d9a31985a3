package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;

/**
 * The notification settings option of the profile. Nothing in the app describes its content, so
 * it is the plainest screen: a title and back.
 */
public class Notification_settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
    }
}
