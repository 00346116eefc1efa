/*
 * Looks up a user row's head icon, account text and delete icon by resource name and stores itself
 * as the row view's tag. This lets AccountAdapter reuse a recycled row by reading the tag back
 * instead of searching the views again.
 */
package account.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class AccountViewHolder {
	public final ImageView headIcon;
	public final TextView accountText;
	public final ImageView deleteIcon;

	public AccountViewHolder(View contentView) {
		RelativeLayout viewGroup = (RelativeLayout) contentView
				.findViewById(
						ResourceLib.getViewID("rela_item"));
		headIcon =
				(ImageView) contentView
						.findViewById(
								ResourceLib.getViewID("iv_head"));
		accountText =
				(TextView) contentView
						.findViewById(
								ResourceLib.getViewID("tv_account"));
		deleteIcon =
				(ImageView) contentView
						.findViewById(
								ResourceLib.getViewID("iv_delete"));
		contentView.setTag(this);
	}
}
