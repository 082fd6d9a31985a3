/*
 * Shows a full-screen video player for the URL and title passed in the launching intent. onCreate
 * calls Variableinit, which colours the status bar, toolbar and window from LoginDetails and
 * Constants, wires the back button and starts playback. It then registers a rotation listener that
 * changes window layout flags. Lifecycle callbacks resume and pause the player in either the
 * start/stop pair or the resume/pause pair depending on API level, and the player is released in
 * onDestroy.
 */
package com.calromex.vvgarage.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.jarvanmo.exoplayerview.media.ExoMediaSource;
import com.jarvanmo.exoplayerview.media.SimpleMediaSource;
import com.jarvanmo.exoplayerview.media.SimpleQuality;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VisualVideoPage extends AppCompatActivity {
    /**
     * Assigned in Variableinit, so it is null until that method has run.
     */
    private ExoVideoView mVideo_View;
    ImageView mBackbutton ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_video_page);
        // Must run before the orientation listener below, because it assigns mVideo_View and the
        // listener call would otherwise hit a null field.
        Variableinit();

        // Only rotation values 0 and 1 are handled; any other value leaves the window flags as
        // they are.
        mVideo_View.setOrientationListener(rotation -> {
         if(rotation==0)
         {
             changeToPortrait();
         }
         else if(rotation==1)
         {
             changeToLandscape();
         }
        });

    }

    /**
     * Writes the current attributes back unchanged, then clears FLAG_LAYOUT_NO_LIMITS so the
     * layout is kept inside the screen decorations again.
     */
    private void changeToPortrait(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(attrs);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Mirror of changeToPortrait: adds FLAG_LAYOUT_NO_LIMITS so the window can lay out past the
     * screen decorations.
     */
    private void changeToLandscape() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(attrs);
        window.addFlags((WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above API 23 the player resumes here and pauses in onStop; at 23 or below onResume and
        // onPause do it instead, so on any device only one pair acts.
        if (Build.VERSION.SDK_INT > 23) {
            mVideo_View.resume();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= 23) {
            mVideo_View.resume();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            mVideo_View.pause();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            mVideo_View.pause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity ends; after this mVideo_View must not be asked to
        // play again.
        mVideo_View.releasePlayer();
    }
 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() only schedules the close, so the key event still goes on to the superclass and
        // its result is returned.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
           finish();

        }
        return super.onKeyDown(keyCode,event);
    }

    private void Variableinit()
    {
        // Above API 21 one window flag is cleared and another added, given as raw values, before
        // the status bar colour is set; an empty colour setting gives 0, a fully transparent bar.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();
            window.clearFlags(67108864);
            window.addFlags(-2147483648);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(0);

            if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
                Window w = getWindow();
                View decorView = w.getDecorView();
                // The light-status-bar flag is set only when the configured colour is black in any
                // letter case, e.g. "#000000"; setSystemUiVisibility replaces any other visibility
                // flags.
                if(LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
                {
                    decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                }

            }

        } RelativeLayout mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // A shared static value; when it is empty the window uses the home colour instead of an
        // image.
        String mBackground_Source = Constants.mBackground_Source;


        if (!TextUtils.isEmpty(mBackground_Source)) {
            // drawableFromUrl runs a blocking network fetch, so it runs off the main thread.
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                // The decor view may only be touched on the UI thread, so the result is posted
                // back there; if the download failed the drawable wraps a null bitmap.
                runOnUiThread(() -> getWindow().getDecorView().setBackground(aBackground));
            }).start();

        } else {
            // getHomeBGColor must hold a colour string that Color.parseColor accepts, or this
            // throws.
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        // The toolbar takes the same colour as the status bar, or 0 (transparent) when none is
        // set.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
            mToolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        else
            mToolbar.setBackgroundColor(0);


        if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            Window w = getWindow();
            View decorView = w.getDecorView();
            if(LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
            {
                decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }

        }


        // Sets the status bar colour once more with the same settings, after the toolbar has been
        // coloured.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();
            window.clearFlags(67108864);
            window.addFlags(-2147483648);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(0);

        }





        mBackbutton=(ImageView)findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideo_View=(ExoVideoView) findViewById(R.id.videoView);

        // The launching intent must carry both "url" and "title" extras; calling toString on a
        // missing one throws.
        String url = getIntent().getStringExtra("url").toString();
        String mtitle = getIntent().getStringExtra("title").toString();
        TextView mTitletxtview=(TextView) findViewById(R.id.title);

        mTitletxtview.setText(mtitle);

        Drawable backbutton = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (backbutton != null) {
            // The arrow is tinted white first, but it is only put on the button when a title text
            // colour is set, and it is then re-tinted to that colour.
            backbutton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            if(!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitletxtview.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backbutton.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(backbutton);
            }
        }




        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        Uri videoUri = Uri.parse(url);
        SimpleMediaSource mSimpleMediaSource = new SimpleMediaSource(videoUri);

        List<ExoMediaSource.Quality> mList = new ArrayList<>();

        // Builds six quality entries, "Quality0" to "Quality5", with even indices in yellow and
        // odd ones in red; every entry points at the same video URI.
        for (int i = 0; i < 6; i++) {
            SpannableString ss1=  new SpannableString("Quality"+i);
            if(i % 2 == 0) {
                ss1.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            else {
                ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ExoMediaSource.Quality q = new SimpleQuality(ss1, mSimpleMediaSource.uri());
            mList.add(q);
        }

        mSimpleMediaSource.setQualities(mList);
        mVideo_View.play(mSimpleMediaSource ,false);
    }
    /**
     * Blocking download that must not run on the main thread. On an IOException the trace is
     * printed and x stays null, and decodeStream also gives null for data it cannot decode, so the
     * caller always gets a BitmapDrawable but it may have no bitmap.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Resources.getSystem() gives the system display density rather than this activity's
        // resources.
        return new BitmapDrawable(Resources.getSystem(), x);
    }
}
