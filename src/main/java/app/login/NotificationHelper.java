/*
 * Builds and posts a local notification from a NotificationInfo on the channel with id "default".
 * A long body switches to an expandable big-text style. The small icon comes from the app's
 * messaging default-icon meta-data, with the app icon as fallback. On API 26 and later the channel
 * is created before posting. Any exception is caught and printed, and then no notification is
 * posted.
 */
package app.login;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.melretec.ossdk.agent.model.NotificationInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

public abstract class NotificationHelper {

    public static void showNotification(Context context,NotificationInfo notificationInfo){

        try {
            ResourceLib.getDrawableId("smallicon");
            // body must be non-null; a null body throws here, and the catch means nothing is
            // shown.
            int bodyLength = notificationInfo.body.length();
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "default")
                            .setContentTitle(notificationInfo.title)
                            .setAutoCancel(true)
                            .setSound(soundUri);
            if(notificationInfo.largeIcon != null){
                mBuilder.setLargeIcon(notificationInfo.largeIcon);
            }
            // A 41-character body gets BigTextStyle and no content text, while a body of 40
            // characters or fewer is set as plain content text.
            if(bodyLength > 40){
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationInfo.body));
            }else{
                mBuilder.setContentText( notificationInfo.body);
            }
            String notificationIconKey = "com.google.firebase.messaging." +
                    "default_notification_icon";
            String meta = MetaDataUtils.getMetaDataInApp(notificationIconKey);
            // The string "null" selects the app icon. Any other value must parse as an int
            // resource id, or the NumberFormatException ends the method through the catch.
            int notificationIcon = meta.equals("null") ? AppUtils.getAppIconId() : Integer.parseInt(meta);
            mBuilder.setSmallIcon(notificationIcon);

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

             // 通知的id要保证对于每条通知都唯一
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The user-visible name of the channel.
                CharSequence name = "Channel human readable title";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Creating a channel whose id already exists does not reset the user's settings,
                // so calling this on every post is harmless.
                NotificationChannel mChannel = new NotificationChannel("default", name, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            // Posting with a notiId that is already showing replaces that notification instead of
            // adding a second one.
            mNotificationManager.notify(notificationInfo.notiId, mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
