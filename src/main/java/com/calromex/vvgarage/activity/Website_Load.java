package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;

/**
 * Shows the web page given in the "url" extra, titled with the "mShopname" extra.
 */
public class Website_Load extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_screen);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("mShopname"));
        findViewById(R.id.backbutton).setOnClickListener(v -> finish());

        WebView mWebView = new WebView(this);
        // JavaScript is enabled so that pages relying on scripts render.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.container)).addView(mWebView);
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
