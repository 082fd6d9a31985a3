/*
 * Pairs a permit text with an OptCode string through public fields and plain accessors that store
 * values as given.
 */
package com.calromex.vvgarage.models;

public class policypermitModal {


    public String permitText;
    /**
     * Public like permitText, so both can also be set without the setters.
     */
    public String OptCode;

    public String getOptCode() {
        return OptCode;
    }

    public void setOptCode(String optCode) {
        OptCode = optCode;
    }

    public String getPermitText() {
        return permitText;
    }

    public void setPermitText(String permitText) {
        this.permitText = permitText;
    }

}
