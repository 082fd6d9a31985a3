package galsavan.voyolibrary.Helpers;

/** Helpers for the library's AES keys; keys travel and are logged as hex text. */
public class AESHelper {
    /** Two upper-case hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF". */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        // b & 0xFF turns the signed byte into 0–255, so (byte) 0xFF prints as FF rather than a
        // negative number.
        for (byte b : bytes)
            hex.append(String.format("%02X", b & 0xFF));
        return hex.toString();
    }
}
