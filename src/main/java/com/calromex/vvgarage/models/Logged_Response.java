package com.calromex.vvgarage.models;

/**
 * Answer of Already_LoggedUser: the stored session's profile, as in a login, with the version
 * and forced update/logout flags.
 */
public class Logged_Response {
    private ServerMessage ServerMsg;
    private LoginReturn LoginReturn;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public LoginReturn getLoginReturn() {
        return LoginReturn;
    }

    /**
     * This class inherits every LoginOutput.LoginReturn field and getter and adds only the four
     * fields below.
     */
    public static class LoginReturn extends LoginOutput.LoginReturn {
        private String EmailID;
        private String AndroidVersion;
        /**
         * ForceUpdate and ForceLogout are Strings, not booleans, so test their text.
         */
        private String ForceUpdate;
        private String ForceLogout;

        public String getEmailID() {
            return EmailID;
        }

        public String getAndroidVersion() {
            return AndroidVersion;
        }

        public String getForceUpdate() {
            return ForceUpdate;
        }

        public String getForceLogout() {
            return ForceLogout;
        }
    }
}
