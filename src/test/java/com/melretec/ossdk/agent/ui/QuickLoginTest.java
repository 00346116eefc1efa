/*
 * Tests the quick login screen that FoyoOSSDK.login opens here once accounts have been logged in
 * with saved passwords. quickLogin() first logs the given accounts in directly through HttpUtil,
 * so the last one logged in is the one shown. The tests then log in from the quick screen and hit
 * expired tokens that fall back to the prefilled phone or email login. They also switch and delete
 * accounts in its popup, including deletions made from the phone login screen.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.ResourceLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.AccountUtils;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest extends PhoneHarness {
    @Test
    public void logsInWithTheLastSavedAccount() {
        BackendStub.Account phone = backend.addPhoneAccount("+886", "912000011", "secret12");
        BackendStub.Account email = backend.addEmailAccount("quick11@example.com", "secret12");
        OSQuickLoginActivity quick = quickLogin(phone, email);
        assertEquals("quick11@example.com", text(quick, "tv_account"));
        // The accounts were logged in phone first and email last, so the email account is shown
        // with the email icon.
        assertIcon(quick, "fyos_icon_email");

        click(quick, "btn_login");
        // As on the phone login, the login is refused until the privacy box is ticked.
        assertEquals(quick.getString(com.melretec.ossdk.agent.R.string.foyos_foyos_privacy_policy_check_toast), toast());
        ((CheckBox) view(quick, "checkbox")).setChecked(true);
        click(quick, "btn_login");
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("success " + email.userid + " quick11@example.com" + " "));
        assertTrue(quick.isFinishing());
        assertEquals(email.userid, AccountUtils.currentUserInfo.getUserId());

        // other login opens the chooser; close cancels
        heard.clear();
        // There are no new logins: the records saved above are enough for login to open the quick
        // screen again.
        quick = quickLogin();
        click(quick, "rela_other_login");
        opened(OS3LoginActivity.class);
        // After other login opened the chooser, the quick screen is still there to close.
        click(quick, "iv_close");
        assertEquals("[cancel]", heard.toString());
        assertTrue(quick.isFinishing());
    }

    @Test
    public void anExpiredTokenOpensTheLoginWithTheUserFilledIn() {
        BackendStub.Account phone = backend.addPhoneAccount("+886", "912000012", "secret12");
        BackendStub.Account email = backend.addEmailAccount("quick12@example.com", "secret12");
        phone.nickname = "Ann";
        email.nickname = "Eve";
        OSQuickLoginActivity quick = quickLogin(email, phone);
        // This time the phone account was logged in last, so its number is shown with the area
        // code.
        assertEquals("+886912000012", text(quick, "tv_account"));
        assertIcon(quick, "fyos_phone");
        backend.expireToken(phone.userid);
        backend.expireToken(email.userid);
        ((CheckBox) view(quick, "checkbox")).setChecked(true);
        click(quick, "btn_login");
        // With the token expired, the quick login gives up, toasts, and falls back to the phone
        // login with the number filled in.
        waitToast(string("fyos_login_expired"));
        assertEquals("912000012", text(opened(OSPhoneLoginActivity.class), "et_phone_num"));
        assertTrue(quick.isFinishing());

        quick = quickLogin();
        pickAccount(quick, 0); // the email account
        ((CheckBox) view(quick, "checkbox")).setChecked(true);
        click(quick, "btn_login");
        // nextIs only peeks, so opened() can still take the email login intent afterwards.
        waitUntil(() -> nextIs(OSEmailLoginActivity.class));
        assertEquals("quick12@example.com", text(opened(OSEmailLoginActivity.class), "et_account"));
        // Neither expired login produced a listener entry.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void theAccountsPopupSwitchesAndDeletes() {
        BackendStub.Account phone = backend.addPhoneAccount("+886", "912000013", "secret12");
        BackendStub.Account email = backend.addEmailAccount("quick13@example.com", "secret12");
        BackendStub.Account phone2 = backend.addPhoneAccount("+886", "912000014", "secret12");
        OSQuickLoginActivity quick = quickLogin(phone, email, phone2);
        // The newest of the three logins is the one shown.
        assertEquals("+886912000014", text(quick, "tv_account"));

        ListView list = pickAccount(quick, 1);
        // The list has two rows for three saved accounts.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("+886912000013", text(quick, "tv_account"));
        assertIcon(quick, "fyos_phone");
        // Picking a row switches the shown account and closes the popup.
        assertFalse(quick.accountPopup.isShowing());

        // delete the email account: the first saved one is shown
        click(quick, "iv_multi_account");
        assertEquals("quick13@example.com", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(ResourceLib.getViewID("tv_account"))).getText().toString());
        // Deleting from the popup removes the email account from the stored quick login records.
        list.getAdapter().getView(1, null, list).findViewById(ResourceLib.getViewID("iv_delete")).performClick();
        assertEquals(2, AccountUtils.getQuickLoginRecords().size());
        assertEquals("+886912000014", text(quick, "tv_account"));
        assertFalse(quick.isFinishing());

        // the numbers deleted on the phone login: none is left, the screen closes
        OSPhoneLoginActivity login = Robolectric.buildActivity(OSPhoneLoginActivity.class).setup().get();
        // Row 0 is deleted twice, once for each saved number, and the popup is dismissed each time
        // so the next click opens it afresh.
        for (int i = 0; i < 2; i++) {
            click(login, "iv_multi_phone");
            ListView numbers = PhoneLoginTest.pick(login.phoneRecordPopup);
            numbers.getAdapter().getView(0, null, numbers).findViewById(ResourceLib.getViewID("iv_delete")).performClick();
            login.phoneRecordPopup.dismiss();
        }
        assertTrue(AccountUtils.getQuickLoginRecords().isEmpty());
        // With no quick login records left, the open quick screen finishes by itself.
        assertTrue(quick.isFinishing());
    }

    /** Logs the accounts in with their passwords saved, then the game asks for the login: the quick login opens. */
    private OSQuickLoginActivity quickLogin(BackendStub.Account... accounts) {
        for (BackendStub.Account a : accounts) {
            heard.clear();
            // An empty email marks a phone account; on both branches the final true saves the
            // password.
            if (a.email.isEmpty()) {
                HttpUtil.getInstance().requestPhoneLogin(game, "+" + a.areaCode, a.mobile, a.password, true);
            } else {
                HttpUtil.getInstance().requestEmailLogin(game, a.email, a.password, true);
            }
            // heard is cleared before each login, so this wait ends on that login's own result.
            waitUntil(() -> !heard.isEmpty());
        }
        heard.clear();
        FoyoOSSDK.getInstance().login(game);
        idle();
        return opened(OSQuickLoginActivity.class);
    }

    /** Picks the row at position in the accounts popup; returns the popup's list. */
    private static ListView pickAccount(OSQuickLoginActivity quick, int position) {
        click(quick, "iv_multi_account");
        assertTrue(quick.accountPopup.isShowing());
        ListView list = quick.accountList;
        // performItemClick goes through the list's item click listener, as a tap on the row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return list;
    }

    private boolean nextIs(Class<?> screen) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    private static void assertIcon(OSQuickLoginActivity quick, String drawable) {
        Drawable icon = ((TextView) view(quick, "tv_account")).getCompoundDrawables()[0];
        // Drawables loaded from the same resource share a constant state, so comparing states
        // checks that the left compound drawable came from that resource, even though getDrawable
        // returns a new object.
        assertSame(quick.getResources().getDrawable(ResourceLib.getDrawableId(drawable)).getConstantState(), icon.getConstantState());
    }
}
