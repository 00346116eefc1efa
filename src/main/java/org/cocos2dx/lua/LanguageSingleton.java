/*
 * The permission screen's texts in simplified (zh) or traditional (tw) Chinese. setLanguage picks
 * the locale, initString reads the com.lantarix.sdk string resources in it, and getL looks a text
 * up by key: P1..P11 and P1D..P11D are the permission groups, the screen's other texts are
 * PP01..PP07 (the three tips, then the title and the three button texts). An unknown key is answered with itself.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.res.Configuration;

import com.lantarix.sdk.R;

import java.util.HashMap;
import java.util.Locale;

public class LanguageSingleton {
    public enum LType { zh, tw }

    private static final LanguageSingleton instance = new LanguageSingleton();
    private static final String[] OTHER_KEYS = {"P_TIP1", "P_TIP2", "P_TIP3", "权限申明", "申请权限", "开始游戏", "去允许"};
    private static final int[] OTHER_IDS = {R.string.PP01, R.string.PP02, R.string.PP03, R.string.PP04, R.string.PP05, R.string.PP06, R.string.PP07};
    private static final int[] TITLE_IDS = {R.string.P1, R.string.P2, R.string.P3, R.string.P4, R.string.P5, R.string.P6,
            R.string.P7, R.string.P8, R.string.P9, R.string.P10, R.string.P11};
    private static final int[] INFO_IDS = {R.string.P1D, R.string.P2D, R.string.P3D, R.string.P4D, R.string.P5D, R.string.P6D,
            R.string.P7D, R.string.P8D, R.string.P9D, R.string.P10D, R.string.P11D};

    private final HashMap<String, String> texts = new HashMap<>();
    private Context context;

    public static LanguageSingleton getInstance() {
        return instance;
    }

    public void setLanguage(LType type, Context ctx) {
        Configuration config = new Configuration(ctx.getResources().getConfiguration());
        config.setLocale(type == LType.zh ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE);
        context = ctx.createConfigurationContext(config);
    }

    public void initString() {
        texts.clear();
        for (int i = 0; i < TITLE_IDS.length; i++) {
            texts.put("P" + (i + 1), context.getString(TITLE_IDS[i]));
            texts.put("P" + (i + 1) + "D", context.getString(INFO_IDS[i]));
        }
        for (int i = 0; i < OTHER_KEYS.length; i++) {
            texts.put(OTHER_KEYS[i], context.getString(OTHER_IDS[i]));
        }
    }

    public String getL(String key) {
        String text = texts.get(key);
        return text != null ? text : key;
    }
}
