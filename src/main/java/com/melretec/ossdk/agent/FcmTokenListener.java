/*
 * Completion listener for the FCM token request. A failed task is logged with its exception and
 * stops there. A successful result is logged and sent to the server through HttpUtil.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// 注册推送token
public final class FcmTokenListener implements OnCompleteListener<String> {

    public FcmTokenListener() {
    }

    @Override
    public final void onComplete(Task<String> task) {
        // Returning here keeps getResult from being called on a failed task.
        if (!task.isSuccessful()) {
            OSLogUtil.e("Fetching FCM registration token failed", task.getException());
            return;
        }
        // Get new FCM token
        String token = task.getResult();
        OSLogUtil.d("FCM token:" + token);
        // subscribe() with no handlers starts the request and ignores both its result and its
        // errors.
        HttpUtil.getInstance().registerFcmToken(token)
                .subscribe();
    }
}
