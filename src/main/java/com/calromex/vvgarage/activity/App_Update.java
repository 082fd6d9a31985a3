/*
 * Shows an update screen whose button opens this app's store listing, using this app's package
 * name.
 */
package com.calromex.vvgarage.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;

/**
 * Shown when the server forces an update and this version differs: update opens the app's store
 * page.
 */
public class App_Update extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        TextView mUpdate = findViewById(R.id.update_button);
        mUpdate.setOnClickListener(v -> {
            try {
                // The market scheme opens the listing in an installed store app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                // If no app handles market links, the same listing opens as a web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
    }
}
