/*
 * Static accessors that each read one stored language string by a fixed key from the shared
 * PreferenceManager instance. That instance is fetched once, when the class is first initialised,
 * and reused by all four methods.
 */
package com.calromex.vvgarage.Language_Preference;

import com.calromex.vvgarage.new_.singleton.PreferenceManager;

public class Preference_Lang {

     protected final static PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

    public static String GetLanguageModified_Date() {
        return mPrefsMgr.getString("LanguageDate ", "");
    }

    public static String GetLanguageResponse() {
        return mPrefsMgr.getString("Languagelist", "");
    }

    public static String GetLanguageLabelsResponse() {
        return mPrefsMgr.getString("LanguageLabels", "");
    }

    public static String GetSelectedLanguage() {
        return mPrefsMgr.getString("Selected_languag", "");
    }

}
