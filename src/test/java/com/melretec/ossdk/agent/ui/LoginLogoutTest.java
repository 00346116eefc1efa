/*
 * Drives a logged-in email user through logout, account removal and account switching, checking
 * the listener entries collected in heard and the static login state left behind. The login result
 * lands at index 0, the logout at 1 and the switch at 2, so the size checks in waitUntil fix that
 * order.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.melretec.ossdk.agent.net.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.AccountUtils;
import app.login.ReportScheduler;

@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest extends LoginHarness {
    @Test
    public void logoutClearsTheUserAndSwitchingGoesToTheSwitchListener() {
        backend.addEmailAccount("leo@example.com", "secret12");
        start();
        sdk().setLogoutListener(() -> heard.add("logout"));
        HttpUtil.getInstance().requestEmailLogin(game, "leo@example.com", "secret12", false);
        // The email login's result is the first entry, and waitUntil holds the test until it
        // arrives because the request does not finish inside the call.
        waitUntil(() -> heard.size() == 1);
        assertTrue(floatShown());
        assertNotNull(ReportScheduler.reportTimer);

        sdk().logout();
        assertEquals("logout", heard.get(1));
        assertNull(AccountUtils.currentUserInfo);
        assertNull(AccountUtils.getLastUserInfo());
        assertFalse(floatShown());
        assertNull(ReportScheduler.reportTimer);
        chooser();

        // switching and removing the account: the chooser, whose results go to the switch-account listener
        sdk().removeAccount(game);
        // getNextStartedActivity pops this intent, so the chooser that opened() finds after
        // switchAccount is the one the switch started, not this one.
        idle();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("loginType", 0));
        sdk().switchAccount(game);
        idle();
        OS3LoginActivity chooser = opened(OS3LoginActivity.class);
        assertEquals(1, chooser.getIntent().getIntExtra("loginType", 0));
        click(chooser, "lin_quest_login_container");
        waitUntil(() -> heard.size() == 3);
        assertTrue(heard.get(2), heard.get(2).startsWith("switch success " + AccountUtils.currentUserInfo.getUserId() + " "));
    }
}
