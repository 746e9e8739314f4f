/*
 * Stand-in for the gamma gost94 provider's UrlBase64 class, which no registry serves. It holds
 * only the static methods that com.telvatra.encoders.UrlBase64Encoder calls and hands each on to
 * BouncyCastle's org.bouncycastle.util.encoders.UrlBase64.
 */
package kz.gamma.gost94.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public class UrlBase64 {
    public static byte[] encode(byte[] bytes) {
        return org.bouncycastle.util.encoders.UrlBase64.encode(bytes);
    }

    public static int encode(byte[] bytes, OutputStream outputStream) throws IOException {
        return org.bouncycastle.util.encoders.UrlBase64.encode(bytes, outputStream);
    }

    public static byte[] decode(byte[] bytes) {
        return org.bouncycastle.util.encoders.UrlBase64.decode(bytes);
    }

    public static int decode(byte[] bytes, OutputStream outputStream) throws IOException {
        return org.bouncycastle.util.encoders.UrlBase64.decode(bytes, outputStream);
    }

    public static byte[] decode(String str) {
        return org.bouncycastle.util.encoders.UrlBase64.decode(str);
    }

    public static int decode(String str, OutputStream outputStream) throws IOException {
        return org.bouncycastle.util.encoders.UrlBase64.decode(str, outputStream);
    }
}
