package com.melmeto.novastar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.ServerUrls;
import sdk.config.GlobalConfig;
import stubserver.BackendStub;

/**
 * What a device and the SDK's backend give the app: an Android id, Firebase as its provider starts
 * it, and the backend stand-in, one for the test JVM, with the app's base URL, X's and the crash webhook pointed at it
 * (it knows the app's X keys from the manifest).
 * Each test starts with the backend's default config and empty records.
 */
public abstract class AppHarness {
    protected static BackendStub backend;
    private static JsonObject defaults;
    protected Application app;

    @Before
    public void startDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71b04d86");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName(""); // no SIM card
        if (backend == null) {
            backend = new BackendStub().start();
            defaults = backend.config.deepCopy();
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            backend.xApp(meta.getString("x_consumer_key"), meta.getString("x_consumer_secret"), meta.getString("x_callback_url"));
        }
        defaults.entrySet().forEach(e -> backend.config.add(e.getKey(), e.getValue().deepCopy()));
        backend.recorded.clear();
        backend.log.clear();
        backend.failures.clear();
        backend.down = false;
        ServerUrls.baseUrl = backend.baseUrl();
        ServerUrls.xBaseUrl = backend.baseUrl();
        ServerUrls.crashWebhookUrl = backend.baseUrl() + "webhook";
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
    }

    @After
    public void settle() {
        idle();
        // each test's application installs the crash handler once more: keep it from chaining to itself
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the workers and the main looper run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The game activity, started as the launcher starts it, with the SDK's init finished. */
    protected GameActivity startGame() {
        GlobalConfig.initialized = false;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitUntil(() -> GlobalConfig.initialized);
        shadowOf(game).clearNextStartedActivities(); // the privacy screen a new device sees first
        return game;
    }
}
