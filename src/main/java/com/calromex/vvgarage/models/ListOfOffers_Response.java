/*
 * Holds a shop's offers answer in one object: lists of offers and app tools, a banner, referral
 * details and several string flags. The nested OffersList, Refferal and ListOfShopAppTools give
 * the row shapes. Every field in the file has a getter except AnnouncementOffer, which is public
 * instead. AppToolsEnabled and an offer's Image are the only values with setters.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Offers of the shop (or a single banner), the referral details and the shop's app tools.
 */
public class ListOfOffers_Response {
    private ArrayList<OffersList> OffersList;
    private String OfferBanner;
    private Refferal Refferal;
    private String AppToolsEnabled;
    private String ShowWarningLightVideos;
    private String LocationSK;
    /**
     * The only int at the top level, so it reads 0 when the answer leaves it out; the other
     * top-level fields are strings, lists or the referral object.
     */
    private int LocationCount;
    private String ShowVoyo;
    /**
     * Returned as stored, like OffersList, so either list is null if never filled and callers
     * should check before looping.
     */
    private ArrayList<ListOfShopAppTools> ListOfShopAppTools;

    public ArrayList<OffersList> getOffersList() {
        return OffersList;
    }

    public String getOfferBanner() {
        return OfferBanner;
    }

    public Refferal getRefferal() {
        return Refferal;
    }

    public String getAppToolsEnabled() {
        return AppToolsEnabled;
    }

    /**
     * The only top-level setter; it replaces the stored value in place, so later reads see the new
     * text.
     */
    public void setAppToolsEnabled(String appToolsEnabled) {
        AppToolsEnabled = appToolsEnabled;
    }

    public String getShowWarningLightVideos() {
        return ShowWarningLightVideos;
    }

    public String getLocationSK() {
        return LocationSK;
    }

    public int getLocationCount() {
        return LocationCount;
    }

    public String getShowVoyo() {
        return ShowVoyo;
    }

    public ArrayList<ListOfShopAppTools> getListOfShopAppTools() {
        return ListOfShopAppTools;
    }

    public static class OffersList {
        private String Image;
        private String ShopSK;
        private String OfferSK;
        private String OfferName;
        private String Description;
        private String ExpiresOn;
        /**
         * Public and without a getter, unlike the fields around it, so it is read as a field.
         */
        public String AnnouncementOffer;

        public String getImage() {
            return Image;
        }

        /**
         * Lets the image value be replaced after the answer arrives; the other offer fields have
         * no setters.
         */
        public void setImage(String image) {
            Image = image;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public String getOfferSK() {
            return OfferSK;
        }

        public String getOfferName() {
            return OfferName;
        }

        public String getDescription() {
            return Description;
        }

        public String getExpiresOn() {
            return ExpiresOn;
        }
    }

    public static class Refferal {
        private String RefferalCode;
        private String RefferalImage;
        private String RefferalText;

        public String getRefferalCode() {
            return RefferalCode;
        }

        public String getRefferalImage() {
            return RefferalImage;
        }

        public String getRefferalText() {
            return RefferalText;
        }
    }

    /**
     * One app tool of the shop; the SHOPTOOLS entry carries the shop's own tools in Shoptools.
     */
    public static class ListOfShopAppTools {
        /**
         * A string flag, not a boolean; the class leaves the meaning of its text to callers.
         */
        private String IsEnable;
        private String AppToolCode;
        private String AppToolDesc;
        private String WebURL;
        private ArrayList<Shoptools> Shoptools;

        public String getIsEnable() {
            return IsEnable;
        }

        public String getAppToolCode() {
            return AppToolCode;
        }

        public String getAppToolDesc() {
            return AppToolDesc;
        }

        public String getWebURL() {
            return WebURL;
        }

        public ArrayList<Shoptools> getShoptools() {
            return Shoptools;
        }
    }
}
