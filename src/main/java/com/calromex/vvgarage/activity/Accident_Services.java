/*
 * Opens the accident tool's screen with its translated title and a back button that closes it. It
 * places the accident report fragment in the container.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.fragments.MyShop_AccReports;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * The accident tool: shows the accident report screen (MyShop_AccReports).
 */
public class Accident_Services extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_screen);
        ((TextView) findViewById(R.id.title)).setText(PreferenceManager.getInstance().getString("Accident", ""));
        findViewById(R.id.backbutton).setOnClickListener(v -> finish());
        // Adds the fragment only on first creation; after recreation, the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MyShop_AccReports()).commit();
        }
    }
}
