/*
 * Stand-in for the cocos2d-x engine helper (org.cocos2dx.lib.Cocos2dxHelper). Without the engine
 * there is no accelerometer listener to start.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void initAccelerometer() {
    }
}
