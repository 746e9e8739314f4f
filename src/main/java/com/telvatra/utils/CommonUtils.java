package com.telvatra.utils;

import java.math.BigInteger;
import java.util.Map;

/**
 * Common utility functions.
 */
public final class CommonUtils {

    private CommonUtils() {

    }

    /**
     * Converts number packed in byte array to its hex string representation.
     * 
     * @param numberBytes byte array containing number
     * @return string containing hex representation of given number
     */
    public static String bytesToHex(byte[] numberBytes) {
        StringBuffer sb = new StringBuffer();

        // Convert bytes to hex-string
        for (byte b : numberBytes) {
            // %02x pads to two digits and prints a negative byte as its unsigned value, so (byte)
            // -1 gives "ff".
            sb.append(String.format("%02x", b));
        }

        return sb.toString();
    }

    /**
     * Converts BigInteger number to hex form.
     * 
     * @param number number to convert
     * @return number converted to its hex representation
     */
    public static String integerToHex(BigInteger number) {
        // toByteArray gives the minimal two's-complement bytes, so 255 becomes 00 ff and prints
        // "00ff", while -1 prints "ff".
        return bytesToHex(number.toByteArray());
    }

    /**
     * Put value to map if both key and value are not NULL.
     * 
     * @param map
     * @param key
     * @param value
     */
    public static <T, T1> void putNoNullValueToMap(Map<T, T1> map, T key, T1 value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    /**
     * A smarter way to compare two objects even if one of them or both are null. 
     * Returns true if both are null or both are equal
     * 
     * @param sn1
     * @param sn2
     * @return
     */
    public static boolean equalsObjects(Object sn1, Object sn2) {
        // Two nulls are equal; otherwise the equals of sn1's own type decides.
        if (null == sn1) {
            return null == sn2;
        }
        return sn1.equals(sn2);
    }
}
