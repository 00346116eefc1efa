/*
 * Runs StartActivity under Robolectric to check the permission screen shown before the game. If
 * the phone-state permission is already granted, the launcher goes straight to GameActivity and
 * finishes. Otherwise it shows a row per permission group and requests the permission on a button
 * click, and a granted result opens the game. A denial brings up a dialog that opens the app's
 * settings screen for a result, and the permissions are checked again when it returns.
 * TraditionalStart overrides getSim to get the traditional Chinese texts.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.melmeto.novastar.GameActivity;
import com.melmeto.novastar.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** The startup permission screen (permissions.txt asks for group 3, the phone state). */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /** A launcher whose getSim answers false: the screen in traditional Chinese. */
    public static class TraditionalStart extends StartActivity {
        @Override
        public boolean getSim() {
            return false;
        }
    }

    private StartActivity start(Class<? extends StartActivity> type) {
        // setup runs through resume, so the launcher has checked its permissions before the test
        // looks.
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void nothingMissingOpensTheGameAtOnce() {
        // Granted before the activity is built, so the very first check finds nothing missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        StartActivity a = start(StartActivity.class);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rowsThenRequestThenGrantOpensTheGame() {
        StartActivity a = start(StartActivity.class);
        // Rows are found by view tag: an Integer group number, then item_title and imageView2
        // inside the row. imageView2 is the granted mark and is not shown while the permission is
        // missing.
        View row = a.getWindow().getDecorView().findViewWithTag(3);
        assertNotNull(row);
        assertEquals("电话状态", ((TextView) row.findViewWithTag("item_title")).getText().toString());
        assertNotEquals(View.VISIBLE, row.findViewWithTag("imageView2").getVisibility());
        // While a permission is missing, nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        // findText locates the request button by its label.
        findText(a.getWindow().getDecorView(), "申请权限").performClick();
        assertEquals(PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // Robolectric does not answer requests by itself, so the test grants the permission first
        // for the activity's recheck to see, then delivers the result with request code 1.
        a.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.findViewWithTag("imageView2").getVisibility());
        assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denialOffersTheSettingsAndTheResultUpdatesTheList() {
        StartActivity a = start(TraditionalStart.class);
        a.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The traditional Chinese message comes from TraditionalStart's getSim answer.
        assertEquals("電話狀態權限已被拒絕，請在應用程式設定中允許。", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is started for a result, so its intent comes from the for-result
        // record.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // Delivering the settings result makes the launcher check again; with the permission now
        // held, it opens the game.
        shadowOf(a).receiveResult(settings, 0, null);
        assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static View findText(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text, or
        // null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View b = findText(g.getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
