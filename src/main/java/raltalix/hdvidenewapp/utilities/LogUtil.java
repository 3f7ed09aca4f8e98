/*
 * Static helpers that send a message to android.util.Log at one of five levels under a single
 * fixed tag, skipped when logsEnabled is false.
 */
package raltalix.hdvidenewapp.utilities;

import android.util.Log;

public class LogUtil {
    private static final String DEBUG_TAG = "Al";
    /**
     * No code in this class changes it, so as written every message is logged.
     */
    private static boolean logsEnabled = true;

    public static void e(String msg) {
        if (logsEnabled) Log.e(DEBUG_TAG, msg);
    }

    public static void v(String msg) {
        if (logsEnabled) Log.v(DEBUG_TAG, msg);
    }

    public static void i(String msg) {
        if (logsEnabled) Log.i(DEBUG_TAG, msg);
    }

    public static void w(String msg) {
        if (logsEnabled) Log.w(DEBUG_TAG, msg);
    }

    public static void d(String msg) {
        if (logsEnabled) Log.d(DEBUG_TAG, msg);
    }

}
