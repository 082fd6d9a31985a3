/*
 * Plain data holder for a language-list result, made only of private fields with matching getters
 * and setters and no logic of its own. It groups a list of Language entries, a LanguageLabels
 * object, a ServerMsg object, a changed flag, the selected language string, three int switches and
 * a LanguageLabelsAndroid string. Nothing is computed or checked, so every getter returns whatever
 * was last set, or the Java default (null, false or 0) if nothing was.
 */
package com.calromex.vvgarage.Language_Preference;

import java.util.ArrayList;

public class ListLanguage_Response {
    private ArrayList<Language> Language;
    private LanguageLabels LanguageLabels;
    private ServerMsg ServerMsg;
    private boolean IsLangaugeChanged;
    private String SelectedLanguage;
    private int ShowRegistration;
    private int ShowSignup;
    private int ShowSkip;

    public int getShowRegistration() {
        return ShowRegistration;

    }

    /**
     * The skip accessors are named SkipLogin but read and write the ShowSkip field, so code that
     * sets or reads ShowSkip by name goes through these two methods.
     */
    public int getSkipLogin() {
        return ShowSkip;
    }

    public void setSkipLogin(int skipLogin) {
        this.ShowSkip = skipLogin;
    }

    public void setShowRegistration(int showRegistration) {
        ShowRegistration = showRegistration;
    }

    public int getShowSignup() {
        return ShowSignup;
    }

    public void setShowSignup(int showSignup) {
        ShowSignup = showSignup;
    }

    public String getLanguageLabelsAndroid() {
        return LanguageLabelsAndroid;
    }

    public void setLanguageLabelsAndroid(String languageLabelsAndroid) {
        this.LanguageLabelsAndroid = languageLabelsAndroid;
    }

    /**
     * Declared after its accessors; field order has no effect on how the getter and setter above
     * behave.
     */
    private String LanguageLabelsAndroid;

    public String getSelectedLanguage() {
        return SelectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.SelectedLanguage = selectedLanguage;
    }

    public boolean isLangaugeChanged() {
        return IsLangaugeChanged;
    }

    public void setLangaugeChanged(boolean IsLangaugeChanged) {
        this.IsLangaugeChanged = IsLangaugeChanged;
    }

    public LanguageLabels getLanguageLabels() {
        return LanguageLabels;
    }

    public void setLanguageLabels(LanguageLabels LanguageLabels) {
        this.LanguageLabels = LanguageLabels;
    }

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg ServerMsg) {
        this.ServerMsg = ServerMsg;
    }

    public ArrayList<Language> getLanguage() {
        return Language;
    }

    public void setLanguage(ArrayList<Language> Language) {
        this.Language = Language;
    }

    /**
     * Static nested class, so a Language can be created without an enclosing ListLanguage_Response
     * instance; each entry holds four strings with plain accessors.
     */
    public static class Language {

        private String flag;

        public String getFlag() {
            return this.flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        private String code;

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        private String name;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String lang_direction;

        public String getLang_direction() {
            return this.lang_direction;
        }

        public void setLang_direction(String lang_direction) {
            this.lang_direction = lang_direction;
        }
    }


    /**
     * Not static, so by Java rules a ServerMsg can only be constructed through an existing
     * ListLanguage_Response instance; it holds three message strings with plain accessors.
     */
    public class ServerMsg {


        private String Msg;
        private String DisplayMsg;
        private String ExMsg;

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String DisplayMsg) {
            this.DisplayMsg = DisplayMsg;
        }

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String ExMsg) {
            this.ExMsg = ExMsg;
        }
    }

}
