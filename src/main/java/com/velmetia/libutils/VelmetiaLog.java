package com.velmetia.libutils;

import android.util.Log;

import java.util.Hashtable;

/**
 * Velmetia Logger
 */
public class VelmetiaLog {
    /**
     * Log tag
     */
    public static final String TAG = "VELMETIA";
    /**
     * Logging enabled
     */
    private static boolean enabled = true;

    private static final int STACK_DEPTH = 2;
    /**
     * Logger for the Alex prefix
     */
    private static VelmetiaLog alexInstance;
    /**
     * Logger for the Sam prefix
     */
    private static VelmetiaLog samInstance;

    /**
     * Prefix for the Alex logger
     */
    private static final String ALEX_PREFIX = "@ALEX@";

    /**
     * Prefix for the Sam logger
     */
    private static final String SAM_PREFIX = "@SAM@";

    /**
     * Instances by prefix
     */
    private static Hashtable<String, VelmetiaLog> instances = new Hashtable<>();

    /**
     * Instance prefix
     */
    private String prefix;

    /**
     * Create a log that prefixes all events with a prefix
     *
     * @param prefix
     */
    private VelmetiaLog(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Get existing or create logger named prefix
     *
     * @param prefix logger prefix
     * @return {@link VelmetiaLog}
     */
    private static VelmetiaLog getInstance(String prefix) {
        // Repeated calls with the same prefix return the same logger. The lookup and the put are
        // separate steps, not one atomic step.
        VelmetiaLog log = instances.get(prefix);
        if (log == null) {
            log = new VelmetiaLog(prefix);
            instances.put(prefix, log);
        }
        return log;
    }

    /**
     * Get the instance prefixed with Sam
     *
     * @return Sam logger
     */
    public static VelmetiaLog getSam() {
        // Sam and Alex loggers live in their own fields, not in the instances table, so
        // getInstance(SAM_PREFIX) would build a different object.
        if (samInstance == null) {
            samInstance = new VelmetiaLog(SAM_PREFIX);
        }
        return samInstance;
    }

    /**
     * Get the instance prefixed with Alex
     *
     * @return Alex logger
     */
    public static VelmetiaLog getAlex() {
        if (alexInstance == null) {
            alexInstance = new VelmetiaLog(ALEX_PREFIX);
        }
        return alexInstance;
    }

    /**
     * Get the caller info
     *
     * @return caller info string
     */
    private String callerInfo() {
        // Returns the first frame that is not native, not in Thread and not in this class, which
        // is the code that called the logging method. Example result: "@SAM@[ main: Foo.java:42
        // doWork ]".
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace == null) {
            return null;
        } else {
            for (StackTraceElement source : trace) {
                if (source.isNativeMethod()
                        || source.getClassName().equals(Thread.class.getName())
                        || source.getClassName().equals(getClass().getName())) {
                    continue;
                }

                StringBuilder builder = new StringBuilder();
                builder.append(prefix).append("[ ");
                builder.append(Thread.currentThread().getName());
                builder.append(": ");
                builder.append(source.getFileName());
                builder.append(":");
                builder.append(source.getLineNumber());
                builder.append(" ");
                builder.append(source.getMethodName());
                builder.append(" ");
                builder.append("]");
                return builder.toString();
            }
        }
        return null;
    }

    /**
     * Log information
     *
     * @param information information to log
     */
    public void info(Object information) {
        // When disabled, no stack trace is taken at all.
        if (enabled) {
            String temp = callerInfo();
            if (temp != null) {
                Log.i(TAG, temp + " - " + information);
            } else {
                // This branch calls toString() directly, so a null information throws here. The
                // branch above prints "null" instead.
                Log.i(TAG, information.toString());
            }
        }
    }

    /**
     * Debug log
     *
     * @param information
     */
    public void debug(Object information) {
        if (enabled) {
            String temp = callerInfo();
            if (temp != null) {
                Log.d(TAG, temp + " - " + information);
            } else {
                Log.d(TAG, information.toString());
            }
        }
    }

    /**
     * Verbose log
     *
     * @param information
     */
    public void verbose(Object information) {
        if (enabled) {
            String temp = callerInfo();
            if (temp != null) {

                Log.v(TAG, temp + " - " + information);
            } else {
                Log.v(TAG, information.toString());
            }
        }
    }

    /**
     * Issue a warning
     *
     * @param information
     */
    public void warn(Object information) {
        if (enabled) {
            String temp = callerInfo();
            if (temp != null) {
                Log.w(TAG, temp + " - " + information);
            } else {
                Log.w(TAG, information.toString());
            }
        }
    }

    /**
     * Log error using information as the message
     *
     * @param information
     */
    public void error(Object information) {
        if (enabled) {
            String temp = callerInfo();
            if (temp != null) {
                Log.e(TAG, temp + " - " + information);
            } else {
                Log.e(TAG, information.toString());
            }
        }
    }

    /**
     * Log an error exception
     *
     * @param exception
     */
    public void logException(Exception exception) {
        if (enabled) {
            // Logged with the fixed message "error" and no caller info or prefix.
            Log.e(TAG, "error", exception);
        }
    }

    /**
     * Log error with message and exception
     *
     * @param message
     * @param exception
     */
    public void logError(String message, Throwable exception) {
        if (enabled) {
            String temp = callerInfo();
            StringBuilder builder = new StringBuilder();
            builder.append("{Thread:").append(Thread.currentThread().getName())
                    .append("}");
            builder.append("[");
            // temp already starts with the prefix. When no caller frame is found, temp is null and
            // is appended as the text "null".
            builder.append(temp).append(":");
            builder.append("] ");
            builder.append(message).append("\n");
            Log.e(TAG, builder.toString(), exception);
        }
    }

    /**
     * Enable or disable the logging
     *
     * @param value true or false whether logging enabled or disabled
     */
    public void setEnabled(boolean value) {
        // enabled is static, so disabling through any one logger silences every logger.
        enabled = value;
    }

}
