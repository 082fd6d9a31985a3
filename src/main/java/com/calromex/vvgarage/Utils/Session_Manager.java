/*
 * Stores two JSON strings, vehicle groups and vehicles, in a private preferences file. Screens
 * write them before opening the next screen, which reads them back, and they are cleared together
 * when no longer needed.
 */
package com.calromex.vvgarage.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the fuel tracker's vehicle groups and vehicles (as JSON) for the screen that opens next.
 */
public class Session_Manager {

    private static final String PREF_NAME = "Fuel_Session";
    private static final String KEY_GROUP_FUEL = "GroupFuel";
    private static final String KEY_CHILD_FUEL = "ChildFuel";

    private final SharedPreferences mPrefs;

    public Session_Manager(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void CreateGroupFuel(String json) {
        // commit writes synchronously, so a screen started right after this call already reads the
        // new value.
        mPrefs.edit().putString(KEY_GROUP_FUEL, json).commit();
    }

    public void CreateChildFuel(String json) {
        mPrefs.edit().putString(KEY_CHILD_FUEL, json).commit();
    }

    public String GetGroupFuel() {
        // Returns null when nothing was stored or after RemoveFuelGroupchild.
        return mPrefs.getString(KEY_GROUP_FUEL, null);
    }

    public String GetChildFuel() {
        return mPrefs.getString(KEY_CHILD_FUEL, null);
    }

    public void RemoveFuelGroupchild() {
        // Both keys are removed in one write.
        mPrefs.edit().remove(KEY_GROUP_FUEL).remove(KEY_CHILD_FUEL).commit();
    }
}
