/*
 * Backs a list of saved accounts. Each row is a UserInfo taken from accountList and drawn from
 * fyos_item_user with an email or phone icon and text. Its delete icon is wired to an
 * AccountDeleteListener that carries this adapter. accountList and popupWindow are assigned from
 * outside. mode is fixed by the constructor and tells the delete listener which stored lists to
 * edit.
 */
package account.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

public final class AccountAdapter extends BaseAdapter {
	/**
	 * 0 for the plain account list, 3 for the constructor that also takes a selected user; only
	 * AccountDeleteListener reads it here.
	 */
	public final int mode;
	public PopupWindow popupWindow;
	public List accountList;
	public final LayoutInflater inflater;

	// Account list mode
	public AccountAdapter(
			Context context) {
		inflater = LayoutInflater
				.from(context);
		mode = 0;
	}

	// Phone login record mode
	public AccountAdapter(
			Context context,
			UserInfo userInfo) {
		inflater = LayoutInflater
				.from(context);
		mode = 3;
		selectedUser =
				userInfo;
	}

	public UserInfo selectedUser;

	@Override
	public final int getCount() {
		// A null accountList shows an empty list instead of failing.
		return accountList == null
				? 0
				: accountList.size();
	}

	@Override
	public final Object getItem(
			int position) {
		return accountList == null
				? null
				: accountList.get(position);
	}

	@Override
	public final long getItemId(
			int position) {
		return position;
	}

	@Override
	public final View getView(
			int position,
			View convertView,
			ViewGroup parent) {
		UserInfo item =
				(UserInfo) accountList
						.get(position);
		AccountViewHolder holder;
		// A new row gets a fresh holder that tags itself; a recycled row's holder is read back
		// from the tag.
		if (convertView == null) {
			convertView =
					inflater.inflate(ResourceLib.getLayoutId("fyos_item_user"), null);
			holder =
					new AccountViewHolder(convertView);
		} else {
			holder =
					(AccountViewHolder) convertView
							.getTag();
		}

		// Tag 0 means an email account; any other tag shows the phone icon and joins area code and
		// number, e.g. "+65" and "1234" give "+651234".
		holder.headIcon
				.setBackgroundResource(
						item.getTag() == 0
								? ResourceLib.getDrawableId("fyos_icon_email")
								: ResourceLib.getDrawableId("fyos_phone"));
		holder.accountText
				.setText(item.getTag() == 0
						? item.getEmail()
						: item.getAreaCode()
								+ item.getPhoneNum());
		holder.deleteIcon
				.setOnClickListener(
						new AccountDeleteListener(
								this,
								item));
		return convertView;
	}
}
