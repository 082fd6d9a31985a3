package com.calromex.vvgarage.adapters;

/**
 * Request for the appointments of a customer at a shop group that wait for the customer's
 * approval. It sits in this package because ApproveVehicle imports it from here.
 */
public class Approve_Request {
    /**
     * Every value is held as a String, including the keys, and nothing here checks or converts
     * them.
     */
    private String ParentShopSK;
    private String CustomerSK;
    private String NeedLangaugeLabel;

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
