package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.common.FYInitManager;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.util.ResourceLib;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.login.AccountUtils;
import app.login.SdkConfig;
import login.BaseFragmentLoginActivity;
import sdk.config.AccountSession;
import sdk.config.GlobalConfig;
import store.RecordStore;

/** The game side of the SDK's own login runs: its login and switch-account listeners, and screen helpers. */
abstract class LoginHarness extends AppHarness {
    /** What the listeners heard: "success uid nickname token extra", "fail msg", "cancel"; "switch " before switch-account ones. */
    final List<String> heard = new CopyOnWriteArrayList<>();
    GameActivity game;

    @Before
    public void signedOut() {
        AccountUtils.currentUserInfo = null;
        AccountUtils.phoneLoginRecords = null;
        AccountUtils.quickLoginRecords = null;
        AccountUtils.userList = null;
        AccountSession.activityStack.clear();
        RecordStore.listeners.clear();
        BaseFragmentLoginActivity.loginType = 0;
        SdkConfig.isFloatViewHidden = false;
        FoyoOSSDK sdk = FoyoOSSDK.getInstance();
        sdk.setMFloatView(null);
        sdk.setLoginListener(new Heard(""));
        sdk.setSwitchAccountListener(new Heard("switch "));
    }

    private class Heard implements OSSwitchAccountListener {
        final String who;

        Heard(String who) { this.who = who; }

        @Override public void osLoginSuccess(LoginRequest r) { heard.add(who + "success " + r.uid + " " + r.nickName + " " + r.token + " " + r.extra); }
        @Override public void osLoginFail(String msg) { heard.add(who + "fail " + msg); }
        @Override public void osLoginCancel() { heard.add(who + "cancel"); }
    }

    /** The game started with the backend's config as it stands; what init opened is set aside. */
    void start() {
        game = startGame();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Init again, as at the game's next start, with the backend's config as it now stands. */
    void reinit() {
        GlobalConfig.initialized = false;
        FYInitManager.INSTANCE.init();
        waitUntil(() -> GlobalConfig.initialized);
        shadowOf(app).clearNextStartedActivities();
    }

    /** The game asks for the login; with no user to resume, the chooser opens. */
    OS3LoginActivity chooser() {
        sdk().login(game);
        idle();
        return opened(OS3LoginActivity.class);
    }

    static FoyoOSSDK sdk() {
        return FoyoOSSDK.getInstance();
    }

    /** The class name of the screen the last action started, or null. */
    String next() {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The screen the last action opened, started as the system would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The address the last action asked a browser to open. */
    String browsed() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    static View view(Activity a, String id) {
        return a.findViewById(ResourceLib.getViewID(id));
    }

    static void click(Activity a, String id) {
        view(a, id).performClick();
        idle();
    }

    static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    static String string(String name) {
        return ResourceLib.getStringFromResource(name);
    }

    static String privacyToast() {
        return string("foyos_foyos_privacy_policy_check_toast");
    }

    /** The text of the last custom toast. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceLib.getViewID("tv_toast"))).getText().toString();
    }

    static void waitToast(String text) {
        waitUntil(() -> ShadowToast.getLatestToast() != null && text.equals(toast()));
    }

    /** Whether the float icon is in the game's window. */
    boolean floatShown() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.iv_float) != null) return true;
        }
        return false;
    }
}
