/*
 * Displays a web page passed in the intent inside an in-app WebView, with the title picked by the
 * "type" extra.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * Shows the terms of use ("type" "termsofuse") or the privacy policy ("privacy") page given in
 * the "url" extra.
 */
public class Profile_Terms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_terms);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        String aType = getIntent().getStringExtra("type");
        // Any type other than "termsofuse" (ignoring case), including a missing extra, gets the
        // privacy policy title.
        mTitle.setText(mPrefsMgr.getString("termsofuse".equalsIgnoreCase(aType) ? "term_use" : "privacy_policy", ""));
        WebView mWebView = findViewById(R.id.terms_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        String aUrl = getIntent().getStringExtra("url");
        // A null or empty url hides the WebView, leaving only the title and the back button.
        if (!TextUtils.isEmpty(aUrl)) {
            mWebView.loadUrl(aUrl);
        } else {
            mWebView.setVisibility(View.GONE);
        }
    }
}
