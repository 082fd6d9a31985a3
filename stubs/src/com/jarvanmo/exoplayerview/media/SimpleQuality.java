// Stand-in for ExoVideoView's SimpleQuality (not served by any registry here): a named quality variant of a video.
package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

public class SimpleQuality implements ExoMediaSource.Quality {

    private final CharSequence mName;
    private final Uri mUri;

    public SimpleQuality(CharSequence name, Uri uri) {
        mName = name;
        mUri = uri;
    }

    @Override
    public CharSequence name() {
        return mName;
    }

    @Override
    public Uri uri() {
        return mUri;
    }
}
