/*
 * The address settings and the Base64 text coding that stored objects and push message ids use.
 * baseUrl (the backend) is a placeholder host; xBaseUrl is X's OAuth server. A run points them at
 * its own server before init.
 */
package app;

import android.util.Base64;

public abstract class ServerUrls {
    public static String baseUrl = "https://api.gamesdk.example/";
    public static String xBaseUrl = "https://api.x.com/";

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] toBytes(String text) {
        return decode(text);
    }
}
