/*
 * Carries the server's status message and the stored speed-limit alert settings. These are the
 * same three values SpeedLimitRequest sends, without the customer key.
 */
package com.calromex.vvgarage.models;

/**
 * Answer of the speed-limit alert settings request, echoing the stored settings.
 */
public class SpeedLimitResponse {
    private ServerMessage ServerMsg;
    private SpeedLimit SpeedLimit;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public SpeedLimit getSpeedLimit() {
        return SpeedLimit;
    }

    /**
     * Read-only copy of the settings; each value stays the string the server sent, with no parsing
     * to numbers.
     */
    public static class SpeedLimit {
        private String SpeedLimitType;
        private String SpeedLimitPercent;
        private String SpeedLimitMPH;

        public String getSpeedLimitType() {
            return SpeedLimitType;
        }

        public String getSpeedLimitPercent() {
            return SpeedLimitPercent;
        }

        public String getSpeedLimitMPH() {
            return SpeedLimitMPH;
        }
    }
}
