package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;

import com.melretec.ossdk.agent.model.FYLoginType;
import com.melretec.ossdk.agent.net.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.AccountUtils;
import app.login.DeviceUtils;
import sdk.config.GlobalConfig;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginAutoTest extends LoginHarness {
    @Test
    public void loginPicksTheChooserTheQuickLoginOrTheSavedUser() {
        start();
        GlobalConfig.initialized = false; // before init has the config
        sdk().login(game);
        idle();
        assertTrue(heard.remove(0).startsWith("fail "));
        assertNull(next());
        GlobalConfig.initialized = true;

        // no saved user: the chooser
        chooser();

        // a member who saved the password: the quick-login screen (the third-party type: the chooser)
        BackendStub.Account ann = backend.addEmailAccount("auto@example.com", "secret1");
        HttpUtil.getInstance().requestEmailLogin(game, "auto@example.com", "secret1", true);
        waitUntil(() -> heard.size() == 1);
        sdk().login(game, FYLoginType.third);
        idle();
        opened(OS3LoginActivity.class);
        sdk().login(game, FYLoginType.auto);
        idle();
        assertEquals(ann.userid, opened(OSQuickLoginActivity.class).currentUser.getUserId());

        // a guest: the backend checks the saved token, and a valid one signs in without a screen
        HttpUtil.getInstance().requestGuestLogin(game, DeviceUtils.getDeviceId());
        waitUntil(() -> heard.size() == 2);
        String guest = AccountUtils.currentUserInfo.getUserId();
        AccountUtils.currentUserInfo = null;
        heard.clear();
        sdk().login(game);
        waitUntil(() -> heard.size() == 1);
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + guest + " Guest" + guest + " "));
        assertTrue(heard.get(0).endsWith(" {\"isVisitor\":true}"));
        assertEquals(guest, backend.recorded("cklogin").get(0).params.get("userid"));
        assertNull(next());

        // an expired token: its toast and the chooser
        backend.expireToken(guest);
        sdk().login(game);
        waitUntil(() -> next() != null);
        assertEquals(OS3LoginActivity.class.getName(), next());
        assertEquals(string("fyos_login_expired"), toast());
        assertEquals(1, heard.size());
    }
}
