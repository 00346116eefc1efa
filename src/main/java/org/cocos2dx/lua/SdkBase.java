/*
 * Base activity for a Cocos2d-x Lua game that turns game commands into Android actions and into
 * hook methods for subclasses to override. Callers post a Message to the handler h, whose what
 * code picks a hook, a dialog or toast, a clipboard copy or an intent, all run on the main thread;
 * showSafeDialog, showSafeToast and exitGameAppSafe post to that same handler so they can be
 * called from other threads. onCreate runs the subclass setup, publishes the static instance and
 * fills the package blacklist that checkBlackPackage later scans alongside its hooking checks.
 * getShareKey and setShareKey keep a string in the config preferences and, when storage permission
 * is granted, also in a hidden file. Static native methods carry results back to the game.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lahm.library.SecurityCheckUtil;
import com.lantarix.sdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 这个类继承了Cocos2dxActivity。
 * SdkBase应该只是一个需要子类继承的超类。
 */

public abstract class SdkBase extends Cocos2dxActivity {
    /**
     * Fully qualified class names matched against stack frames and loaded by reflection in the
     * hooking checks below.
     */
    private static final String XPOSED_HELPERS = "de.robv.android.xposed.XposedHelpers";
    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";
    private Context context;
    private SharedPreferences preferences;
    /**
     * Set in onCreate after setMySupport runs, so getInstance returns null before the first
     * activity is created; the post helpers dereference it without a null check.
     */
    private static SdkBase instance;
    protected boolean location_flag = false;
    /**
     * Set to true only by message 200, after the order fields are stored.
     */
    protected boolean isInGame = false;
    /**
     * The order fields are filled from message 200 and left for checkBuDan in a subclass to read;
     * before that they hold empty strings and server id 1.
     */
    protected String orderurl = "";
    protected String ordersession = "";
    protected String orderuserid = "";
    protected String orderversion = "";
    protected int orderserverid = 1;
    /**
     * Dereferenced without a null check by getShareKey and setShareKey, so it must be assigned
     * before either is called.
     */
    public JHV4 JHSupport;
    /**
     * Read in onCreate after setMySupport, so a subclass must change it in a field initializer or
     * in setMySupport to skip initPermission.
     */
    public boolean needInitPermission = true;

