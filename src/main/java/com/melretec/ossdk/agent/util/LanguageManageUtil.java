/*
 * Maps a saved language index to a Locale and applies that locale to the application's resources.
 * The index is stored in default SharedPreferences under "language_select", and 0 means follow the
 * system locale held in SerializeUtils.defaultLocale. saveSystemCurrentLanguage must capture that
 * system locale before index 0 can resolve to it. saveSelectLanguage and onConfigurationChanged
 * both update their stored state first and then reapply the locale.
 */
package com.melretec.ossdk.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.melretec.ossdk.agent.ui.OSApplication;

import app.login.SerializeUtils;

import java.util.Locale;

public class LanguageManageUtil {

    private static final String TAG = "-LocalManageUtil";

    
    /**
     * Returns a lowercase language code, except that Chinese with country TW or HK becomes "tw".
     * Example: zh_TW gives "tw", zh_CN gives "zh", and pt_BR gives "pt", because BR only matters
     * when the language is Chinese.
     */
    public static String getCountryLanguage() {
        Locale locale = getSetLanguageLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (country.equals("TW") || country.equals("HK") || country.equals("BR")) {
        	if (language.equals("zh")) {
        		language = "tw";
			} else {
				language = language.toLowerCase();
			}
        } else {
        	language = language.toLowerCase();
        }

        return language;
    }
    
    
    
    /**
     * Returns the raw stored index without mapping it, or 0 when nothing has been saved.
     */
    public static int getLanguageLocale() {
        int index=0;
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(OSApplication.sContext);
        index = sp.getInt("language_select", 0);//获取当前语言索引,默认为跟随系统
        return index;
    }

    
    //获取当前设置语言
    
    public static Locale getSetLanguageLocale() {
        Locale locale = SerializeUtils.defaultLocale;
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(OSApplication.sContext);
        int select = sp.getInt("language_select", 0);//获取当前语言索引,默认为跟随系统
        switch (select) {
            case 0://跟随系统
                locale = getSystemLocale();
                break;
            case 1://简体中文
                locale = Locale.CHINA;
                break;
            case 2://繁体中文
                locale = Locale.TAIWAN;
                break;
            case 3://英语
                locale = Locale.ENGLISH;
                break;
            case 4://韩语
                locale = Locale.KOREAN;
                break;
            // Any index outside 0 to 4 falls back to Traditional Chinese, not to the system
            // locale.
            default:
                locale = Locale.TAIWAN;
                break;
        }
        return locale;
    }

    //返回初始系统语言
    public static Locale getSystemLocale() {
        // Returns whatever saveSystemCurrentLanguage last stored; it does not query the system
        // live.
        return SerializeUtils.defaultLocale;
    }

    //保存语言
    public static void saveSystemCurrentLanguage() {
        // Takes the first entry of the current default LocaleList. This must run before
        // setApplicationLanguage replaces that default with the chosen locale, or the saved
        // "system" locale would only echo the app's own choice.
        Locale locale = LocaleList.getDefault().get(0);
        OSLogUtil.d("OSSDK" + TAG, locale.getLanguage());
        SerializeUtils.defaultLocale = locale;
    }

    //系统语言改变
    public static void onConfigurationChanged() {
        // Captures the new system locale first, so that index 0 resolves to it in the steps that
        // follow.
        saveSystemCurrentLanguage();
        Context context = OSApplication.sContext;
        // The localized Context returned here is discarded; only the default Locale set inside
        // updateResources stays in effect.
        setLocal(context);

        setApplicationLanguage();
    }

    //保存手机语言选择
    public static void saveSelectLanguage(int select) {
        Locale locale = SerializeUtils.defaultLocale;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OSApplication.sContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("language_select",select);
        // commit() writes synchronously, so setApplicationLanguage below reads the new index.
        editor.commit();//提交修改
        setApplicationLanguage();
    }

    //设置语言
    public static void setApplicationLanguage() {
        Resources resources = OSApplication.sContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        Locale targetLocale = getSetLanguageLocale();

        // Sets both the older locale field and the locale list, so code reading either one sees
        // the same value.
        config.locale = targetLocale;
        LocaleList localeList = new LocaleList(targetLocale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        // The returned context is not kept; the shared Resources are changed by
        // updateConfiguration below.
        OSApplication.sContext.createConfigurationContext(config);
        Locale.setDefault(targetLocale);
        resources.updateConfiguration(config, dm);
    }

    //设置语言
    public static Context setLocal(Context context) {
        return updateResources(context, getSetLanguageLocale());
    }

    private static Context updateResources(Context context, Locale locale) {
        // This changes the JVM-wide default locale, which affects formatting everywhere, not only
        // the returned context.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copies the current configuration so that the original Resources object stays unchanged.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(locale);
        return context.createConfigurationContext(conf);
    }
}
