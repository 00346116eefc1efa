/*
 * Shows toast messages. Custom-layout toasts share one Toast built on the application context, and
 * each call inflates a fresh view and replaces the previous one. showToast forwards to the custom
 * path, while showNormalToast makes a plain toast on the SDK activity and ignores any failure.
 */
package com.melretec.ossdk.agent.util;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.ui.OSApplication;

public class FyosToastUtil {
    /**
     * Created lazily by the first custom toast, so cancelCurrentToast does nothing before that.
     */
    private static Toast toast;

    public static void cancelCurrentToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showCustomToast(String str) {
        LayoutInflater inflater;
        View layout = null;
        TextView tvToastContent = null;
        // An inflation failure is logged and leaves layout null, which skips showing the toast
        // below instead of throwing.
        try {
            inflater = LayoutInflater.from(OSApplication.sContext);
            layout = inflater.inflate(ResourceLib.getLayoutId("fyos_view_toast"), null);
            tvToastContent = layout.findViewById(ResourceLib.getViewID("tv_toast"));
        } catch (Exception e) {
            Log.e("OSSDK", e.toString());
        }
        // Gravity and duration are set only when the toast is created, and later calls reuse these
        // settings.
        if (toast == null) {
            toast = new Toast(OSApplication.sContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (layout != null && toast != null) {
            toast.setView(layout);
            tvToastContent.setText(str);
            toast.show();
        }
    }

    public static void showNormalToast(String msg) {
        try {
            Toast.makeText(FoyoOSSDK.getInstance().getActivity(), msg,
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void showToast(String str) {
        showCustomToast(str);
    }
}
