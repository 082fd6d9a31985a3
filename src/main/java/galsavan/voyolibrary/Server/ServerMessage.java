/*
 * Builds an outgoing message as a list of Integers, one per byte, plus bus, id and length fields.
 * The append methods add big-endian byte values, and addEscapeValue then puts a header in front of
 * the data and frames it for the wire. getMessage turns the result into a byte array. Every change
 * to the payload synchronizes on the list itself.
 */
package galsavan.voyolibrary.Server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galsavan.voyolibrary.Helpers.MyLog;

public class ServerMessage {
    
    private static final String logTag = ServerMessage.class.getSimpleName();

    private int id = 0;
    private int length = 0;
    private int bus = 0;
    /**
     * Entries are not masked when appended, so they can hold values outside 0 to 255 until
     * addEscapeValue or a byte conversion keeps only their low 8 bits.
     */
    private final ArrayList<Integer> payload = new ArrayList<>();

    /**
     * byteValue keeps the low 8 bits of each entry, so 0x1FF becomes (byte) 0xFF.
     */
    public static byte[] toBytes(final List<Integer> payload) {
        byte[] bytePayload = new byte[payload.size()];
        for (int i = 0; i < payload.size(); i++)
            bytePayload[i] = payload.get(i).byteValue();
        return bytePayload;
    }

    /**
     * Bytes are sign-extended, so 0xFF yields -1, not 255.
     */
    public static List<Integer> toIntegers(final byte[] payload) {
        List<Integer> integerPayload = new ArrayList<>(payload.length);
        for (byte b : payload)
            integerPayload.add((int) b);
        return integerPayload;
    }
    
    // Outputs for Network
    ArrayList<Integer> getPayload() {
        // Returns the live list, not a copy; the lock is released on return, so callers that use
        // the list later are not protected by it.
        synchronized (payload) {
            return payload;
        }
    }
    
    // Inputs for Network
    void addLength(final int length) {
        // Adds to the current length instead of replacing it; addId below works the same way.
        this.length += length;
    }
    
    void setPayload(final int[] rawPayload) {
        synchronized (payload) {
            this.payload.clear();
            for (int i = 0; i < rawPayload.length; i++)
                this.payload.add(rawPayload[i]);
        }
    }

    /**
     * Wraps the current payload, so it must be called once, after all data has been appended. The
     * header is bus, length and id, and the framed block starts with 0x5B and ends with 0x5D; any
     * byte from 0x5B to 0x5D inside it is preceded by 0x5C.
     */
    public void addEscapeValue(final int bus, final int id) {
        synchronized (payload) {
            final int MIN_ESC = 0x5B;
            final int MAX_ESC = 0x5D;
            final int ESCAPE_INDICATOR = 0x5C;
            this.bus = bus;
            this.id = id;
            ArrayList<Integer> escapedBlock = new ArrayList<>();

            // With bus 128, payload [01 5C] and id 7, the data becomes [80 02 07 01 5C] and then
            // [5B 80 02 07 01 5C 5C 5D]; the single length entry keeps only its low byte after
            // masking.
            if (bus == 128) {
                int packetLength = payload.size();
                payload.add(0, bus);
                payload.add(1, packetLength);
                payload.add(2, id);
            } else {
                // With bus 1, payload [AA] and id 0x015B, the data becomes [01 00 01 01 5B AA] and
                // then [5B 01 00 01 01 5C 5B AA 5D].
                ArrayList<Integer> lengthPacket = intToTwoIntegers(payload.size());
                payload.add(0, bus);
                MyLog.v(logTag, lengthPacket.get(0).toString());
                MyLog.v(logTag, lengthPacket.get(1).toString());
                payload.add(1, lengthPacket.get(0));
                payload.add(2, lengthPacket.get(1));
                ArrayList<Integer> idPacket = intToTwoIntegers(id);
                payload.add(3, idPacket.get(0));
                payload.add(4, idPacket.get(1));
            }
            escapedBlock.add(91);
            for (int i : payload) {
                // Masking turns sign-extended bytes such as -1 back into 255 before the escape
                // range is checked.
                Integer i2 = i & 0xFF; //MAKES SURE BYTES ARE UNSIGNED
                if (MIN_ESC <= i2 && i2 <= MAX_ESC)
                    escapedBlock.add(ESCAPE_INDICATOR);
                escapedBlock.add(i2);
            }
            escapedBlock.add(MAX_ESC);
            payload.clear();
            payload.addAll(escapedBlock);
        }
    }

    public void appendEight(long data) {
        appendMultiple(longToEightIntegers(data));
    }
    
    public void appendFour(long data) {
        appendMultiple(longToFourIntegers(data));
    }
    
