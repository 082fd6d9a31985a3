/*
 * Static helpers for the image server over HTTPS. downloadImage fetches a vehicle image by ID,
 * decodes it and scales it to at most 300 pixels a side. uploadImage compresses a bitmap to JPEG,
 * posts it behind a caller-supplied header and reads back a one-byte status. openConnection serves
 * both and returns null instead of throwing, buildIdentifierMessage encodes an identifier as a
 * server message, and fetchImageAsync hands the work to ImageFetchTask.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

class VehicleImageClient
    {
    private static final String logTag = "h";

    static Bitmap downloadImage(int imageID)
        {
        // The image ID is the last path segment, and uploads use the same address.
        String link = "https://server.example/Images/Vehicle/" + imageID;

        HttpsURLConnection webConnection = openConnection(link);
        if (webConnection == null)
            {
            return null;
            }
        InputStream inputStream = null;
        Bitmap img = null;
        try
            {
            webConnection.setRequestMethod("GET");
            inputStream = new BufferedInputStream(webConnection.getInputStream());
            // decodeStream returns null for data it cannot decode, which leads to the same warning
            // and null result as a stream failure.
            img = BitmapFactory.decodeStream(inputStream);
            MyLog.v(logTag, "Decoded input stream into Bitmap");
            inputStream.close();
            }
        catch (IOException e)
            {
            MyLog.v(logTag, "Stream Failure!");
            }
        webConnection.disconnect();

        if (img != null)
            {
            MyLog.v(logTag, "downloaded image old width: " + img.getWidth() + ", image old height: " + img.getHeight());
            // Scaled here so every caller, including ImageFetchTask before it saves, gets an image
            // no larger than 300 pixels a side.
            img = ImageFetchTask.scaleDown(img);
            }
        else
            {
            MyLog.w(logTag, "Failed to download imageID " + imageID);
            }

        return img;
        }

    static Bitmap fetchImageAsync(int imageID, ImageListener activity)
        {
        // ID 0 starts no task. The method returns null in every case; the image arrives later
        // through the listener.
        if (imageID == 0)
            {
            return null;
            }
        ImageFetchTask task = new ImageFetchTask(activity);
        task.execute(imageID);
        return null;
        }

    /**
     * Only creates the connection object; no network traffic happens until a stream or response is
     * requested.
     */
    static HttpsURLConnection openConnection(String link)
        {
        URL url;
        try
            {
            url = new URL(link);
            MyLog.v(logTag, "Created URL object with link: " + link);
            }
        catch (MalformedURLException e)
            {
            MyLog.v(logTag, "Failed to create URL object!");
            return null;
            }

        HttpsURLConnection webConnection;
        try
            {
            webConnection = (HttpsURLConnection) url.openConnection();
            }
        catch (IOException e)
            {
            MyLog.v(logTag, "Failed to create HttpsURLConnection object!");
            return null;
            }

        return webConnection;
        }

    static ServerMessage buildIdentifierMessage(BasicIdentifier identifier)
        {
        ServerMessage newImgMessage = new ServerMessage();
        boolean vehicleID = identifier.getType() == IdentifierType.DEVICE;
        // One element for the type, 1 for DEVICE and 0 otherwise, then the ID as four elements.
        newImgMessage.appendMessageArray(vehicleID ? 1 : 0);
        newImgMessage.appendMultiple(newImgMessage.longToFourIntegers(identifier.getId()));
        newImgMessage.addEscapeValue(128 + 16, 32 - 1);
        return newImgMessage;
        }

    /**
     * A null bitmap gives null bytes, and the upload reports failure without connecting.
     */
    static boolean uploadImage(int imageId, byte[] header, Bitmap img)
        {
        byte[] imgBytes = compressToJpeg(img);
        if (imgBytes == null)
            {
            return false;
            }
        boolean uploadSuccess = uploadImageBytes(imageId, header, imgBytes);
        return uploadSuccess;
        }

    static boolean uploadImageBytes(int imageId, byte[] header, byte[] imgBytes)
        {
        String link = "https://server.example/Images/Vehicle/" + imageId;

        HttpsURLConnection webConnection = openConnection(link);
        if (webConnection == null)
            {
            return false;
            }

        boolean uploadSuccess = false;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try
            {
            webConnection.setRequestMethod("POST");
            webConnection.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // its length being known in advance.
            webConnection.setChunkedStreamingMode(0);

            outputStream = webConnection.getOutputStream();
            // The server receives the header bytes directly followed by the JPEG bytes, in one
            // body.
            outputStream.write(header);
            outputStream.write(imgBytes);
            MyLog.v(logTag, "Image data wrote to server!");

            inputStream = webConnection.getInputStream();
            MyLog.v(logTag, "Createed Input Stream!");

            byte[] dummy = new byte[1];
            int bytesRead = inputStream.read(dummy, 0, 1);
            MyLog.v(logTag, "Response of " + bytesRead + " bytes read from server!");
            // A first response byte of 0 counts as success; any other value counts as failure.
            uploadSuccess = (dummy[0] == 0);

            inputStream.close();
            outputStream.close();
            }
        catch (IOException e)
            {
            MyLog.v(logTag, "Stream Failure!");
            e.printStackTrace();
            }

        // The connection is closed both after success and after an IOException.
        webConnection.disconnect();
        return uploadSuccess;
        }

    private static byte[] compressToJpeg(Bitmap img)
        {
        if (img == null)
            {
            return null;
            }

        int imgSize = img.getByteCount();
        // The raw pixel byte count is only the starting buffer size; the stream grows if the JPEG
        // needs more.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(imgSize);
        // Quality 100 is the highest JPEG quality setting.
        img.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        return bytes;
        }
    }
