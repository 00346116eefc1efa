/*
 * The address settings and the Base64 text coding that stored objects and push message ids use.
 * baseUrl (the backend) and crashWebhookUrl (the chat robot that crash reports go to) are
 * placeholder hosts; xBaseUrl is X's OAuth server. A run points them at its own server before init.
 */
package app;

import android.util.Base64;

public abstract class ServerUrls {
    public static String baseUrl = "https://api.gamesdk.example/";
    public static String xBaseUrl = "https://api.x.com/";
    public static String crashWebhookUrl = "https://webhook.gamesdk.example/robot/send";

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
