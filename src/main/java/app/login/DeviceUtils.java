/*
 * Supplies a persistent device identifier and the real screen size. getDeviceId keeps one UUID in
 * a static field and creates it under a lock on the first call. It reuses a UUID stored in the
 * private device_id.xml preferences; otherwise it derives one from the Android ID, or picks a
 * random one, and stores it so later launches return the same value. The two display methods read
 * real metrics from the default display, which include system decoration areas.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 获取设备信息
 */
public abstract class DeviceUtils {
    /**
     * Null until the first getDeviceId call fills it.
     */
    public static UUID deviceUuid;
    public static String getDeviceId() {
        if (deviceUuid == null) {
            // The inner null check stops a thread that waited on the lock from generating a second
            // id after another thread already set one.
            synchronized (OSUtils.class) {
                if (deviceUuid == null) {

                    final SharedPreferences prefs =
                            OSApplication.sContext.getSharedPreferences(
                                    "device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the
                        // prefs file
                        try {
                            deviceUuid = UUID.fromString(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            String androidId = Settings.Secure.getString(
                                    OSApplication.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                            // Use the Android ID unless it's missing or the known broken value,
                            // in which case fall back on a random UUID
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes gives a name-based (version 3) UUID, so the
                                // same Android ID always maps to the same UUID, even if the
                                // preferences file is cleared.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId
                                        .getBytes("utf8"));
                            } else {
                                // A random UUID only persists through the preferences entry
                                // written below; clearing app data produces a new one.
                                deviceUuid = UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 support is guaranteed by the Java platform, so this only wraps
                            // a checked exception.
                            throw new RuntimeException(e);
                        }
                        // Write the value out to the prefs file
                        prefs.edit()
                                .putString("device_id", deviceUuid.toString())
                                .commit();
                    }
                }
            }
        }
        OSLogUtil.d("deviceId:" + deviceUuid.toString());
        return deviceUuid.toString();
    }

    /**
     * Returns "width*height" in pixels for the current orientation, for example "1080*2400" in
     * portrait.
     */
    public static String getScreenResolution() {
        WindowManager wm = (WindowManager) OSApplication.sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        int width = outMetrics.widthPixels ;
        int height = outMetrics.heightPixels ;
        return width+ "*" + height;
    }

    /**
     * Returns the whole real-metrics object for callers that also need density or DPI values.
     */
    public static DisplayMetrics getRealDisplayMetrics(){
        WindowManager wm = (WindowManager) OSApplication.sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics;
    }
}
