/*
 * Instance-based wrapper over android.util.Log that writes error and debug messages under a
 * settable tag. Each message is prefixed with the calling thread id and the file and line of the
 * first stack frame outside this class and Thread. The static level filters by priority for every
 * instance, and the static enabled flag affects only the IfEnabled variants.
 */
package com.pelneno.util;

import android.util.Log;

public class Logger {

    public static int level = Log.VERBOSE;
    public static boolean enabled = true;
    private String tag = "CommonLog";


    public void logError(Object object) {
        // Log priorities rise from VERBOSE to ERROR, so the default VERBOSE lets everything
        // through; setting level to Log.WARN drops debug output but keeps errors.
        if (level <= Log.ERROR) {
            String callerTag = callerTag();
            // With no caller frame, toString is called on the object directly, so a null object
            // throws there; with a frame, concatenation prints null.
            Log.e(tag, callerTag == null ? object.toString() : callerTag + " - " + object);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void logErrorIfEnabled(Object object) {
        if (enabled) {
            logError(object);
        }
    }

    public void logDebug(Object object) {
        if (level <= Log.DEBUG) {
            String callerTag = callerTag();
            Log.d(tag, callerTag == null ? object.toString() : callerTag + " - " + object);
        }
    }

    public void logDebugIfEnabled(Object object) {
        if (enabled) {
            logDebug(object);
        }
    }

    /**
     * 调用栈
     */

    private String callerTag() {
        String caller = null;
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        if (trace != null) {
            for (StackTraceElement stack : trace) {
                // Skips native frames, Thread's own getStackTrace frame and this class's frames,
                // so the first frame left is the caller, giving a prefix such as [1:
                // MainActivity.java:57].
                if (!stack.isNativeMethod() && !stack.getClassName().equals(Thread.class.getName()) && !stack.getClassName().equals(getClass().getName())) {
                    caller = "[" + Thread.currentThread().getId() + ": " + stack.getFileName() + ":" + stack.getLineNumber()
                            + "]";
                    break;
                }
            }
        }
        return caller;
    }
}
