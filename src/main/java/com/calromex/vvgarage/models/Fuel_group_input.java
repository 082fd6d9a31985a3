package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The titled group of vehicles of the fuel tracker's vehicle picker (kept in the session as JSON).
 */
public class Fuel_group_input {
    /**
     * Set-only fields, read back from the session JSON by name, so renaming them breaks saved
     * data.
     */
    private String mTitle;
    private ArrayList<Fuel_Child_input> mChild_input_details;

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmChild_input_details(ArrayList<Fuel_Child_input> mChild_input_details) {
        this.mChild_input_details = mChild_input_details;
    }
}
