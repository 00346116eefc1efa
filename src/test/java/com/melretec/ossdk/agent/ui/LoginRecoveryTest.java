/*
 * Follows the forgotten-password path from the login chooser through the email screen to the
 * recovery choice. The phone option is only checked as a started intent. The email option sends
 * the reset mail after three input checks, and success closes all four login screens without a
 * login result. Closing the choice instead reports a cancel.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRecoveryTest extends LoginHarness {
    @Test
    public void aForgottenPasswordIsResetByEmailOrTheChoiceClosed() {
        backend.addEmailAccount("fay@example.com", "secret12");
        start();
        OS3LoginActivity chooser = chooser();
        click(chooser, "tv_email_login");
        OSEmailLoginActivity email = opened(OSEmailLoginActivity.class);
        click(email, "rela_forget_pwd");
        OSSelectRecoveryModeActivity mode = opened(OSSelectRecoveryModeActivity.class);

        click(mode, "rl_phone_reset_pwd");
        // getNextStartedActivity consumes this intent, so the later opened() call gets the email
        // reset screen rather than the phone one.
        Intent phone = shadowOf(app).getNextStartedActivity();
        assertEquals(OSPhoneRegisterActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(2, phone.getIntExtra("fromType", 0));
        assertTrue(((CheckBox) view(mode, "cb_phone_verify_code")).isChecked());
        click(mode, "rl_email_reset_pwd");
        OSForgetPasswordActivity forget = opened(OSForgetPasswordActivity.class);

        click(forget, "btn_send");
        assertEquals(string("fyos_account_is_empty"), toast());
        type(forget, "et_account", "fay");
        click(forget, "btn_send");
        assertEquals(string("fyos_account_is_not_email"), toast());
        type(forget, "et_account", "nobody@example.com");
        click(forget, "btn_send");
        // An unknown address fails at the backend, not locally, so the toast is awaited and the
        // screen stays open for another try.
        waitToast(string("fyos_email_no_register"));
        assertFalse(forget.isFinishing());

        forget.lastClickTime = 0; // four seconds later
        type(forget, "et_account", "fay@example.com");
        click(forget, "btn_send");
        waitToast(string("fyos_send_email_success"));
        assertTrue(backend.log.get(0), backend.log.get(0).startsWith("MAIL to fay@example.com"));
        assertTrue(forget.isFinishing() && mode.isFinishing() && email.isFinishing() && chooser.isFinishing());
        // A sent reset mail is not a login, so no listener entry appears.
        assertTrue(heard.isEmpty());

        // closing the recovery choice cancels the login and leaves every login screen
        click(chooser(), "tv_email_login");
        click(email = opened(OSEmailLoginActivity.class), "rela_forget_pwd");
        click(mode = opened(OSSelectRecoveryModeActivity.class), "iv_close");
        // Only the cancel entry is heard, because the earlier reset added nothing.
        assertEquals("[cancel]", heard.toString());
        assertTrue(mode.isFinishing() && email.isFinishing());
    }
}
