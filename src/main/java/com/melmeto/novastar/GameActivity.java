/* The game activity: the engine's activity with the shell's command handler and the SDK. */
package com.melmeto.novastar;

import org.cocos2dx.lua.SdkBase;

public class GameActivity extends SdkBase {
    @Override
    public void setMySupport() {
        JHSupport = new MySupport();
    }
}
