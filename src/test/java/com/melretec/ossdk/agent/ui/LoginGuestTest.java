/*
 * Tests guest login from the chooser. The first test shows that a guest account is created for
 * this device, the login is reported with the visitor extra, and the float icon appears. The
 * second test shows that when the config asks for it, an upgrade screen comes before the report.
 * How that screen can be left depends on the bindtips setting: upgrading, close, back, or
 * destroying the screen each report the login.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.widget.WebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.login.AccountUtils;
import app.login.DeviceUtils;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginGuestTest extends LoginHarness {
    @Test
    public void aGuestGetsAnAccountForTheDevice() {
        start();
        OS3LoginActivity chooser = chooser();
        ((CheckBox) view(chooser, "checkbox")).setChecked(true);
        click(chooser, "tv_guest_login");
        // The chooser closes as soon as the guest button is tapped, before the backend answers.
        assertTrue(chooser.isFinishing());
        waitUntil(() -> heard.size() == 1);
        String uid = AccountUtils.currentUserInfo.getUserId();
        BackendStub.Account guest = backend.accounts.get(uid);
        assertEquals("1", guest.type);
        assertEquals(DeviceUtils.getDeviceId(), guest.device);
        // The report uses the format uid, nickname, token and extra, and a guest's extra marks it
        // as a visitor.
        assertEquals("success " + uid + " " + guest.nickname + " " + AccountUtils.currentUserInfo.getToken() + " {\"isVisitor\":true}", heard.get(0));
        assertFalse(AccountUtils.currentUserInfo.getToken().isEmpty());
        assertTrue(floatShown());
        // With no upgrade asked for, no further screen opens after the login.
        assertNull(next());
    }

    @Test
    public void aGuestSeesTheUpgradeScreenFirstWhenTheConfigAsks() {
        backend.config.addProperty("vipLevel", "1");
        start();
        OS3LoginActivity chooser = chooser();
        click(chooser, "lin_quest_login_container"); // the bare guest view asks for no privacy box
        assertTrue(chooser.isFinishing());
        waitUntil(() -> next() != null);
        OSUpgradeActivity upgrade = opened(OSUpgradeActivity.class);
        // The login is held back until the upgrade screen is left.
        assertTrue(heard.isEmpty());
        assertEquals(View.INVISIBLE, view(upgrade, "iv_back").getVisibility());
        assertEquals(View.INVISIBLE, view(upgrade, "iv_close").getVisibility()); // bindtips "1"
        upgrade.onBackPressed();
        // With back and close hidden, the back key is ignored too, and only the upgrade button
        // leaves the screen.
        assertFalse(upgrade.isFinishing());
        click(upgrade, "btn_account_upgrade");
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("success "));
        assertTrue(upgrade.isFinishing());
        // The upgrade button reports the login and opens the float menu's web dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog); // the float menu, to bind the account

        // bindtips "2": close reports the login and closes the screens; back and leaving do so too
        backend.config.addProperty("bindtips", "2");
        reinit();
        sdk().login(game); // the saved guest, checked by the backend
        waitUntil(() -> next() != null);
        upgrade = opened(OSUpgradeActivity.class);
        click(upgrade, "iv_close");
        assertTrue(upgrade.isFinishing());
        sdk().login(game);
        waitUntil(() -> next() != null);
        opened(OSUpgradeActivity.class).onBackPressed();
        sdk().login(game);
        waitUntil(() -> next() != null);
        // The screen is built from the started intent and taken through pause, stop and destroy,
        // as when the user leaves it without a button.
        ActivityController<OSUpgradeActivity> left = Robolectric.buildActivity(OSUpgradeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        left.pause().stop().destroy();
        // The first report plus one each for close, back and destroy gives four reports.
        assertEquals(4, heard.size());
        assertTrue(heard.get(3).startsWith("success "));
    }
}
