/*
 * Static helpers that read little-endian numbers and ASCII text out of a byte array at a given
 * offset, and write numbers and strings back as little-endian byte arrays. The 32- and 64-bit
 * readers both go through getBufferForIntegerPayload, which copies the bytes into a little-endian
 * ByteBuffer. toFloat and toFloatEightBytes read those integer bits and reinterpret them as IEEE
 * 754 values. The class keeps no state, so calls can be made in any order.
 */
package galravia.android.com.galravia.bleoperation.bleutils;


import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class BitConverter {
    /**
     * Returns the byte as an unsigned value from 0 to 255; for example, byte -1 (0xFF) gives 255.
     */
    public static int toInt8(byte[] data, int offset){
        int number;
        number = (data[offset]) & 0xFF;
        return number;
    }
    /**
     * Reads two bytes, low byte first, as an unsigned value; for example, {0x34, 0x12} gives
     * 0x1234 = 4660. The 0xFF00 mask drops the sign extension of the shifted byte. Any exception,
     * such as an offset past the end, prints the stack trace and returns 0.
     */
    public static int toInt16(byte[] data, int offset) {
        int number = 0;
        try {
            // NOTE: Java is big endian, byte order is expected to be little
            int temp = data[offset+0];
            number = temp & 0xFF;
            number |= ((data[offset+1]<<8) & 0xFF00);
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
        return number;
    }

    /**
     * The result is signed. Arrays.copyOfRange pads with zeros past the end of the array, so a
     * 2-byte array {0x01, 0x00} read at offset 0 gives 1. An offset beyond the array length
     * throws.
     */
    public static int toInt32(byte[] data, int offset) {
        ByteBuffer buffer = getBufferForIntegerPayload(data,offset,4);
        return buffer.getInt();
    }

    /**
     * Inverse of toInt32; for example, 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToByteArray(int data) {
        int number = data;
        byte[] returnData = new byte[4];
        returnData[0] = (byte)((number ) & 0xff);
        returnData[1] = (byte)((number >> 8) & 0xff);
        returnData[2] = (byte)((number >> 16) & 0xff);
        returnData[3] = (byte)((number >> 24) & 0xff);
        return returnData;
    }

    /**
     * Keeps only the low 8 bits; for example, 300 becomes 44.
     */
    public static byte[] intToOneBytes(int data) {
        int number = data;
        byte[] returnData = new byte[1];
        returnData[0] = (byte)((number ) & 0xff);
        return returnData;
    }

    /**
     * Keeps only the low 16 bits, low byte first; higher bits are discarded.
     */
    public static byte[] intToByteArraytwoByteEnum(int data) {
        int number = (data);
        byte[] returnData = new byte[2];
        returnData[0] = (byte)((number ) & 0xff);
        returnData[1] = (byte)((number >> 8) & 0xff);
        return returnData;
    }

    private static long toInt64(byte[] data, int offset) {
        ByteBuffer buffer = getBufferForIntegerPayload(data,offset,8);
        return buffer.getLong();
    }

    public static float toFloat(byte[] data, int offset) {
        return Float.intBitsToFloat(toInt32(data,offset));
    }

    public static Double toFloatEightBytes(byte[] charVal, int i) {
        return (toDouble(charVal,i));
    }

    private static double toDouble(byte[] charVal,int i) {
        return Double.longBitsToDouble(toInt64(charVal,i));
    }

    public static String partNumberPayloadToString(byte[] charVal) {
        if(charVal.length == 0){
            return "";
        }
        try{
            return new String(charVal, "ASCII");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return "";
    }

    @NotNull
    private static ByteBuffer getBufferForIntegerPayload(byte[] data, int offset, int bytesInType) {
        // The byte order is set after put, which is harmless because order affects only later
        // multi-byte reads, not a bulk byte put.
        ByteBuffer buffer = ByteBuffer
                .allocate(bytesInType)
                .put(Arrays.copyOfRange(data,offset,offset+bytesInType))
                .order(ByteOrder.LITTLE_ENDIAN);
        // put leaves the position at the limit, so without rewind the following getInt or getLong
        // would throw BufferUnderflowException.
        buffer.rewind();
        return buffer;
    }

    public static byte[] floatToFourByteArray(float value) {
        return ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putFloat(value).array();
    }

    /**
     * Each char is cut to its low 8 bits and the rest of the array stays zero; for example, "AB"
     * gives 0x41, 0x42 followed by 18 zeros. The string must have at most 20 characters.
     */
    public static byte[] stringToTwentyByteArray(String str) {
        byte[] returnData = new byte[20];
        for (int index = 0; index <= (str.length()-1);index++)
        {
            returnData[index] = (byte)(str.charAt(index));
        }
        return returnData;
    }
}
