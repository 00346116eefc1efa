/*
 * Starts Google sign-in from the full login screen once the privacy box is ticked. The client id
 * comes from SdkConfig or, if that is empty, from the game activity's "google_client_id"
 * meta-data. With no id, the dispatcher gets a failure; otherwise a sign-in client asking for an
 * id token and email is stored in the shared session, and its intent is launched from the game
 * activity. Both login screens are then closed, whether or not sign-in started.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.login.GoogleLoginSession;
import com.melretec.ossdk.agent.login.GoogleLoginSessionHolder;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import sdk.config.AccountSession;
import app.login.LoginDispatcher;
import app.login.SdkConfig;

public final class GoogleLoginClickListener implements View.OnClickListener {
    public final OS3LoginActivity activity;

    public GoogleLoginClickListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = activity.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }
        // A global written before each third-party attempt; the Facebook path writes 51 in the
        // same place.
        SdkConfig.loginMethod = 50;
        GoogleLoginSession session = GoogleLoginSessionHolder.session;
        // Locks the shared session so that activity, client and launch are set together for any
        // other thread using the same session.
        synchronized (session) {
            Activity gameActivity = FoyoOSSDK.getInstance().getActivity();
            // 未配置时从 meta-data 读取 Google client id
            if (TextUtils.isEmpty(SdkConfig.googleClientId)) {
                // The meta-data value is cached in SdkConfig, so later taps skip the lookup.
                SdkConfig.googleClientId = OSUtils.getMeta(gameActivity, "google_client_id");
            }
            if (TextUtils.isEmpty(SdkConfig.googleClientId)) {
                LoginDispatcher.notifyLoginFailure("google login param init failed");
            } else {
                String clientId = SdkConfig.googleClientId;
                OSLogUtil.d("google login init : clientId = " + clientId);
                // Sign-in launches from the game activity, not this login screen, since this
                // screen is finished right afterwards; the result returns to that activity's
                // onActivityResult with request code 9002.
                session.activity = gameActivity;
                Intent signInIntent = (session.client = GoogleSignIn.getClient(gameActivity,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId)
                                .requestEmail().build())).getSignInIntent();
                Activity signInActivity = session.activity;
                if (signInActivity != null) {
                    signInActivity.startActivityForResult(signInIntent, 9002);
                }
            }
        }

        AccountSession.getSession().finishActivity(OSQuickLoginActivity.class);
        AccountSession.getSession().finishActivity(OS3LoginActivity.class);
    }
}
