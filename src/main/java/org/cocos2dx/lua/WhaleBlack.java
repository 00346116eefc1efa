/* A black-listed package: its package name and the name the warning dialog shows. */
package org.cocos2dx.lua;

public class WhaleBlack {
    public String packageName;
    public String gameName;

    public WhaleBlack(String packageName, String gameName) {
        this.packageName = packageName;
        this.gameName = gameName;
    }
}
