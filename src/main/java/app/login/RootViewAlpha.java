/*
 * Hides and shows an activity's root view by setting the alpha of the view whose resource id is
 * named rootView. Activities without that id are left unchanged.
 */
package app.login;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * 切换Activity时修改根布局的透明度
 * 相关Activity的layout布局中根节点的id需设置为rootView
 */
public abstract class RootViewAlpha {
    //切换activity的时候隐藏根布局
    public static void hideRootView(Activity activity) {
        View rootView = activity.findViewById(ResourceLib.getViewID("rootView"));
        if (rootView == null) return;
        // Alpha 0 only makes the view invisible. It keeps its layout space and can still receive
        // touch events.
        rootView.setAlpha(0.0f);
    }
    //切换activity的时候显示根布局
    public static void showRootView(Activity activity) {
        Log.d("SDKTest",activity.toString());
        View rootView = activity.findViewById(ResourceLib.getViewID("rootView"));
        if (rootView == null) return;
        rootView.setAlpha(1.0f);
    }

}
