package galsavan.voyolibrary.Server;

/** A packet from the device that goes to the server as it came, already framed by the device. */
public class ServerPassthrough extends ServerMessage {

    public ServerPassthrough(byte[] rawDevicePacket) {
        // No framing is added here; the bytes go out in device order.
        appendMultiple(rawDevicePacket);
    }
}
