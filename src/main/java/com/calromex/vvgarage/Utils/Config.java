/*
 * Groups fixed string and number values for push messaging, such as message and broadcast keys,
 * notification ids, a topic name, a preferences file name and a server URL.
 */
package com.calromex.vvgarage.Utils;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers on each
 * field change nothing.
 */
public interface Config {

    public static final String ASKM_ACTIVITY = "ASKMACT";

    // Google Project Number
    public static final String GOOGLE_PROJECT_ID = "1329";


    public static final String MESSAGE_KEY = "message";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String TOPIC_GLOBAL = "global";

    public final static String SHARED_PREF = "ah_firebase";

    public static final String APP_SERVER_URL = "http://10.0.2.2/gcm_server_php/register.php";




}
