/*
 * Process-wide uncaught-exception handler. It writes each crash to a timestamped file under the
 * external cache directory, then schedules an upload of every file in that directory. init must
 * run first: it sets the log path and context, puts this singleton in place of the previous
 * default handler and schedules the upload of files an earlier crash left. On a crash the steps
 * run in order: write the file, schedule the upload, print the trace, then pass the exception to
 * the previous handler or kill the process. The upload reads the files back, notifies the SDK's
 * crash listener, and sends each file through HttpUtil.
 */
package com.melretec.ossdk.agent.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSCrashInfoListener;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;

import org.json.JSONObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "OSSDK-CrashHandler";
    /**
     * The handler that was the default before init. Crashes are passed on to it so its own
     * behaviour still runs.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    private final String FILE_NAME = "crash";
    private String PATH; // 路径
    private final String FILE_NAME_SUFFIX = ".trace"; // 文件名后缀


    private CrashHandler() {
    }

    private static CrashHandler sInstance = new CrashHandler();

    public static CrashHandler getInstance() {
        return sInstance;
    }

    /**
     * The old default handler is read before this one replaces it. Swapping the two steps would
     * store this handler as its own successor. The application context is kept rather than the
     * given one, so the long-lived singleton does not hold on to a shorter-lived context.
     */
    public void init(Context context) {
        PATH = context.getExternalCacheDir() +"/foyogame/log/";
        //获取系统默认的全局异常处理器
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //将当前CrashHandler设置为默认的全局异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
        // A crash ends the process before its own upload runs, so its file goes up at the next
        // start.
        uploadExceptionToServer();
        OSLogUtil.d("CrashHandler init");
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("SDK","Throwable"+e.getMessage());
        // The file is written first so the crash is on disk even if the delayed upload never runs.
        dumpExceptionToSDCard(e);//导出异常到SD卡
        uploadExceptionToServer();//将异常上传到服务器
        e.printStackTrace();//打印异常信息
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler to pass to, the process is ended here so it does not keep
            // running after the crash.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    // 保存错误信息到文件中
    private void dumpExceptionToSDCard(Throwable e) {


        // PATH ends with a slash, so the directory and the file names added below join without an
        // extra separator.
        File dir = new File(PATH);
        if (!dir.getParentFile().exists()){
            dir.getParentFile().mkdir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long current = System.currentTimeMillis();
        // A 14-digit timestamp makes names such as crash plus those digits plus .trace. Two
        // crashes in the same second would use the same name.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(current));
        File file = new File(PATH + FILE_NAME + time + FILE_NAME_SUFFIX);



        try {
            // FileWriter truncates, so a same-named file is overwritten. Any failure, including
            // the package lookup in dumpPhoneInfo, lands in the catch below and is only logged.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();

            e.printStackTrace(pw);
            Log.e(TAG, "Write file successfully : " + file.getPath());

            pw.close();
        } catch (Exception error) {
            Log.e(TAG, "dump crash info failed : " + error);
        }
    }

    // 导出手机信息
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {

        PackageManager pm = mContext.getPackageManager();
        // Throws NameNotFoundException if the package cannot be found. That ends the dump before
        // the stack trace is written.
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print("\n");
        // Each value is followed by a println and an extra "\n". For example, versionName 1.0 and
        // versionCode 3 come out as "App Version: 1.0", a blank line, then "_3" followed by
        // another blank line.
        pw.print('_');
        pw.println(pi.versionCode);
        pw.print("\n");

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("\n");
        pw.print('_');
        pw.println(Build.VERSION.SDK_INT);
        pw.print("\n");
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.print("\n");


        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.print("\n");


        pw.print("CPU ABI: ");
        pw.println(Arrays.toString(Build.SUPPORTED_ABIS));
        pw.print("\n");

    }

    // 将异常上传到服务器
    public void uploadExceptionToServer() {

        // The read-back runs on the main thread ten seconds later, not on the crashing thread, and
        // sends every file still in the folder.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                uploadCrashFiles();

            }
        },10 * 1000);

    }

    private void uploadCrashFiles() {

        try {
            File dir = new File(PATH);
            // A missing directory fails isDirectory, and dir.list returns null on an I/O error, so
            // either case sends nothing.
            if (dir.isDirectory()){
                String[] fileNames = dir.list();
                if (fileNames == null){
                    return;
                }
                for (int i = 0, count = fileNames.length; i < count; i++) {
                    File file = new File(PATH + fileNames[i]);
                    if (file.isFile()) {
                        String text = OSUtils.readFile2Text(file);
                        // The file text goes into the markdown payload as an escaped JSON string.
                        String markMsg = "{\"msgtype\":\"markdown\",\"markdown\":{\"title\":\"Crash\",\"text\":" + JSONObject.quote(text) + "},\"at\":{\"atMobiles\":[\"\"],\"isAtAll\":false}}";

                        // Empty files are skipped, so neither the listener nor either upload sees
                        // them.
                        if (!text.isEmpty()) {
                            OSCrashInfoListener crashInfoListener = FoyoOSSDK.getInstance().getCrashInfoListener();
                            if (crashInfoListener != null){
                                crashInfoListener.crashInfo(markMsg,text);
                            }
                            // The two uploads get different numbers. With 3 files, the file at i=1
                            // gets 52 here and 49 below.
                            HttpUtil.getInstance().uploadCrashFile2dingding(markMsg, count + i + 48);
                            HttpUtil.getInstance().uploadCrashFile2Server(file, text, i + 48);
                        }
                    }
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
