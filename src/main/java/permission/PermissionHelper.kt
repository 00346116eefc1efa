/*
 * Asks for runtime permissions through PermissionUtils, with a set chosen by OS level and
 * platform.
 */
package permission

import android.Manifest
import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.PermissionUtils
import app.login.SdkConfig

object PermissionHelper {
    fun requestPermissions() {
        // Android 13 (API 33) and later has separate runtime permissions for notifications and for
        // each media type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("OSSDK", "requestPermisson start")
            // The "bsdk" platform gets the notification, media, phone-state and storage
            // permissions. Any other platform gets only POST_NOTIFICATIONS.
            val permissions = if (SdkConfig.platform == "bsdk") {
                arrayOf<String>(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            } else {
                arrayOf<String>(
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            }
            // The callback only logs the result, so a denial does not change the SDK's behaviour
            // here.
            PermissionUtils.permission(
                *permissions
            ).callback { isAllGranted, granted, deniedForever, denied ->
                Log.d("OSSDK",":requestPermission $isAllGranted ${granted} ${deniedForever} $denied")
            }.request();
        } else {
            Log.d("OSSDK", "android13 以下版本,不需要请求通知权限")
            // Below API 33, the legacy read/write storage permissions and phone state are
            // requested on every platform, and notifications are not requested.
            PermissionUtils.permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            ).callback { isAllGranted, granted, deniedForever, denied ->
                Log.d("OSSDK",":requestPermisson $isAllGranted ${granted} ${deniedForever} $denied")
            }.request()
        }
    }
}
