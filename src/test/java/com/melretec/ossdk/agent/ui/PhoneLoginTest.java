/*
 * Exercises the phone-number login screen reached from the chooser, and its saved-number popup.
 * The first test picks an area code and trips each local check in turn. It then gets a backend
 * rejection and hits the fast-click guard before logging in, after which the number and area code
 * are saved as a phone login record. The second test logs in once, reloads the records, fills the
 * form from the popup, deletes the record and follows the register and recovery links.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.ListView;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.widget.PhoneNumberPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import api.ErrorMessages;
import app.login.AccountUtils;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends PhoneHarness {
    @Test
    public void logsInWithAPhoneNumberFromTheChooser() {
        BackendStub.Account account = backend.addPhoneAccount("+852", "61230001", "secret12");
        FoyoOSSDK.getInstance().login(game);
        idle();
        OS3LoginActivity chooser = opened(OS3LoginActivity.class);
        click(chooser, "tv_phone_login");
        OSPhoneLoginActivity phone = opened(OSPhoneLoginActivity.class);
        // +886 is the area code the screen starts with before any choice.
        assertEquals("+886", text(phone, "tv_area_code"));

        // the area codes come from the config's phonecode
        click(phone, "tv_area_code");
        assertTrue(phone.areaCodePopup.isShowing());
        ListView codes = pick(phone.areaCodePopup);
        // The config gives six codes; the label check after the click confirms that row 1 is +852.
        assertEquals(6, codes.getAdapter().getCount());
        codes.getAdapter().getView(1, null, codes).performClick();
        assertFalse(phone.areaCodePopup.isShowing());
        assertEquals("+852", text(phone, "tv_area_code"));

        // the checks, in order
        click(phone, "btn_login");
        assertEquals(string("fyos_account_is_not_phone_num"), toast());
        type(phone, "et_phone_num", "61230001");
        type(phone, "et_pwd", "12345");
        click(phone, "btn_login");
        // The number now passes, so the password "12345" is what fails here.
        assertEquals(string("fyos_input_correct_pwd"), toast());
        type(phone, "et_pwd", "wrong123");
        click(phone, "btn_login");
        // A password of the accepted form reaches the agreement check, which fails while the box
        // is unticked.
        assertEquals(phone.getString(com.melretec.ossdk.agent.R.string.foyos_foyos_privacy_policy_check_toast), toast());
        ((CheckBox) view(phone, "checkbox")).setChecked(true);
        click(phone, "btn_login");
        // With every local check passed, the wrong password goes to the backend, and the toast
        // shows the message ErrorMessages holds for -2213; no result reaches the listener.
        waitToast(ErrorMessages.getErrorMessage(-2213));
        assertTrue(heard.isEmpty());
        click(phone, "btn_login");
        // The immediate second click is refused by the fast-click guard before any request.
        assertEquals(string("fyos_click_so_fast"), toast());

        phone.lastClickTime = 0; // two seconds later
        type(phone, "et_pwd", "secret12");
        click(phone, "btn_login");
        waitUntil(() -> !heard.isEmpty());
        // The listener entry starts with the user id and the phone number without its area code.
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + account.userid + " 61230001" + " "));
        assertTrue(phone.isFinishing() && chooser.isFinishing());
        UserInfo saved = AccountUtils.getPhoneLoginRecords().get(0);
        assertEquals("+852", saved.getAreaCode());
        assertEquals("61230001", saved.getPhoneNum());
        assertEquals(account.userid, AccountUtils.currentUserInfo.getUserId());
    }

    @Test
    public void savedNumbersFillTheFormAndCanBeDeleted() {
        backend.addPhoneAccount("+886", "912000002", "secret12");
        loginOnce(heard, "912000002", "secret12");
        AccountUtils.phoneLoginRecords = null; // as after a restart: the records come from storage

        OSPhoneLoginActivity again = Robolectric.buildActivity(OSPhoneLoginActivity.class).setup().get();
        click(again, "iv_multi_phone");
        assertTrue(again.phoneRecordPopup.isShowing());
        ListView numbers = pick(again.phoneRecordPopup);
        // The popup row shows the area code and number joined together, in the row's tv_email
        // view.
        assertEquals("+886912000002", ((android.widget.TextView) numbers.getAdapter().getView(0, null, numbers)
                .findViewById(ResourceLib.getViewID("tv_email"))).getText().toString());
        numbers.getAdapter().getView(0, null, numbers).performClick();
        assertEquals("912000002", text(again, "et_phone_num"));
        assertEquals("secret12", text(again, "et_pwd"));

        click(again, "iv_multi_phone");
        numbers = pick(again.phoneRecordPopup);
        numbers.getAdapter().getView(0, null, numbers).findViewById(ResourceLib.getViewID("iv_delete")).performClick();
        assertEquals(0, numbers.getAdapter().getCount());
        AccountUtils.phoneLoginRecords = null;
        // Reloading from storage shows the delete was stored, not just removed from the adapter.
        assertTrue(AccountUtils.getPhoneLoginRecords().isEmpty());
        assertTrue(AccountUtils.getQuickLoginRecords().isEmpty());

        // register and password recovery
        click(again, "btn_register");
        OSPhoneRegisterActivity register = opened(OSPhoneRegisterActivity.class);
        // fromType is 1 here, and 2 when the register screen is opened from the recovery choice's
        // phone option.
        assertEquals(1, register.fromType);
        click(again, "rela_forget_pwd");
        opened(OSSelectRecoveryModeActivity.class);
    }

    /** Logs in on a phone login screen, the password saved as the config's default says. */
    static void loginOnce(List<String> heard, String mobile, String pwd) {
        // A new screen is built on each call, so typed values from earlier screens do not carry
        // over.
        OSPhoneLoginActivity phone = Robolectric.buildActivity(OSPhoneLoginActivity.class).setup().get();
        type(phone, "et_phone_num", mobile);
        type(phone, "et_pwd", pwd);
        ((CheckBox) view(phone, "checkbox")).setChecked(true);
        click(phone, "btn_login");
        // Returns once any listener entry arrives, so callers must pass a heard list that is empty
        // beforehand.
        waitUntil(() -> !heard.isEmpty());
    }

    static ListView pick(PhoneNumberPopupWindow popup) {
        return (ListView) popup.getContentView().findViewById(ResourceLib.getViewID("listView"));
    }
}
