/*
 * Reports whether the device has an active network by asking ConnectivityManager for its active
 * NetworkInfo.
 */
package app.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public abstract class NetworkUtils {
    private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static final String ID = Build.ID;
    private static final String RELEASE = Build.VERSION.RELEASE;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                Log.e("FoyoGame", "couldn't get connectivity manager");
            } else {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            Log.e("FoyoGame", e.toString(), e);
        }
        // Returns true only when active network info was obtained; its connected state is not
        // checked. A missing manager or any exception is logged and gives false.
        return networkInfo != null;
    }
}
