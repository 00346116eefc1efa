/*
 * Click handler for an account row's delete icon. It removes that row's UserInfo from the stored
 * lists that match the adapter's mode, writes those lists back, and then notifies every
 * AccountListener, refreshes the adapter and closes its popup. Mode 0 removes the account from the
 * user list and the quick-login records. Mode 3 removes it from the quick-login and phone-login
 * records. Any other mode changes no list but still notifies and refreshes.
 */
package account.list;

import android.view.View;

import app.login.AccountUtils;
import app.login.SerializeUtils;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.OSLogUtil;

import store.AccountListener;
import store.RecordStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AccountDeleteListener implements
		View.OnClickListener {

	public final AccountAdapter adapter;

	public final UserInfo userInfo;

	public AccountDeleteListener(
			AccountAdapter adapter,
			UserInfo userInfo) {
		this.adapter = adapter;
		this.userInfo =
				userInfo;
	}

	@Override
	public final void onClick(
			View view) {
		// Records are dropped with List.remove(Object), so a record goes only if UserInfo equality
		// matches it. The static user list is loaded lazily and stored back into AccountUtils so
		// later readers see the edited copy.
		if (adapter.mode == 0) {
			List<UserInfo> list = AccountUtils.userList;
			if (list == null) {
				list =
						AccountUtils.getUserList();
				AccountUtils.userList =
						list;
			}

			list.remove(userInfo);
			String userListJson = "";
			try {
				userListJson =
						SerializeUtils.serialize(list);
			} catch (IOException e) {
				OSLogUtil.e(
						"OSSDK-AccountUtils",
						e);
			}

			// The serialized list replaces the whole KEY_USER_LIST value, so the saved copy
			// follows the in-memory list after removal.
			AccountUtils.saveString(
					OSApplication.sContext,
					"KEY_USER_LIST",
					userListJson);
			// Quick-login records are fetched through getQuickLoginRecords with no null check on
			// the cache, cached, and then persisted once the record is removed.
			list = AccountUtils.getQuickLoginRecords();
			AccountUtils.quickLoginRecords =
					list;

			list.remove(userInfo);
			AccountUtils.persistQuickLoginRecords();
		} else if (adapter.mode == 3) {
			List<UserInfo> list = AccountUtils.getQuickLoginRecords();
			AccountUtils.quickLoginRecords =
					list;

			list.remove(userInfo);
			AccountUtils.persistQuickLoginRecords();
			list = AccountUtils.phoneLoginRecords;
			if (list == null) {
				list =
						AccountUtils.getPhoneLoginRecords();
				AccountUtils.phoneLoginRecords =
						list;
			}

			list.remove(userInfo);
			String phoneLoginRecordJson = "";
			try {
				phoneLoginRecordJson =
						SerializeUtils.serialize(list);
			} catch (IOException e) {
				OSLogUtil.e(
						"OSSDK-AccountUtils",
						e);
			}

			// Phone-login records are saved as one serialized value under KEY_PHONE_LOGIN_RECORD,
			// replacing the previous list.
			AccountUtils.saveString(
					OSApplication.sContext,
					"KEY_PHONE_LOGIN_RECORD",
					phoneLoginRecordJson);
		}

		// Notify every registered listener that the accounts changed
		ArrayList<AccountListener> listeners = RecordStore.listeners;
		if (listeners != null) {
			for (AccountListener listener : listeners) {
				listener.onAccountChanged();
			}
		}
		// The adapter's popupWindow must already be assigned, or dismissing it throws after the
		// listeners have run.
		adapter.notifyDataSetChanged();
		adapter.popupWindow.dismiss();
	}
}
