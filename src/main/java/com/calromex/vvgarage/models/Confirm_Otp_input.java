/*
 * Request confirming an OTP: customer key, the code, user name, password and the language-label
 * flag. Each is a string with a setter and no getter, and stays null if its setter is not called.
 */
package com.calromex.vvgarage.models;

public class Confirm_Otp_input {
    private String CustomerSK;
    private String OTP;
    private String UserName;
    private String Password;
    private String NeedLangaugeLabel;

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setOTP(String oTP) {
        OTP = oTP;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
