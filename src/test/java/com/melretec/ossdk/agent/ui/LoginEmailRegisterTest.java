/*
 * Tests email registration from the chooser through the email login screen. The register button
 * checks the address format, the password length, the agreement box and one of the two game-info
 * boxes, in that order. An address the backend already holds is rejected. A new address is then
 * registered and signed in, but the success is reported only when the success view is left. The
 * second test covers the password eye, the two links in the agreement text, the phone-register
 * button, and back and close.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ErrorMessages;
import app.login.AccountUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginEmailRegisterTest extends LoginHarness {
    @Test
    public void registersAnEmailAccountAndLogsIn() {
        backend.addEmailAccount("takenreg@example.com", "secret1");
        start();
        OS3LoginActivity chooser = chooser();
        click(chooser, "tv_email_login");
        OSEmailLoginActivity email = opened(OSEmailLoginActivity.class);
        click(email, "btn_register");
        OSEmailRegisterActivity register = opened(OSEmailRegisterActivity.class);

        // the checks, in order; the two game-info boxes exclude each other
        click(register, "btn_login");
        assertEquals(string("fyos_account_is_not_email"), toast());
        type(register, "et_account", "takenreg@example.com");
        type(register, "et_pwd", "12345");
        // A five-character password is refused, while "secret99" passes.
        click(register, "btn_login");
        assertEquals(string("fyos_input_correct_pwd"), toast());
        type(register, "et_pwd", "secret99");
        click(register, "btn_login");
        assertEquals(string("fyos_agreement"), toast());
        ((CheckBox) view(register, "cb_register_agreement")).setChecked(true);
        click(register, "btn_login");
        assertEquals(string("fyos_agreement_gameinfo"), toast());
        CheckBox agree = (CheckBox) view(register, "cb_register_alone_agree"), disagree = (CheckBox) view(register, "cb_register_alone_disagree");
        click(register, "cb_register_alone_agree");
        click(register, "cb_register_alone_disagree");
        // Ticking one game-info box unticks the other, so only one of the two is ever checked.
        assertTrue(disagree.isChecked() && !agree.isChecked());
        click(register, "cb_register_alone_agree");
        assertTrue(agree.isChecked() && !disagree.isChecked());

        click(register, "btn_login");
        // The address is already held by the backend, so registration fails with the message the
        // error table gives for its code.
        waitToast(ErrorMessages.getErrorMessage(-2302));
        // Clearing the last click time lets the next click go through the quick-repeat guard.
        register.lastClickTime = 0;
        type(register, "et_account", "newreg@example.com");
        click(register, "btn_login");
        // Once registration succeeds, the success view appears, and its tv_login view is what the
        // wait looks for.
        waitUntil(() -> view(register, "tv_login") != null);
        // Index 1 is the second registration request, since the rejected one is index 0. Its
        // consent is "1" because the agree box is the one ticked.
        assertEquals("1", backend.recorded("reg").get(1).params.get("consent"));
        // The user is already signed in, but the listener hears nothing until the success view is
        // left.
        assertTrue(heard.isEmpty());
        assertEquals("newreg@example.com", AccountUtils.currentUserInfo.getEmail());
        click(register, "tv_login"); // the mailbox
        assertEquals("http://mail.google.com/", browsed());
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + AccountUtils.currentUserInfo.getUserId() + " newreg@example.com "));
        // Leaving the success view finishes the register, email and chooser screens together.
        assertTrue(register.isFinishing() && email.isFinishing() && chooser.isFinishing());

        // closing the success view, by its button or the back key, also reports the login
        for (int i = 0; i < 2; i++) {
            // A fromType2 of 2 matches what the email login screen passes when it opens this
            // screen.
            OSEmailRegisterActivity again = Robolectric.buildActivity(OSEmailRegisterActivity.class, new Intent().putExtra("fromType2", 2)).setup().get();
            again.showRegisterSuccess("other@example.com");
            if (i == 0) click(again, "tv_close"); else again.onBackPressed();
            // Each pass adds one success report, so the count goes from 1 to 2, then to 3.
            assertEquals(2 + i, heard.size());
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void theRegisterScreenLinksAndButtons() {
        start();
        OSEmailRegisterActivity register = Robolectric.buildActivity(OSEmailRegisterActivity.class, new Intent().putExtra("fromType2", 2)).setup().get();
        // the password starts shown, as the eye's state has it; a tap hides it
        EditText pwd = (EditText) view(register, "et_pwd");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(register, "iv_show_pwd");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        TextView text = (TextView) view(register, "tv_agreement");
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds two clickable spans: the first opens the agreement page and the
        // second opens the privacy page.
        spans[0].onClick(text);
        assertEquals(backend.baseUrl() + "agreement", browsed());
        spans[1].onClick(text);
        assertEquals(backend.baseUrl() + "privacy", browsed());

        click(register, "btn_phone_register");
        Intent phone = shadowOf(app).getNextStartedActivity();
        assertEquals(OSPhoneRegisterActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(1, phone.getIntExtra("fromType", 0));
        // Opening phone registration keeps this screen open, with a fromType of 1.
        assertFalse(register.isFinishing());
        click(register, "iv_back");
        assertTrue(register.isFinishing());

        register = Robolectric.buildActivity(OSEmailRegisterActivity.class, new Intent().putExtra("fromType2", 2)).setup().get();
        click(register, "iv_close");
        // Back only finishes the screen. Close also reports a cancel, so this cancel is the only
        // thing heard.
        assertEquals("[cancel]", heard.toString());
        assertTrue(register.isFinishing());
    }
}
