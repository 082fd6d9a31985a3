package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.VehicleParameter;

/**
 * Reads a single (local) parameter out of an unescaped device frame. The device's parameter layouts
 * are not part of this build, so no frame is taken for a parameter.
 */
class ParameterParser {

    /** The parameter in the frame, or null when the frame holds none. */
    static VehicleParameter parse(byte[] unescapedFrame) {
        // Null means no parameter; callers must check for it before use.
        return null;
    }
}
