/*
 * Tests email login. The login button checks the address, the password length and the privacy box,
 * in that order, before any request is sent. After that, failed requests and clicks repeated too
 * quickly show toasts without reaching the listener. A success reports the login, closes the
 * screens and saves the user in the last-user, user-list and quick-login records. The second test
 * fills the form from the saved-account list, deletes a saved account, and follows the register
 * and forgot-password routes as the config turns them on or off.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melretec.ossdk.agent.net.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ErrorMessages;
import app.login.AccountUtils;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginEmailTest extends LoginHarness {
    @Test
    public void logsInWithAnEmailAndPassword() {
        BackendStub.Account eve = backend.addEmailAccount("eve@example.com", "secret12");
        start();
        OS3LoginActivity chooser = chooser();
        click(chooser, "tv_email_login");
        OSEmailLoginActivity email = opened(OSEmailLoginActivity.class);
        assertTrue(((CheckBox) view(email, "ck_savepwd")).isChecked()); // config "password": "1"

        // the checks, in order
        click(email, "btn_login");
        assertEquals(string("fyos_account_is_not_email"), toast());
        type(email, "et_account", "eve@example.com");
        type(email, "et_pwd", "12345");
        click(email, "btn_login");
        assertEquals(string("fyos_input_correct_pwd"), toast());
        type(email, "et_pwd", "wrong123");
        click(email, "btn_login");
        // An unticked privacy box stops the login before any request, even though the password is
        // wrong.
        assertEquals(privacyToast(), toast());
        ((CheckBox) view(email, "checkbox")).setChecked(true);
        click(email, "btn_login");
        // The address is known but the password is wrong, so the toast carries the message the
        // error table gives for its code.
        waitToast(ErrorMessages.getErrorMessage(-2213));
        click(email, "btn_login");
        // A second click soon after the first is caught by the quick-repeat guard and sends no
        // request.
        assertEquals(string("fyos_click_so_fast"), toast());
        email.lastClickTime = 0; // two seconds later
        type(email, "et_account", "nobody@example.com");
        click(email, "btn_login");
        waitToast(ErrorMessages.getErrorMessage(-2202));
        // Failed logins only show toasts and never call the login listener.
        assertTrue(heard.isEmpty());

        // show and hide the password
        EditText pwd = (EditText) view(email, "et_pwd");
        click(email, "iv_show_pwd");
        // Each tap on the eye swaps the password field's input type, and the second tap brings
        // back the hidden type.
        assertEquals(144, pwd.getInputType());
        click(email, "iv_show_pwd");
        assertEquals(129, pwd.getInputType());

        email.lastClickTime = 0;
        type(email, "et_account", "eve@example.com");
        type(email, "et_pwd", "secret12");
        click(email, "btn_login");
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + eve.userid + " eve@example.com "));
        assertTrue(email.isFinishing() && chooser.isFinishing());
        assertEquals(eve.userid, AccountUtils.getLastUserInfo().getUserId());
        assertEquals("eve@example.com", AccountUtils.getUserList().get(0).getEmail());
        // A success writes the same user into the last-user, user-list and quick-login records.
        assertEquals(eve.userid, AccountUtils.getQuickLoginRecords().get(0).getUserId());
    }

    @Test
    public void savedAccountsFillTheFormAndCanBeDeleted() {
        backend.addEmailAccount("saved1@example.com", "secret1");
        backend.addEmailAccount("saved2@example.com", "secret2");
        start();
        HttpUtil.getInstance().requestEmailLogin(game, "saved1@example.com", "secret1", true);
        waitUntil(() -> heard.size() == 1);
        HttpUtil.getInstance().requestEmailLogin(game, "saved2@example.com", "secret2", true);
        waitUntil(() -> heard.size() == 2);
        AccountUtils.userList = null; // as after a restart: the accounts come from storage

        OSEmailLoginActivity email = Robolectric.buildActivity(OSEmailLoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get();
        click(email, "iv_multi_account");
        assertTrue(email.accountPopupWindow.isShowing());
        // Both addresses logged in with true are saved, so the list has two rows.
        assertEquals(2, email.accountListView.getAdapter().getCount());
        // The list puts the later login first, so position 1 is saved1, and choosing it fills both
        // fields and closes the popup.
        email.accountListView.performItemClick(null, 1, 1);
        assertEquals("saved1@example.com", ((EditText) view(email, "et_account")).getText().toString());
        assertEquals("secret1", ((EditText) view(email, "et_pwd")).getText().toString());
        assertFalse(email.accountPopupWindow.isShowing());

        click(email, "iv_multi_account");
        View row = email.accountListView.getAdapter().getView(0, null, email.accountListView);
        // Row 0 is saved2, the later login, so deleting it leaves saved1.
        click(row.findViewById(com.melretec.ossdk.agent.R.id.iv_delete));
        assertFalse(email.accountPopupWindow.isShowing());
        // Clearing the cached list forces the next read to come from storage, which shows the
        // deletion was saved.
        AccountUtils.userList = null;
        assertEquals(1, AccountUtils.getUserList().size());
        assertEquals("saved1@example.com", AccountUtils.getUserList().get(0).getEmail());

        // register and forgot password
        click(email, "btn_register");
        // The register screen gets a fromType2 of 2 from the email login screen.
        assertEquals(2, opened(OSEmailRegisterActivity.class).getIntent().getIntExtra("fromType2", 0));
        click(email, "rela_forget_pwd");
        // With the default config, forgot-password first opens the screen for choosing a recovery
        // mode.
        opened(OSSelectRecoveryModeActivity.class);
        backend.config.addProperty("emailRegist", "0");
        backend.config.addProperty("mobile", "0");
        // The new config takes effect only after init runs again, so the next screen is built
        // after it.
        reinit();
        email = Robolectric.buildActivity(OSEmailLoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get();
        assertEquals(View.GONE, view(email, "btn_register").getVisibility());
        click(email, "rela_forget_pwd");
        // With email registration and mobile off, the register button is hidden and
        // forgot-password goes straight to the reset screen.
        assertEquals(OSForgetPasswordActivity.class.getName(), next());
    }

    /**
     * This overload clicks a view that is not looked up by id, such as a row the adapter builds,
     * and then lets the queued work run.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }
}
