/*
 * Tests the login chooser against the stub backend. The first test shows that the backend's config
 * decides which login buttons are visible, their order and the privacy box's starting tick, and
 * that an earlier email login marks email as the last way used. Each button opens its own screen,
 * and an unticked box blocks a login. The second test shows that back, close and switch-account
 * each send a cancel to the matching listener, and that close also finishes every open login
 * screen.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonParser;
import com.melretec.ossdk.agent.net.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginChooserTest extends LoginHarness {
    @Test
    public void theChooserShowsTheConfiguredWaysAndOpensThem() {
        // The chooser reads the login buttons, and their order, from this list in the backend's
        // config.
        backend.config.add("logon", JsonParser.parseString("[\"5\",\"101\",\"4\",\"1\"]"));
        // This setting makes the privacy box start ticked, which the check further down confirms.
        backend.config.getAsJsonObject("privacy").addProperty("defaultChecked", 1);
        backend.addEmailAccount("chooser@example.com", "secret1");
        start();
        HttpUtil.getInstance().requestEmailLogin(game, "chooser@example.com", "secret1", false);
        waitUntil(() -> heard.size() == 1);
        reinit(); // the backend now names email as this device's last login

        OS3LoginActivity chooser = chooser();
        String[] shown = {"tv_phone_login", "tv_google_login", "tv_email_login"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(View.VISIBLE, view(chooser, shown[i]).getVisibility());
            // The flexbox order follows the order in the array, so phone is at position 0, Google
            // at 1 and email at 2.
            assertEquals(i, ((FlexboxLayout.LayoutParams) view(chooser, shown[i]).getLayoutParams()).getOrder());
        }
        for (String id : new String[]{"tv_facebook_login", "tv_x_login", "tv_huawei_login", "tv_guest_login_last_logon", "tv_phone_login_last_logon"}) {
            assertEquals(id, View.GONE, view(chooser, id).getVisibility());
        }
        assertEquals(View.VISIBLE, view(chooser, "lin_bottom_container").getVisibility());
        // Only the tag for the way used last shows; the guest and phone tags stay hidden.
        assertEquals(View.VISIBLE, view(chooser, "tv_email_login_last_logon").getVisibility());
        CheckBox box = (CheckBox) view(chooser, "checkbox");
        assertTrue(box.isChecked());

        click(chooser, "privacy_line");
        assertEquals(backend.baseUrl() + "privacy", browsed());
        click(chooser, "tv_email_login");
        // A fromType of 1 tells the email screen it was opened from the chooser.
        assertEquals(1, opened(OSEmailLoginActivity.class).getIntent().getIntExtra("fromType", -1));
        click(chooser, "tv_phone_login");
        assertEquals(OSPhoneLoginActivity.class.getName(), next());

        // an unticked box stops a login with its toast
        box.setChecked(false);
        click(chooser, "tv_guest_login");
        assertEquals(privacyToast(), toast());
        assertFalse(chooser.isFinishing());
        // The login was blocked before any request was sent, so the backend recorded no
        // quick_login call.
        assertTrue(backend.recorded("quick_login").isEmpty());
    }

    @Test
    public void backAndCloseCancelTheLogin() {
        start();
        OS3LoginActivity chooser = chooser();
        click(chooser, "iv_back");
        assertTrue(chooser.isFinishing());
        // A fresh chooser closed with the back key gives the second cancel; both go to the login
        // listener.
        chooser().onBackPressed();
        assertEquals("[cancel, cancel]", heard.toString());

        // switching account: the cancel goes to the switch-account listener
        sdk().switchAccount(game);
        idle();
        opened(OS3LoginActivity.class).onBackPressed();
        // The two earlier cancels hold index 0 and 1, so this cancel is at index 2, with the
        // switch listener's prefix.
        assertEquals("switch cancel", heard.get(2));

        // close: cancel, and every login screen closes
        chooser = chooser();
        click(chooser, "tv_email_login");
        OSEmailLoginActivity email = opened(OSEmailLoginActivity.class);
        click(chooser, "iv_close");
        assertEquals("cancel", heard.get(3));
        // Close finishes the email screen opened on top of the chooser as well as the chooser
        // itself.
        assertTrue(chooser.isFinishing() && email.isFinishing());
    }
}
