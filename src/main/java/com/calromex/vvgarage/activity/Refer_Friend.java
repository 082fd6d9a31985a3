/*
 * Displays the stored referral message. The share button offers that message to any app that
 * accepts plain text, through the system chooser.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * Shows the referral message the profile stored under "refer_msg" and shares it.
 */
public class Refer_Friend extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        // The title uses the stored "referral_code" label, not a code value.
        mTitle.setText(mPrefsMgr.getString("referral_code", ""));
        // Read once here, and the share listener captures this value, so a changed stored message
        // appears only after the screen reopens.
        String aReferMsg = mPrefsMgr.getString("refer_msg", "");
        TextView mMessage = findViewById(R.id.refer_message);
        mMessage.setText(aReferMsg);
        TextView mShare = findViewById(R.id.refer_share);
        mShare.setOnClickListener(v -> {
            Intent aShare = new Intent(Intent.ACTION_SEND);
            aShare.setType("text/plain");
            aShare.putExtra(Intent.EXTRA_TEXT, aReferMsg);
            // The chooser heading reuses whatever text the share button shows.
            startActivity(Intent.createChooser(aShare, mShare.getText()));
        });
    }
}
