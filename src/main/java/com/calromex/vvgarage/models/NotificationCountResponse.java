package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Read back from the "BODYTYPEGROUP" preference for its body type groups.
 */
public class NotificationCountResponse {
    /**
     * This class holds only the body type group list, which stays null unless the stored text
     * fills it.
     */
    private ArrayList<BodyTypeGroup> BodyTypeGroup;

    public ArrayList<BodyTypeGroup> getBodyTypeGroup() {
        return BodyTypeGroup;
    }
}