    // Functions to append data, all at once appending to end
    public void appendMessageArray(final int data) {
        synchronized (payload) {
            payload.add(data);
        }
    }
    
    /**
     * Splits the value into its upper and lower 16 bits and writes both as two bytes each, so
     * 0x12345678 appends 12 34 56 78, and bits above 32 are dropped.
     */
    public void appendMessageArray(final long data) {
        synchronized (payload) {
            Integer firstInt = (int) (data >> 16);
            Integer secondInt = (int) (data & 0xFFFF);
            payload.addAll(intToTwoIntegers(firstInt));
            payload.addAll(intToTwoIntegers(secondInt));
        }
    }
    
    public void appendMessageArray(final boolean data) {
        synchronized (payload) {
            Integer packet = (data) ? 1 : 0;
            payload.add(packet);
        }
    }
    
    public void appendMultiple(String data) {
        // String.getBytes uses the platform default charset.
        byte[] bytes = data.getBytes();
        appendMultiple(bytes);
    }
    
    public void appendMultiple(ArrayList<Integer> data) {
        synchronized (payload) {
            payload.addAll(data);
        }
    }
    
    public void appendMultiple(byte[] data) {
        synchronized (payload) {
            for (byte b : data)
                payload.add((int) b);
        }
    }
    
    public void appendOne(int data) {
        synchronized (payload) {
            payload.add(data);
        }
    }
    
    public void appendTwo(int data) {
        appendMultiple(intToTwoIntegers(data));
    }
    
    void addId(final int id) {
        this.id += id;
    }
    
    public int getBus() {
        return bus;
    }
    
    public int getId() {
        return id;
    }
    
    public int getLength() {
        return length;
    }

    /**
     * Each entry keeps its low 8 bits, so after addEscapeValue this returns the framed bytes ready
     * to send.
     */
    public byte[] getMessage() {
        synchronized (payload) {
            byte[] retArr = new byte[payload.size()];
            for (int i = 0; i < payload.size(); i++)
                retArr[i] = payload.get(i).byteValue();
            return retArr;
        }
    }
    
    /**
     * Converts an integer into a 'Data stream', takes the high and low order
     * and gives it back as a Array List
     * @param twoBytes - value whose two lower order bytes are returned
     * @return ArrayList<Integer> with values to be appended to message data
     */
    public ArrayList<Integer> intToTwoIntegers(int twoBytes) {
        // Keeps bits 8 to 15 and then bits 0 to 7, so 0x1234 gives [0x12, 0x34] and 70000
        // (0x11170) gives [0x11, 0x70].
        ArrayList<Integer> intData = new ArrayList<>(2);
        intData.add((twoBytes >> 8) &  0xFF);
        intData.add((twoBytes) &  0xFF);
        return intData;
    }
    
    /**
     * Big-endian: the most significant byte comes first. longToFourIntegers below does the same
     * for the low 32 bits only.
     */
    public ArrayList<Integer> longToEightIntegers(long bytes) {
        ArrayList<Integer> intData = new ArrayList<>(8);
        intData.add((int) ((bytes >> 56) & 0xFF));
        intData.add((int) ((bytes >> 48) & 0xFF));
        intData.add((int) ((bytes >> 40) & 0xFF));
        intData.add((int) ((bytes >> 32) & 0xFF));
        intData.add((int) ((bytes >> 24) & 0xFF));
        intData.add((int) ((bytes >> 16) & 0xFF));
        intData.add((int) ((bytes >> 8) & 0xFF));
        intData.add((int) ((bytes) & 0xFF));
        return intData;
    }
    
    public ArrayList<Integer> longToFourIntegers(long bytes) {
        ArrayList<Integer> intData = new ArrayList<>(4);
        intData.add((int) ((bytes >> 24) & 0xFF));
        intData.add((int) ((bytes >> 16) & 0xFF));
        intData.add((int) ((bytes >> 8) & 0xFF));
        intData.add((int) ((bytes) & 0xFF));
        return intData;
    }
    
    // Functions to set variables
    public void setBus(final int bus) {
        this.bus = bus;
    }
    
    public void setId(final int id) {
        this.id = id;
    }
    
    public void setLength(final int length) {
        this.length = length;
    }
    
    @Override
    public String toString() {
        // Entries are printed in hex without masking, so a sign-extended -1 shows as ffffffff.
        Iterator<Integer> messageIterator = payload.iterator();
        String message = "";
        while (messageIterator.hasNext())
            message += Integer.toHexString(messageIterator.next()) + " ";
        return "Bus=" + Integer.toHexString(bus) + ", ID=" + Integer.toHexString(id) + ", Length=" + length + ", Message=" + message;
    }
}
