/*
 * Checks the game activity's handler h, which maps integer what codes to shell actions, along with
 * helpers on GameActivity, SdkBase, BlackPackage and BrowserUtils. send posts a message and runs
 * the main looper, so each command's effect (a toast, a dialog, a clipboard write, a started
 * intent or a finish) is in place for the next assert. setUp starts a fresh game for every test.
 * Some tests install a package and then start a second game to check against.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.lantarix.sdk.R;
import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melmeto.novastar.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The game's commands through SdkBase.h and the shell's helpers. */
@RunWith(RobolectricTestRunner.class)
public class SdkBaseTest extends AppHarness {
    private GameActivity game;

    @Before
    public void setUp() {
        game = startGame();
    }

    private void send(int what, Object obj) {
        // Message.obtain with no target, then sendMessage through h, which sets h as the target;
        // obj carries the string argument.
        game.h.sendMessage(Message.obtain(null, what, obj));
        // Runs the handler and anything it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String s(int id) {
        return game.getString(id);
    }

    @Test
    public void toastDialogAndClipboardCommands() {
        // 20 shows a toast, 25 an alert dialog with the text, and 50 puts the text on the
        // clipboard.
        send(20, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        send(25, "careful");
        assertEquals("careful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        send(50, "copied text");
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied text", cm.getText().toString());
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        // 30 shows an ExitDialog; its negative button dismisses it and leaves the game running.
        send(30, null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d instanceof ExitDialog);
        assertEquals(s(R.string.tips08), shadowOf(d).getMessage().toString());
        assertEquals(s(R.string.tips10), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void networkCheckDialog() {
        // 40 shows the network check dialog with titles from tips12 and tips13.
        send(40, null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.tips12), shadowOf(d).getTitle().toString());
        assertEquals(s(R.string.tips13), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(game.isFinishing());
    }

    @Test
    public void linksQqAndShopCommands() {
        // 70 opens the given URL in an ACTION_VIEW intent.
        send(70, "https://example.org/page");
        Intent url = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.org/page", url.getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so
        // commands 80 and 90 fall back to the tips07 toast. It is switched off again so later
        // starts succeed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        send(80, "key");
        assertEquals(s(R.string.tips07), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts ensures the second check sees a new toast from 90, not the one left
        // by 80.
        ShadowToast.reset();
        send(90, "12345");
        assertEquals(s(R.string.tips07), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Without the shop package installed, 300 builds a web shop URL from the id. After the
        // install, a second game turns the same id into a custom-scheme link.
        send(300, "77");
        assertEquals("http://shop.m.taobao.com/shop/shop_index.htm?shop_id=77", shadowOf(game).getNextStartedActivity().getDataString());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(game.getPackageManager()).installPackage(taobao);
        GameActivity other = startGame();
        other.h.sendMessage(Message.obtain(null, 300, "77"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(other).getNextStartedActivity().getDataString().startsWith("taobao://"));
    }

    @Test
    public void restartAndLanguageCommands() {
        // 280 stores the language in the activity's user defaults; 100 finishes the game and
        // relaunches StartActivity.
        send(280, "en");
        assertEquals("en", game.getCocosLanguageUserDefault());
        send(100, null);
        assertTrue(game.isFinishing());
        Intent launch = shadowOf(game).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void shareKeysWithAndWithoutStoragePermission() throws Exception {
        // The key is stored even before storage permissions are granted, and an unknown key reads
        // as an empty string.
        game.setShareKey("uid", "42");
        assertEquals("42", game.getShareKey("uid"));
        assertEquals("", game.getShareKey("other"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.setShareKey("uid", "43");
        assertEquals("43", game.getShareKey("uid"));
        // the token file stays in the app's private folder
        assertEquals("43", new String(java.nio.file.Files.readAllBytes(new File(game.getFilesDir(), ".sys@android_yyjh.txt").toPath())));
    }

    @Test
    public void cheatCheckFindsABlackListedPackage() {
        // Before any install, the black-list check and the trace check are both false.
        assertFalse(game.checkBlackPackage());
        assertFalse(game.isHaveTrace());
        // The package of the first black-list entry is installed, then a new game is built and its
        // check finds it.
        WhaleBlack w = BlackPackage.blackList.get(0);
        PackageInfo p = new PackageInfo();
        p.packageName = w.packageName;
        shadowOf(game.getPackageManager()).installPackage(p);
        GameActivity other = startGame();
        assertTrue(other.checkBlackPackage());
        // idle shows the warning built as tips04, the entry's game name, then tips05.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(s(R.string.tips04) + w.gameName + s(R.string.tips05),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The black list holds five entries.
        assertEquals(5, BlackPackage.blackList.size());
    }

    @Test
    public void gamePathAndNetworkInfo() {
        // checkGamePath shows a dialog titled tips06 whose message is the files directory path.
        game.checkGamePath();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.tips06), shadowOf(d).getTitle().toString());
        assertEquals(game.getFilesDir().getPath(), shadowOf(d).getMessage().toString());
        // isNetworkConnected agrees with getNetInfo reporting wifi or gprs, whatever network the
        // shadow starts with; with no active network it reports unknow and false.
        assertEquals("wifi".equals(game.getNetInfo()) || "gprs".equals(game.getNetInfo()), game.isNetworkConnected());
        shadowOf(game.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("unknow", game.getNetInfo());
        assertFalse(game.isNetworkConnected());
    }

    @Test
    public void writeBitmapByExtension() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String dir = game.getFilesDir().getPath() + "/shots/";
        // The file extension picks the encoder, and b.JPG shows the match ignores case.
        SdkBase.writeBitmap(dir, "a.png", bmp);
        SdkBase.writeBitmap(dir, "b.JPG", bmp);
        SdkBase.writeBitmap(dir, "c.gif", bmp);
        assertEquals("image/png", mime(dir + "a.png"));
        assertEquals("image/jpeg", mime(dir + "b.JPG"));
        // For the gif name nothing is written; length 0 holds for an empty file and for an absent
        // one alike.
        assertEquals(0, new File(dir + "c.gif").length());
    }

    private static String mime(String path) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reading only the header is enough to fill outMimeType, so the pixels are never decoded.
        o.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        return o.outMimeType;
    }

    @Test
    public void browserUtilsOpensOrToasts() {
        Context ctx = RuntimeEnvironment.getApplication();
        // An empty URL toasts one error, and a bare host with no browser installed toasts another.
        BrowserUtils.openUrlInBrowser(ctx, "");
        assertEquals("Invalid URL or context", ShadowToast.getTextOfLatestToast());
        BrowserUtils.openUrlInBrowser(ctx, "example.org");
        assertEquals("No browser installed", ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://example.org"));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        browser.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.browser";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(view, browser);
        BrowserUtils.openUrlInBrowser(ctx, "example.org");
        Intent opened = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals("http://example.org", opened.getDataString());
    }
}