    /*
        在主线程中分发游戏发来的命令。
     */
    public Handler h = new Handler(){
        // Runs on the looper of the thread that built the activity, the main thread, so every
        // branch may touch views and start activities. Each code expects a fixed msg.obj type
        // (String, Integer, PayData or XNSAccData); a wrong type throws ClassCastException here,
        // and unknown codes are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    doSDKGameStart();
                    break;
                case 10:
                    String sign = (String) msg.obj;
                    startLogin(sign);
                    break;
                case 11:
                    exitLogin();
                    break;
                case 20:
                    String text = (String) msg.obj;
                    showToast(text);
                    break;
                case 25:
                    String dialogText = (String) msg.obj;
                    // Message 25 is what showSafeDialog posts, so every check dialog shows through
                    // this fixed title.
                    showDialog("\u8b66\u544a", dialogText);
                    break;
                case 30:
                    dialogExit();
                    break;
                case 40:
                    openCheckNetwork();
                    break;
                case 50:
                    String copyText = (String) msg.obj;
                    // Copies the posted text as the clipboard's new primary content, replacing
                    // whatever was there.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(copyText);
                    break;
                case 60:
                    forceDownApp();
                    break;
                case 70:
                    String url = (String) msg.obj;
                    openURL(url);
                    break;
                case 80:
                    String qq_k = (String) msg.obj;
                    goQQQun(qq_k);
                    break;
                case 90:
                    String qq_id = (String) msg.obj;
                    goQQ(qq_id);
                    break;
                case 100:
                    restartApp();
                    break;
                case 110:
                    PayData wechatpaydata = (PayData) msg.obj;
                    // PayData fields go to the hook by position, so an override receives type,
                    // money, order, sign, time and noncestr in that order whatever its parameter
                    // names say.
                    wechatPay(wechatpaydata.type, wechatpaydata.money, wechatpaydata.order, wechatpaydata.sign, wechatpaydata.time, wechatpaydata.noncestr);
                    break;
                case 120:
                    PayData alipaydata = (PayData) msg.obj;
                    aliPay(alipaydata.type, alipaydata.money, alipaydata.order, alipaydata.name);
                    break;
                case 125:
                    PayData commondata = (PayData) msg.obj;
                    // Ten values go to commonPay by position: type fills the first int, money the
                    // second, order the first String, and so on through name as the last argument.
                    commonPay(commondata.type, commondata.money, commondata.order, commondata.sign,
                            commondata.gold, commondata.vip, commondata.level, commondata.serverid, commondata.userid, commondata.name);
                    break;
                case 130:
                    aliPayResult(msg.obj);
                    break;
                case 140:
                    openBBS();
                    break;
                case 145:
                    XNSAccData xnsData = (XNSAccData) msg.obj;
                    openXNS(xnsData.uid,xnsData.nickname,xnsData.area,xnsData.timestamp,xnsData.sign);
                    break;
                case 150:
                    openAds();
                    break;
                case 160:
                    openScore();
                    break;
                case 170:
                    PayData logindata = (PayData) msg.obj;
                    noticeLoginGame(logindata.userid, logindata.name, logindata.serverid);
                    break;
                case 175:
                    PayData loginMoreData = (PayData) msg.obj;
                    // Reports the login with the extended data, then asks for permissions; that
                    // order lets a subclass show its permission prompt only once the player is in
                    // game.
                    noticeLoginGameMore(loginMoreData.userid, loginMoreData.name, loginMoreData.serverid, loginMoreData.level,
                    loginMoreData.gold, loginMoreData.vip, loginMoreData.power, loginMoreData.money);
                    askForPermission();
                    break;
                case 180:
                    PayData createdata = (PayData) msg.obj;
                    noticeCreateRole(createdata.userid, createdata.name, createdata.serverid);
                    break;
                case 190:
                    PayData regdata = (PayData) msg.obj;
                    noticeRegister(regdata.userid);
                    break;
                case 195:
                    PayData lvdata = (PayData) msg.obj;
                    noticeLevelUp(lvdata.userid, lvdata.name, lvdata.serverid, lvdata.level,
                            lvdata.gold, lvdata.vip, lvdata.power, lvdata.money);
                    break;
                case 200:
                    PayData orderdata = (PayData) msg.obj;
                    // All five order values must be stored before checkBuDan runs, because that
                    // hook can only reach them through these fields.
                    orderurl = orderdata.url;
                    ordersession = orderdata.sign;
                    orderuserid = orderdata.userid;
                    orderversion = orderdata.version;
                    orderserverid = orderdata.serverid;
                    isInGame = true;
                    checkBuDan();
                    break;
                case 205:
                    PayData lookads = (PayData) msg.obj;
                    noticeLookAds(lookads.userid,lookads.name,lookads.serverid,lookads.money);
                    break;
                case 210:
                    PayData login = (PayData) msg.obj;
                    noticeSDKLogin(login.userid,login.name,login.sign);
                    break;
                case 212:
                    PayData mainTask = (PayData) msg.obj;
                    noticeMainTask(mainTask.userid,mainTask.name,mainTask.serverid,mainTask.money);
                    break;
                case 215:
                    PayData getgrowthfund = (PayData) msg.obj;
                    noticeGetGrowthFund(getgrowthfund.userid, getgrowthfund.name, getgrowthfund.serverid,getgrowthfund.money);
                    break;
                case 216:
                    PayData getdaily = (PayData) msg.obj;
                    noticeGetDaily(getdaily.userid, getdaily.name, getdaily.serverid, getdaily.money);
                    break;
                case 217:
                    PayData rechargeTotal = (PayData) msg.obj;
                    noticeRechargeTotal(rechargeTotal.userid, rechargeTotal.name, rechargeTotal.serverid, rechargeTotal.money);
                    break;
                case 220:
                    PayData wxShare = (PayData) msg.obj;
                    sharedByWeChatWithImage(wxShare.name, wxShare.type);
                    break;
                case 230:
                    PayData qqShare = (PayData) msg.obj;
                    sharedByQQWithImage(qqShare.name, qqShare.type);
                    break;
                case 240:
                    doHotFixOver();
                    break;
                case 241:
                    // Unboxes msg.obj, so the sender must post an Integer; a null obj throws
                    // NullPointerException.
                    int step = (int) msg.obj;
                    doHotFixStep(step);
                    break;
                case 250:
                    String appsflyerstr = (String) msg.obj;
                    appsflyerCommon(appsflyerstr);
                    break;
                case 260:
                    String paidOrderId = (String) msg.obj;
                    onPaySuc(paidOrderId);
                    break;
                case 270:
                    initThirdSDK();
                    break;
                case 280:
                    String lang = (String) msg.obj;
                    setCocosLanguageUserDefault(lang);
                    break;
                case 290:
                    int screentype = (int) msg.obj;
                    setSceenShot(screentype);
                    break;
                case 300:
                    String shopid = (String) msg.obj;
                    goTaoBaoShop(shopid);
                    break;
                case 310:
                    openBindAccount();
                    break;
                case 320:
                    PayData openbindmobile = (PayData) msg.obj;
                    openBindMobile(openbindmobile.userid, openbindmobile.name);
                    break;
                case 330:
                    String mobileno = (String) msg.obj;
                    sendMobileCode(mobileno);
                    break;
                case 400:
                    exitGameApp();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Empty hook for message 130; the raw msg.obj is passed through untouched for a subclass to
     * interpret.
     */
    protected void aliPayResult(Object o) {

    }

    public static SdkBase getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setMySupport runs right after the framework's onCreate and before instance is set, so it
        // must not use getInstance. checkPackage then runs before the blacklist is filled, and
        // full-screen flags are applied before any permission prompt.
        super.onCreate(savedInstanceState);
        setMySupport();
        instance = this;
        this.context = getContext();
        checkPackage();
        BlackPackage.addBlackList();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onFullSceneConfig();
        if(needInitPermission) {
            initPermission();
        }
    }
    /**
     * Called first in onCreate; the place where a subclass can assign JHSupport and adjust
     * needInitPermission before they are used.
     */
    public abstract void setMySupport();

