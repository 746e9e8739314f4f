package com.telvatra.encoders;

import java.io.IOException;
import java.io.OutputStream;

import kz.gov.pki.kalkan.util.encoders.Base64;

/**
 * Every method passes its arguments straight to the kalkan Base64 class, so behaviour on null or
 * malformed input, and any exception, is that library's.
 */
public class Base64Encoder {
    /**
     * Обертка Base64.encode(byte[])
     * @param data
     * @return
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data);
    }

    /**
     * Обертка Base64.encode(byte[], OutputStream)
     * @param data
     * @param out
     * @return
     * @throws IOException
     */
    public static int encode(byte[] data, OutputStream out) throws IOException {
        // Writes the encoded text to out and returns the library's count. Out is neither flushed
        // nor closed here.
        return Base64.encode(data, out);
    }

    /**
     * Обертка Base64.encode(byte[], int, int, OutputStream)
     * @param data
     * @param off
     * @param length
     * @param out
     * @return
     * @throws IOException
     */
    public static int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        // Encodes only the length bytes starting at index off of data.
        return Base64.encode(data, off, length, out);
    }

    /**
     * Обертка Base64.decode(byte[])
     * @param data
     * @return
     */
    public static byte[] decode(byte[] data) {
        return Base64.decode(data);
    }

    /**
     * Обертка Base64.decode(String)
     * @param data
     * @return
     */
    public static byte[] decode(String data) {
        return Base64.decode(data);
    }

    /**
     * Обертка Base64.decode(String, OutputStream)
     * @param data
     * @param out
     * @return
     * @throws IOException
     */
    public static int decode(String data, OutputStream out) throws IOException {
        return Base64.decode(data, out);
    }
}
