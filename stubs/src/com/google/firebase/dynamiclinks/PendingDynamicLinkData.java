// Stand-in for Firebase Dynamic Links' link data (a cloud service that can't be had here): the deep link an activity was started with, or null.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri mLink;

    PendingDynamicLinkData(Uri link) {
        mLink = link;
    }

    public Uri getLink() {
        return mLink;
    }
}
