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
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.util.ResourceLib;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.login.AccountUtils;
import sdk.config.AccountSession;
import store.RecordStore;

/** The game side of the phone and quick login runs: a game with its login listener, and screen helpers. */
abstract class PhoneHarness extends AppHarness {
    /** What the game's login listener heard: "success uid nickname", "fail message", "cancel". */
    final List<String> heard = new CopyOnWriteArrayList<>();
    GameActivity game;

    @Before
    public void startTheGame() {
        AccountUtils.currentUserInfo = null;
        AccountUtils.phoneLoginRecords = null;
        AccountUtils.quickLoginRecords = null;
        AccountUtils.userList = null;
        AccountSession.activityStack.clear();
        RecordStore.listeners.clear();
        OSPhoneRegisterActivity.tempText = "";
        game = startGame();
        FoyoOSSDK.getInstance().setLoginListener(new OSLoginListener() {
            @Override public void osLoginSuccess(LoginRequest r) { heard.add("success " + r.uid + " " + r.nickName); }
            @Override public void osLoginFail(String msg) { heard.add("fail " + msg); }
            @Override public void osLoginCancel() { heard.add("cancel"); }
        });
        shadowOf(app).clearNextStartedActivities();
    }

    /** The screen the last action opened, started as the system would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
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

    static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static String string(String name) {
        return ResourceLib.getStringFormResouse(name);
    }

    /** The text of the last custom toast. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceLib.getViewID("tv_toast"))).getText().toString();
    }

    /** Waits for a toast with this text. */
    static void waitToast(String text) {
        waitUntil(() -> ShadowToast.getLatestToast() != null && text.equals(toast()));
    }
}
