/*
 * Writes the SDK's debug lines through OSLogUtil, so they show only while logging is on.
 */
package app.login;

import com.melretec.ossdk.agent.util.OSLogUtil;

public class LogHelper {
    private static final LogHelper instance = new LogHelper();

    public static LogHelper getInstance() {
        return instance;
    }

    public void log(String msg) {
        OSLogUtil.d(msg);
    }

    public void log(String name, String msg, String from) {
        OSLogUtil.d(from, name + ": " + msg);
    }
}
