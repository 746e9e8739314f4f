/*
 * Forwards each call unchanged to the matching static UrlBase64 method and returns its result; the
 * class holds no state. Stream overloads write into the caller's OutputStream and pass back the
 * library's int result and any IOException.
 */
package com.telvatra.encoders;

import java.io.IOException;
import java.io.OutputStream;

import kz.gamma.gost94.util.encoders.UrlBase64;

/**
 * Wrapper for UrlBase64 utility class
 */
public class UrlBase64Encoder {
    public static byte[] encode(byte[] bytes) {
        return UrlBase64.encode(bytes);
    }

    public static int encode(byte[] bytes, OutputStream outputStream) throws IOException {
        return UrlBase64.encode(bytes, outputStream);
    }

    public static byte[] decode(byte[] bytes) {
        return UrlBase64.decode(bytes);
    }

    /**
     * The caller keeps ownership of outputStream, which is not flushed or closed here.
     */
    public static int decode(byte[] bytes, OutputStream outputStream) throws IOException {
        return UrlBase64.decode(bytes, outputStream);
    }

    public static byte[] decode(String str) {
        return UrlBase64.decode(str);
    }

    public static int decode(String str, OutputStream outputStream) throws IOException {
        return UrlBase64.decode(str, outputStream);
    }
}
