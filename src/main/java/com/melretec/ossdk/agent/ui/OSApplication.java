/*
 * Prepares process-wide state before any activity runs. onCreate keeps the application in the
 * static sContext, sets up FYHttp network config and installs a global RxJava error handler. It
 * logs when the Facebook application id meta-data is empty, cancels all notifications, and
 * registers with HMS only when the package name contains "huawei". Language tracking starts in
 * attachBaseContext and is refreshed on every configuration change.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.melretec.ossdk.agent.common.CrashHandler;
import com.melretec.ossdk.agent.net.FYHttp;
import com.melretec.ossdk.agent.util.LanguageManageUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class OSApplication extends Application {
    public static Context sContext;

    @Override
    public void onCreate() {
        sContext = this;
        CrashHandler.getInstance().init(this);

        FYHttp.INSTANCE.initNetworkConfig(this);
        setRxJavaErrorHandler();

        String fb = OSUtils.getMeta(getApplicationContext(), "com.facebook.sdk.ApplicationId");
        if ("".equals(fb)) {
            Log.i(">>>>", "facebook is is empty!please check config");
        }

        super.onCreate();
        NotificationUtils.cancelAll();
        // 华为渠道包设置 HMS 的 Application
        if (AppUtils.getAppPackageName().contains("huawei")) {
            HuaweiMobileServicesUtil.setApplication(this);
        }
    }

    private void setRxJavaErrorHandler() {
        // RxJavaPlugins.setErrorHandler routes errors that RxJava cannot deliver to a subscriber
        // to RxErrorConsumer instead of the default handling.
        RxJavaPlugins.setErrorHandler(new RxErrorConsumer());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LanguageManageUtil.saveSystemCurrentLanguage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageManageUtil.onConfigurationChanged();
    }
}
