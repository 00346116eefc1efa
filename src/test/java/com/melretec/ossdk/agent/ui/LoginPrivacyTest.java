/*
 * Covers the first-run privacy screen and the plain toast. The privacy test clears the stored
 * acceptance, starts the game and builds the privacy activity from the intent the game started. It
 * then walks the close, back, cancel and agree paths. Accepting finishes the screen, reports 1 to
 * the privacy callback and is remembered, so a second start opens nothing.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.listener.FoyoCallback;
import com.melretec.ossdk.agent.model.FoyoError;
import com.melretec.ossdk.agent.util.FyosToastUtil;

import com.melmeto.novastar.GameActivity;
import org.junit.Test;
import sdk.config.GlobalConfig;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.AccountUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginPrivacyTest extends LoginHarness {
    @Test
    public void aUserWhoHasNotAcceptedSeesThePrivacyScreenOnce() {
        sdk().setPrivacyCallBack(new FoyoCallback() {
            @Override public void onSuccess(Object data) { heard.add("privacy " + data); }
            @Override public void onError(FoyoError error) { heard.add("privacy error"); }
        });
        AccountUtils.saveString(app, "KEY_PRIVACY", ""); // not accepted on this device
        game = startShowingAll();
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), shown.getComponent().getClassName());
        // The activity is built from the very intent the game started, so it sees the extras the
        // game gave it.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shown).setup().get();
        assertEquals(backend.baseUrl() + "privacy", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        View content = privacy.findViewById(R.id.content), alert = privacy.findViewById(R.id.alert);
        CheckBox box = privacy.findViewById(R.id.checkbox);
        assertFalse(box.isChecked());

        // close and back show the alert; cancel returns
        privacy.findViewById(R.id.close_btn).performClick();
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());
        privacy.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.INVISIBLE, alert.getVisibility());
        // The back key behaves like the close button: it raises the alert instead of finishing the
        // activity.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertFalse(privacy.isFinishing());
        privacy.findViewById(R.id.btn_cancel).performClick();

        // Agreeing with the box unticked only toasts, and the callback stays silent until the box
        // is ticked.
        privacy.findViewById(R.id.agreeBtn).performClick();
        assertEquals(string("foyos_select_privacy_check_toast"), toast());
        assertTrue(heard.isEmpty());
        box.setChecked(true);
        privacy.findViewById(R.id.agreeBtn).performClick();
        assertTrue(privacy.isFinishing());
        // heard holds exactly one entry, so onSuccess ran once with data 1 and onError never ran.
        assertEquals("[privacy 1]", heard.toString());
        assertTrue(AccountUtils.hasAcceptedPrivacy());
        GameActivity next = startShowingAll(); // the next start: no privacy screen
        // null here means the game started no activity at all, the privacy screen included.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void aPlainToastShowsOverTheGame() {
        start();
        FyosToastUtil.showNormalToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /** The game started without dropping what it starts first. */
    private GameActivity startShowingAll() {
        // The flag is cleared first so that waitUntil waits for this start's own initialisation,
        // instead of passing at once on a flag left true by an earlier start.
        GlobalConfig.initialized = false;
        GameActivity started = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitUntil(() -> GlobalConfig.initialized);
        return started;
    }
}
