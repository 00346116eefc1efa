package app.login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class implements a BASE64 character encoder as specified in RFC1521.
 * This RFC is part of the MIME specification as published by the Internet
 * Engineering Task Force (IETF). Unlike some other encoding schemes there is
 * nothing in this encoding that indicates where a buffer starts or ends.
 * This means that the encoded text will simply start with the first line
 * of encoded text and end with the last line of encoded text.
 *
 */

public final  class Base64Encoder {

    /**
     * This array provides the value to character map based on RFC1521.
     */

   public final byte[] alphabet = {
            0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
            0x49, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50,
            0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58,
            0x59, 0x5A, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66,
            0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E,
            0x6F, 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76,
            0x77, 0x78, 0x79, 0x7A, 0x30, 0x31, 0x32, 0x33,
            0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x2B, 0x2F
    };

    public final byte[] decodeTable = new byte[128];

    public Base64Encoder() {
        // Build decode table from alphabet

        for (int i = 0, len = alphabet.length; i < len; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    public final void encode(byte[] buffer, int length, ByteArrayOutputStream out) throws IOException {

        int remainder = length % 3;
        int fullLength = length - remainder;

        // Encode the array, 3 elements at a time
        for (int i = 0; i < fullLength; i += 3) {
            int b0 = 0xFF & (int) buffer[i];
            int b1 = 0xFF & (int) buffer[i + 1];
            int b2 = 0xFF & (int) buffer[i + 2];

            out.write(alphabet[b0 >>> 2 & 0x3F]);
            out.write(alphabet[(b0 << 4 | b1 >>> 4) & 0x3F]);
            out.write(alphabet[(b1 << 2 | b2 >>> 6) & 0x3F]);
            out.write(alphabet[b2 & 0x3F]);
        }

        switch (remainder) {
            case 1:
                // 1 element left
                int b0 = 0xFF & (int) buffer[fullLength];
                out.write(alphabet[b0 >>> 2 & 0x3F]);
                out.write(alphabet[b0 << 4 & 0x3F]);
                out.write('=');
                out.write('=');
                break;

            case 2:
                // 2 elements left
                b0 = 0xFF & (int) buffer[fullLength];
                int b1 = 0xFF & (int) buffer[fullLength + 1];

                out.write(alphabet[b0 >>> 2 & 0x3F]);
                out.write(alphabet[(b0 << 4 | b1 >>> 4) & 0x3F]);
                out.write(alphabet[b1 << 2 & 0x3F]);
                out.write('=');
                break;
        }
    }
}
