/*
 * Resolves vehicle image IDs to bitmaps in the background. Each ID is looked up in the local
 * database first and downloaded from the server only when it is absent; a stored image that is too
 * large is shrunk and written back. Each resolved bitmap is handed to the listener on the main
 * thread, and progress strings are logged through the AsyncTask progress callbacks.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import galsavan.voyolibrary.Helpers.MyLog;

class ImageFetchTask extends AsyncTask<Integer, String, String>
    {
    private static final String logTag = "j";
    private final ImageListener listener;

    ImageFetchTask(ImageListener originalActivity)
        {
        listener = originalActivity;
        }

    @Override
    protected String doInBackground(Integer... imageIDs)
        {
        for (Integer imageID : imageIDs)
            {
            // Null and negative IDs are skipped with no progress message and no callback.
            if (imageID == null || imageID < 0)
                {
                continue;
                }
            Bitmap img = VoyoDatabase.getInstance().getImage(imageID);
            if (img == null)
                {
                MyLog.v(logTag, "going to download image from server");
                // downloadImage has already scaled the bitmap down, so it is saved as it is.
                img = VehicleImageClient.downloadImage(imageID);
                if (img == null)
                    {
                    String message = "Failed to retrieve image " + imageID;
                    publishProgress(message);
                    // A failed download gets no listener callback for this ID; the remaining IDs
                    // still go ahead.
                    continue;
                    }
                MyLog.v(logTag, "downloaded image new width: " + img.getWidth() + ", image new height: " + img.getHeight());
                VoyoDatabase.getInstance().saveImage(imageID, img);
                }
            else if (isOversized(img))
                {
                MyLog.v(logTag, "database image old width: " + img.getWidth() + ", image old height: " + img.getHeight());
                img = scaleDown(img);
                VoyoDatabase.getInstance().saveImage(imageID, img);
                MyLog.v(logTag, "database image new width: " + img.getWidth() + ", image new height: " + img.getHeight());
                }
            String message = "Image " + imageID + " has been successfully retrieved!";
            publishProgress(message);
            // The listener is told on the main thread, where the avatar is read and its updates go out.
            if (listener != null)
                {
                // Copied into locals because the lambda can only capture effectively final values.
                int receivedID = imageID;
                Bitmap received = img;
                new Handler(Looper.getMainLooper()).post(() -> listener.imageReceived(receivedID, received));
                }
            }
        return "Finished downloading " + imageIDs.length + " images (" + imageIDs[0] + "...)";
        }

    public static boolean isOversized(Bitmap img)
        {
        // The limit is in pixels and applies to either side: 300x200 is not oversized, but 301x10
        // is.
        int max = 300;
        return (img.getWidth() > max || img.getHeight() > max);
        }

    public static Bitmap scaleDown(Bitmap orig)
        {
        int width = orig.getWidth();
        int height = orig.getHeight();
        if (!isOversized(orig))
            {
            // An image within the limit comes back as the same object, not as a copy.
            return orig;
            }
        int maxSize = 300;
        int newWidth = maxSize;
        int newHeight = maxSize;
        // The longer side becomes 300 and the other side keeps the aspect ratio. For example,
        // 600x400 gives ratio 1.5 and 300x200, and 400x800 gives ratio 0.5 and 150x300. A square
        // takes the else branch and ends at 300x300.
        float ratio = (float)width / (float)height;
        if (ratio > 1)
            {
            newHeight = (int)(newWidth / ratio);
            }
        else
            {
            newWidth = (int)(newHeight * ratio);
            }
        return Bitmap.createScaledBitmap(orig, newWidth, newHeight, true);
        }

    @Override
    protected void onProgressUpdate(String... progressMessage)
        {
        for (String message : progressMessage)
            {
            MyLog.v(logTag, message);
            }
        }

    @Override
    protected void onPostExecute(String result)
        {
        MyLog.v(logTag, result);
        }
    }
