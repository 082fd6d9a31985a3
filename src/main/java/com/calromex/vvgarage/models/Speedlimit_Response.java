package com.calromex.vvgarage.models;

/**
 * Answer of the reverse place lookup (OpenStreetMap style) for a point: only the road's extra
 * tags are read, of which maxspeed is the road's speed limit.
 */
public class Speedlimit_Response {
    private Extratags extratags;

    public Extratags getExtratags() {
        return extratags;
    }

    public static class Extratags {
        /**
         * OpenStreetMap free text, e.g. "50" or "30 mph". Null when the road has no such tag.
         */
        private String maxspeed;

        public String getMaxspeed() {
            return maxspeed;
        }
    }
}
