/*
 * Holds a sign-in answer: a ServerMessage status and a LoginReturn with the customer profile, shop
 * settings, display formats, units and colour values. Every LoginReturn and CustomerList field has
 * a getter but no setter, so values can only arrive through something that fills the fields
 * directly. Nearly every value is a string, including counts and yes/no flags, so callers must
 * parse or compare them as text. Logged_Response.LoginReturn extends LoginReturn to add its own
 * fields on top of these.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of loginValidation: the status message and the signed-in customer's profile, shop
 * settings and colours (LoginReturn). CustomerCount above 1 lists the accounts in CustomerList.
 */
public class LoginOutput {
    /**
     * Either field can be null, because nothing in this class checks that the answer was filled.
     */
    private ServerMessage ServerMsg;
    private LoginReturn LoginReturn;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public LoginReturn getLoginReturn() {
        return LoginReturn;
    }

    /**
     * Static nested class, so it can be created and subclassed without a LoginOutput instance;
     * Logged_Response.LoginReturn adds e-mail, version and force-update/logout fields to it.
     */
    public static class LoginReturn {
        /**
         * Flags such as AllowRefferal, AppToolsEnabled, IsOTPVerified, IsSingleShop and
         * IsVVSubscribed are strings, not booleans, so a caller compares text, and a missing flag
         * is null rather than false.
         */
        private String AllowRefferal;
        private String And_DateTimeMerFormat;
        private String And_DateTimeUTCFormat;
        private String AppName;
        private String AppToolsEnabled;
        private String BackgroundImage;
        /**
         * Colour values are raw strings; nothing here parses them, so a malformed colour only
         * fails where a caller parses it.
         */
        private String ButtonBGColor;
        private String ButtonTextColor;
        private String CountryCode;
        /**
         * CustomerCount is a string, so testing it against a number needs a parse first, and
         * Integer.parseInt throws on null or non-numeric text.
         */
        private String CustomerCount;
        private String CustomerID;
        /**
         * CustomerSK is a string here, while LoginInput takes it as an int, so callers convert
         * between the two.
         */
        private String CustomerSK;
        private String DateDisplayFormat;
        private String DateTimeDisplayFormat;
        private String EmailAddress;
        private String FirstName;
        private String HomeBGColor;
        private String IconColor;
        private String IsOTPVerified;
        private String IsSingleShop;
        private String IsVVSubscribed;
        private String LastName;
        /**
         * Each unit arrives as a name plus a separate code string; this class does not tie the two
         * together.
         */
        private String LengthUnit;
        private String LengthUnitCode;
        private String Listtype;
        private String LocaleCode;
        private String Logo;
        private String MobileNo;
        private String MobileStatusBar;
        /**
         * Modified_Date stays a string; no date parsing happens in this class.
         */
        private String Modified_Date;
        private String ParentShopSK;
        private String PreferredLocation;
        private String ProfileImage;
        private String ShopName;
        private String ShopSK;
        private String ShopcountryCode;
        private String StatusBarBGColor;
        private String SubTitleTextColor;
        private String TabFontColor;
        private String TapHighLightedColor;
        private String TimeDisplayFormat;
        private String TitleTextColor;
        private String TopStatusBarBGColor;
        private String VolumeUnit;
        private String VolumeUnitCode;
        private String WebURL;
        /**
         * BTGroupSK is the only int in LoginReturn, so when absent it reads as 0, not null.
         */
        private int BTGroupSK;
        /**
         * getCustomerList returns this list object itself, which may be null or empty; a caller
         * that changes it changes this object's contents.
         */
        private ArrayList<CustomerList> CustomerList;

        public String getAllowRefferal() {
            return AllowRefferal;
        }

        public String getAnd_DateTimeMerFormat() {
            return And_DateTimeMerFormat;
        }

        public String getAnd_DateTimeUTCFormat() {
            return And_DateTimeUTCFormat;
        }

        public String getAppName() {
            return AppName;
        }

        public String getAppToolsEnabled() {
            return AppToolsEnabled;
        }

        public String getBackgroundImage() {
            return BackgroundImage;
        }

        public String getButtonBGColor() {
            return ButtonBGColor;
        }

        public String getButtonTextColor() {
            return ButtonTextColor;
        }

        public String getCountryCode() {
            return CountryCode;
        }

        public String getCustomerCount() {
            return CustomerCount;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public String getCustomerSK() {
            return CustomerSK;
        }

        public String getDateDisplayFormat() {
            return DateDisplayFormat;
        }

        public String getDateTimeDisplayFormat() {
            return DateTimeDisplayFormat;
        }

        public String getEmailAddress() {
            return EmailAddress;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getHomeBGColor() {
            return HomeBGColor;
        }

        public String getIconColor() {
            return IconColor;
        }

        public String getIsOTPVerified() {
            return IsOTPVerified;
        }

        public String getIsSingleShop() {
            return IsSingleShop;
        }

        public String getIsVVSubscribed() {
            return IsVVSubscribed;
        }

        public String getLastName() {
            return LastName;
        }

        public String getLengthUnit() {
            return LengthUnit;
        }

        public String getLengthUnitCode() {
            return LengthUnitCode;
        }

        public String getListtype() {
            return Listtype;
        }

        public String getLocaleCode() {
            return LocaleCode;
        }

        public String getLogo() {
            return Logo;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getMobileStatusBar() {
            return MobileStatusBar;
        }

        public String getModified_Date() {
            return Modified_Date;
        }

        public String getParentShopSK() {
            return ParentShopSK;
        }

        public String getPreferredLocation() {
            return PreferredLocation;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public String getShopcountryCode() {
            return ShopcountryCode;
        }

        public String getStatusBarBGColor() {
            return StatusBarBGColor;
        }

        public String getSubTitleTextColor() {
            return SubTitleTextColor;
        }

        public String getTabFontColor() {
            return TabFontColor;
        }

        public String getTapHighLightedColor() {
            return TapHighLightedColor;
        }

        public String getTimeDisplayFormat() {
            return TimeDisplayFormat;
        }

        public String getTitleTextColor() {
            return TitleTextColor;
        }

        public String getTopStatusBarBGColor() {
            return TopStatusBarBGColor;
        }

        public String getVolumeUnit() {
            return VolumeUnit;
        }

        public String getVolumeUnitCode() {
            return VolumeUnitCode;
        }

        public String getWebURL() {
            return WebURL;
        }

        public int getBTGroupSK() {
            return BTGroupSK;
        }

        public ArrayList<CustomerList> getCustomerList() {
            return CustomerList;
        }
    }

    /**
     * One of the shop accounts of a user name.
     */
    public static class CustomerList {
        /**
         * Each account carries its own key, shop name, contact details and country code as
         * strings, apart from the signed-in customer's fields in LoginReturn.
         */
        private String CustomerSK;
        private String ShopName;
        private String MobileNo;
        private String EmailID;
        private String CountryCode;

        public String getCustomerSK() {
            return CustomerSK;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getEmailID() {
            return EmailID;
        }

        public String getCountryCode() {
            return CountryCode;
        }
    }
}
