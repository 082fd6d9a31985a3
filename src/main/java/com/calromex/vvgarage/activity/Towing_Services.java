/*
 * Hosts the TowingAutoClub fragment in the shared tool-screen layout, with a stored title label
 * and a back button.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.fragments.TowingAutoClub;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * The towing tool: shows the towing screen (TowingAutoClub).
 */
public class Towing_Services extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_screen);
        ((TextView) findViewById(R.id.title)).setText(PreferenceManager.getInstance().getString("Towing", ""));
        findViewById(R.id.backbutton).setOnClickListener(v -> finish());
        // Adding only on a fresh start avoids a second TowingAutoClub on top of the one the
        // FragmentManager restores when the activity is recreated.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TowingAutoClub()).commit();
        }
    }
}
