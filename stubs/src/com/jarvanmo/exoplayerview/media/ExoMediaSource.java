// Stand-in for ExoVideoView's media source (not served by any registry here): a video Uri, with the quality variants it may offer.
package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

public interface ExoMediaSource {

    Uri uri();

    interface Quality {
        CharSequence name();

        Uri uri();
    }
}
