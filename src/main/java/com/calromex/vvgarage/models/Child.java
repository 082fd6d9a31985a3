/*
 * Holds one branch's display data and booking settings as plain strings, each set and read through
 * a matching accessor. The Show* values and IsPreferredLocation are flags kept as text, so readers
 * compare strings rather than booleans. The option list is stored and returned as the same list
 * object, with no copy made on either side.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * One branch in the branch picker, with the booking fields it shows and its options.
 */
public class Child {
    private String Name;
    private String Image;
    private String Address;
    private String ShopSK;
    /**
     * A string flag; the class puts no range on it, so whatever text arrives is held as is.
     */
    private String ShowOdometer;
    private String ShowOffer;
    private String ShowTime;
    private String ShowComment;
    private String Day;
    private String IsPreferredLocation;
    /**
     * Null until set, and getaShopCustomModel then returns null rather than an empty list.
     */
    private ArrayList<ShopCustomOptions> aShopCustomModel;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getShowOdometer() {
        return ShowOdometer;
    }

    public void setShowOdometer(String showOdometer) {
        ShowOdometer = showOdometer;
    }

    public String getShowOffer() {
        return ShowOffer;
    }

    public void setShowOffer(String showOffer) {
        ShowOffer = showOffer;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getShowComment() {
        return ShowComment;
    }

    public void setShowComment(String showComment) {
        ShowComment = showComment;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getIsPreferredLocation() {
        return IsPreferredLocation;
    }

    public void setIsPreferredLocation(String isPreferredLocation) {
        IsPreferredLocation = isPreferredLocation;
    }

    public ArrayList<ShopCustomOptions> getaShopCustomModel() {
        return aShopCustomModel;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setaShopCustomModel(ArrayList<ShopCustomOptions> aShopCustomModel) {
        this.aShopCustomModel = aShopCustomModel;
    }
}
