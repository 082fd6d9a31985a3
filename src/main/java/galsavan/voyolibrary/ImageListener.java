package galsavan.voyolibrary;

import android.graphics.Bitmap;

/** Receives an image fetched by id; the image may be null. */
public interface ImageListener {
    /**
     * image may be null; imageId tells which request this answers.
     */
    void imageReceived(int imageId, Bitmap image);
}
