// Stand-in for ExoVideoView (not served by any registry here): plays a media source in Android's own VideoView and reports portrait (0) or landscape (1) turns.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jarvanmo.exoplayerview.media.ExoMediaSource;

public class ExoVideoView extends FrameLayout {

    public interface OrientationListener {
        void onOrientationChange(int orientation);
    }

    private final VideoView mVideoView;
    private OrientationListener mOrientationListener;
    private boolean mHasSource = false;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setMediaController(new MediaController(context));
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOrientationListener(OrientationListener listener) {
        mOrientationListener = listener;
    }

    /**
     * Only the source's main Uri is played in this stub; any quality variants set on the source
     * are ignored, unlike the library, which lets the viewer switch between them.
     */
    public void play(ExoMediaSource source, boolean playWhenReady) {
        mVideoView.setVideoURI(source.uri());
        mHasSource = true;
        if (playWhenReady) {
            mVideoView.start();
        }
    }

    public void resume() {
        if (mHasSource) {
            mVideoView.start();
        }
    }

    public void pause() {
        mVideoView.pause();
    }

    public void releasePlayer() {
        mVideoView.stopPlayback();
        mHasSource = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mOrientationListener != null) {
            mOrientationListener.onOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        }
    }
}
