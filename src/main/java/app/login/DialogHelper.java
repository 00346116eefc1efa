/*
 * The SDK's loading dialog: layout fyos_dialog_loading in a FyosDialogStyle dialog, with its image
 * turning (fyos_rotate_animation) and the given message below it, or the layout's text when empty.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

public abstract class DialogHelper {
    public static Dialog createLoadingDialog(Activity activity, String message) {
        View view = activity.getLayoutInflater().inflate(ResourceLib.getLayoutId("fyos_dialog_loading"), null);
        view.findViewById(ResourceLib.getViewID("img_loading"))
                .startAnimation(AnimationUtils.loadAnimation(activity, ResourceLib.getAnimId("fyos_rotate_animation")));
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(ResourceLib.getViewID("tipTextView"))).setText(message);
        }
        Dialog dialog = new Dialog(activity, ResourceLib.getStyleId("FyosDialogStyle"));
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return dialog;
    }

    public static void showDialog(Dialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * A dialog whose activity has already gone is left alone.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
