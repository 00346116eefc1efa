/*
 * Masks a string with a repeating key and returns Base64 text that contains none of '/', '+' or
 * '='. Each UTF-8 byte is shifted by a key byte, and the result is encoded with the shared encoder
 * from Base64Holder. The three symbols are then swapped for two-character tokens.
 */
package app.login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class KeyedBase64Util {

    /**
     * 将字符串逐字节加上key后做base64编码，并把 / + = 替换为 _a _b _c
     */
    public static String encodeWithKey(String str, String key) throws UnsupportedEncodingException {

        byte[] bdataSrc = str.getBytes("utf-8");
        byte[] bdataTarget = new byte[bdataSrc.length];
        byte[] bdataKey = key.getBytes();


        for (int i = 0, listSize = bdataSrc.length; i < listSize; i++) {
            // The key repeats over the input, and the sum wraps to a byte. For key "ab" (97,98)
            // and input "ccc" (99,99,99), the sums are 196, 197, 196, which are stored as -60,
            // -59, -60.
            bdataTarget[i] = (byte) (bdataSrc[i] + bdataKey[i % bdataKey.length]);
        }


        // Presizes the buffer for the encoded length, which is four characters per started group
        // of three bytes. For example, 5 bytes gives (5+2)/3*4 = 8.
        ByteArrayOutputStream os = new ByteArrayOutputStream((bdataTarget.length + 2) / 3 * 4);

        try {
            Base64Holder.base64.encode(bdataTarget, bdataTarget.length, os);
        } catch (IOException ex) {
            throw new RuntimeException("exception encoding base64 string: " + ex);
        }

        byte[] resultSrc = os.toByteArray();


        return new String(resultSrc).replaceAll("\\/", "_a")
                .replaceAll("\\+", "_b")
                .replaceAll("\\=", "_c");
    }
}
