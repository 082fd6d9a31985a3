package com.calromex.vvgarage.models;

import java.util.List;

/**
 * Business trips: the completed ones handed to the trips screen, and the filtered ones the server
 * answers.
 */
public class GetBusinessTripTrackerList {
    public ServerMessage ServerMsg;
    /**
     * Both lists use the same row type. One holds the completed trips handed to the trips screen,
     * the other the filtered trips the server answers.
     */
    public List<CompleteBusinessTripTracker> ListOfCompleteBusinessTripTracker;
    public List<CompleteBusinessTripTracker> ListOfBusinessTripTracker;

    public static class CompleteBusinessTripTracker {
        public String LicencePlateNo;
        public String StartDate;
        public String EndDate;
        public String StartLocation;
        public String EndLocation;
        /**
         * Distance is text, with no unit given here.
         */
        public String Distance;
    }
}
