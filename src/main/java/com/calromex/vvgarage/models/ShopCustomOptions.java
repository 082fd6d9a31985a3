package com.calromex.vvgarage.models;

/**
 * One optional service a shop offers at booking (for example a car wash). IsEnabled is 1 when the
 * customer ticks it, 0 otherwise.
 */
public class ShopCustomOptions {
    private String Name;
    private String ShopToolsSK;
    /**
     * IsEnabled is an int flag, 1 when ticked and 0 when not, and a new object starts at 0
     * (unticked).
     */
    private int IsEnabled;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShopToolsSK() {
        return ShopToolsSK;
    }

    public void setShopToolsSK(String shopToolsSK) {
        ShopToolsSK = shopToolsSK;
    }

    public int getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        IsEnabled = isEnabled;
    }
}
