/*
 * Requests a one-time password for a customer, carrying a new mobile number with its country code,
 * an e-mail address, an option string and a language flag; setters store values unchanged and no
 * getter reads them.
 */
package com.calromex.vvgarage.models;

public class Send_Otp_Input {
    private String CustomerSK;
    private String NewMobileNo;
    /**
     * OTPOption is free text; nothing here ties it to either the mobile number or the e-mail
     * address.
     */
    private String OTPOption;
    private String CountryCode;
    private String EmailAddress;
    private String NeedLangaugeLabel;

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setNewMobileNo(String newMobileNo) {
        NewMobileNo = newMobileNo;
    }

    public void setOTPOption(String oTPOption) {
        OTPOption = oTPOption;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
