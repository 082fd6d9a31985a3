package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of GetProfile_Options: the profile menu, each option with its code, the label shown
 * and the URL it opens where it has one.
 */
public class GetProfileOption_Response {
    private ServerMessage ServerMsg;
    private ArrayList<ProfileOptions> ProfileOptions;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<ProfileOptions> getProfileOptions() {
        return ProfileOptions;
    }

    public static class ProfileOptions {
        /**
         * OptCode identifies the option, while OptName is only the label shown, so branch on the
         * code.
         */
        private String OptCode;
        private String OptName;
        /**
         * Null or empty for options that open no page.
         */
        private String URL;

        public String getOptCode() {
            return OptCode;
        }

        public String getOptName() {
            return OptName;
        }

        public String getURL() {
            return URL;
        }
    }
}
