package com.calromex.vvgarage.models;

/**
 * A vehicle body type group; Status "1" when enabled.
 */
public class BodyTypeGroup {
    private String BTGroupSK;
    private String BTGroupName;
    private String Status;

    public String getBTGroupSK() {
        return BTGroupSK;
    }

    public String getBTGroupName() {
        return BTGroupName;
    }

    /**
     * A string, so test it against "1", not as a number or a boolean.
     */
    public String getStatus() {
        return Status;
    }
}
