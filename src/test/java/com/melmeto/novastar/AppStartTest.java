/*
 * Walks the app's start as a user sees it and prints each screen's visible text. First,
 * OSApplication.sContext must be the running application. The start screen then waits for the
 * phone state permission and, once it is granted, starts the game. On this new device, the game's
 * SDK init reaches the backend stub and opens the privacy screen. Finally, a login request from
 * the game's script, with no saved user, opens the login chooser.
 */
package com.melmeto.novastar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.ui.PrivacyActivity;

import sdk.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as a user starts it: the application, the permission screen, then the game.
 * The SDK's init reaches the backend stand-in. README's start command runs this class alone; it
 * prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppHarness {
    @Test
    public void startsThroughThePermissionScreenIntoTheGame() {
        assertSame(RuntimeEnvironment.getApplication(), OSApplication.sContext);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print("permission screen", start);
        // Nothing starts while the permission is missing.
        assertNull(shadowOf(start).getNextStartedActivity());

        // The grant is recorded first, then the result is delivered with request code 1 and grant
        // result 0, which is PERMISSION_GRANTED; this starts the game.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        Intent game = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

        // Cleared so the wait ends only on this game's own init.
        GlobalConfig.initialized = false;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        waitUntil(() -> GlobalConfig.initialized);
        print("game", activity);
        assertSame(activity, GameActivity.getInstance());
        assertFalse(backend.recorded("init").isEmpty());
        // On a device that has not seen it yet, the privacy screen is the first activity the game
        // starts.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        print("privacy", Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get());

        // the game's script asks for the login (command 10): with no saved user the chooser opens
        activity.h.sendMessage(android.os.Message.obtain(null, 10, ""));
        // Runs the handler so the chooser's start intent gets queued.
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(OS3LoginActivity.class.getName(), chooser.getComponent().getClassName());
        print("login chooser", Robolectric.buildActivity(OS3LoginActivity.class, chooser).setup().get());
    }

    static void print(String name, Activity activity) {
        StringBuilder sb = new StringBuilder("---- screen: " + name + " (" + activity.getClass().getSimpleName() + ") ----\n");
        texts(activity.getWindow().getDecorView(), sb);
        System.out.println(sb);
    }

    private static void texts(View v, StringBuilder sb) {
        // A hidden view and everything under it are skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only text views with non-empty text are printed, each tagged with its class name.
        // Buttons print too, since Button extends TextView.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  [").append(v.getClass().getSimpleName()).append("] ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            // Children are walked depth first, in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
