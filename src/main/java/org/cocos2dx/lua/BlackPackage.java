/*
 * The packages that count as cheat tools: SdkBase.checkBlackPackage warns when one is installed.
 * addBlackList runs at every game-activity start and fills the list once.
 */
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

public class BlackPackage {
    public static final List<WhaleBlack> blackList = new ArrayList<>();

    public static synchronized void addBlackList() {
        if (blackList.isEmpty()) {
            blackList.add(new WhaleBlack("de.robv.android.xposed.installer", "Xposed Installer"));
            blackList.add(new WhaleBlack("com.cih.game_cih", "GameCIH"));
            blackList.add(new WhaleBlack("com.huluxia.gametools", "HuluxiaTools"));
            blackList.add(new WhaleBlack("org.sbtools.gamehack", "SB Game Hacker"));
            blackList.add(new WhaleBlack("com.saitesoft.gamecheater", "GameCheater"));
        }
    }
}
