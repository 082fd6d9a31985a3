package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;

/**
 * The quote of an appointment's job, named by the "AppjobImageSK" extra (the appointment's
 * ApptJobDetailsSK). Nothing in the app describes the quote's content, so the screen shows its
 * title and the job reference it was opened for.
 */
public class ApproveQuoteObservations extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_quote);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(CommonCheck.GetLanguageObject("Quote"));
        TextView mJobRef = findViewById(R.id.quotejob);
        // Shows the extra's raw text. When the extra is missing, getStringExtra gives null and the
        // field stays empty.
        mJobRef.setText(getIntent().getStringExtra("AppjobImageSK"));
    }
}
