/*
 * Carries one sign-in request: the credentials, the shop and customer it targets, a skip flag, a
 * language flag and a device-data object. Setters store values unchanged, and only the user name,
 * password and device data can be read back.
 */
package com.calromex.vvgarage.models;

/**
 * Sign-in request: user name and password (or SkipLogin "1" for a guest), with this device's data.
 */
public class LoginInput {
    private String UserName;
    private String Password;
    private String ParentShopSK;
    /**
     * CustomerSK is an int, unlike the string keys beside it, so an unset value reads as 0 rather
     * than null.
     */
    private int CustomerSK;
    private String SkipLogin;
    private String NeedLangaugeLabel;
    /**
     * The device data is held by reference, so changes made to that object after setDeviceData
     * still show through getDeviceData.
     */
    private DeviceData_ DeviceData;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public void setSkipLogin(String skipLogin) {
        SkipLogin = skipLogin;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public DeviceData_ getDeviceData() {
        return DeviceData;
    }

    public void setDeviceData(DeviceData_ deviceData) {
        DeviceData = deviceData;
    }
}