    protected void checkPackage() {

    }

    protected void checkBuDan() {

    }

    protected void initPermission() {

    }

    protected void askForPermission() {

    }


    public void setPreferences(SharedPreferences p) {
        preferences = p;
    }

    /**
     * Whenever the hidden file exists and read permission is granted, its first line is returned
     * for any key, so the file overrides the preferences. A missing or empty file, a read error or
     * a denied permission fall back to the preferences value, or to "" when the key is absent.
     */
    public String getShareKey(String key) {
        // Preferences load lazily from "config", the same store that setPreferences receives from
        // initThirdSDK, so both paths share one store.
        if(preferences == null){
            preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        if (JHSupport.JHCheckSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File f = new File(getFilesDir(), ".sys@android_yyjh.txt");
            if(f.exists()) {
                //文件存在，优先从文件读取数据
                try {
                    FileReader fr = new FileReader(f);
                    try (BufferedReader read = new BufferedReader(fr)) {
                        // readLine gives null on an empty file; the method then drops to the
                        // preferences lookup instead of returning null.
                        String tokenOld = read.readLine();
                        if (tokenOld != null) return tokenOld;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return preferences.getString(key, "");
    }

    /**
     * Writes the value to the hidden file, overwriting it whole whatever the key, and then to the
     * preferences under the key, so the file only ever holds the last value stored.
     */
    public void setShareKey(String key, String value) {
        if(preferences == null){
            preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        if (JHSupport.JHCheckSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File f = new File(getFilesDir(), ".sys@android_yyjh.txt");
            if (!f.exists()) {
                try {
                    // Failure to create the file is only logged; the FileWriter below then tries
                    // to create or open it again.
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileWriter fw = new FileWriter(f);
                fw.write(value);
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag that is ignored here.
        editor.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system can clear the immersive flags when the activity is paused, so they are set
        // again each time it resumes.
        onFullSceneConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus after a dialog, keyboard or bar swipe also reapplies the full-screen
            // flags.
            onFullSceneConfig();
        }
    }

    @Override
    public void editBoxLoseFocus() {
        // Closing the soft keyboard from an edit box can bring back the system bars, so the flags
        // are reapplied here too.
        onFullSceneConfig();
    }

    /**
     * Hides the status and navigation bars and lays content out behind them; the sticky immersive
     * flag lets a swipe show the bars only briefly.
     */
    private void onFullSceneConfig() {
        // 获取 Window 的 DecorView
        final View decorView = getWindow().getDecorView();
        // 设置 UI 的可见性
        decorView.setSystemUiVisibility(
                // 全屏显示
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide statusBar
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // extend screen to fullscreen
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | // get stable screen
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        // 隐藏 导航栏
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | // extend screen to fullscreen
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        // 沉浸式体验
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        );

        // The cutout mode field exists only from API 28, so older devices skip it; short edges
        // lets the game draw into the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

    }

    /**
     * 查找包名,是否有修改器
     */
    public boolean checkBlackPackage() {
        // The library's shutdown attempt runs first, then this class's own. The result is true if
        // either hooking check fails or a blacklisted package is installed, and each hit posts its
        // own warning dialog through the handler.
        SecurityCheckUtil.getSingleInstance().tryShutdownXposed();
        boolean exist = tryShutdownXposed();
        boolean found = false;
        // tryShutdownXposed returns false only when hooks were found in the stack and could not be
        // disabled by reflection.
        if (!exist) {
            // Xposed存在且无法关闭
            showSafeDialog(context.getString(R.string.tips02));
            found = true;
        }
        if (SecurityCheckUtil.getSingleInstance().isXposedExistByThrow()) {
            // Xposed
            showSafeDialog(context.getString(R.string.tips03));
            found = true;
        }
        // Stops at the first installed blacklisted package and returns true at once, so at most
        // one package warning is shown per call. The list is filled by BlackPackage.addBlackList
        // in onCreate.
        for (int i = 0; i < BlackPackage.blackList.size(); i++) {
            WhaleBlack w = BlackPackage.blackList.get(i);
            if (isInstallApk2(w.packageName)) {
                showSafeDialog(context.getString(R.string.tips04) + w.gameName + context.getString(R.string.tips05));
                return true;
            }
        }
        return found;
    }

    /**
     * Delegates to the library's reading of the process status; true means it found a trace.
     */
    public boolean isHaveTrace() {
        return SecurityCheckUtil.getSingleInstance().readProcStatus();
    }

    /**
     * Caches each lookup for the life of the object, so an app installed or removed after its
     * first check keeps its cached answer. A null package name is rejected before touching the map
     * because Hashtable does not accept null keys.
     */
    Map<String, Boolean> packageInfos = new Hashtable<String, Boolean>();

    public boolean isInstallApk2(String packageName) {
        if (packageName == null) {
            return false;
        }
        if (packageInfos.containsKey(packageName)) {
            return packageInfos.get(packageName);
        } else {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                packageInfos.put(packageName, packageInfo != null);
                return packageInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is cached as false so later checks skip the package manager
                // call.
                packageInfos.put(packageName, false);
            }
        }

        return false;
    }

    /**
     * 查看目录
     */
    public void checkGamePath() {
        // Shows the app's private files directory path in a dialog.
        String path;
        //APP包存放目录(存到了app的数据目录下)
        path = getFilesDir().getPath();
        showDialog(context.getString(R.string.tips06), path);
    }

    /**
     * 检测Xposed是否存在
     * *
     * @return true 存在
     */
    public boolean isEposedExistByThrow() {
        // Throws and catches an exception only to capture the current call stack; any frame whose
        // class name contains the bridge class means hooking code sits in this call chain. Returns
        // false when no such frame is found.
        try {
            throw new Exception("gg");
        } catch (Exception e) {
            StackTraceElement[] es = e.getStackTrace();
            for (StackTraceElement stackTraceElement : es) {
                if (stackTraceElement.getClassName().contains(XPOSED_BRIDGE)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Any loaded helper or bridge class counts as present, even when instantiating it fails, so
     * those exceptions return true. A missing helper class returns false at once, without checking
     * the bridge.
     */
    public boolean isXposedExists() {
        boolean exists = false;
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        try {// 尝试加载XposedHelper
            classLoader.loadClass(XPOSED_HELPERS).newInstance();
            exists = true;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {// 尝试加载XposedBridge
            classLoader.loadClass(XPOSED_BRIDGE).newInstance();
            exists = true;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return exists;
    }


    /**
     * 通过反射进行关闭Xposed关闭
     * *
     * @return 是否关闭
     */
    public boolean tryShutdownXposed() {
        // When no bridge frame is on the stack this returns true at once; when one is found it
        // sets the bridge's static disableHooks field to true through reflection. A failed
        // reflection step is logged and gives false.
        if (isEposedExistByThrow()) {
            try {
                ClassLoader classLoader = ClassLoader.getSystemClassLoader();
                Class cls = classLoader.loadClass(XPOSED_BRIDGE);
                Field field = cls.getDeclaredField("disableHooks");
                field.setAccessible(true);
                field.set(null, Boolean.TRUE);
                return true;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }
    /**
     * Default of -1; a subclass may override to report a real age.
     */
    public int getPlayerAge(){
        return -1;
    }
    /**
     * Runs for message 270; it starts the accelerometer and replaces the preferences with the
     * config store, the same one getShareKey would load lazily.
     */
    public void initThirdSDK() {
        Cocos2dxHelper.initAccelerometer();
        setPreferences(getSharedPreferences("config", Context.MODE_PRIVATE));
    }


    /**
     * Default hooks: pay type 1, and empty strings for the bu dan info, pay sign and login sign,
     * until a subclass overrides them.
     */
    public int getPayType() {
        return 1;
    }

    public String getBudanInfo() {
        return "";
    }

    public String getPaySign(int money, int level, String name) {
        return "";
    }

    public String getLoginSign() {
        return "";
    }
    public void appsflyerCommon(String str){};
    public void onPaySuc(String orderid){

    };

    /**
     * Hook called before finish in every exit path shown here: exitGameApp, the exit dialog and
     * the network dialog.
     */
    protected void exitEvent(){
        //退出之前调用这里
    };
    /**
     * Runs the exit hook, closes the activity, then ends the VM with status 0, so code after this
     * call never runs.
     */
    protected void exitGameApp() {
        exitEvent();
        finish();
        System.exit(0);
    }

    /**
     * Posts message 400 so the exit runs on the main thread whichever thread calls this.
     */
    public void exitGameAppSafe() {
        Message msg = new Message();
        msg.what = 400;
        getInstance().h.sendMessage(msg);
    }

    /**
     * Opens the store page for appPkg, with no effect when it is empty. An empty marketPkg lets
     * the system choose a store, otherwise that market app is targeted. A null argument or a
     * missing store throws inside the try and is only logged.
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (appPkg.equals("")) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!marketPkg.equals("")) {//*表示直接在应用市场中打开，如果不指定表示系统自动弹出可以打开该应用程序的市场。
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出登录
    protected void exitLogin() {}
    //开始登录游戏
    protected void startLogin(String sign ) {}


    protected void doSDKGameStart() {
    }

    protected void doHotFixOver() {
    }

    protected void doHotFixStep(int step) {
    }

    /**
     * The parameter names here do not match the PayData fields that handleMessage passes by
     * position; overrides should rely on position.
     */
    protected void commonPay(int money, int level, String name, String orderid,int diamond,int vip,int userqq, int sevid, String lang, String notifyurl) {
    }

    protected  void wechatPay(int money, int level, String name, String appid, long timestamp,String noncestr) {
    }

    protected  void sharedByWeChatWithImage(String imgPath, int scene) {
    }

    protected  void sharedByQQWithImage(String imgPath, int scene) {
    }

    protected void aliPay(int money, int level, String name, String userid){
    }

    protected void noticeSDKLogin(String userid,String name,String sign){}


    protected void noticeRegister(String userid) {
    }

    protected void noticeCreateRole(String userid, String servid, int roleid) {

    }

    protected void noticeLevelUp(String userid, String servid, int roleid, int money,int level, int diamond, int vip,int userqq){

    }

    protected void noticeLookAds(String userid, String name, int sceneId, int diamond){}

    protected void noticeMainTask(String userid, String name, int taskId, int diamond){}

    protected void noticeGetGrowthFund(String userid, String name, int level, int diamond){}

    protected void noticeGetDaily(String userid, String name, int sceneId, int diamond){}


    protected void noticeRechargeTotal(String userid, String name, int moneyTotal, int diamond){}

    protected void noticeLoginGame(String userid,String sevid,int level) {

    }

    /**
     * Default forwards only user id, server id and level to noticeLoginGame and drops the other
     * five values.
     */
    protected void noticeLoginGameMore(String userid,String sevid,int level,int diamond,int money,int vip,int taskid,int gift) {
        noticeLoginGame(userid, sevid, level);
    }


    /**
     * Views any URI the string parses to; with no handler installed startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public void openURL(String str) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(str);
        intent.setData(content_url);
        this.startActivity(intent);
    }
    protected void setSceenShot(int id){};

    /**
     * appDir is joined to fileName with no separator added, so it must end with one; for example
     * "/sdcard/shots/" with "a.png" gives "/sdcard/shots/a.png". An old file of that name is
     * deleted first.
     */
    public static void writeBitmap(String appDir,String fileName, Bitmap bitmap) {
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(appDir + fileName);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            // The output file is opened before the type check, so a name without a supported
            // extension leaves an empty file behind.
            fos = new FileOutputStream(f);
            if (fileName != null && !"".equals(fileName)) {
                int position = fileName.lastIndexOf(".");
                // 截取文件类型
                if ( position != -1 && (position + 1) < fileName.length()) {
                    String imgType = fileName.substring(position + 1);
                    imgType = imgType.toLowerCase();
                    if ("png".equals(imgType)) {  //通过后缀名的命名保存不同格式
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(imgType)
                            || "jpeg".equals(imgType)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isHaveSDCard() {
        // True only when primary external storage is mounted read-write; a read-only mount gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Finishes the activity, starts the app's launch intent with CLEAR_TOP, then kills the current
     * process so the new launch begins in a fresh process.
     */
    public void restartApp() {
        finish();
        Intent intent =getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Opens the shop in the app when its package is installed and starting it succeeds; otherwise
     * it falls back to the web page for the same shop id, so it returns true on every path.
     */
    public boolean goTaoBaoShop(String shopid) {
        //直接进入淘宝客户端
        String taobaoPackage = "com.taobao.taobao";
        boolean installed = isInstallApk2(taobaoPackage);
        if (installed) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id="+ shopid));
            try {
                startActivity(intent);
                return true;
            } catch (Exception e) {
                openURL("http://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shopid);
            }
        } else {
            openURL("http://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shopid);
        }

        return true;
    }

    /**
     * k is appended raw after the percent-encoded query, so it must already be URL-safe. If no app
     * can handle the scheme, startActivity throws, a toast is shown and false is returned.
     */
    public boolean goQQQun(String k) {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + k;
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            showToast(context.getString(R.string.tips07));
        }
        return false;
    }

    /**
     * Builds a chat URI with qq_id as the uin; a failed start shows the same toast as goQQQun and
     * returns false.
     */
    public boolean goQQ(String qq_id) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_id + "&version=1";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            showToast(context.getString(R.string.tips07));
        }
        return false;
    }

    public void dialogExit() {
        // Confirming runs the exit hook, finishes and ends the process; cancelling only closes the
        // dialog.
        ExitDialog.Builder builder = new ExitDialog.Builder(this);
        builder.setMessage(context.getString(R.string.tips08));
        builder.setTitle(context.getString(R.string.tips09));
        builder.setPositiveButton(context.getString(R.string.tips10),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        exitEvent();
                        finish();
                        System.exit(0);
                    }
                });
        builder.setNegativeButton(context.getString(R.string.tips11),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void showDialog(String title, String message) {
        // Built on the static instance rather than this, so the dialog attaches to the last
        // activity created. It has no buttons and relies on being cancelable to close.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getInstance());
        normalDialog.setTitle(title);
        normalDialog.setMessage(message);
        normalDialog.show();
    }

    /**
     * Posts message 25 so the dialog is built on the main thread, which makes it callable from the
     * game or a check thread.
     */
    public void showSafeDialog(String message){
        Message msg = new Message();
        msg.obj = message;
        msg.what = 25;
        getInstance().h.sendMessage(msg);
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts message 20 so the toast is shown on the main thread.
     */
    public void showSafeToast(String text){
        Message message = new Message();
        message.obj = text;
        message.what = 20;
        getInstance().h.sendMessage(message);
    }

    /**
     * Empty until message 280 stores a language; getCocosLanguageUserDefault returns it as is.
     */
    private String userSetLang = "";

    public void setCocosLanguageUserDefault(String lang){
        userSetLang = lang;
    }

    public String getCocosLanguageUserDefault() {
        return userSetLang;
    }

    /**
     * Both getLanguage and getCountry return the fixed code "zh" unless overridden.
     */
    public String getLanguage(){
        return "zh";
    }

    public String getCountry(){
        return "zh";
    }

    protected void openCheckNetwork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(context.getString(R.string.tips12));
        builder.setMessage(context.getString(R.string.tips13));
        builder.setPositiveButton(context.getString(R.string.tips10),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Opens Wi-Fi settings and then ends the process; the settings screen is
                        // started before the exit so it can stay up after the game closes.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                        exitEvent();
                        finish();
                        System.exit(0);
                    }
                }
        );
        // A null listener still lets the button close the dialog, so cancelling just returns to
        // the game.
        builder.setNegativeButton(context.getString(R.string.tips11), null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Maps the active network to "wifi" or "gprs"; no active network, or any other type such as
     * ethernet, gives "unknow".
     */
    public String getNetInfo(){
        ConnectivityManager cManager = (ConnectivityManager)getContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI ) {
                return "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                return "gprs";
            }
        }
        return "unknow";
    }

    public boolean isNetworkConnected() {
        String netInfo = getNetInfo();
        // The compared strings are the same literals getNetInfo returns, so reference comparison
        // matches them here; any other type counts as not connected.
        if(netInfo == "wifi" || netInfo == "gprs"){
            return true;
        }
        return false;
    }

    protected void openXNS(String uid, String nickname, String area, String timestamp, String sign){};
    public boolean isCanLogout() {
        return true;
    }
    protected void openBBS() {
    }
    public int getBBSType() {
        return 0;
    }
    public boolean noMobile() {
        return false;
    }
    public boolean noWiki() {
        return false;
    }
    public boolean noQQQun() {
        return false;
    }
    protected void openScore() {

    }
    protected  void openAds(){

    }
    public boolean isCanShareWechat() {
        return false;
    };
    public boolean isCanShareQQ() {
        return false;
    }
    protected void forceDownApp() {

    }
    /**
     * Default hooks below tell the game which features are off or on; subclasses override them per
     * channel.
     */
    public boolean isReview() {
        return false;
    };


    /**
     * Native methods are implemented in the game's native library and hand SDK results to the
     * game; calling one before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void sdkChangeLoginResult(String userid, String username, String session, String phpdata);
    public static native void sdkLoginResult(String userid, String username, String session, String phpdata);
    public static native void sdkExitLoginResult();
    public static native void sdkBingAccountResult(String phpdata);
    protected boolean isAdsReady() {
        return false;
    }
    public static native void activePayResult(String str);
    public static native void activeAdsResult(String str);
    public static native void activeAdsShowedResult();
    /**
     * Both binding checks default to true, so the game treats mobile and account as bound unless a
     * subclass says otherwise.
     */
    protected boolean isMobileBinded() {
        return true;
    }
    public static native void sdkBingMobileResult(String str);
    protected boolean isAccountBinded() {
        return true;
    }
    protected void openBindAccount() {

    }
    protected void openBindMobile(String back_url, String mobile) {

    }
    /**
     * Empty hook for message 330; the mobile number is posted as a String.
     */
    protected void sendMobileCode(String mobile) {

    }

}
