/*
 * Static helpers shared across the app, holding no state of their own: notification sounds and
 * channel ids keyed by a sound name, great-circle and platform distances in km or miles, Retrofit
 * service builders, speed-limit unit conversion, date string reformatting, language-label lookups
 * and locale switching. Several date methods read the user's pattern from PreferenceManager under
 * "And_DateFormat" and return the input string unchanged when parsing or formatting fails.
 * GetLanguageObject and GetjsonKeys read the same stored label JSON from LoginDetails. One maps a
 * key to its label and the other maps a label back to its key. Each body type method deserializes
 * the "BODYTYPEGROUP" preference again on every call, so it reflects whatever was last stored.
 */
package com.calromex.vvgarage.Utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.inertfaces.RestManager;
import com.calromex.vvgarage.inertfaces.UserWebcalls;
import com.calromex.vvgarage.models.BodyTypeGroup;
import com.calromex.vvgarage.models.NotificationCountResponse;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonCheck {

    /**
     * Returns a value from 200 to 399, because nextInt includes the lower bound and excludes the
     * upper one, so 400 never comes back.
     */
    public static  int GetRandomNo(){
        int min=200;
        int max=400;
        int random_int = ThreadLocalRandom.current().nextInt(min, max);
        return  random_int;
    }

    /**
     * Deletes the notification channel whose id is the decimal text of Constants.mChannelId, if
     * that channel exists. An id of 0 counts as no channel, which matches the 0 that GetChannelId
     * returns for unrecognised sound names.
     */
    public static void DeleteNotifyChannel(Context ontext){
        NotificationManager mNotificationManager   =
                    (NotificationManager) ontext.getSystemService(Context.NOTIFICATION_SERVICE);
            if(Constants.mChannelId != 0){
                NotificationManager mNotificationManagerboard = ontext.getSystemService(NotificationManager.class);
                // Checking first means a delete is attempted only for a channel that is actually
                // registered.
                if (mNotificationManager.getNotificationChannel(String.valueOf(Constants.mChannelId)) != null) {
                    mNotificationManagerboard.deleteNotificationChannel(String.valueOf(Constants.mChannelId));
                }
            }
    }

    /**
     * Maps a sound name, ignoring case, to an android.resource URI for a raw resource in this
     * package. An empty or null name and "Horn" both give the bike_start sound, and any
     * unrecognised name gives null.
     */
    public static Uri GetNotificationSound(String Soundname){
        Uri GetSoundnotify ;

        if(TextUtils.isEmpty(Soundname)){
            GetSoundnotify =   Uri.parse("android.resource://com.calromex.vvgarage/" + R.raw.bike_start);
        }
        else if (Soundname.equalsIgnoreCase("ShortBounce")){
            GetSoundnotify =   Uri.parse("android.resource://com.calromex.vvgarage/" + R.raw.mz_shortbounce);
        }
        else if (Soundname.equalsIgnoreCase("Ding")){
            GetSoundnotify =   Uri.parse("android.resource://com.calromex.vvgarage/" + R.raw.ding);
        }
        else if (Soundname.equalsIgnoreCase("Blocks")){
            GetSoundnotify =   Uri.parse("android.resource://com.calromex.vvgarage/" + R.raw.blocks);
        }
        else if (Soundname.equalsIgnoreCase("Horn")){
            GetSoundnotify =   Uri.parse("android.resource://com.calromex.vvgarage/" + R.raw.bike_start);
        } else if (Soundname.equalsIgnoreCase("Whistle")){
            GetSoundnotify =   Uri.parse("android.resource://com.calromex.vvgarage/" + R.raw.whistle);
        }
        else {
            GetSoundnotify = null;
        }


        return GetSoundnotify;
    }

    /**
     * Turns a stored sound key into its display label, so "shortbounce" and "ShortBounce" both
     * give "Short bounce". Unknown keys give null, and a null argument throws NullPointerException
     * because equalsIgnoreCase is called on it.
     */
    public static String GetSoundRealname(String GetSoundname){
        String Resultname = null;
        if (GetSoundname.equalsIgnoreCase("ShortBounce")){
            Resultname = "Short bounce";
        } else if (GetSoundname.equalsIgnoreCase("Ding")){
            Resultname = "Ding";
        } else if (GetSoundname.equalsIgnoreCase("Blocks")){
            Resultname = "Blocks";
        } else if (GetSoundname.equalsIgnoreCase("Horn")){
            Resultname = "Horn";
        } else if (GetSoundname.equalsIgnoreCase("Whistle")){
            Resultname = "Whistle";
        }
        return  Resultname;
    }



    /**
     * Gives each sound name, matched ignoring case as in GetNotificationSound, a fixed numeric id
     * so each sound can have its own channel. Unrecognised names give 0.
     */
    public static int GetChannelId(String GetSoundname){
        int Resultnameid = 0;
        if (GetSoundname.equalsIgnoreCase("ShortBounce")){
            Resultnameid = 120791;
        } else if (GetSoundname.equalsIgnoreCase("Ding")){
            Resultnameid = 230796;
        } else if (GetSoundname.equalsIgnoreCase("Blocks")){
            Resultnameid = 200218;
        } else if (GetSoundname.equalsIgnoreCase("Horn")){
            Resultnameid = 160457;
        } else if (GetSoundname.equalsIgnoreCase("Whistle")){
            Resultnameid = 3011976;
        }
        return  Resultnameid;
    }




    /**
     * Computes the great-circle distance with the haversine formula on a sphere of radius 6371 km,
     * rounded to two decimals. For two points one degree of latitude apart on one meridian,
     * deltaLat is about 0.017453 rad, c comes out the same, and 6371 × 0.017453 gives 111.19 km or
     * 69.09 mi.
     */
    public static double  CalculationByDistance(LatLng StartP, LatLng EndP,String Unit) {
        double GetDistance = 0.0;
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        int Radius = 6371;// radius of earth in Km
        double lat1Rads = Math.toRadians(lat1);
        double lat2Rads = Math.toRadians(lat2);
        double deltaLat = Math.toRadians(lat2 - lat1);
        double deltaLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(lat1Rads) * Math.cos(lat2Rads)
                * Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2);
        // c is the central angle in radians, and multiplying it by the radius turns it into an arc
        // length in km.
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // Formatting with "#.##" and parsing back rounds to at most two decimals, using
        // DecimalFormat's default half-even rounding.
        DecimalFormat newFormat = new DecimalFormat("#.##");
        double Kilometer = Double.parseDouble(newFormat.format(valueResult));
        double Milemeter = Double.parseDouble(newFormat.format(valueResult * 0.621371));
        // "km" is tested first and "mi." needs its dot. A unit matching neither leaves the result
        // at 0.0.
        if (Unit.contains("km")) {
            GetDistance = Kilometer;
        } else if (Unit.contains("mi.")) {
            GetDistance = Milemeter;
        }
        return GetDistance;
    }



    /**
     * Location.distanceBetween writes the distance in metres into dist[0]. "km" in any case scales
     * it by 0.001, and every other unit counts as miles, so 1500 m gives 1.5 km or about 0.932 mi.
     */
    public static float GetDistancebetcoord(double startLatitude, double startLongitude, double endLatitude, double endLongitude,String Unit){
        float Dist = 0;
        float[] dist = new float[2];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, dist);
        if (Unit.equalsIgnoreCase("km")) {
            Dist = (float) (dist[0] * 0.001);
        }   else {
            Dist = (float) (dist[0] * 0.000621371);
        }

        return Dist;
    }

    /**
     * Builds a new Retrofit instance on each call, with a Gson converter and the default HTTP
     * client, and returns a UserWebcalls proxy bound to it.
     */
    public static UserWebcalls GetServicesone(){
        UserWebcalls servicestwo;
        Retrofit retrofittwo ;
        retrofittwo = new Retrofit.Builder()
                .baseUrl(   "https://interim.backend.example/api/service117/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        servicestwo = retrofittwo.create(UserWebcalls.class);
        return  servicestwo ;
     }


     /**
      * Looks up the label for key objectType in the stored language labels. It returns objectType
      * itself when the JSON cannot be parsed or has no such key.
      */
     public static String GetLanguageObject(String  objectType){
         String obecjtreturn = objectType;

         try {

            // the stored labels are an escaped JSON object wrapped in quotes
            String resultremovespacial = org.apache.commons.text.StringEscapeUtils.unescapeJson(LoginDetails.GetLanguageLabelsResponse());
            // Dropping the first and last characters removes the quotes around the unescaped
            // object so that JSONObject can parse it.
            String resultfirstre = resultremovespacial.substring(1, StringEscapeUtils.unescapeJson(LoginDetails.GetLanguageLabelsResponse()).length() -1);
            JSONObject obj = new JSONObject(resultfirstre);
            // getString throws JSONException for a missing key, and the catch turns that into the
            // key-as-label fallback.
            obecjtreturn = obj.getString(objectType);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return  obecjtreturn ;
    }

    /**
     * Each call builds a new OkHttp client with 1000-minute connect, read and write timeouts, and
     * a Retrofit RestManager on top of it.
     */
    public  static RestManager GetServicesUpgrade(){
        RestManager servicestwo;
        Retrofit retrofittwo ;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MINUTES)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .build();

        retrofittwo = new Retrofit.Builder()
                .baseUrl(       System.getProperty("vvgarage.api.url", "https://mobile.example/mobileapp/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        servicestwo = retrofittwo.create(RestManager.class);

        return  servicestwo ;
    }

    /**
     * Built the same way as GetServicesUpgrade, with the same RestManager interface. The base URL
     * comes from the system property vvgarage.speedlimit.url and defaults to an OpenStreetMap
     * service.
     */
    public  static RestManager GetSpeedlimit(){
        RestManager servicestwo;
        Retrofit retrofittwo ;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MINUTES)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .build();

        retrofittwo = new Retrofit.Builder()
                .baseUrl(       System.getProperty("vvgarage.speedlimit.url", "https://nominatim.openstreetmap.org/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        servicestwo = retrofittwo.create(RestManager.class);

        return  servicestwo ;
    }

    /**
     * The leading number of a maxspeed tag from GetSpeedlimit(), which OpenStreetMap gives in km/h
     * unless it says "mph", as a whole number in mph (unit type 0) or km/h (any other). A tag with
     * no leading number throws NumberFormatException.
     */
    public static int GetSpeedLimitInUnit(String aMaxSpeed, int aUnitType) {
        // Splitting with limit 2 keeps only the digits before the first non-digit. "50" with unit
        // type 0 gives 50 / 1.609344 = 31.07, rounded to 31. "30 mph" with unit type 1 gives 30 ×
        // 1.609344 = 48.28, rounded to 48. "30 mph" with unit type 0 is multiplied and divided by
        // the same factor and stays 30.
        return Math.round(Integer.parseInt(aMaxSpeed.trim().split("\\D", 2)[0]) * (aMaxSpeed.contains("mph") ? 1.609344f : 1f) / (aUnitType == 0 ? 1.609344f : 1f));
    }

    /**
     * Returns true only when an active network exists and reports itself connected. If getting the
     * service or the network info fails, the exception is printed and the result is false, because
     * activeNetworkInfo stays null.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Reads a MM-dd-yyyy string and rewrites it in the user's pattern stored under
     * "And_DateFormat". Any parse or pattern error returns the input unchanged.
     */
    public static String GetYearMMDD(String strdate){
        PreferenceManager manager = null;
        final String OLD_FORMAT = "MM-dd-yyyy";
        String NEW_FORMAT;
        String oldDateString;
        String newDateString;
        manager = PreferenceManager.getInstance();

        try {    newDateString = strdate;
        oldDateString = strdate;
        NEW_FORMAT = manager.getString("And_DateFormat","");
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        Date d = sdf.parse(oldDateString);
        // applyPattern reuses the same formatter, so the parsed Date is written with the new
        // pattern but the same locale and time zone.
        sdf.applyPattern(NEW_FORMAT);
        newDateString = sdf.format(d);

    } catch (Exception e) {
        newDateString  =strdate;
    }

        return  newDateString;
    }



    /**
     * Reads the input as MM-dd-yyyy and shows it in the user's display order. It keeps MM-dd-yyyy
     * when that is the setting, and uses dd-MM-yyyy for any other non-empty setting, so month and
     * day swap places.
     */
    public static String getDateFormatforView(String inputdate){

        String convertedDate;

        try {
            SimpleDateFormat sdf;
            DateFormat sdf1;
            // With no display format set, or when parsing fails, the input is returned as given.
            if(!TextUtils.isEmpty(LoginDetails.getDateDisplayFormat())) {
                if (LoginDetails.getDateDisplayFormat().equals("MM-dd-yyyy")) {
                     sdf = new SimpleDateFormat("MM-dd-yyyy");

                    Date d = sdf.parse(inputdate);
                    // Formatting back through MM-dd-yyyy normalises the text, so a one-digit month
                    // or day gains a leading zero.
                    sdf = new SimpleDateFormat("MM-dd-yyyy");
                    convertedDate = sdf.format(d);
                    return convertedDate;
                } else {
                     sdf = new SimpleDateFormat("MM-dd-yyyy");
                    Date strDate = sdf.parse(inputdate);
                    sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                    convertedDate = sdf1.format(strDate);
                    return convertedDate ;
                }

            }
        } catch (Exception e) {
        }
        return  inputdate ;
    }

    /**
     * Parses the text that Date.toString() produces, with day and month names in the default
     * locale, and returns the full month name and year. On failure the input is returned.
     */
    public static String getDateFormatforDate(String inputdate){

        String convertedDate  = inputdate;

        try {
            Date strDate ;
            SimpleDateFormat sdf2;
            DateFormat sdf1;
            sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
            strDate = sdf1.parse(inputdate);
            sdf2 = new SimpleDateFormat("MMMM yyyy") ;
            convertedDate = sdf2.format(strDate);

        } catch (Exception e) {
        }
        return  convertedDate ;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm", adds one hour and formats the result back in the same pattern.
     * Calendar carries the overflow, so 23:30 becomes 00:30 of the next day. Input that cannot be
     * parsed is returned unchanged.
     */
    public static String getFinishedTime(String input){

        String convertedDate;

        try {

            String getdata = "yyyy-MM-dd HH:mm";
            SimpleDateFormat format = new SimpleDateFormat(getdata);
            Date date = format.parse(input);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR,1);
            convertedDate = format.format(cal.getTime());

        } catch (Exception e) {
            convertedDate = input ;

        }
        return  convertedDate ;
    }

    /**
     * Applies the same one-hour shift with a pattern the caller supplies. An invalid pattern or
     * mismatched input returns the input as given. A date-only pattern parses to midnight, so
     * adding one hour leaves the shown date unchanged.
     */
    public static String getFinishedTimeNew(String input,String getdata){

        String convertedDate;

        try {

            SimpleDateFormat format = new SimpleDateFormat(getdata);
            Date date = format.parse(input);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR,1);
            convertedDate = format.format(cal.getTime());

        } catch (Exception e) {
            convertedDate = input ;

        }
        return  convertedDate ;
    }

    /**
     * Converts a yyyy-MM-dd string into the user's "And_DateFormat" pattern, and returns the input
     * when parsing or formatting fails.
     */
    public static String ChangeCalendarformat (String inputdate){
        String convertedDate;
        PreferenceManager manager  ;
        manager = PreferenceManager.getInstance();

        try {
            Date strDate ;
            SimpleDateFormat sdf2;
            DateFormat sdf1;
            sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            strDate = sdf1.parse(inputdate);
            sdf2 = new SimpleDateFormat(manager.getString("And_DateFormat","")) ;
            convertedDate = sdf2.format(strDate);

        } catch (Exception e) {
            convertedDate = inputdate ;

        }
        return  convertedDate ;


    }


    /**
     * Works like GetYearMMDD, but the input is read as dd-MM-yyyy, so callers must pass the day
     * first.
     */
    public static String GetFTYearMMDD(String strdate){
        String NEW_FORMAT ,OLD_FORMAT;
        String oldDateString,newDateString;
        PreferenceManager manager  ;
        manager = PreferenceManager.getInstance();

        OLD_FORMAT = "dd-MM-yyyy";
        try {    newDateString = strdate;
        oldDateString = strdate;
        NEW_FORMAT = manager.getString("And_DateFormat","");
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        Date d = sdf.parse(oldDateString);
        sdf.applyPattern(NEW_FORMAT);
        newDateString = sdf.format(d);

    } catch (Exception e) {
        newDateString  =strdate;
    }

        return  newDateString;
    }


    /**
     * Formats the given Date as yyyy-MM-dd HH:mm:ss on a 24-hour clock in the default time zone. A
     * null Date throws rather than falling back.
     */
    public static  String Currentdate(Date currdate){
        String CurrDateValue;

        SimpleDateFormat dateFormat ;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CurrDateValue = dateFormat.format(currdate);



        return  CurrDateValue ;


    }

    /**
     * Deserializes the "BODYTYPEGROUP" preference JSON as a NotificationCountResponse and returns
     * its body type group list. The empty list created first is replaced by that result.
     */
    public static ArrayList<BodyTypeGroup> GetBodyTypeReturn( ){
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        ArrayList<BodyTypeGroup> bodyTypeGroups = new ArrayList<>();
        Gson gson = new Gson();
        NotificationCountResponse bodyTypelist = gson.fromJson(preferenceManager.getString("BODYTYPEGROUP",""), NotificationCountResponse.class);
        bodyTypeGroups = bodyTypelist.getBodyTypeGroup();
        return  bodyTypeGroups ;

    }

    /**
     * Counts the groups whose status is "1", compared ignoring case, so statuses "1", "0", "1"
     * give 2.
     */
    public static int GetBodyTypeReturnCount( ){
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        ArrayList<BodyTypeGroup> bodyTypeGroups = new ArrayList<>();
        Gson gson = new Gson();
        int CountofType = 0;
        NotificationCountResponse bodyTypelist = gson.fromJson(preferenceManager.getString("BODYTYPEGROUP",""), NotificationCountResponse.class);
        bodyTypeGroups = bodyTypelist.getBodyTypeGroup();
            for (BodyTypeGroup lstfilterbdy : bodyTypeGroups) {
                if (lstfilterbdy.getStatus().equalsIgnoreCase("1")) {
                    CountofType = CountofType + 1;


                }
            }

        return  CountofType ;

    }

    /**
     * Returns the group name, "#" and getBTGroupSK() for a group whose status is "1". When several
     * groups qualify, the last one in list order wins, and when none do the result is null.
     */
    public static String GetEnabledBodyTypeSk( ){
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        ArrayList<BodyTypeGroup> bodyTypeGroups = new ArrayList<>();
        Gson gson = new Gson();
        String GetEnableType = null;
        NotificationCountResponse bodyTypelist = gson.fromJson(preferenceManager.getString("BODYTYPEGROUP",""), NotificationCountResponse.class);
        bodyTypeGroups = bodyTypelist.getBodyTypeGroup();
        for (BodyTypeGroup lstfilterbdy : bodyTypeGroups) {
            if (lstfilterbdy.getStatus().equalsIgnoreCase("1")) {


                GetEnableType = lstfilterbdy.getBTGroupName() + "#" + lstfilterbdy.getBTGroupSK();
            }
        }

        return  GetEnableType;

    }

    /**
     * Works in reverse of GetLanguageObject: it scans the same stored label object for a key whose
     * value equals selectedvalue and returns that key. It returns null when nothing matches or the
     * JSON fails to parse.
     */
    public static String GetjsonKeys(String selectedvalue){

        String ReturnkeyID = null;

        try {

            String resultremovespacial = org.apache.commons.text.StringEscapeUtils.unescapeJson(LoginDetails.GetLanguageLabelsResponse());
            String resultfirstre = resultremovespacial.substring(1, StringEscapeUtils.unescapeJson(LoginDetails.GetLanguageLabelsResponse()).length() -1);            JSONObject obj = new JSONObject(resultfirstre);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                // The inner catch skips one bad entry and lets the scan go on.
                try {
                    String key = keys.next();
                    Object value = obj.get(key);
                    // A stored string matches only when its text is exactly the same, case
                    // included. If several keys share the label, the last key iterated is kept.
                    if (value.equals(selectedvalue)){

                        ReturnkeyID = key;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return  ReturnkeyID ;
    }

    /**
     * Builds a Locale from the stored language code and reports whether TextUtilsCompat gives that
     * locale a right-to-left layout.
     */
    public static boolean isRTLLayoutDirection() {
        Locale locale = new Locale(Preference_Lang.GetSelectedLanguage());
         int layoutDirection = TextUtilsCompat
                .getLayoutDirectionFromLocale(locale);
        if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
            return true;
        } else {
            return false;
        }
    }




    /**
     * Switches the resources to the given language code and also sets the JVM default Locale.
     * Formatters created later without an explicit locale, such as the SimpleDateFormat calls
     * above, then follow it too. The configuration is copied first so the live one changes only
     * through updateConfiguration.
     */
    public static void changeLocale(Resources res, String locale) {
        Configuration cfg = new Configuration(res.getConfiguration());
        Locale _locale = new Locale(locale);
        Locale.setDefault(_locale);
        cfg.locale = _locale;
        // The layout direction comes from the same locale, so a right-to-left language also flips
        // layouts.
        cfg.setLayoutDirection(_locale);
        res.updateConfiguration(cfg, null);
    }
}
