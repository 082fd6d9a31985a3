package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The shop group shown as the heading of the branch picker, with its branches.
 */
public class Group {
    private String Name;
    private String Logo;
    /**
     * The branches under this heading. The getter and setter share the list rather than copy it.
     */
    private ArrayList<Child> Items;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public ArrayList<Child> getItems() {
        return Items;
    }

    public void setItems(ArrayList<Child> items) {
        Items = items;
    }
}
