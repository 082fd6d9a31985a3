/*
 * Shows a connectivity message from the stored labels and a retry control that starts HomePage and
 * closes this screen.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * Shown by the start screen when there is no network; retry starts it again.
 */
public class Showinterneterror extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showinterneterror);
        TextView mMessage = findViewById(R.id.internet_message);
        mMessage.setText(PreferenceManager.getInstance().getString("verifyint", ""));
        TextView mRetry = findViewById(R.id.internet_retry);
        mRetry.setOnClickListener(v -> {
            // finish() after starting HomePage removes this screen from the back stack, so going
            // back from HomePage does not return here.
            startActivity(new Intent(getApplicationContext(), HomePage.class));
            finish();
        });
    }
}
