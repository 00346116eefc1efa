/*
 * Covers the SMS-verified phone screen in its two uses: registering a number and resetting its
 * password. Registration trips each local check, sends a code and waits out its countdown, and has
 * a wrong code refused by the backend. It then verifies twice to carry the game-info consent into
 * the password screen, where the new password is checked, confirmed and submitted to create the
 * account and log it in. The reset path sends a code to a known number and sets a new password,
 * then proves the old one fails and the new one logs in.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import api.ErrorMessages;
import app.login.AccountUtils;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest extends PhoneHarness {
    @Test
    public void registersAPhoneWithAnSmsCodeAndLogsIn() {
        OSPhoneLoginActivity login = Robolectric.buildActivity(OSPhoneLoginActivity.class).setup().get();
        click(login, "btn_register");
        OSPhoneRegisterActivity reg = opened(OSPhoneRegisterActivity.class);
        // Opened from the phone login's register button, the screen uses the registration title.
        assertEquals(string("fyos_vip_add"), text(reg, "tv_title"));

        // the checks, in order: number, code length, agreement, game-info choice
        click(reg, "btn_next");
        assertEquals(string("fyos_account_is_not_phone_num"), toast());
        type(reg, "et_phone_num", "912000003");
        type(reg, "et_msg_code", "123");
        click(reg, "btn_next");
        assertEquals(string("fyos_please_input_valid_code"), toast());
        type(reg, "et_msg_code", "1234");
        click(reg, "btn_next");
        assertEquals(string("fyos_agreement"), toast());
        click(reg, "cb_register_agreement");
        click(reg, "btn_next");
        assertEquals(string("fyos_agreement_gameinfo"), toast());
        // The two game-info boxes exclude each other: ticking disagree clears agree, so the first
        // verification below carries consent 0.
        click(reg, "cb_register_alone_agree");
        click(reg, "cb_register_alone_disagree");
        assertFalse(((CheckBox) view(reg, "cb_register_alone_agree")).isChecked());

        // the code: a countdown during which the button sends nothing, then "send again"
        String code = sendCode(reg, "+886", "912000003");
        // Right after sending, the button counts down, showing a value from 50 to 59 followed by
        // the seconds word.
        assertTrue(text(reg, "btn_send_code").matches("5\\d " + string("fyos_seconds")));
        // This click falls inside the countdown, so it must not send; the single sms_code_send
        // counted at the end depends on that.
        click(reg, "btn_send_code");
        // Advancing the main looper by 60 seconds runs the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(string("fyos_send_verification_code_again"), text(reg, "btn_send_code"));

        // wrong() changes only the last kept digit, so the code keeps its length and passes the
        // local check, which leaves the rejection to the backend.
        type(reg, "et_msg_code", wrong(code));
        click(reg, "btn_next");
        waitToast(ErrorMessages.getErrorMessage(-2903));
        // No password screen is started after a rejected code.
        assertNull(shadowOf(app).peekNextStartedActivity());

        reg.lastClickTime = 0; // two seconds later
        type(reg, "et_msg_code", code);
        click(reg, "btn_next");
        // verified() consumes this intent, so the second verification below is read from a new
        // one.
        assertEquals("0", verified().getStringExtra("consent"));
        reg.lastClickTime = 0; // back from the password screen, the user shares the game info after all
        click(reg, "cb_register_alone_agree");
        click(reg, "btn_next");
        Intent next = verified();
        assertEquals("1", next.getStringExtra("consent"));
        // The password screen is built from the second intent, which carries consent 1.
        OSSettingPwdActivity pwd = Robolectric.buildActivity(OSSettingPwdActivity.class, next).setup().get();

        // the new password: its rule, the confirmation, show and hide on both fields
        type(pwd, "et_password", "12345");
        click(pwd, "btn_modify");
        assertEquals(string("fyos_input_correct_pwd"), toast());
        type(pwd, "et_password", "secret12");
        type(pwd, "et_affirm_pwd", "secret13");
        click(pwd, "btn_modify");
        assertEquals(string("fyos_please_verify_pwd"), toast());
        // Each pair is an eye icon and its field: one click shows the text, and a second click
        // hides it again.
        for (String[] field : new String[][]{{"iv_show_pwd", "et_password"}, {"iv_affirm_show_pwd", "et_affirm_pwd"}}) {
            EditText edit = (EditText) view(pwd, field[1]);
            click(pwd, field[0]);
            assertTrue(edit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            click(pwd, field[0]);
            assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        type(pwd, "et_affirm_pwd", "secret12");
        click(pwd, "btn_modify");
        waitUntil(() -> !heard.isEmpty());
        // The new account is looked up in the backend by the id the SDK now holds for the current
        // user.
        BackendStub.Account account = backend.accounts.get(AccountUtils.currentUserInfo.getUserId());
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + account.userid + " 912000003" + " "));
        assertEquals("912000003", account.mobile);
        assertEquals("secret12", account.password);
        // All three screens of the flow finish once registration logs the user in.
        assertTrue(pwd.isFinishing() && reg.isFinishing() && login.isFinishing());
        assertEquals(1, backend.recorded("sms_code_send").size());
    }

    @Test
    public void resetsThePasswordByPhone() {
        BackendStub.Account account = backend.addPhoneAccount("+886", "912000004", "oldpass1");
        OSPhoneLoginActivity login = Robolectric.buildActivity(OSPhoneLoginActivity.class).setup().get();
        click(login, "rela_forget_pwd");
        click(opened(OSSelectRecoveryModeActivity.class), "rl_phone_reset_pwd");
        OSPhoneRegisterActivity reg = opened(OSPhoneRegisterActivity.class);
        assertEquals(string("fyos_find_pwd_by_phone_num"), text(reg, "tv_title"));
        assertEquals(View.GONE, view(reg, "lin_agreenment").getVisibility());

        // an unknown number gets no code
        type(reg, "et_phone_num", "912000099");
        click(reg, "btn_send_code");
        // The backend rejects the unknown number with its -3003 message, and the minute of idling
        // lets any countdown end before the real send.
        waitToast(ErrorMessages.getErrorMessage(-3003));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        String code = sendCode(reg, "+886", "912000004");
        type(reg, "et_msg_code", code);
        click(reg, "cb_register_alone_agree");
        click(reg, "btn_next");
        OSSettingPwdActivity pwd = Robolectric.buildActivity(OSSettingPwdActivity.class, verified()).setup().get();
        type(pwd, "et_password", "newpass1");
        type(pwd, "et_affirm_pwd", "newpass1");
        click(pwd, "btn_modify");
        waitToast(string("fyos_phone_reset_pwd_success"));
        assertTrue(pwd.isFinishing() && reg.isFinishing() && login.isFinishing());

        // the phone login opens: the old password fails, the new one logs in
        OSPhoneLoginActivity again = opened(OSPhoneLoginActivity.class);
        type(again, "et_phone_num", "912000004");
        type(again, "et_pwd", "oldpass1");
        ((CheckBox) view(again, "checkbox")).setChecked(true);
        click(again, "btn_login");
        // The old password now fails at the backend like any wrong password.
        waitToast(ErrorMessages.getErrorMessage(-2213));
        // This reset keeps the retry right after it from being refused as a fast click.
        again.lastClickTime = 0;
        type(again, "et_pwd", "newpass1");
        click(again, "btn_login");
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + account.userid + " 912000004" + " "));
    }

    /** Sends the SMS code for the number typed after areaCode; returns the code the phone got. */
    private String sendCode(OSPhoneRegisterActivity reg, String areaCode, String mobile) {
        type(reg, "et_phone_num", mobile);
        click(reg, "btn_send_code");
        // the screen keeps the serial the backend sent with the code
        waitUntil(() -> !backend.log.isEmpty() && backend.log.get(backend.log.size() - 1)
                .endsWith("(serial " + OSPhoneRegisterActivity.smsSerial + ")"));
        // The code is read only after the last log line carries the screen's stored serial, so the
        // code and the serial belong to the same send.
        return backend.lastSmsCode(areaCode, mobile);
    }

    private static String wrong(String code) {
        // Flips the sixth character between 0 and 1, so "123456" becomes "123450" and "123450"
        // becomes "123451"; the code needs at least six characters, and anything past the sixth is
        // dropped.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    /** The password screen the verified code opens. */
    private Intent verified() {
        // Peeking waits without consuming; the get then takes the intent, so the next call sees
        // only a newer one.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OSSettingPwdActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
