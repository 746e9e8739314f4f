/*
 * Stand-in for the kalkan provider's Base64 class, which no registry serves. It holds only the
 * static methods that com.telvatra.encoders.Base64Encoder calls and hands each on to
 * BouncyCastle's org.bouncycastle.util.encoders.Base64.
 */
package kz.gov.pki.kalkan.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    public static byte[] encode(byte[] data) {
        return org.bouncycastle.util.encoders.Base64.encode(data);
    }

    public static int encode(byte[] data, OutputStream out) throws IOException {
        return org.bouncycastle.util.encoders.Base64.encode(data, out);
    }

    public static int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        return org.bouncycastle.util.encoders.Base64.encode(data, off, length, out);
    }

    public static byte[] decode(byte[] data) {
        return org.bouncycastle.util.encoders.Base64.decode(data);
    }

    public static byte[] decode(String data) {
        return org.bouncycastle.util.encoders.Base64.decode(data);
    }

    public static int decode(String data, OutputStream out) throws IOException {
        return org.bouncycastle.util.encoders.Base64.decode(data, out);
    }
}
