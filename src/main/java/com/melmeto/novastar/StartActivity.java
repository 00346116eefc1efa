/*
 * The launcher: the startup permission screen in simplified Chinese, which opens the game once
 * every permission it lists is granted.
 */
package com.melmeto.novastar;

import android.content.Intent;

import org.cocos2dx.lua.PermissionManager;

public class StartActivity extends PermissionManager {
    private boolean started;

    {
        JHSupport = new MySupport();
    }

    @Override
    public boolean getSim() {
        return true;
    }

    @Override
    public void startGame() {
        if (started) {
            return;
        }
        started = true;
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
