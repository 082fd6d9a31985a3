package com.calromex.vvgarage.adapters;

/**
 * One specification row: the value on top and its label below.
 */
public class SpecificationPOJO {
    /**
     * top fills txt_top and bottom fills txt_bottom in Vehicle_Spec_Adapter.
     */
    private String top;
    private String bottom;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
