package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * A service advisor on the chosen date, with the hours offered and whether each is still free.
 */
public class ServiceAdvisor {
    /**
     * RecId, ReceiverCode and ReceivingName match by name the fields of Modify_BookInput_model.
     */
    private String RecId;
    private String ReceiverCode;
    private String ReceivingName;
    /**
     * The list is named Hour and each element also has an Hour field, so the names nest.
     */
    private ArrayList<Hours> Hour;

    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public String getReceivingName() {
        return ReceivingName;
    }

    public void setReceivingName(String receivingName) {
        ReceivingName = receivingName;
    }

    public ArrayList<Hours> getHour() {
        return Hour;
    }

    /**
     * One hour; IsAvailable is "1" while no booking takes it.
     */
    public static class Hours {
        private String Hour;
        /**
         * IsAvailable is a String, so test it with equals("1"). A null value fails that test as
         * well.
         */
        private String IsAvailable;

        public String getHour() {
            return Hour;
        }

        public String getIsAvailable() {
            return IsAvailable;
        }
    }
}
