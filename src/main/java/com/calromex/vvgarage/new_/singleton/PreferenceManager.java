/*
 * Wraps one private SharedPreferences file behind a lazily created singleton whose state is all
 * static. init opens the file and one shared Editor, and getInstance refuses to hand out the
 * object until init has run. Each setter writes through the shared editor and commits at once, so
 * the value is on disk when the call returns. Getters read straight from the preferences with the
 * caller's default.
 */
package com.calromex.vvgarage.new_.singleton;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static final String SHARED_PREFS="App_Sh_Prefs";

    private static PreferenceManager sInstance;
    private static SharedPreferences.Editor mEditor;
    private static SharedPreferences mSharedPrefs;



    /**
     * Throws IllegalStateException whenever init has not been called, even if an instance already
     * exists. Otherwise it creates the object on the first call under the class lock and returns
     * that same object on later calls.
     */
    public static PreferenceManager getInstance() {
        synchronized (PreferenceManager.class) {
            synchronized (PreferenceManager.class) {
                if(mSharedPrefs == null || mEditor == null)
                    throw new IllegalStateException("PreferenceManager : Members are not initialised!!! ");

                if (sInstance == null) {
                    sInstance = new PreferenceManager();
                }
                return sInstance;
            }
        }
    }

    /**
     * Calling this again replaces the preferences and editor for every holder of the instance,
     * because both are static.
     */
    public static void init(Context context){
        mSharedPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        mEditor = mSharedPrefs.edit();
    }

    public int getInt(String key, int defaultVal){
        return mSharedPrefs.getInt(key,defaultVal);
    }

    public float getFloat(String key, float defaultVal){
        return mSharedPrefs.getFloat(key,defaultVal);
    }

    public void putFloat(String key, float value){
        mEditor.putFloat(key,value);
        mEditor.commit();
    }

    public void setInt(String key, int value){
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void setLong(String key, long value){
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public  String getString(String key, String defaultVal){
        return mSharedPrefs.getString(key,defaultVal);
    }

    public void setString(String key, String value){
        mEditor.putString(key, value);
        mEditor.commit();
    }


    public void setBoolean(String key, boolean value){
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key, boolean value){
        return mSharedPrefs.getBoolean(key,value);
    }


    public  long getLong(String key, long defaultVal){
        return mSharedPrefs.getLong(key,defaultVal);
    }

    /**
     * Resets the account keys to 0 or "" in a single commit instead of removing them. A later
     * getString("FirstName", "x") therefore returns "" rather than the default "x".
     */
    public void performLogout() {
        mEditor.putInt("RegistrationSK", 0);
        mEditor.putString("FirstName","");
        mEditor.putString("LastName","");
        mEditor.putString("ProfilePicture","");
        mEditor.putString("RegistrationStatus","");
        mEditor.putString("IsActive","");
        mEditor.putInt("UserSK", 0);
        mEditor.putString("UserTypeCode","");
        mEditor.putString("UserType","");
        mEditor.putString("HospitalStatus","");
        mEditor.putString("BackgroundImage","");
        mEditor.commit();
    }
}
