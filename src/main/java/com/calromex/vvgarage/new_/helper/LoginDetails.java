package com.calromex.vvgarage.new_.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.new_.singleton.CureLiteApplication;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

/**
 * Static readers for the signed-in user's details and theme colours that the login screens store
 * in PreferenceManager, and for the Constants.LOGIN file ("logout" flag, remembered "name").
 * String readers return "" for a missing key, int readers 0.
 */
public class LoginDetails {

    private static PreferenceManager prefs() {
        return PreferenceManager.getInstance();
    }

    private static SharedPreferences loginPrefs() {
        // The Constants.LOGIN file is separate from PreferenceManager, and AppLogout writes to
        // both.
        return CureLiteApplication.getInstance().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE);
    }

    /**
     * Ends the stored session: the "logout" flag goes to 0 and the customer keys and profile are
     * cleared. Theme colours, labels, the chosen language and the remember-me name stay.
     */
    public static void AppLogout() {
        // apply saves in the background, but reads in this process see 0 at once.
        loginPrefs().edit().putInt("logout", 0).apply();
        PreferenceManager aPrefs = prefs();
        // 0 is both the signed-out value and the default read, so a never-set key and a logout
        // look alike.
        aPrefs.setInt("CustomerSK", 0);
        aPrefs.setInt("ShopCustomerSK", 0);
        aPrefs.setInt("LOGOUTSession", 0);
        // Set to "" rather than removed, so readers get the same value as for a missing key.
        aPrefs.setString("Name", "");
        aPrefs.setString("Mobile", "");
        aPrefs.setString("E_MAIL", "");
        aPrefs.setString("profilelogo", "");
        aPrefs.setString("PreferredLocation", "");
        aPrefs.setString("IsSingleShop", "");
        // Read by HomePage: after a logout the selected language is kept.
        aPrefs.setString("clikedlogout", "1");
    }

    public static int getLogput() {
        return loginPrefs().getInt("logout", 0);
    }

    /**
     * Reads "name" from the login file, not "Name" from PreferenceManager as getName does. Logout
     * keeps this one.
     */
    public static String getUserName() {
        return loginPrefs().getString("name", "");
    }

    /**
     * Key "USER", which AppLogout does not clear.
     */
    public static String getLoginUserName() {
        return prefs().getString("USER", "");
    }

    public static boolean isRememberMe() {
        return prefs().getBoolean("RememberMe", false);
    }

    public static boolean isToolsShow() {
        return prefs().getBoolean("ToolsShow_Hide", false);
    }

    public static int getCUSTOMERSK() {
        return prefs().getInt("CustomerSK", 0);
    }

    public static int getSHOP_CUSTOMER_SK() {
        return prefs().getInt("ShopCustomerSK", 0);
    }

    public static String getName() {
        return prefs().getString("Name", "");
    }

    public static String getMobile() {
        return prefs().getString("Mobile", "");
    }

    public static String getEMail() {
        return prefs().getString("E_MAIL", "");
    }

    public static String GetProfile_Image() {
        return prefs().getString("profilelogo", "");
    }

    /**
     * Reads the key BackgroundImage.
     */
    public static String Background_Clone() {
        return prefs().getString("BackgroundImage", "");
    }

    public static String GetPreferredLocation() {
        return prefs().getString("PreferredLocation", "");
    }

    public static String GetSingleLocation() {
        return prefs().getString("IsSingleShop", "");
    }

    /**
     * Not cleared by AppLogout, like the date format and length unit.
     */
    public static String GetDRIVERSIDE() {
        return prefs().getString("DriverSide", "");
    }

    public static String getDateDisplayFormat() {
        return prefs().getString("DateDisplayFormat", "");
    }

    public static String getLengthUnitCode() {
        return prefs().getString("LengthUnitCode", "");
    }

    /**
     * The labels as stored: the server's label JSON text written through Gson, so a quoted and
     * escaped string. Without stored labels it is an empty object in the same form.
     */
    public static String GetLanguageLabelsResponse() {
        // Parse twice: the default, {} in quotes, first parses to the text {}, and that text then
        // parses to an empty object.
        return prefs().getString("LanguageLabelsString", "\"{}\"");
    }

    /**
     * Returns "" when no theme is stored. Color.parseColor throws on "", so check before parsing
     * this or any colour below.
     */
    public static String getButtonBGColor() {
        return prefs().getString("ButtonBGColor", "");
    }

    public static String getButtonTextColor() {
        return prefs().getString("ButtonTextColor", "");
    }

    public static String getTitleTextColor() {
        return prefs().getString("TitleTextColor", "");
    }

    public static String getSubTitleTextColor() {
        return prefs().getString("SubTitleTextColor", "");
    }

    public static String getHomeBGColor() {
        return prefs().getString("HomeBGColor", "");
    }

    public static String getIconColor() {
        return prefs().getString("IconColor", "");
    }

    public static String getTapHighLightedColor() {
        return prefs().getString("TapHighLightedColor", "");
    }

    /**
     * The key is TabFontColor, not TabTextColor.
     */
    public static String getTabTextColor() {
        return prefs().getString("TabFontColor", "");
    }

    /**
     * Three keys concern the status bar: TopStatusBarBGColor here, and MobileStatusBar and
     * StatusBarBGColor below. Each is read on its own.
     */
    public static String getTopStatusBarBGColor() {
        return prefs().getString("TopStatusBarBGColor", "");
    }

    public static String getMobileStatusBar() {
        return prefs().getString("MobileStatusBar", "");
    }

    public static String getStatusBarBGColor() {
        return prefs().getString("StatusBarBGColor", "");
    }
}
