/*
 * Application subclass whose startup only runs the OSApplication base initialization.
 */
package com.melmeto.novastar;

import com.melretec.ossdk.agent.ui.OSApplication;

public class MainApplication extends OSApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
