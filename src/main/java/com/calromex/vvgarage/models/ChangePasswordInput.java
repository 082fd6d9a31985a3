/*
 * Request body for a password change: the customer key, the old and new password, and the
 * language-label flag, with setters and no getters.
 */
package com.calromex.vvgarage.models;

public class ChangePasswordInput {
    /**
     * An int here, not a string as in most other requests, so it reads 0 when never set.
     */
    private int CustomerSK;
    private String OldPassword;
    private String NewPassword;
    private String NeedLangaugeLabel;

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
