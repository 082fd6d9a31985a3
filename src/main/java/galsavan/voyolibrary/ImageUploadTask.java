/*
 * Uploads bitmaps for an identifier decoded by parseParameters, which must run before execute
 * because doInBackground reads the fields it fills. Each image is sent behind a five-byte header.
 * Once the server accepts an image, it is saved locally under consecutive image indexes.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;

class ImageUploadTask extends AsyncTask<Bitmap, String, String>
    {
    private final VoyoDatabase database;
    private static String logTag = "k";
    private int identifierType;
    private byte[] idBytes;
    private int userId;
    private int imageIndex;

    ImageUploadTask(VoyoDatabase database)
        {
        this.database = database;
        }

    @Override
    protected String doInBackground(Bitmap... images)
        {
        int headerSize = 5;
        byte[] header = new byte[headerSize];
        // Header layout: one byte for the identifier type, followed by the four identifier bytes.
        header[0] = (byte)identifierType;
        System.arraycopy(idBytes, 0, header, 1, 4);

        for (Bitmap image : images)
            {
            String message = "Attempting to upload image " + imageIndex;
            publishProgress(message);
            boolean success = VehicleImageClient.uploadImage(imageIndex, header, image);
            if (success)
                {
                database.saveImage(imageIndex, image);
                // Indexes run on from the parsed start, so three images starting at 7 use 7, 8 and
                // 9.
                imageIndex++;
                }
            else
                {
                // The first failed upload ends the loop; the images after it are neither sent nor
                // saved.
                return "Failure!";
                }
            }
        return "Success!";
        }

    IdentifierType getIdentifierType()
        {
        boolean vehicleID = identifierType == 0;
        // Type 0 maps to USER and any other value to DEVICE. This matches buildIdentifierMessage,
        // which writes 1 for DEVICE and 0 otherwise.
        return vehicleID ? IdentifierType.USER : IdentifierType.DEVICE;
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

    void parseParameters(ArrayList<Integer> message)
        {
        int offset = 0;
        identifierType = message.get(offset++);

        // The same four elements after the type are read twice: once as an int and once as raw
        // bytes for the header. That is why offset advances only after both reads.
        userId = ParseHelper.multInt(offset, 4, message);
        idBytes = ParseHelper.multByte(offset, 4, message);
        offset += 4;
        imageIndex = ParseHelper.multInt(offset, 4, message);
        }

    int getUserId()
        {
        return userId;
        }
    }
