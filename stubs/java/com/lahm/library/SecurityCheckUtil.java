/*
 * Replacement for the hook/trace check helper com.lahm.library.SecurityCheckUtil (not served by a
 * registry). Does the checks for real: the Xposed bridge in the current stack, its disableHooks
 * switch, and the TracerPid line of /proc/self/status.
 */
package com.lahm.library;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

public class SecurityCheckUtil {
    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";
    private static final SecurityCheckUtil INSTANCE = new SecurityCheckUtil();

    public static SecurityCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /** True when a frame of the current stack belongs to the Xposed bridge (hooked methods run through it). */
    public boolean isXposedExistByThrow() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().startsWith(XPOSED_BRIDGE)) {
                return true;
            }
        }
        return false;
    }

    /** Turns Xposed hooks off through the bridge's disableHooks field; true when no bridge is loaded or it was switched off. */
    public boolean tryShutdownXposed() {
        Class<?> bridge;
        try {
            bridge = Class.forName(XPOSED_BRIDGE, false, SecurityCheckUtil.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return true;
        }
        try {
            Field field = bridge.getDeclaredField("disableHooks");
            field.setAccessible(true);
            field.set(null, Boolean.TRUE);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** True when a tracer (debugger) is attached: TracerPid in /proc/self/status is not 0. */
    public boolean readProcStatus() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring("TracerPid:".length()).trim()) != 0;
                }
            }
        } catch (IOException | NumberFormatException e) {
            return false;
        }
        return false;
    }
}
