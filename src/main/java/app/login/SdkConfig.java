/*
 * Process-wide mutable settings with their defaults. Any class may read or overwrite them; for
 * example, notifyLoginSuccess clears isFloatViewHidden.
 */
package app.login;

public abstract class SdkConfig {
    public static String gameId = "1";
    public static String extraData = "";
    public static String zoneId = "1";
    public static boolean isFloatViewHidden = false;
    public static boolean isDebug = false;
    public static int loginState = 0;
    public static int loginMethod = 50;
    public static int fcmReceiptMaxDelay = 30;
    public static String platform = "sdk";
    public static String googleClientId = "";
}
