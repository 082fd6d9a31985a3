/*
 * Holds one GPS fix of a trip, set field by field through setters or decoded from a list of values
 * by parse. The GPS time is kept as given and mirrored into a Date. The visitable action lets a
 * VoyoDatabase store the coordinate.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.Date;

import galsavan.voyolibrary.Server.ParseHelper;

public class LocationCoordinate {
    private static final String TAG = LocationCoordinate.class.getSimpleName();
    private long tripID;
    private Date locationDate;
    private double latitude;
    private double longitude;
    private int index;
    private long gpsTime;
    private int heading;

    LocationCoordinate() {

    }

    LocationCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    int getIndex() {
        return this.index;
    }

    void setLatitude(double val) {
        this.latitude = val;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void setGPSTime(long val) {
        gpsTime = val;
        // Date takes milliseconds, so the GPS time is taken as seconds: 1000 becomes 1,000,000 ms.
        // setGPSTime and parse both keep the two fields in step.
        locationDate = new Date(gpsTime * 1000);
    }

    /**
     * Reads entry 24 directly, so the list must hold at least 25 entries or get throws
     * IndexOutOfBoundsException.
     */
    void parse(ArrayList<Integer> list) {
        tripID = ParseHelper.multInt(0, 4, list);
        gpsTime = ParseHelper.multLong(4, 8, list);
        locationDate = new Date(gpsTime * 1000);
        // The raw value is scaled down by ten million, so a raw 123456789 gives 12.3456789. The
        // division runs in float before widening to double, so only about seven significant digits
        // survive.
        latitude = ((Float) ParseHelper.multFloat(12, 4, list)) / 10000000;
        longitude = ((Float) ParseHelper.multFloat(16, 4, list)) / 10000000;
        index = ParseHelper.multInt(20, 4, list);
        // Heading is stored in steps of three, so an entry of 120 gives 360.
        heading = list.get(24) * 3;
    }

    void setLongitude(double val) {
        longitude = val;
    }

    void setHeading(int val) {
        heading = val;
    }

    void setTripID(long val) {
        tripID = val;
    }

    public long getGPSTime() {
        return gpsTime;
    }

    public int getHeading() {
        return heading;
    }

    public double getLatitude() {
        return latitude;
    }

    public Date getLocationDate() {
        return locationDate;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTripID() {
        return tripID;
    }

    @Override
    public String toString() {
        return "LocationCoordinate {trip=" + tripID + ", index=" + index + ", lat/long=" + latitude + "/" + longitude + "}";
    }

    /**
     * Executing this action saves this coordinate through the given database, and its toString
     * delegates to the coordinate's own.
     */
    DatabaseAction visitable = new DatabaseAction() {
        @Override
        public void execute(VoyoDatabase database) {
            database.saveLocation(LocationCoordinate.this);
        }

        @Override
        public String toString() {
            return LocationCoordinate.this.toString();
        }
    };

}
