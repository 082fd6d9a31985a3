package com.calromex.vvgarage.Language_Preference;

/**
 * The labels of the login screen that come with a language, and the date of the label set.
 */
public class LanguageLabels {
    /**
     * Only getters exist. Nothing in this class sets these fields, so every getter returns null
     * unless they are filled from outside the class.
     */
    private String LanguageDate;
    private String Username;
    private String Password;
    private String Remember_me;
    private String Signin;
    private String Signup;
    private String Forgot_Password;

    public String getLanguageDate() {
        return LanguageDate;
    }

    public String getUsername() {
        return Username;
    }

    public String getPassword() {
        return Password;
    }

    public String getRemember_me() {
        return Remember_me;
    }

    public String getSignin() {
        return Signin;
    }

    public String getSignup() {
        return Signup;
    }

    public String getForgot_Password() {
        return Forgot_Password;
    }
}
