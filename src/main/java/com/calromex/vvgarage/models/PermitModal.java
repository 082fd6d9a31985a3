package com.calromex.vvgarage.models;

/**
 * One row of the permission list: its text and whether its switch is on.
 */
public class PermitModal {

    /**
     * The class offers no way to set permit_string. Only switchStatus can change, and it starts
     * false.
     */
    private String permit_string;
    private boolean switchStatus;

    public String getPermit_string() {
        return permit_string;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
