/*
 * Provides static logging methods, with and without a tag. Every method body is empty, so calls
 * have no effect and messages and exception arguments are discarded.
 */
package com.drararel.trangtv.base;

public class Logger {
    public static void verbose(String message) {
    }

    public static void info(String message) {
    }

    public static void warn(String message) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void logException(String tag, String message, Exception e) {
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }
}
