// Stand-in for PlacePicker's MapType (not served by any registry here): the map style a picker is asked for.
package com.sucho.placepicker;

public enum MapType {
    /**
     * The library also has other types, such as SATELLITE.
     */
    NORMAL
}
