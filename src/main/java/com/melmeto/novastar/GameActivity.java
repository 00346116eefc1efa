/*
 * The game activity: the engine's activity with the shell's command handler. It is the activity
 * the SDK is given: it initialises the SDK, forwards its lifecycle and activity results to it, and
 * its login hooks call the SDK's login and logout.
 */
package com.melmeto.novastar;

import android.content.Intent;
import android.os.Bundle;

import com.melretec.ossdk.agent.FoyoOSSDK;

import org.cocos2dx.lua.SdkBase;

public class GameActivity extends SdkBase {
    @Override
    public void setMySupport() {
        JHSupport = new MySupport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoyoOSSDK.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FoyoOSSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FoyoOSSDK.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        FoyoOSSDK.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FoyoOSSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startLogin(String sign) {
        FoyoOSSDK.getInstance().login(this);
    }

    @Override
    protected void exitLogin() {
        FoyoOSSDK.getInstance().logout();
    }
}
