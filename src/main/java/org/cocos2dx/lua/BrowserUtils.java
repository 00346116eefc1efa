package org.cocos2dx.lua;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class BrowserUtils {

    /**
     * 使用默认浏览器打开指定的URL
     *
     * @param context 上下文
     * @param url     要打开的URL地址
     */
    public static void openUrlInBrowser(Context context, String url) {
        // 参数校验
        if (context == null || url == null || url.trim().isEmpty()) {
            // context may be null here, in which case showToast does nothing.
            showToast(context, "Invalid URL or context");
            return;
        }

        Uri uri = Uri.parse(processUrl(url.trim()));
        Intent intent = createBrowserIntent(uri);

        if (canHandleIntent(context, intent)) {
            try {
                // ActivityNotFoundException is still caught in case the resolved activity is gone
                // by launch time.
                startBrowserActivity(context, intent);
            } catch (ActivityNotFoundException e) {
                showToast(context, "No browser available");
            }
        } else {
            showToast(context, "No browser installed");
        }
    }

    /**
     * 处理URL，确保有协议头
     */
    private static String processUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * 创建浏览器Intent
     */
    private static Intent createBrowserIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 检查是否有应用可以处理该Intent
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 启动浏览器Activity
     */
    private static void startBrowserActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * 显示Toast提示
     */
    private static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
