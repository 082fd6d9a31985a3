/*
 * Builds a small screen that shows a stored title label and a back button. It tints the toolbar,
 * the title and the back arrow with LoginDetails colours when those colours are set.
 */
package com.calromex.vvgarage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * Opened from an information notification: the notifications title and a back button.
 */
public class Notification_View extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_details_page);
        TextView mTitle = findViewById(R.id.tooltitle);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        // The title comes from the stored label "Notification_Logs"; a missing label gives an
        // empty title.
        mTitle.setText(PreferenceManager.getInstance().getString("Notification_Logs", ""));
        // The toolbar keeps its layout colour unless LoginDetails supplies a non-empty colour
        // string, which Color.parseColor reads (for example "#RRGGBB").
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            // The back arrow gets the same colour as the title, so the two match on the toolbar.
            mBackbutton.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
        mBackbutton.setOnClickListener(v -> finish());
    }
}
