package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

/** What an OBDParser finds in the device's byte stream. */
public interface OBDParserCallback {
    /** Every complete packet, still framed and escaped. */
    void onPacketReceived(OBDParser parser, byte[] packet);

    void onParamGroupReceived(OBDParser parser, VehicleParameterGroup group);

    /**
     * For a parameter requested alone by its local id rather than within a group.
     */
    void onLocalParameterReceived(OBDParser parser, VehicleParameter parameter);
}
