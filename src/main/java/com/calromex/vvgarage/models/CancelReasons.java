package com.calromex.vvgarage.models;

/**
 * A cancel reason in the cancel dialog and whether it is the one picked.
 */
public class CancelReasons {
    private String mReasonname;
    /**
     * Nothing here keeps only one reason true. Clearing the others is up to the caller.
     */
    private boolean ReasonStatus;

    public String getmReasonname() {
        return mReasonname;
    }

    public void setmReasonname(String mReasonname) {
        this.mReasonname = mReasonname;
    }

    public boolean isReasonStatus() {
        return ReasonStatus;
    }

    public void setReasonStatus(boolean reasonStatus) {
        ReasonStatus = reasonStatus;
    }
}
