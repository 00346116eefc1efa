/*
 * Handles Firebase Cloud Messaging events. A new token is passed to AppsFlyer for uninstall
 * tracking. An incoming message's notification part is shown as a local notification, and a
 * receipt naming the message is then sent to the server after a random delay. The message id sent
 * in that receipt is decoded from the payload, while the Firebase id comes from the message itself.
 */
package com.melretec.ossdk.agent.service;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.melretec.ossdk.agent.model.NotificationInfo;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.login.NotificationHelper;
import app.login.SdkConfig;
import app.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FoyoFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Created on first use in fcmReceivedToServer and then reused, so every delayed receipt from
     * this service instance is queued on the same main-thread handler.
     */
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        OSLogUtil.d("fcm service create");
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        OSLogUtil.d("fcm token:" + s);
        // Each refreshed token is forwarded at once, so AppsFlyer always holds the latest token
        // for this install.
        AppsFlyerLib.getInstance().updateServerUninstallToken(this,s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages carrying this data key are returned early, so they produce no notification and
        // no receipt.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }

        // The millisecond clock is cut to its low 32 bits, so the id may be negative, but messages
        // arriving at different milliseconds get different ids.
        int notiId = (int) System.currentTimeMillis();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationInfo notificationInfo = new NotificationInfo();
        notificationInfo.notiId = notiId;
        // A data-only message has no notification part: nothing is shown, the receipt still goes.
        if (notification != null) {
            notificationInfo.title = notification.getTitle();
            notificationInfo.body = notification.getBody();
            NotificationHelper.showNotification(this, notificationInfo);
        }

        //FCM received to server
        String message = new JSONObject(remoteMessage.getData()).toString();
        // Stays empty if JSON parsing fails; if a later step fails, it keeps the value reached so
        // far.
        String messageId = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            messageId = jsonObject.optString("message_id", "");
            String urlDecodeStr = EncodeUtils.urlDecode(messageId);
            byte[] bytes = ServerUrls.toBytes(urlDecodeStr);
            messageId = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        String fcmMessageId = remoteMessage.getMessageId();
        fcmReceivedToServer(messageId, fcmMessageId);
    }

    private void fcmReceivedToServer(final String messageId, final String fcmMessageId) {
        //Randomly send to server
        int maxSeconds = SdkConfig.fcmReceiptMaxDelay;
        // nextInt needs fcmReceiptMaxDelay above zero. With 5 it yields 0 to 4, so the delay is 1 to 5
        // seconds, for example 3 gives 3000 ms.
        int seconds = new Random().nextInt(maxSeconds) + 1;

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // subscribe() starts the request; no result or error handling is attached here.
                HttpUtil.getInstance().requestFCMReceived(messageId, fcmMessageId).subscribe();
            }
        }, seconds * 1000);
    }

    //get icon
    public int iconId(RemoteMessage remoteMessage){
        String iconKey = "com.google.firebase.messaging.default_notification_icon";
        String iconMeta = MetaDataUtils.getMetaDataInApp(iconKey);
        // Meta-data that reads as the string "null" falls back to the app icon; any other value
        // must parse as an integer or parseInt throws.
        if (iconMeta.equals("null"))
        {
            return AppUtils.getAppIconId();
        }else{
            return Integer.parseInt(iconMeta);
        }
    }
}
