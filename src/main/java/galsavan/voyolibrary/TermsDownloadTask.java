/*
 * Fetches terms text from the server in the background and hands it to the terms object on the
 * main thread. doInBackground picks the highest requested ID and downloads it. The response starts
 * with one byte giving the server's terms ID, and the rest is read as text only when that ID
 * differs from the one already held. The result is kept in two fields and applied in
 * onPostExecute, which also tells the database the terms were updated.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import galsavan.voyolibrary.Helpers.MyLog;

class TermsDownloadTask extends AsyncTask<Integer, String, String>
    {
    private static final String logTag = "p";
    private final VoyoTerms terms;
    private final VoyoDatabase database;
    /**
     * Both fields are written on the worker thread and read in onPostExecute. termsID stays 0
     * unless new text was read, and onPostExecute relies on that to decide whether to store
     * anything.
     */
    private String termsString = null;
    private int termsID = 0;

    TermsDownloadTask(VoyoTerms terms, VoyoDatabase database)
        {
        this.terms = terms;
        this.database = database;
        }

    /**
     * Returns null after logging when the URL or the connection cannot be created, and the caller
     * then gives up without storing anything.
     */
    private HttpsURLConnection openTermsConnection(int termsID)
        {
        URL url;
        try
            {
            String address = "https://server.example/terms.php?terms_id=" + termsID;
            url = new URL(address);
            String message = "Created URL object with link: " + address;
            publishProgress(message);
            }
        catch (MalformedURLException e)
            {
            String message = "Failed to create URL object!";
            publishProgress(message);
            return null;
            }

        HttpsURLConnection webConnection;
        try
            {
            webConnection = (HttpsURLConnection)url.openConnection();
            }
        catch (IOException e)
            {
            String message = "Failed to create HttpsURLConnection object!";
            publishProgress(message);
            return null;
            }

        return webConnection;
        }

    private void downloadTerms(int termsID)
        {
        HttpsURLConnection webConnection = openTermsConnection(termsID);
        if (webConnection == null)
            {
            return;
            }
        try
            {
            webConnection.setRequestMethod("GET");
            InputStream inputStream = new BufferedInputStream(webConnection.getInputStream());
            // Only one byte is read, so the ID is in the range 0 to 255, or -1 at end of stream.
            int terms_id = inputStream.read();
            publishProgress("Retrieved VoyoTerms ID: " + terms_id);
            // Zero or end of stream means there is nothing to fetch.
            if (terms_id <= 0)
                {
                return;
                }
            // When the ID matches the held terms, the body is not read and termsID stays 0, so
            // nothing is stored.
            if (terms_id != terms.getID())
                {
                ByteArrayOutputStream resultBytes = new ByteArrayOutputStream();
                int buffSize = 100;
                byte[] buffer = new byte[buffSize];
                int size;
                // Chunks are collected as bytes and decoded together with the default charset,
                // so a multi-byte character split across two reads stays whole.
                while ((size = inputStream.read(buffer, 0, buffSize)) >= 0)
                    {
                    resultBytes.write(buffer, 0, size);
                    }
                String result = resultBytes.toString();
                publishProgress("Decoded input stream into String");
                this.termsID = terms_id;
                termsString = result;
                }
            inputStream.close();
            }
        catch (IOException e)
            {
            publishProgress("Stream Failure!");
            }

        webConnection.disconnect();
        }

    @Override
    protected String doInBackground(Integer... termsIDs)
        {
        // With requests 3, 7 and 5, only 7 is downloaded; the other IDs are not fetched.
        int latestID = 0;
        for (int termsID : termsIDs)
            {
            if (termsID > latestID)
                {
                latestID = termsID;
                }
            }
        downloadTerms(latestID);
        return "VoyoTerms Downloaded!";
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
        // Runs on the main thread, so terms and the database flag are only updated there.
        if (termsID > 0)
            {
            terms.store(termsID, termsString);
            database.markTermsUpdated(terms.code);
            }
        }
    }
