package com.melretec.ossdk.agent.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.net.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.login.AccountUtils;
import app.login.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest extends AppHarness {
    private GameActivity game;

    @Before
    public void signedOut() {
        FoyoOSSDK.getInstance().setMFloatView(null);
        AccountUtils.currentUserInfo = null;
        AccountUtils.currentRoleInfo = null;
        SdkConfig.isFloatViewHidden = false;
        backend.rewardsPerDay = 3;
    }

    private void login() {
        backend.addEmailAccount("ann@example.com", "secret1");
        HttpUtil.getInstance().requestEmailLogin(game, "ann@example.com", "secret1", false);
        waitUntil(() -> AccountUtils.currentUserInfo != null);
    }

    private View floatRoot() {
        for (View v : shadowOf(game.getWindowManager()).getViews()) {
            if (v.findViewById(R.id.iv_float) != null) return v;
        }
        return null;
    }

    /** A touch at (x, y) in the icon, (rawX, rawY) on the screen. */
    private static void touch(View v, int action, float x, float y, float rawX, float rawY) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        e.offsetLocation(x - rawX, y - rawY);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void explore() {
        game = startGame();
        login();
        waitUntil(() -> floatRoot() != null);
        View root = floatRoot();
        ImageView icon = root.findViewById(R.id.iv_float);
        System.out.println("visible " + root.getVisibility() + " res " + shadowOf(icon.getDrawable()).getCreatedFromResId());
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.fyos_float_sel);
        int[] loc = new int[2];
        root.getLocationOnScreen(loc);
        System.out.println("root at " + loc[0] + "," + loc[1] + " size " + root.getWidth() + "x" + root.getHeight());
    }
}
