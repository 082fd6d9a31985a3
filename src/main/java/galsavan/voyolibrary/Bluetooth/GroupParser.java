package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.VehicleParameterGroup;

/**
 * Reads a parameter group out of an unescaped device frame. The device's group layouts are not
 * part of this build, so no frame is taken for a group.
 */
class GroupParser {

    /** The group in the frame, or null when the frame holds none. */
    VehicleParameterGroup parse(byte[] unescapedFrame) {
        // Null means no group; callers must check for it before use.
        return null;
    }
}
