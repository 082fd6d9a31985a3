package galsavan.voyolibrary.Server;

import java.util.List;

/**
 * Reads big-endian values out of a message held as a list of byte values; each entry counts by
 * its low 8 bits, so signed and unsigned byte values read alike.
 */
public class ParseHelper {

    /** count bytes from offset as one number; four bytes keep the sign, e.g. FF FF FF FE is -2. */
    public static int multInt(int offset, int count, List<Integer> data) {
        // With fewer than four bytes the top bit stays clear, so the result is never negative.
        // With more than four, only the last four count.
        return (int) multLong(offset, count, data);
    }

    public static long multLong(int offset, int count, List<Integer> data) {
        long value = 0;
        // Each step shifts in one byte, e.g. 01 02 gives 0x0102 = 258.
        for (int i = offset; i < offset + count; i++)
            value = (value << 8) | (data.get(i) & 0xFF);
        return value;
    }

    public static byte[] multByte(int offset, int count, List<Integer> data) {
        byte[] bytes = new byte[count];
        // byteValue keeps the low 8 bits, so 255 and -1 give the same byte.
        for (int i = 0; i < count; i++)
            bytes[i] = data.get(offset + i).byteValue();
        return bytes;
    }

    /** One character per byte. */
    public static String multChar(int offset, int count, List<Integer> data) {
        StringBuilder text = new StringBuilder(count);
        for (int i = offset; i < offset + count; i++)
            text.append((char) (data.get(i) & 0xFF));
        return text.toString();
    }

    /** The signed whole number in count bytes as a float; scaled values, e.g. degrees times 10^7. */
    public static float multFloat(int offset, int count, List<Integer> data) {
        // A float holds whole numbers exactly only up to 2^24, so larger scaled values lose their
        // last digits.
        return multInt(offset, count, data);
    }
}
