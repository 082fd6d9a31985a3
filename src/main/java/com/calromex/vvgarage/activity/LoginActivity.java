package com.calromex.vvgarage.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.calromex.vvgarage.new_.ui.fragments.LoginFra;
import com.google.android.material.tabs.TabLayout;

/**
 * The plain login screen, opened instead of LoginHome when the server shows no sign-up tab: the
 * sign-in fragment alone. LoginFra labels its host's sign-in and sign-up tabs through
 * LoginHome.aTabLayout, so this screen hands it a hidden pair of tabs.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        TabLayout aTabLayout = findViewById(R.id.login_tabs);
        aTabLayout.addTab(aTabLayout.newTab().setText(mPrefsMgr.getString("Signin", "")));
        aTabLayout.addTab(aTabLayout.newTab().setText(mPrefsMgr.getString("Signup", "")));
        // LoginFra reads its tabs through this static field, so it has to be set before the
        // fragment below is created.
        LoginHome.aTabLayout = aTabLayout;
        // Only on a fresh start. After a recreate the fragment manager restores LoginFra itself,
        // and a second replace would build it again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.login_container, new LoginFra()).commit();
        }
    }
}
