// Stand-in for ExoVideoView's SimpleMediaSource (not served by any registry here): one video Uri and its list of qualities.
package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SimpleMediaSource implements ExoMediaSource {

    private final Uri mUri;
    private List<Quality> mQualities = new ArrayList<>();

    public SimpleMediaSource(Uri uri) {
        mUri = uri;
    }

    @Override
    public Uri uri() {
        return mUri;
    }

    public void setQualities(List<Quality> qualities) {
        mQualities = qualities;
    }
}
